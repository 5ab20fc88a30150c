/*
 * Displays one FAQ answer, passed as HTML in the "Content" extra, inside a WebView.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivityEcFaqContentBinding;

public class ECFAQContentActivity extends BaseActivity {

    private ActivityEcFaqContentBinding binding;
    private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEcFaqContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setStatusBarGray();
        setStatusBarTransparent(true);

        init();
        setListener();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent.hasExtra("Content")) {
            mContent = intent.getStringExtra("Content");
        }

        // Pinch zoom is on with built-in controls and JavaScript is off. The wide viewport
        // together with overview mode lays the page out to the screen width.
        WebSettings settings = binding.wvEcFaqContent.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // Without the extra nothing is loaded and the WebView stays blank. Otherwise the HTML is
        // loaded as UTF-8 text/html with a null base URL.
        if (mContent != null) {
            binding.wvEcFaqContent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            binding.wvEcFaqContent.setScrollbarFadingEnabled(false);
            binding.wvEcFaqContent.setVerticalScrollBarEnabled(false);
            binding.wvEcFaqContent.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
        }

    }

    private void setListener() {
        binding.rlEcClose.setOnClickListener(v -> {
            onBackPressed();
        });
    }

}
