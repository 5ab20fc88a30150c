/*
 * Shows a URL passed in the launching intent inside a WebView and reacts to the pages it visits.
 * onCreate reads the URL and optional TITLE extras, setListener builds the WebViewClient and
 * header click handlers, and init configures the WebView and loads the URL. Order matters here:
 * init installs whatever mWebViewClient holds, so setListener must run first. The client watches
 * page URLs for close, add, tel and Barcode markers, and in response finishes the activity,
 * returns a result, opens the dialer or changes screen brightness. The chrome client sends file
 * requests to an image picker, and onActivityResult hands the picked image back to the page
 * through the stored callback fields.
 */
package tw.com.obdanor.android.digitalplatform.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivityWebviewBinding;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

public class WebViewActivity extends BaseActivity {
    private ActivityWebviewBinding binding;
    /**
     * Callback from the single-URI openFileChooser overloads. It is set just before the picker
     * opens and cleared once its result has been delivered.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser, which receives an array of URIs. When both callbacks are
     * set, onActivityResult delivers to this one and not to uploadMessage.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code that ties onActivityResult back to the picker started in
     * openImageChooserActivity.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    String URL;
    WebViewClient mWebViewClient;
    /**
     * Window attributes captured once in onCreate. Both brightness helpers change this same object
     * and reapply it, so the window's other attributes are kept.
     */
    private WindowManager.LayoutParams brightnessParam;
    Window window;
    @Override
    public void onBackPressed() {
        // Moves back inside the WebView while it has history, and leaves the activity only when
        // there is none.
        if (binding.wvWebview.canGoBack()) {
            binding.wvWebview.goBack();
            WebBackForwardList list = binding.wvWebview.copyBackForwardList();
            // After going back, brightness is reset unless the history entry just before the
            // current one is the Barcode page URL. At index 0 there is no earlier entry, so
            // brightness is left unchanged.
            if(list.getCurrentIndex()>0 && !list.getItemAtIndex(list.getCurrentIndex()-1).getUrl().equals("https://api.finance.example/CH_CAR_PFM/home/Barcode")){
                setBrightnessToOriginal();
            }
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        Intent intent = getIntent();
        // A missing or empty URL extra calls onBackPressed. At that point nothing has loaded yet,
        // so canGoBack is false and the superclass back handling runs.
        if (intent.hasExtra("URL")) {
            URL = intent.getStringExtra("URL");
            if(URL.equals("")){
                onBackPressed();
            }
        }else {
            onBackPressed();
        }
        // The header bar with its title is made visible only when a TITLE extra is present.
        if (intent.hasExtra("TITLE")) {
            String title = intent.getStringExtra("TITLE");
            binding.rlWebviewHeader.setVisibility(View.VISIBLE);
            binding.tvWebviewTitle.setText(title);
        }
        brightnessParam=getWindow().getAttributes();
        // setListener must come before init, because init passes mWebViewClient to the WebView and
        // that field is null until setListener assigns it.
        setListener();
        init();
    }

    private void init() {
        // JavaScript and DOM storage are enabled for the loaded pages, while cross access from
        // file URLs stays disabled.
        binding.wvWebview.getSettings().setJavaScriptEnabled(true);
        binding.wvWebview.getSettings().setUseWideViewPort(true);
        binding.wvWebview.getSettings().setLoadWithOverviewMode(true);
        binding.wvWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        binding.wvWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        binding.wvWebview.getSettings().setLoadsImagesAutomatically(true);
        binding.wvWebview.getSettings().setUseWideViewPort(true);
        binding.wvWebview.getSettings().getCacheMode();
        binding.wvWebview.getSettings().setDomStorageEnabled(true);
        binding.wvWebview.setWebViewClient(mWebViewClient);
        binding.wvWebview.setWebChromeClient(new MyWebChromeClient());
        binding.wvWebview.loadUrl(URL);
    }

    private void setListener() {
        //設置WebViewClient
        mWebViewClient = new WebViewClient() {

            @Override
            public void onReceivedError(WebView webview, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webview, request, error);
            }

            @Override
            public void onPageFinished(WebView webview, String url) {
                CFCLog.debug("onPageFinished", "WebView URL: " + url);
                Log.d("onPageFinished", "WebView URL: " + url);
                // A finished page whose URL contains /Barcode gets full brightness. One exact
                // external URL is handed to an outside viewer and this activity closes. Every
                // other page restores the system brightness.
                if( url.contains("/Barcode")){
                    setBrightnessToMax();
                } else if( url.equals("https://www.finance.example/vehicle/carloan")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    finish();
                }else{
                    setBrightnessToOriginal();
                }
                super.onPageFinished(webview, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {

                CFCLog.debug("shouldOverrideUrlLoading", "WebView URL: " + url);
                Log.d("shouldOverrideUrlLoading", "WebView URL: " + url);
                // Returning true stops the WebView from loading the URL itself. The checks run in
                // order, so a URL containing both /close and /add only closes. A /close URL
                // finishes without setting any result.
                if( url.contains("/close")){
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
                    return true;
                }else if( url.contains("/add")){
                    Intent intn = new Intent();
                    intn.putExtra("ACTION",  "ADD_NEW_CONTRACT");
                    // The caller gets RESULT_OK here, with the ACTION extra in the data intent.
                    setResult(RESULT_OK, intn);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
                    return true;
                }else if( url.contains("tel:")){
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse(url));
                    startActivity(dialIntent);
                    return true;
                }
                // Any other URL loads normally inside the WebView.
                return false;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Repeats the same URL checks when history is updated, so URL changes that do not
                // pass through shouldOverrideUrlLoading, such as script-driven history changes,
                // are handled the same way. It also raises brightness for Barcode URLs.
                super.doUpdateVisitedHistory(view, url, isReload);
                Log.d("doUpdateVisitedHistory", "WebView URL: " + url);
                if( url.contains("/close")){
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
                }else if( url.contains("/add")){
                    Intent intn = new Intent();
                    intn.putExtra("ACTION",  "ADD_NEW_CONTRACT");
                    setResult(RESULT_OK, intn);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
                }else if( url.contains("tel:")){
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse(url));
                    startActivity(dialIntent);
                } else if( url.contains("/Barcode")){
                    setBrightnessToMax();
                }
            }
        };
        binding.tvWebviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back text uses the same logic as the back key, trying WebView history
                // before leaving.
                onBackPressed();
            }
        });
        binding.ivWebviewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon finishes the activity directly, whatever history the WebView
                // still holds.
                finish();
            }
        });

    }

    private void setBrightnessToMax() {
        // BRIGHTNESS_OVERRIDE_FULL sets maximum brightness for this window only, while it is
        // shown.
        brightnessParam.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(brightnessParam);
    }

    private void setBrightnessToOriginal() {
        // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting.
        brightnessParam.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(brightnessParam);
    }

    /**
     * Every file-request entry point stores its callback and opens the same image picker. The
     * three openFileChooser overloads fill uploadMessage, and only onShowFileChooser fills
     * uploadMessageAboveL.
     */
    public class MyWebChromeClient extends WebChromeClient {
        //拍照上傳
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        //拍照上傳
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        //拍照上傳
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        //拍照上傳
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            // Returning true tells the WebView that the callback will be invoked later, from
            // onActivityResultAboveL.
            return true;
        }

        //Alert
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Shows the page's alert in the app's own dialog, and returning true keeps the WebView
            // from showing one too. The page's script continues only when the button calls
            // result.confirm().
            Log.d("onJsAlert", "WebView URL: " + url);
               DialogUtil.showInfoDialog(
                       WebViewActivity.this,
                       "提示", message, "確認",
                       new DialogUtil.OnDialogBtnClickListener() {
                           @Override
                           public void OnButtonClick(Dialog dialog, View v) {
                               result.confirm();
                           }
                       });
            return true;
        }


    }

    //拍照上傳
    private void openImageChooserActivity() {
        // Limits the picker to openable image content and shows it through a system chooser under
        // FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    //拍照上傳
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //  RESULT_OK = -1
        //  RESULT_CANCELED = 0
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no callback pending there is nothing to deliver, so the result is dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // The result is null when the picker was cancelled or returned no intent. Only the
            // single-URI callback uses it.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // When both callbacks are set, the array callback takes priority.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                // Clearing the field keeps a later picker result from going to a callback that has
                // already been answered.
                uploadMessage = null;
            }
        }
    }

    //拍照上傳
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        // All ClipData URIs are collected first, then a non-null data string replaces the array
        // with one element. For example, three clip items plus a data string give a one-element
        // array, three items with no data string give three, and a cancel gives null.
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int ii = 0; ii < clipData.getItemCount(); ii++) {
                    ClipData.Item item = clipData.getItemAt(ii);
                    results[ii] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        // The callback gets a value every time this point is reached, null included, and the field
        // is cleared afterwards.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
}
