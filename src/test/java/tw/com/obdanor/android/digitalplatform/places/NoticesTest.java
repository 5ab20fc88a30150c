/*
 * Logs a member in through the Backend rule, builds the notice screen and checks the marketing and
 * account lists under its two tabs. The lists fill from the backend asynchronously, so row waits
 * for the expected count, lays the list out at a phone's size and returns the item view at a
 * position; title reads a row's heading. Tabs are switched by clicking their containers, and
 * clicks on rows or their buttons are judged by the next started activity.
 */
package tw.com.obdanor.android.digitalplatform.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.WebViewActivity;
import tw.com.obdanor.android.digitalplatform.activity.notice.NoticeActivity;

/** The notice screen's two tabs, filled by the replacement backend */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Rule
    public final Backend backend = new Backend();

    /** Row i of a list once it holds n rows, laid out as on a phone screen */
    static View row(RecyclerView list, int n, int i) {
        // Waiting comes first: a layout before the items arrive binds no rows.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == n);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // A RecyclerView creates no view holders until it has a size, so without this measure and
        // layout the lookup below finds none; only rows inside the 1920-pixel height get holders.
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_noticeitem_title)).getText().toString();
    }

    @Test
    public void marketingLinksGoToTheBrowserAndABillingNoticeOpensThePayPage() {
        backend.login("0912345678", "Abcd1234");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();

        RecyclerView marketing = notices.findViewById(R.id.rv_systemnotice);
        View newest = row(marketing, 2, 0);
        // one list shows, under the highlighted tab
        assertFalse(notices.findViewById(R.id.rv_accountnotice).isShown());
        assertTrue(marketing.isShown());
        // The marketing tab's indicator and label are the views named financing.
        assertEquals(View.VISIBLE, notices.findViewById(R.id.iv_accounttab_financing).getVisibility());
        assertEquals(View.INVISIBLE, notices.findViewById(R.id.iv_accounttab_account).getVisibility());
        assertEquals("行銷通知", ((TextView) notices.findViewById(R.id.tv_accounttab_financing)).getText().toString());
        assertEquals("機車分期零利率", title(newest));
        newest.findViewById(R.id.tv_apply).performClick();
        Intent browser = shadowOf(notices).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.lessor.example/activity/moto", browser.getDataString());

        notices.findViewById(R.id.rl_accounttab_account).performClick();
        RecyclerView account = notices.findViewById(R.id.rv_accountnotice);
        assertEquals("增貸額度通知", title(row(account, 3, 0)));
        row(account, 3, 0).performClick();
        // This account notice has no action, so clicking it starts nothing.
        assertNull(shadowOf(notices).getNextStartedActivity());

        View bill = row(account, 3, 1);
        assertEquals("繳款提醒", title(bill));
        assertEquals(View.VISIBLE, bill.findViewById(R.id.tv_noticeitem_gopay).getVisibility());
        bill.performClick();
        Intent pay = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        // The pay page's URL carries the member id, this device's id from the app and a token,
        // checked as a fragment so the token's value does not matter.
        assertTrue(pay.getStringExtra("URL"), pay.getStringExtra("URL").contains("MbrId=M0001&DevId=" + backend.app.getDeviceUuid() + "&Token="));
    }

    /** Recreated by the system, the screen keeps one list under each tab */
    @Test
    public void recreatedScreenKeepsOneListPerTab() {
        backend.login("0912345678", "Abcd1234");
        // recreate destroys the screen and builds it again as the system would, with its saved
        // state.
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().recreate().get();
        RecyclerView marketing = notices.findViewById(R.id.rv_systemnotice);
        row(marketing, 2, 0);
        assertTrue(marketing.isShown());
        assertFalse(notices.findViewById(R.id.rv_accountnotice).isShown());

        notices.findViewById(R.id.rl_accounttab_account).performClick();
        RecyclerView account = notices.findViewById(R.id.rv_accountnotice);
        row(account, 3, 0);
        // Pending main-thread work runs before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(account.isShown());
        assertFalse(marketing.isShown());
    }

    @Test
    public void emptyListsShowTheirText() {
        backend.login("0966777888", "Test1234");
        // The backend's clock is moved 3650 days back; the lists then hold only one placeholder
        // row each.
        backend.server.advance(Duration.ofDays(-3650));
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        View none = row(notices.findViewById(R.id.rv_systemnotice), 1, 0);
        assertEquals("暫無行銷訊息", title(none));
        // The placeholder row hides the apply button.
        assertEquals(View.GONE, none.findViewById(R.id.tv_apply).getVisibility());

        notices.findViewById(R.id.rl_accounttab_account).performClick();
        View empty = row(notices.findViewById(R.id.rv_accountnotice), 1, 0);
        assertEquals("暫無帳務資訊", title(empty));
        empty.performClick();
        // Clicking the placeholder starts nothing.
        assertNull(shadowOf(notices).getNextStartedActivity());
    }
}
