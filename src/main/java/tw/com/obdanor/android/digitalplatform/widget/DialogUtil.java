/*
 * Builds and shows the app's custom dialogs: each public show method inflates a layout and wraps
 * it through createDialog in a transparent, animated AlertDialog. It then fills in text and button
 * handlers, caps the content height with setMaxDialogHeight and shows the dialog; the methods that
 * size their width call adjustDialogWidth after show(). The info and notice dialogs share the
 * static showInfoDialog field, so opening one first dismisses a predecessor still on screen. Most
 * buttons go through setDialogListener, which runs the caller's callback and then dismisses the
 * dialog.
 */
package tw.com.obdanor.android.digitalplatform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import tw.com.obdanor.android.chaileasecore.info.DeviceInfo;
import tw.com.obdanor.android.digitalplatform.R;

public class DialogUtil {

    /**
     * Fraction of the screen height that a dialog's content may take; setMaxDialogHeight shrinks
     * taller content to this.
     */
    private static float MAX_DIALOG_HEIGHT_RATIO = 0.6f;
    /**
     * Upper bound on dialog width, passed through DeviceInfo.getDpToPx in adjustDialogWidth before
     * use.
     */
    private static int MAX_DIALOG_WIDTH = 400;
    /**
     * Space kept free on each side of the dialog when the screen minus both margins is narrower
     * than the maximum width.
     */
    private static int DIALOG_WIDTH_MARGIN = 25;
    /**
     * Latest dialog from the info and notice family; each of those methods dismisses it if it is
     * still showing before replacing it, so only one of them is visible at a time.
     */
    public static AlertDialog showInfoDialog;

    /**
     * Width is the screen width minus both margins, capped at the maximum. Example: a 1080 px
     * screen, with getDpToPx giving 50 px for the margin and 800 px for the maximum, requests 980
     * px and ends up at 800 px.
     */
    private static void adjustDialogWidth(Context context, Dialog dialog) {
        final int widthPixels = DeviceInfo.getWidthPixels(context);
        final int widthMargin = DeviceInfo.getDpToPx(context, DIALOG_WIDTH_MARGIN);
        final int maxWidth = DeviceInfo.getDpToPx(context, MAX_DIALOG_WIDTH);
        final int requestWidth = widthPixels - 2 * widthMargin; // view設定寬度
        final int width = requestWidth <= maxWidth ? requestWidth : maxWidth; // if (view設定寬度 <= 最大寬) width = view設定寬度；else width = 最大寬
        // Height is left to wrap content; the height cap is applied separately to the content view
        // by setMaxDialogHeight.
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 建立Dialog
     * @param context
     * @param rootView
     * @param isCancelable
     * @return
     */
    private static AlertDialog createDialog(Context context, View rootView, boolean isCancelable) {
        // The isCancelable flag decides whether back presses and outside touches close the dialog;
        // only showPolicyDialog passes true.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(rootView)
                .setCancelable(isCancelable)
                .create();
        // A transparent window background lets the inflated layout's own background and shape show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set before the dialog is shown, so the window uses this animation style when it appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_animation;
        return dialog;
    }

    /**
     * 設定Dialog的最大高度
     * @param context
     * @param rootView
     */
    private static void setMaxDialogHeight(final Context context, final View rootView) {
        // The cap is computed once from the screen height, e.g. 2000 px * 0.6 = 1200 px.
        final int maxHeight = (int) (DeviceInfo.getHeightPixels(context) * MAX_DIALOG_HEIGHT_RATIO);
        // Deferred with post() because the view has no measured height until its first layout
        // pass; an immediate check would read 0 and never shrink anything.
        rootView.post(() -> {
            if (rootView.getHeight() > maxHeight) {
                // Only shrinks: content shorter than the cap keeps its wrapped height.
                rootView.getLayoutParams().height = maxHeight;
                rootView.requestLayout();
            }
        });
    }

    /**
     * 設定Dialog的按鈕Listener
     * @param listener
     * @param button
     */
    private static void setDialogListener(final Dialog dialog, final OnDialogBtnClickListener listener, final View button) {
        // Replaces any click listener already set on the button.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnButtonClick(dialog, button);
            }
            // Dismisses after the callback, so the listener still sees a showing dialog; with a
            // null listener the button only closes the dialog.
            dialog.dismiss();
        });
    }

    /**
     * Shows a title and the page at url in a WebView, inside the only cancelable dialog here; the
     * close icon dismisses it without any callback.
     */
    public static Dialog showPolicyDialog(Context context, String title, String url) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_policy, null);
        final AlertDialog dialog = createDialog(context, view, true);
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        WebView wv_webview = (WebView) view.findViewById(R.id.wv_webview);
        tv_dialog_title.setText(title);
        wv_webview.loadUrl(url);
        // Transparent so the layout's background shows behind the page.
        wv_webview.setBackgroundColor(Color.TRANSPARENT);

        iv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Posted before show(), so the height check runs after the dialog's first layout.
        setMaxDialogHeight(context, view);
        dialog.show();
        adjustDialogWidth(context, dialog);

        return dialog;
    }

    /**
     * 顯示按鈕集中Dialog
     * @param context
     * @param title
     * @param content
     * @param positiveStr
     * @param positiveListener
     * @param negativeStr
     * @param negativeListener
     * @return
     */
    public static Dialog showConfirmDialog(Context context, String title, String content,
                                            String positiveStr, OnDialogBtnClickListener positiveListener,
                                            String negativeStr, OnDialogBtnClickListener negativeListener) {
        // Not cancelable: the only way out is one of the two buttons, each running its own
        // listener and then dismissing the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        final AlertDialog dialog = createDialog(context, view, false);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView tv_dialog_btn_positive = (TextView) view.findViewById(R.id.tv_dialog_btn_positive);
        TextView tv_dialog_btn_negative = (TextView) view.findViewById(R.id.tv_dialog_btn_negative);
        // Either listener may be null; that button then only dismisses.
        setDialogListener(dialog, positiveListener, tv_dialog_btn_positive);
        setDialogListener(dialog, negativeListener, tv_dialog_btn_negative);

        tv_dialog_title.setText(title);
        tv_dialog_content.setText(content);
        tv_dialog_btn_positive.setText(positiveStr);
        tv_dialog_btn_negative.setText(negativeStr);
        setMaxDialogHeight(context, view);

        dialog.show();
        adjustDialogWidth(context, dialog);
        return dialog;
    }

    /**
     * 顯示按鈕集中Dialog
     * @param context
     * @param iconIdRes
     * @param content
     * @param positiveStr
     * @param positiveListener
     * @param negativeStr
     * @param negativeListener
     * @return
     */
    public static Dialog showConfirmDialog(Context context, int iconIdRes, String content,
                                            String positiveStr, OnDialogBtnClickListener positiveListener,
                                            String negativeStr, OnDialogBtnClickListener negativeListener) {
        // Same as the title-text variant, except a drawable resource is shown in the title image
        // slot instead of a title string.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        final AlertDialog dialog = createDialog(context, view, false);
        ImageView iv_dialog_title = (ImageView) view.findViewById(R.id.iv_dialog_title);
        TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView tv_dialog_btn_positive = (TextView) view.findViewById(R.id.tv_dialog_btn_positive);
        TextView tv_dialog_btn_negative = (TextView) view.findViewById(R.id.tv_dialog_btn_negative);

        // iconIdRes must be a drawable resource id; ContextCompat resolves it against the
        // context's theme.
        iv_dialog_title.setImageDrawable(ContextCompat.getDrawable(context, iconIdRes));
        tv_dialog_content.setText(content);
        tv_dialog_btn_positive.setText(positiveStr);
        tv_dialog_btn_negative.setText(negativeStr);
        setDialogListener(dialog, positiveListener, tv_dialog_btn_positive);
        setDialogListener(dialog, negativeListener, tv_dialog_btn_negative);
        setMaxDialogHeight(context, view);

        dialog.show();
        adjustDialogWidth(context, dialog);
        return dialog;
    }

    /**
     * Content is parsed as HTML. The negative button appears only for a non-empty negativeStr and
     * closes the dialog without any callback.
     */
    public static Dialog showInfoDialog(Context context, String title, String content,
                                        String positiveStr, String negativeStr,
                                        OnDialogBtnClickListener positiveListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
        // Closes an earlier info or notice dialog before the field is overwritten; otherwise it
        // would stay visible beneath the new one.
        if (showInfoDialog != null && showInfoDialog.isShowing()) {
            showInfoDialog.dismiss();
        }

        showInfoDialog = createDialog(context, view, false);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView tv_dialog_btn_positive = (TextView) view.findViewById(R.id.tv_dialog_btn_positive);
        TextView tv_dialog_btn_negative = (TextView) view.findViewById(R.id.tv_dialog_btn_negative);
        setDialogListener(showInfoDialog, positiveListener, tv_dialog_btn_positive);

        tv_dialog_title.setText(title);
        // Html.fromHtml turns tags in content into styled text, e.g. bold or line breaks.
        tv_dialog_content.setText(Html.fromHtml(content));
        tv_dialog_btn_positive.setText(positiveStr);
        // Dismisses through the static field, read when the button is clicked, rather than through
        // setDialogListener, so no callback runs.
        tv_dialog_btn_negative.setOnClickListener(v -> {showInfoDialog.dismiss();});
        // Null and empty both hide the button; GONE also removes its space from the layout.
        if (negativeStr != null && !negativeStr.isEmpty()) {
            tv_dialog_btn_negative.setText(negativeStr);
            tv_dialog_btn_negative.setVisibility(View.VISIBLE);
        } else {
            tv_dialog_btn_negative.setVisibility(View.GONE);
        }
        setMaxDialogHeight(context, view);

        showInfoDialog.show();
        adjustDialogWidth(context, showInfoDialog);
        return showInfoDialog;
    }

    /**
     * Takes a CharSequence so callers can pass styled or span-bearing text; this variant sets no
     * text or listener on the layout's negative button.
     */
    public static Dialog showInfoDialog(Context context, String title, CharSequence content,
                                        String positiveStr,
                                        OnDialogBtnClickListener positiveListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
        if (showInfoDialog != null && showInfoDialog.isShowing()) {
            showInfoDialog.dismiss();
        }

        showInfoDialog = createDialog(context, view, false);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView tv_dialog_btn_positive = (TextView) view.findViewById(R.id.tv_dialog_btn_positive);
        setDialogListener(showInfoDialog, positiveListener, tv_dialog_btn_positive);

        tv_dialog_title.setText(title);
        tv_dialog_content.setText(content);
        // LinkMovementMethod makes clickable spans in content respond to taps.
        tv_dialog_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_dialog_btn_positive.setText(positiveStr);
        setMaxDialogHeight(context, view);

        showInfoDialog.show();
        adjustDialogWidth(context, showInfoDialog);
        return showInfoDialog;
    }

    /**
     * 只有按鈕的Dialog
     * @param context
     * @param title
     * @param content
     * @param positiveStr
     * @return
     */
    public static Dialog showInfoDialog(Context context, String title, String content, String positiveStr) {
        // Single-button info dialog with centered content; the button has no callback and only
        // dismisses.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
        if (showInfoDialog != null && showInfoDialog.isShowing()) {
            showInfoDialog.dismiss();
        }

        showInfoDialog = createDialog(context, view, false);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView tv_dialog_btn_positive = (TextView) view.findViewById(R.id.tv_dialog_btn_positive);
        setDialogListener(showInfoDialog, null, tv_dialog_btn_positive);

        tv_dialog_title.setText(title);
        tv_dialog_content.setText(content);
        tv_dialog_btn_positive.setText(positiveStr);
        // Centered here, unlike showInfoLeftDialog, which keeps the layout's own gravity.
        tv_dialog_content.setGravity(Gravity.CENTER);
        setMaxDialogHeight(context, view);

        showInfoDialog.show();
        adjustDialogWidth(context, showInfoDialog);
        return showInfoDialog;
    }

    /**
     * 只有按鈕的Dialog
     * @param context
     * @param title
     * @param content
     * @param positiveStr
     * @return
     */
    public static Dialog showInfoLeftDialog(Context context, String title, String content, String positiveStr) {
        // Same as the four-argument showInfoDialog, except the content keeps the gravity set by
        // the layout.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
        if (showInfoDialog != null && showInfoDialog.isShowing()) {
            showInfoDialog.dismiss();
        }

        showInfoDialog = createDialog(context, view, false);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView tv_dialog_btn_positive = (TextView) view.findViewById(R.id.tv_dialog_btn_positive);
        setDialogListener(showInfoDialog, null, tv_dialog_btn_positive);

        tv_dialog_title.setText(title);
        tv_dialog_content.setText(content);
        tv_dialog_btn_positive.setText(positiveStr);
        setMaxDialogHeight(context, view);

        showInfoDialog.show();
        adjustDialogWidth(context, showInfoDialog);
        return showInfoDialog;
    }

    /**
     * 零卡優大平台路
     *
     * @param context
     * @param content
     * @param quota
     * @param isTeach
     * @param positiveListener
     * @return
     */
    public static Dialog showZeroCardCatDialog(Context context, String content, String quota, Boolean isTeach,
                                               OnDialogBtnClickListener positiveListener) {
        // Shows either a guide section (isTeach) or a content section. In the content section an
        // empty quota shows plain text and any other quota shows the quota block. The go button
        // opens an installed app, or else a web address chosen by whether quota is empty; the
        // close icon runs positiveListener and then dismisses.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_zerocardcat, null);
        /*** 建立自定義Layout ***/
        final AlertDialog dialog = createDialog(context, view, false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown before the window layout is set. Width here is the full screen rather than
        // adjustDialogWidth's capped width, and no height cap is applied.
        dialog.show();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout layout_dialog_teach = (RelativeLayout) view.findViewById(R.id.layout_dialog_teach);
        ImageView img_dialog_close = (ImageView) view.findViewById(R.id.img_dialog_close);
        RelativeLayout layout_dialog_content = (RelativeLayout) view.findViewById(R.id.layout_dialog_content);
        RelativeLayout layout_dialog_quota = (RelativeLayout) view.findViewById(R.id.layout_dialog_quota);
        TextView tv_dialog_btn_gotoweb = (TextView) view.findViewById(R.id.tv_dialog_btn_gotoweb);
        TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView tv_dialog_quota  = (TextView) view.findViewById(R.id.tv_dialog_quota);
        /*** 導覽dialog ***/
        if (isTeach) {
            layout_dialog_teach.setVisibility(View.VISIBLE);

        } else {
        /*** 內容dialog ***/
            layout_dialog_content.setVisibility(View.VISIBLE);
            // Only the chosen section is made visible; the others keep the visibility set in the
            // layout.
            if (quota.equals("")){
                tv_dialog_content.setVisibility(View.VISIBLE);
            } else {
                layout_dialog_quota.setVisibility(View.VISIBLE);
            }
        }
        // Both texts are set whichever section is visible.
        tv_dialog_content.setText(content);
        tv_dialog_quota.setText(quota);
        /*** 連結App or 網頁 ***/
        tv_dialog_btn_gotoweb.setOnClickListener(v -> {
            // Dismissed first, so the dialog is closed whether the app launch or the browser
            // fallback runs.
            dialog.dismiss();
            try {
                // Throws NameNotFoundException when the package is not installed, which sends
                // control to the browser fallback below.
                context.getPackageManager().getPackageInfo("com.obdanor.tw.app.android.ccfappcust", 0);
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.obdanor.tw.app.android.ccfappcust");
                context.startActivity(intent);

            } catch (PackageManager.NameNotFoundException e) {
                Uri uri;
                // The same empty-quota test as above picks which of the two addresses to open.
                if (quota.equals("")){
                    uri = Uri.parse("https://app.example/go_guest");
                } else {
                    uri = Uri.parse("https://app.example/go");
                }

                // ACTION_VIEW with an https Uri hands the address to whichever installed app
                // handles web links.
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        // The close image follows the shared button path: callback first, then dismiss.
        setDialogListener(dialog, positiveListener, img_dialog_close);

        return dialog;
    }

    /**
     * Callback for dialog buttons, given the dialog and the clicked view; setDialogListener
     * dismisses the dialog right after it returns.
     */
    public interface OnDialogBtnClickListener {
        void OnButtonClick(Dialog dialog, View view);
    }

    /**
     * Button callback that also receives the dialog's text input fields.
     */
    public interface OnEditDialogBtnClickListener {
        void OnButtonClick(Dialog dialog, View view, EditText... editTexts);
    }

    /**
     * 顯示按鈕及關閉集中Dialog
     * @param context
     * @param title
     * @param content
     * @param positiveStr
     * @param positiveListener
     * @return
     */
    public static Dialog showNoticeDialog(Context context, String title, String content,
                                          String positiveStr, OnDialogBtnClickListener positiveListener, OnDialogBtnItemClickListener itemClickListener) {
        // Uses the shared showInfoDialog slot. Both buttons call positiveListener, so the callback
        // tells them apart by its view argument; checkbox changes are reported through
        // itemClickListener.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null);
        if (showInfoDialog != null && showInfoDialog.isShowing()) {
            showInfoDialog.dismiss();
        }

        showInfoDialog = createDialog(context, view, false);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView tv_dialog_btn_positive = (TextView) view.findViewById(R.id.tv_dialog_btn_positive);
        TextView tv_dialog_btn_negative = (TextView) view.findViewById(R.id.tv_dialog_btn_negative);
        LinearLayout ll_check_item = (LinearLayout) view.findViewById(R.id.ll_check_item);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        // ORs the underline flag into the existing paint flags, so flags already set, such as
        // anti-aliasing, are kept.
        tv_dialog_btn_negative.setPaintFlags(tv_dialog_btn_negative.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Tapping anywhere on the row toggles the checkbox, which also fires the change listener
        // below.
        ll_check_item.setOnClickListener(checkRow -> checkBox.setChecked(!checkBox.isChecked()));
        setDialogListener(showInfoDialog, positiveListener, tv_dialog_btn_positive);
        // Same listener as the positive button; the view passed to it is the underlined button.
        setDialogListener(showInfoDialog, positiveListener, tv_dialog_btn_negative);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Fires on every toggle, whether it comes from the box or from the row; with a
                // null listener the changes are ignored.
                if (itemClickListener!= null){
                    itemClickListener.OnItemClick(checkBox,b);
                }
            }
        });
        tv_dialog_title.setText(title);
        tv_dialog_content.setText(content);
        tv_dialog_btn_positive.setText(positiveStr);
        setMaxDialogHeight(context, view);

        showInfoDialog.show();
        adjustDialogWidth(context, showInfoDialog);
        return showInfoDialog;
    }

    /**
     * Receives the checkbox and its new checked state.
     */
    public interface OnDialogBtnItemClickListener {
        void OnItemClick(View view, boolean isCheck);
    }
}
