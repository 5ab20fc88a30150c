/*
 * Shows the page from the ZERO_CARD_URL extra in a JavaScript-enabled WebView with a custom
 * client, plus a button that opens COMMODITY_URL in another app and then finishes. onCreate reads
 * both extras and goes back when either is empty or COMMODITY_URL is missing. setListener must run
 * before init, because init installs the client that setListener creates.
 */
package tw.com.obdanor.android.digitalplatform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivityMomoBinding;

/** 以 WebView 顯示 ZERO_CARD_URL 頁面，按鈕開啟 COMMODITY_URL */

public class MomoActivity extends BaseActivity {
    private ActivityMomoBinding binding;
    String mCOMMODITY_URL;
    String mZERO_CARD_URL;
    WebViewClient mWebViewClient;
    Window window;
    /**
     * Gives the status bar a white background with dark (light-status-bar) icons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMomoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        /** 設定狀態列樣式與顏色*/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        Intent mIntend = getIntent();
        // ZERO_CARD_URL is read only when COMMODITY_URL is present.
        if (mIntend.hasExtra("COMMODITY_URL")){
            mCOMMODITY_URL = mIntend.getStringExtra("COMMODITY_URL");
            mZERO_CARD_URL = mIntend.getStringExtra("ZERO_CARD_URL");
            if (mCOMMODITY_URL.equals("")){
                onBackPressed();
            }
            if (mZERO_CARD_URL.equals("")){
                onBackPressed();
            }
        }else{
            onBackPressed();
        }
        /** set listen*/
        setListener();
        /** init*/
        init();
    }
    /** init*/
    private void init() {
        // mWebViewClient is assigned in setListener; if this ran first, a null client would be
        // set.
        binding.wvMomo.getSettings().setJavaScriptEnabled(true);
        binding.wvMomo.setWebViewClient(mWebViewClient);
        binding.wvMomo.loadUrl(mZERO_CARD_URL);
    }
    /** setlistener*/
    private void setListener() {
        mWebViewClient = new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Web links are loaded in this same WebView; links with other schemes are handed
                // to the app that handles them.
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
                    try {
                        Intent linkIntent;
                        // An intent: URI is parsed into an Intent, given the BROWSABLE category,
                        // and has its component and selector cleared, so only activities that
                        // accept browsable links can receive it. Any failure, such as no matching
                        // app, is swallowed.
                        if (scheme.equalsIgnoreCase("intent")) {
                            linkIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            linkIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            linkIntent.setComponent(null);
                            linkIntent.setSelector(null);
                        } else {
                            linkIntent = new Intent(Intent.ACTION_VIEW, uri);
                        }
                        startActivity(linkIntent);
                    } catch (Exception e) {
                    }
                    // Returning true stops the WebView from trying to load a scheme it cannot
                    // handle.
                    return true;
                }
                // http, https and URLs with no scheme load in this WebView.
                view.loadUrl(url);
                return true;
            }
        };
        binding.wvMomo.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });

        binding.tvMomo.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Opens the URL only when it contains "http", and the activity finishes either
                // way.
                if(mCOMMODITY_URL.contains("http")) {
                    Intent momoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mCOMMODITY_URL));
                    startActivity(momoIntent);
                    }
                finish();
            }
        });

        binding.ivMomoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
