/*
 * Base class for the app's screens, holding shared setup, push notifications, app-bar and
 * status-bar styling, dialogs and API result checks. onCreate creates the MidProxy and sets its
 * "ErrLimit" to 3, fills mApp and mAppInfo through initMembers, and registers the activity with
 * App. It also opens the "SHAREPREFERENCES_DATA" preferences, records the display metrics and
 * registers a local receiver for "NOTIFICATION" broadcasts; onDestroy pops the activity and
 * unregisters that receiver. The app-bar helpers act on the toolbar and title view found by
 * setEnableCustAppBar, and most of them do nothing until that method has run.
 */
package tw.com.obdanor.android.digitalplatform.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welnotix.mid.MidProxy;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import tw.com.obdanor.android.chaileasecore.application.ObdanorApplication;
import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.info.DeviceInfo;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;
import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.LauncherActivity;
import tw.com.obdanor.android.digitalplatform.dialog.CustomAlertDialog;
import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;
import tw.com.obdanor.android.digitalplatform.widget.CustomProgressDialog;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Process-wide counter whose values serve as PendingIntent request codes, so each notification
     * gets its own pending intent instead of reusing an earlier one.
     */
    public static class NotificationID {
        private final static AtomicInteger lastId = new AtomicInteger(0);
        public static int getID() {
            // incrementAndGet is atomic, so concurrent callers never get the same value; the first
            // call returns 1.
            return lastId.incrementAndGet();
        }
    }
    protected App mApp;
    protected AppInfo mAppInfo;
    protected Toolbar toolbar;
    protected TextView appBarTitle;
    protected TextView appBarSubtitle;
    protected ImageButton imgBtnBack;
    protected CustomProgressDialog mProgressDialog;
    protected SharedPreferences mPreferencesSetting;
    protected MidProxy midProxy;
    protected FrameLayout frameLayout;
    /**
     * Created once, on the first hideNavigationBar call, then reused.
     */
    View.OnSystemUiVisibilityChangeListener uiVisibilityListener;
    /**
     * Filled once in onCreate; getScreenWidth and getScreenHeight return this snapshot rather than
     * re-reading the display.
     */
    DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Static, so one value is shared by every activity; each setStatusBar variant overwrites
     * StatusbarHeight.
     */
    public static int StatusbarHeight ;
    /**
     * isLongLayout divides ScreenHeight by ScreenWidth; while both hold the int default 0, the
     * float division gives NaN, the comparison with 1.8f is false, and the standard height is
     * chosen.
     */
    public static int ScreenWidth;
    public static int ScreenHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setSysParams, which silently skips the call while midProxy is null.
        midProxy = new MidProxy(this);
        setSysParams("ErrLimit", 3);
        // mApp is only assigned here, so pushActivity and every later use of mApp depend on this
        // call; subclasses that override initMembers need to call super.
        initMembers();
        mApp.pushActivity(this);
        mPreferencesSetting = getSharedPreferences("SHAREPREFERENCES_DATA",MODE_PRIVATE);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        IntentFilter intentFilter = new IntentFilter("NOTIFICATION");
        // Registered per activity instance, so a broadcast reaches every live BaseActivity;
        // onDestroy removes this registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPushReceiver, intentFilter);
    }

    private void setSysParams(String key, Object value) {
        if (midProxy != null) {
            midProxy.setSysParams(key, value);
        }
    }

    /**
     * Turns each local "NOTIFICATION" broadcast into a system notification, using its "title" and
     * "text" extras, with a tap intent that opens LauncherActivity.
     */
    private BroadcastReceiver mPushReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            Log.d("NOTIFICATION", intent.getStringExtra("title"));
            Log.d("NOTIFICATION", intent.getStringExtra("text"));
            // 設定通知時開啟本 App 的特定 Activity
            Intent notifyIntent = new Intent(BaseActivity.this, LauncherActivity.class);
            // ACTION, PAGE and URL are passed through to LauncherActivity unchanged, including
            // when they are null.
            notifyIntent.putExtra("ACTION", intent.getStringExtra("ACTION"));
            notifyIntent.putExtra("PAGE", intent.getStringExtra("PAGE"));
            notifyIntent.putExtra("URL", intent.getStringExtra("URL"));
            // A fresh request code from NotificationID plus FLAG_CANCEL_CURRENT means each
            // broadcast builds a new pending intent carrying its own extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    BaseActivity.this,
                    NotificationID.getID(),
                    notifyIntent,
                    getPendingIntentFlagAboveTargetSdkVersion31(
                    /** 如果 Intent 相同，且 PendingIntent 已存在，就 Cancel 掉再建立一個新的 */
                    PendingIntent.FLAG_CANCEL_CURRENT)
            );

            // 建立通知訊息
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(BaseActivity.this)
                            .setSmallIcon(R.mipmap.ic_notification)
                            .setContentTitle(intent.getStringExtra("title"))
                            .setContentText(intent.getStringExtra("text"))
                            .setAutoCancel(true) // 點選後，自動取消通知
                            .setPriority(NotificationCompat.PRIORITY_HIGH) // 開啟/關閉通知的重要性
                            .setCategory(NotificationCompat.CATEGORY_MESSAGE) // 設定通知呈現的種類
                            .setDefaults(Notification.DEFAULT_ALL) //設定震動模式
                    ;
            // The tap intent is attached only when both ACTION and PAGE are non-empty; otherwise
            // tapping just dismisses the notification through setAutoCancel.
            if(intent.getStringExtra("ACTION") != null
                    && !intent.getStringExtra("ACTION").isEmpty()
                    && intent.getStringExtra("PAGE") != null
                    && !intent.getStringExtra("PAGE").isEmpty()
            ) {
                // 通知被點選後開啟特定 Activity (如果有設定的話)
                builder.setContentIntent(pendingIntent);
            }
            // 傳送通知
            NotificationManager notifiManager =
                    (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // nextInt(50) yields 0 to 49, and notify with an id that is already showing replaces
            // that notification.
            int id = new Random().nextInt(50); // 取得亂數用作 id
            // From Android O every notification needs a channel; the channel id is always
            // "NOTIFICATION", and its display name is the title of the current broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        "NOTIFICATION",
                        intent.getStringExtra("title"),
                        NotificationManager.IMPORTANCE_HIGH
                );
                notifiManager.createNotificationChannel(channel);
                builder.setChannelId("NOTIFICATION");
            }
            notifiManager.notify(id, builder.build());
        }
    };

    /**
     * From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_CANCEL_CURRENT
     * becomes FLAG_CANCEL_CURRENT | FLAG_IMMUTABLE there and stays unchanged on older versions.
     */
    private int getPendingIntentFlagAboveTargetSdkVersion31(int flag) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? flag | PendingIntent.FLAG_IMMUTABLE
                : flag;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pops this instance from App's activity stack, the reverse of the push in onCreate.
        mApp.popActivity(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPushReceiver);
    }

    @Override
    public void startActivity(Intent intent) {
        // Closes a visible progress dialog before leaving, so it does not stay attached to a
        // screen that is moving to the background.
        if(mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so this slide-out animation applies to the transition that the back
        // press started.
        overridePendingTransition(R.anim.stop, R.anim.slide_out_right);
    }

    /**
     * new & init basic members
     */
    protected void initMembers() {
        // The cast assumes the manifest's application class is App.
        mApp = (App) getApplication();
        mAppInfo = AppInfo.getInstance();
    }

    public ObdanorApplication getObdanorApp() {
        return mApp;
    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    public UserProfileDP getUserProfile() {return mApp.getUserProfile();}

    public void setPreferencesSetting(String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is discarded.
        mPreferencesSetting.edit().putString(key, value).commit();
    }

    public String getPreferencesSetting(String key) {
        // A missing key yields "", so callers cannot tell it apart from a stored empty string.
        return mPreferencesSetting.getString(key, "");
    }

    protected void hideNavigationBar() {
        // The listener re-applies hiding whenever the system reports that FULLSCREEN is cleared,
        // for example after the user swipes the bars back in.
        if(uiVisibilityListener == null) {
            uiVisibilityListener = new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        BaseActivity.this.hideNavigationBar();
                    }
                }
            };

            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(uiVisibilityListener);
        }

        // Immersive flags are applied only when the height-to-width ratio is below 1.8; for
        // example 1920/1080 ≈ 1.78 hides the navigation bar, while 2340/1080 ≈ 2.17 leaves it.
        if( (float)DeviceInfo.getHeightPixels(this) / DeviceInfo.getWidthPixels(this) < 1.8f ) {
            // inmersive activity.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Returns true only when ReturnCode is 0; a null result or any other code shows a dialog and
     * returns false, so callers just stop on false.
     */
    public boolean checkAPIResultInfo(ApiResponse.ApiResult result)
    {
        if(result == null) {
            showDefaultApiAlert();
            return false;
        } else if(result.ReturnCode == 0) {
            return true;
        }

        switch(result.ReturnCode) {
            case CoreConstant.NETWORK_ERROR_INTERNET_NOT_REACHABLE: //無法連線上網
                DialogUtil.showInfoDialog(BaseActivity.this, "無法連線上網", "很抱歉!暫時無法取得資訊，請先確認您的網路連線狀態，或稍後再試。", getString(R.string.dialog_confirm));
                return false;
            case CoreConstant.NETWORK_ERROR_AUTHORIZATION_EXPIRED: //登入狀態異常
                // Expired authorization shows the server's Alert text, and confirming it logs the
                // user out through App.
                showUnArthAlert(result.Alert);

                return false;
            case CoreConstant.NETWORK_ERROR_PARSING_RESPONSE_DATA_FAILED:
                showDefaultApiAlert();
                return false;
            case CoreConstant.NETWORK_ERROR_INVOKED_FAILED:
                showDefaultApiAlert();
                return false;
            case CoreConstant.NETWORK_ERROR_MIDDLEWARE_EXCEPTION:
                showDefaultApiAlert();
                return false;
            default:
                // For other codes the server's own message is shown when it has text, otherwise
                // the generic message.
                if( result.Alert != null && result.Alert.length() > 0 ) {
                    showApiAlert(result.Alert);
                } else {
                    showDefaultApiAlert();
                }
                return false;
        }
    }
    protected void hideKeyboard() {
        // Without a focused view with a window token there is nothing to dismiss.
        if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // space closes the keyboard; the event is still passed on to super.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }

        return super.onTouchEvent(event);
    }

    /**
     * The only button is confirm, and it calls mApp.logout with this activity.
     */
    public void showUnArthAlert(String msg){

        new AlertDialog.Builder(this)
                .setMessage(msg)                      //設置對話框的內容
                .setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {         //設置確定按鈕
                    @Override
                    public void onClick(DialogInterface dialog, int which) {         //處理確定按鈕的邏輯

                        mApp.logout(BaseActivity.this);
                    }
                })
                .show();                //顯示對話框
    }

    public void showDefaultApiAlert() {
        DialogUtil.showInfoDialog(this, "提示", "資料處理異常，請稍後再試", getString(R.string.dialog_confirm), null);
    }

    public void showApiAlert(String msg) {
        DialogUtil.showInfoDialog(this, "提示", msg, getString(R.string.dialog_confirm), null);
    }

    public void startActivityProgressDialog() {
        // Created lazily and reused, so repeated calls never stack a second dialog.
        if(mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(this);
        }
        if(!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if(mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /* 使用自訂 Toolbar */
    public void setEnableCustAppBar(boolean isEnable) {
        if(!isEnable) return;

        ActionBar actionBar = getSupportActionBar();
        // Hides the title of the current action bar before the toolbar replaces it.
        if(actionBar != null) actionBar.setDisplayShowTitleEnabled(false);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        appBarTitle = findViewById(R.id.txtAppBarTitle);
    }

    public void setRightTextBtn(String menuTitle, View.OnClickListener listener) {
        // frameLayout is looked up and made visible once, then shared by the text and image button
        // helpers.
        if(frameLayout == null) {
            frameLayout = findViewById(R.id.fl_right_funcs);
            frameLayout.setVisibility(View.VISIBLE);
        }
        TextView textView = findViewById(R.id.tv_right_func);
        textView.setText(menuTitle);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(listener);
    }

    public void setRightImgBtn(Drawable drawable, View.OnClickListener listener) {
        if(frameLayout == null) {
            frameLayout = findViewById(R.id.fl_right_funcs);
            frameLayout.setVisibility(View.VISIBLE);
        }
        ImageView iconImageView = findViewById(R.id.iv_right_func);
        iconImageView.setImageDrawable(drawable);

        iconImageView.setVisibility(View.VISIBLE);
        iconImageView.setOnClickListener(listener);
    }

    /**
     * Silently does nothing until setEnableCustAppBar has found the title view.
     */
    public void setAppBarTitle(String title) {
        if(appBarTitle == null) return;
        appBarTitle.setText(title);
    }

    public void setAppBarTitle(int strRes) {
        this.setAppBarTitle(getString(strRes));
    }

    public void setAppBarTitle(String title, int colorId) {
        if(appBarTitle == null) return;
        appBarTitle.setText(title);
        appBarTitle.setTextColor(ContextCompat.getColor(this, colorId));
    }

    public void setAppBarTitle(int strRes, int colorId) {
        if(appBarTitle == null) return;
        // Uses TextView's resource overload, so strRes is resolved by the view.
        appBarTitle.setText(strRes);
        appBarTitle.setTextColor(ContextCompat.getColor(this, colorId));
    }

    /**
     * Takes a color resource id, not an ARGB value, because the id is resolved through
     * ContextCompat.
     */
    public void setAppBarBackgroundColor(int colorRes) {
        if(toolbar == null) return;
        toolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    public void setAppBarBackgroundDrawable(int drawableRes) {
        if(toolbar == null) return;
        toolbar.setBackground(ContextCompat.getDrawable(this, drawableRes));
    }

    /**
     * Enabling sets the click handler on the toolbar field, so it relies on setEnableCustAppBar
     * having run; the navigation tap goes through onBackPressed and its slide-out animation.
     */
    public void setBackBtnEnable(boolean isEnable, Drawable upIndicatroDrawable) {
        ActionBar actionBar = getSupportActionBar();

        if(actionBar == null) {
            // 沒有 actionBar 不做事 (例: 使用沒帶有 actionBar 的 Theme)
            CFCLog.error("setBackBtnEnable", "ActionBar is Null!!!");
        } else if(isEnable) {
            actionBar.setHomeAsUpIndicator(upIndicatroDrawable);
            actionBar.setDisplayHomeAsUpEnabled(isEnable);

            toolbar.setNavigationOnClickListener((v) -> {
                // 導到前頁
                onBackPressed();
            });
        } else {
            actionBar.setDisplayHomeAsUpEnabled(isEnable);
        }
    }

    /**
     * Enabling defaults to the gray back arrow, and disabling skips the toolbar entirely.
     */
    public void setBackBtnEnable(boolean isEnable) {
        if(isEnable) {
            setBackBtnEnable(isEnable, ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_gray));
        } else {
            ActionBar actionBar = getSupportActionBar();
            if(actionBar != null) actionBar.setDisplayHomeAsUpEnabled(isEnable);
        }
    }

    /**
     * Draws the layout under a transparent status bar; isFulColor adds dark status-bar icons for
     * light backgrounds. The toolbar then grows by the custom status-bar height so its content
     * sits below the bar: with a toolbar height of 168 px and a custom height of 72 px, it gets 72
     * px of top padding and a height of 240 px.
     */
    public void setStatusBarTransparent(boolean isFulColor) {
        // sync with xml's value (layout >> dimens.xml & values >> dimens.xml)
        float statusBarHeight = getResources().getDimension(R.dimen.status_bar_standard_height);//沒用到
        float statusBarCustHeight = getResources().getDimension(R.dimen.status_bar_customize_height);
        float toolbarHeight = getResources().getDimension(R.dimen.toolbar_standard_height);
        float toolbarCustHeight = getResources().getDimension(R.dimen.toolbar_customize_height);//沒用到

        // Adding then clearing FLAG_TRANSLUCENT_STATUS leaves it cleared, which setStatusBarColor
        // needs in order to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if(isFulColor) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // setStatusBarColor only applies while the window draws the system-bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        if(toolbar != null) {
            toolbar.setPadding(0, (int)statusBarCustHeight, 0, 0);
            toolbar.getLayoutParams().height = (int)(toolbarHeight + statusBarCustHeight);
        }
    }

    /* Device info */
    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
     * + 0.5 = 28.
     */
    public int dpToPx(int dp) {
        return (int)(dp * getDensity() + 0.5f);
    }

    /**
     * Reflects the display metrics captured in onCreate.
     */
    public int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    public static int getStatusbarHeight() {
        return StatusbarHeight;
    }
    /**
     * True when the screen is more than 1.8 times taller than it is wide, for example 2340/1080 ≈
     * 2.17.
     */
    public boolean isLongLayout()
    {
        return  ((float)ScreenHeight / ScreenWidth > 1.8f);
    }

    /**
     * colorCode must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws
     * IllegalArgumentException. Unlike setStatusBarTransparent, it omits LAYOUT_FULLSCREEN, so
     * content stays below the bar, which gets dark icons.
     */
    public void setStatusBar(String colorCode) {
        float toolbarCustHeight = getResources().getDimension(R.dimen.toolbar_customize_height);//沒用到

        // Picks the custom status-bar height on long screens and the standard one otherwise, and
        // shares the result through the static StatusbarHeight.
        if(isLongLayout()){
            StatusbarHeight = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.status_bar_customize_height);
        }else{
            StatusbarHeight = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.status_bar_standard_height);
        }


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.parseColor(colorCode));
    }

    /**
     * Same steps as setStatusBar with the fixed color "#ebebeb".
     */
    public void setStatusBarGray() {
        float toolbarCustHeight = getResources().getDimension(R.dimen.toolbar_customize_height);//沒用到

        if(isLongLayout()){
            StatusbarHeight = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.status_bar_customize_height);
        }else{
            StatusbarHeight = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.status_bar_standard_height);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.parseColor("#ebebeb"));
    }

    /**
     * Same steps as setStatusBar with the fixed color "#ffffff".
     */
    public void setStatusBarWhite() {
        float toolbarCustHeight = getResources().getDimension(R.dimen.toolbar_customize_height);//沒用到

        if(isLongLayout()){
            StatusbarHeight = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.status_bar_customize_height);
        }else{
            StatusbarHeight = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.status_bar_standard_height);
        }


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.parseColor("#ffffff"));

    }

    public void setStatusBarV2() {
    }

    /**
     * Shows a single-button dialog whose confirm only dismisses it; a null title or content leaves
     * the dialog's own default for that part.
     */
    public void showDialog(String title , String content){
        CustomAlertDialog dialog = new CustomAlertDialog(this, new CustomAlertDialog.OnActionClick() {
            @Override
            public void OnConfirmClick(CustomAlertDialog dialog) {
                dialog.dismiss();
            }
            @Override
            public void OnCancelClick(CustomAlertDialog dialog) {
            }
        });
        if(title != null)  dialog.setTitle(title);
        if(content != null)  dialog.setMsg(content);
        dialog.setHasCancel(false);
        dialog.show();
    }
}
