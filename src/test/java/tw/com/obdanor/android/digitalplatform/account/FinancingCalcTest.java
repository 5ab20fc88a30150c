/*
 * Drives the financing calculator in the account tab and the scooter and phone tabs of
 * MainActivity's bottom bar, against the in-process backend. Tests fill the car form through
 * fillCar and tap its buttons. Input checks are read from the info dialog straight away, while
 * backend results are awaited. The backend's clock is moved with server.advance to choose the
 * weekday, and one test stops the backend to show the offline display. Another test queries the
 * backend directly through ApiFactory to confirm that a contact request was stored.
 */
package tw.com.obdanor.android.digitalplatform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.obdanor.android.digitalplatform.AppStart.infoText;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

/**
 * The financing calculator of the account tab: the car calculation, its input checks, the scooter
 * limit and plates, the contact request, service hours and the application pages.
 */
public class FinancingCalcTest extends AccountScreens {

    @Test
    public void carCalculationShowsAmountAndInstalment() {
        openAccount("0912345678", "Abcd1234");
        tap(R.id.rl_accounttab_financing);
        // Before any calculation, the amount field shows the default maximum.
        waitUntil(() -> text(R.id.tv_financingcalc_loanamt).equals("3,500,000"));
        fillCar("60000", "20000");
        // Two taps on plus set the term to 24 months.
        tap(R.id.iv_financingcalc_plus);
        tap(R.id.iv_financingcalc_plus);
        assertEquals("24", text(R.id.tv_financingcalc_totalarcnt));
        tap(R.id.tv_financingcalc_calc);
        // half of 40,000 free a month over 24 months at 16% a year flat
        waitUntil(() -> text(R.id.tv_financingcalc_loanamt).equals("363,000"));
        // Worked numbers: a 20,000 monthly payment is 0.055 of the loan (1/24 plus 0.16/12), which
        // gives 363,636, shown as 363,000. That amount repays 15,125 of principal plus 4,840 of
        // interest a month, so the instalment is 19,965.
        assertEquals("19,965", text(R.id.tv_financingcalc_aramt));
    }

    @Test
    public void calculationAndContactInputAreCheckedFirst() {
        // Each message is read with no wait, so these checks run before any backend call, and no
        // login is needed.
        openMain();
        tap(R.id.rl_navbottom_account);
        tap(R.id.rl_accounttab_financing);
        // The checks fail in a fixed order: brand, then expenses above income, then car age over
        // 20, then income out of range. Each tap reports only the first one that fails.
        tap(R.id.tv_financingcalc_calc);
        assertEquals("請輸入汽車廠牌", infoText());
        fillCar("40000", "45000");
        tap(R.id.tv_financingcalc_calc);
        assertEquals("支出金額不得大於收入金額", infoText());
        assertEquals("車齡（年）", ((android.widget.EditText) main.findViewById(R.id.edt_financingcalc_years)).getHint().toString());
        type(R.id.edt_financingcalc_years, "21");
        tap(R.id.tv_financingcalc_calc);
        assertEquals("車齡不得超過20年", infoText());
        // 3,000,001 is one over the 3,000,000 income ceiling. The amount keeps its default because
        // no calculation ran.
        fillCar("3000001", "0");
        tap(R.id.tv_financingcalc_calc);
        assertEquals("每月收入金額需介於0~300萬之間", infoText());
        assertEquals("3,500,000", text(R.id.tv_financingcalc_loanamt));

        // The contact checks run in order: name, then phone format, then time slot. 02-1234 fails
        // the format, while a ten-digit mobile number passes.
        tap(R.id.tv_financingcalc_sendcase);
        assertEquals("請輸入姓名", infoText());
        type(R.id.edt_financingcalc_contactperson, "王小明");
        type(R.id.edt_financingcalc_contactnumber, "02-1234");
        tap(R.id.tv_financingcalc_sendcase);
        assertEquals("電話格式錯誤", infoText());
        type(R.id.edt_financingcalc_contactnumber, "0955123456");
        tap(R.id.tv_financingcalc_sendcase);
        assertEquals("請選擇聯絡時段", infoText());
    }

    /** A guest sees the scooter maximum; a member with a scooter contract its plate and top-up */
    @Test
    public void scooterTabShowsLimitsAndPlates() {
        openMain();
        tap(R.id.rl_navbottom_moto);
        // As a guest, the scooter tab shows the maximum amount under the maximum-amount title
        // (最高金額).
        waitUntil(() -> text(R.id.tv_financingcalc_loanamt).equals("200,000"));
        assertEquals("最高金額", text(R.id.tv_financingcalc_title));

        openAccount("0912345678", "Abcd1234");
        tap(R.id.rl_navbottom_moto);
        // Once logged in, the member's plate is shown and the title becomes the trial amount
        // (試算金額).
        waitUntil(() -> text(R.id.tv_financingcalc_plate).equals("MKA-5678"));
        assertEquals("試算金額", text(R.id.tv_financingcalc_title));
        tap(R.id.rl_financingcalc_plate);
        RecyclerView plates = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.container_bottom_spinner)).getChildAt(0);
        // The dialog's list gets no layout pass here, so it is measured and laid out by hand
        // before its rows exist as children.
        plates.measure(0, 0);
        plates.layout(0, 0, 1000, 1000);
        // There are two rows: the member's plate and a choice to try another vehicle. Picking the
        // second returns to the maximum view.
        assertEquals(2, plates.getChildCount());
        plates.getChildAt(1).performClick();
        assertEquals("試算其他車輛", text(R.id.tv_financingcalc_plate));
        assertEquals("最高金額", text(R.id.tv_financingcalc_title));
    }

    @Test
    public void contactRequestIsStoredAsALead() {
        openAccount("0912345678", "Abcd1234");
        tap(R.id.rl_accounttab_financing);
        type(R.id.edt_financingcalc_contactperson, "王小明");
        type(R.id.edt_financingcalc_contactnumber, "0955123456");
        tap(R.id.rl_financingcalc_contacttime);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_timeselecter_9_12).performClick();
        assertEquals("09:00-12:00", text(R.id.tv_financingcalc_contacttime));
        tap(R.id.tv_financingcalc_sendcase);
        DialogUtil.showInfoDialog.findViewById(R.id.tv_dialog_btn_positive).performClick();
        waitUntil(() -> infoText().equals("已送出您的聯絡資訊，請靜候服務人員聯繫您!"));

        JsonObject query = new JsonObject();
        query.addProperty("customerPhone", "0955123456");
        JsonElement[] reply = new JsonElement[1];
        // The app's own client for the named API reads the lead back by phone number.
        ApiClient client = ApiFactory.getInstance(app).getApiClient("CeheckLoanStatus");
        client.setInputJsonModel(query);
        // The callback runs later on the main looper, so the array slot is filled only after the
        // wait below.
        client.setApiCallback(JsonObject.class, (result, data) -> reply[0] = (JsonElement) data);
        client.execute();
        waitUntil(() -> reply[0] != null);
        assertEquals("Y", reply[0].getAsJsonObject().get("hasCase").getAsString());
    }

    /** Offline, the scooter tab shows a dash for its limit; a contact request is still made, not a crash */
    @Test
    public void contactRequestWithoutAScooterLimit() {
        // With the backend stopped, every call fails as it would offline.
        server.stop();
        openMain();
        tap(R.id.rl_navbottom_moto);
        // With no limit reply the amount shows a dash, and sending a contact request leaves it a
        // dash without crashing.
        assertEquals("—", text(R.id.tv_financingcalc_loanamt));
        type(R.id.edt_financingcalc_contactperson, "王小明");
        type(R.id.edt_financingcalc_contactnumber, "0955123456");
        tap(R.id.rl_financingcalc_contacttime);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_timeselecter_9_12).performClick();
        tap(R.id.tv_financingcalc_sendcase);
        DialogUtil.showInfoDialog.findViewById(R.id.tv_dialog_btn_positive).performClick();
        assertEquals("—", text(R.id.tv_financingcalc_loanamt));
    }

    /** The service line is dialled only on a working day; otherwise the hours are shown */
    @Test
    public void serviceLineIsDialledOnWorkingDays() {
        // the backend keeps Taipei's calendar
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Taipei"));
        // This counts the days from today to Sunday using ISO numbers, Monday 1 to Sunday 7. For
        // example, on a Wednesday it is 7 - 3 = 4, and on a Sunday it is 0.
        int toSunday = DayOfWeek.SUNDAY.getValue() - today.getDayOfWeek().getValue();
        server.advance(Duration.ofDays(toSunday));
        openMain();
        tap(R.id.rl_navbottom_moto);
        waitUntil(() -> text(R.id.tv_financingcalc_loanamt).equals("200,000"));
        tap(R.id.tv_dial_service_number);
        // On Sunday the dial button shows the service hours instead of dialling.
        assertEquals("客服服務時間：週一至週五\n09:00-18:00", infoText());

        // One more day moves the backend to Monday, a working day.
        server.advance(Duration.ofDays(1));
        tap(R.id.rl_navbottom_phone);
        // The working-day state arrives asynchronously, so the tap is repeated until a started
        // activity is recorded. peek leaves that intent in place for the read below.
        waitUntil(() -> {
            tap(R.id.tv_dial_service_number);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:(02)5555-0123", dial.getDataString());
    }

    @Test
    public void applyOnlineOpensEachProductsPage() {
        openMain();
        tap(R.id.rl_navbottom_moto);
        // Each tab's apply button opens a page whose URL names its product, and the phone tab also
        // has a car apply button.
        assertTrue(opened(R.id.goto_apply).getStringExtra("URL").contains("applicationofscooter"));
        tap(R.id.rl_navbottom_phone);
        assertTrue(opened(R.id.goto_apply).getStringExtra("URL").contains("applicationofcellphone"));
        assertTrue(opened(R.id.car_goto_apply).getStringExtra("URL").contains("carloanapplicationofcellphone"));
    }

    /**
     * Sets the brand and a five-year car age, which pass their checks, so only income and expenses
     * differ between callers.
     */
    private void fillCar(String income, String expenses) {
        type(R.id.edt_financingcalc_brand, "TOYOTA");
        type(R.id.edt_financingcalc_years, "5");
        type(R.id.edt_financingcalc_income, income);
        type(R.id.edt_financingcalc_expenses, expenses);
    }
}
