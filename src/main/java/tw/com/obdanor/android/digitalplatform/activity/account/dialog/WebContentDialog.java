/*
 * Shows a cancelable, centered dialog with a transparent window background that holds a title text
 * and a WebView loading the given URL. The constructor sets up the window, stores the URL and
 * title, then calls init to configure and load the WebView, and setListener to make the close icon
 * dismiss the dialog.
 */
package tw.com.obdanor.android.digitalplatform.activity.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import tw.com.obdanor.android.digitalplatform.databinding.DialogWebContentBinding;

public class WebContentDialog extends Dialog {
    private String URL;
    private String TITLE;
    /**
     * Field initializers run after super(context) returns, so the dialog already has its context
     * and getLayoutInflater works here; the constructor then passes this binding's root to
     * setContentView.
     */
    private DialogWebContentBinding binding = DialogWebContentBinding.inflate(getLayoutInflater());

    public WebContentDialog(Context context, String content, String title) {
        super(context);
        setContentView(binding.getRoot());
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // URL and TITLE must be assigned before init, which reads both.
        URL = content;
        TITLE = title;
        init();
        setListener();
    }


    public void init() {
        binding.tvAboutcntTitle.setText("".equals(TITLE) ? "" : TITLE);
        WebSettings webSettings = binding.wbAboutcnt.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.getCacheMode();

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        binding.wbAboutcnt.setWebViewClient(new WebViewClient());
        binding.wbAboutcnt.setVerticalScrollBarEnabled(false);
        binding.wbAboutcnt.loadUrl(URL);
    }

    private void setListener() {
        binding.ivAboutcntCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
