/*
 * Shows a cancelable, centered dialog with a title and an HTML string rendered in a WebView, and
 * tells a caller-supplied listener when the content is scrolled to its bottom. The constructor
 * stores the title and content and then calls init. init configures the WebView, loads the content
 * and attaches the scroll listener. setListener then makes the close icon dismiss the dialog. All
 * three steps use the one view binding.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import tw.com.obdanor.android.digitalplatform.databinding.DialogWebEcBinding;

public class WebEcDialog extends Dialog {

    /**
     * This initializer runs after the Dialog constructor returns and before the constructor body,
     * so getLayoutInflater already has a context. The same binding is then used by the
     * constructor, init and setListener.
     */
    private DialogWebEcBinding binding = DialogWebEcBinding.inflate(getLayoutInflater());


    private OnItemClickListener onItemClickListener;

    private String content;
    private String title;

    public WebEcDialog(@NonNull Context context, String title, String content, WebEcDialog.OnItemClickListener onItemClickListener) {
        super(context);

        RelativeLayout Layout = binding.getRoot();

        this.onItemClickListener = onItemClickListener;
        // (1)加载自定义对话框布局
        setContentView(Layout);
        setContentView(Layout);
        setCancelable(true);

        //获取窗口
        Window win = getWindow();

        //使用gravity属性，调整对话框的显示位置
        win.setGravity(Gravity.CENTER);

        //使用背景透明，因为会有原来一个默认背景
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Both fields must be assigned before init runs, because init reads them. If they were
        // assigned later, the title and the page would be set from null.
        this.title = title;
        this.content = content;

        init(Layout);

        setListener();
    }


    public void init(View v) {

        WebSettings webSettings = binding.wbCnt.getSettings();
        //支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件。
        // 若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);

        webSettings.setJavaScriptEnabled(false);

        //网页适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        //滚动条
        binding.wbCnt.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.wbCnt.setScrollbarFadingEnabled(false);

        binding.tvFileName.setText(title);

        binding.wbCnt.setWebViewClient(new WebViewClient());
        binding.wbCnt.setVerticalScrollBarEnabled(false);
        // The content string is rendered directly as HTML rather than fetched from a URL.
        binding.wbCnt.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

        binding.wbCnt.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // canScrollVertically(1) is false once nothing is left below. The callback
                // therefore fires on every scroll event at the bottom, possibly several times.
                if (!view.canScrollVertically(1)) {

                    if (onItemClickListener != null) {
                        onItemClickListener.onPageScrollEnd();
                    }
                }
            }
        });

    }


    private void setListener() {
        binding.ivCntCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public interface OnItemClickListener {
        void onPageScrollEnd();
    }


}
