/*
 * Robolectric tests build WebViewActivity, MomoActivity, WebContentDialog and WebEcDialog, and
 * read what each one loaded from the shadow WebView. web passes the address in the URL extra.
 * client fetches the WebViewClient the activity installed, so tests can call
 * shouldOverrideUrlLoading and onPageFinished directly, as the WebView itself would. These calls
 * show the activity's URL rules: which addresses finish it and with what result, which ones dial,
 * which go to the browser, and which change screen brightness. File choosing is driven through the
 * WebChromeClient and a simulated activity result.
 */
package tw.com.obdanor.android.digitalplatform.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.MomoActivity;
import tw.com.obdanor.android.digitalplatform.activity.WebViewActivity;
import tw.com.obdanor.android.digitalplatform.activity.account.dialog.WebContentDialog;
import tw.com.obdanor.android.digitalplatform.activity.ec.dialog.WebEcDialog;

/** The web-page screens and dialogs show their pages; WebViewActivity's URL rules */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Builds and sets up the activity with the given address in the URL extra; every test here
     * except the last goes through it.
     */
    private static WebViewActivity web(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebViewClient client(WebViewActivity activity) {
        // The shadow returns the client the activity set on wv_webview, so calls on it run the
        // app's own URL handling.
        return shadowOf((WebView) activity.findViewById(R.id.wv_webview)).getWebViewClient();
    }

    @Test
    public void eachScreenAndDialogShowsItsPage() {
        WebViewActivity web = web("https://pay.example/payment?MbrId=M0001");
        // The URL is loaded unchanged, query included.
        assertEquals("https://pay.example/payment?MbrId=M0001", shadowOf((WebView) web.findViewById(R.id.wv_webview)).getLastLoadedUrl());

        Intent momoIntent = new Intent(RuntimeEnvironment.getApplication(), MomoActivity.class)
                .putExtra("COMMODITY_URL", "https://apply.example/store/phone").putExtra("ZERO_CARD_URL", "https://apply.example/zerocard");
        MomoActivity momo = Robolectric.buildActivity(MomoActivity.class, momoIntent).setup().get();
        // MomoActivity's WebView shows the zero-card URL, while the product URL is kept for the
        // tv_momo button.
        assertEquals("https://apply.example/zerocard", shadowOf((WebView) momo.findViewById(R.id.wv_momo)).getLastLoadedUrl());
        momo.findViewById(R.id.tv_momo).performClick();
        Intent browser = shadowOf(momo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://apply.example/store/phone", browser.getDataString());
        // Opening the browser also finishes MomoActivity.
        assertTrue(momo.isFinishing());

        // The dialog takes the activity as its context, and showing it loads the page.
        WebContentDialog terms = new WebContentDialog(web, "https://api.lender.example/file/service.html", "服務條款");
        terms.show();
        assertEquals("https://api.lender.example/file/service.html",
                shadowOf((WebView) terms.findViewById(R.id.wb_aboutcnt)).getLastLoadedUrl());

        WebEcDialog document = new WebEcDialog(web, "契約書", "<p>第一條</p>", null);
        document.show();
        // WebEcDialog loads HTML text through loadDataWithBaseURL rather than a URL, so its data
        // field is what gets compared.
        assertEquals("<p>第一條</p>", shadowOf((WebView) document.findViewById(R.id.wb_cnt)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void closeFinishesAndAddReturnsOk() {
        WebViewActivity close = web("https://pay.example/payment");
        WebView view = close.findViewById(R.id.wv_webview);
        // Returning false lets the WebView load an ordinary page itself, and the activity stays
        // open.
        assertFalse(client(close).shouldOverrideUrlLoading(view, "https://pay.example/payment/list"));
        assertFalse(close.isFinishing());
        // This close address is handled by the app, which finishes the activity with
        // RESULT_CANCELED.
        assertTrue(client(close).shouldOverrideUrlLoading(view, "https://pay.example/payment/close"));
        assertTrue(close.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(close).getResultCode());

        WebViewActivity add = web("https://pay.example/payment");
        // The contract add address also finishes the activity, but with RESULT_OK.
        assertTrue(client(add).shouldOverrideUrlLoading(add.findViewById(R.id.wv_webview), "https://pay.example/contract/add"));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void telDialsAndBarcodeRaisesBrightness() {
        WebViewActivity activity = web("https://pay.example/payment");
        WebView view = activity.findViewById(R.id.wv_webview);
        // A tel: URL is handled by starting ACTION_DIAL with the same URI, and the activity stays
        // open.
        assertTrue(client(activity).shouldOverrideUrlLoading(view, "tel:0223456789"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0223456789", dial.getDataString());
        assertFalse(activity.isFinishing());

        // When a Barcode page finishes, the window brightness goes to BRIGHTNESS_OVERRIDE_FULL
        // (1f). The next page without Barcode resets it to BRIGHTNESS_OVERRIDE_NONE (-1f), so the
        // brightness does not stay raised.
        client(activity).onPageFinished(view, "https://api.finance.example/CH_CAR_PFM/home/Barcode");
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, activity.getWindow().getAttributes().screenBrightness, 0f);
        client(activity).onPageFinished(view, "https://api.finance.example/CH_CAR_PFM/home");
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void theCarLoanPageGoesToTheBrowser() {
        WebViewActivity activity = web("https://pay.example/payment");
        // This page does not stay in the WebView: once it finishes loading, the activity hands it
        // to the browser and closes.
        client(activity).onPageFinished(activity.findViewById(R.id.wv_webview), "https://www.finance.example/vehicle/carloan");
        assertEquals("https://www.finance.example/vehicle/carloan", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileInputPicksAFileOrNothing() {
        WebViewActivity activity = web("https://pay.example/upload");
        WebView view = activity.findViewById(R.id.wv_webview);
        // One slot per callback records what that callback received; a lambda can write into an
        // array but cannot reassign a local.
        Uri[][] picked = new Uri[2][];
        ValueCallback<Uri[]> first = value -> picked[0] = value;
        // Passing null params still makes the activity start a chooser for result that wraps an
        // ACTION_GET_CONTENT intent.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, first, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        // Returning RESULT_OK with a data URI delivers that single URI to the callback.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/1")));
        assertEquals("content://media/external/images/1", picked[0][0].toString());

        // This callback ignores its value and stores Uri.EMPTY, so the check below proves only
        // that it was called after the cancel, not what it received.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, value -> picked[1] = new Uri[]{Uri.EMPTY}, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Uri.EMPTY, picked[1][0]);
    }

    @Test
    public void noUrlLeavesTheScreen() {
        // The intent carries no URL extra.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)).setup();
        // Idling the main looper runs the posted work; afterwards the activity has finished
        // without loading anything.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf((WebView) controller.get().findViewById(R.id.wv_webview)).getLastLoadedUrl());
    }
}
