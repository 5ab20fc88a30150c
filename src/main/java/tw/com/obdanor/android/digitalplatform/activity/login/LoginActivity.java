/*
 * Runs the sign-in flow: one container swaps between login, registration, one-time-code and
 * password-setting fragments, and each swap goes onto the back stack so back presses step through
 * them. Fragment clicks arrive through onLoginFuncClick and go into a single onClick switch, which
 * picks the next screen or, for the code-check buttons, branches on the process the shared view
 * model reports. Leaving the flow goes through callLayoutDefine, which fetches a home layout list
 * in the background, keeps the first layout name in a static field and then opens the main screen.
 * The intent extras read in onCreate decide whether back and skip just close this screen, and
 * whether the main screen is opened with a financing action.
 */
package tw.com.obdanor.android.digitalplatform.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.info.DeviceInfo;
import tw.com.obdanor.android.chaileasecore.network.connection.OkHttpConnection;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.MainActivity;
import tw.com.obdanor.android.digitalplatform.activity.WebViewActivity;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.base.OnApiBackListener;
import tw.com.obdanor.android.digitalplatform.base.OnLoginFragmentInteractionListener;
import tw.com.obdanor.android.digitalplatform.model.home.Layouts;
import tw.com.obdanor.android.digitalplatform.utility.FireBaseloggerUtil;
import tw.com.obdanor.android.digitalplatform.utility.testaccount.TestAccountDialogFragment;
import tw.com.obdanor.android.digitalplatform.utility.testaccount.TestAccountModel;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

public class LoginActivity extends BaseActivity implements OnLoginFragmentInteractionListener, OnApiBackListener {
    private FireBaseloggerUtil mFirebaseLogUtil;
    private LoginViewModel mViewModel;
    FrameLayout login_content;
    private FragmentManager mFragmentManager;
    /**
     * Replaced by a fresh instance on every goToLogin, so onActivityResult and the registration
     * dialog always reach the instance assigned last.
     */
    LoginFragment loginFragment;
    OtpFragment otpFragment;
    OtpThirdFragment otpThirdFragment;
    RegisterFragment registerFragment;
    SetPwFragment setPwFragment;
    private Fragment currentFragment;
    /**
     * When true, back at the root and the skip button close this screen with a slide-out instead
     * of showing the exit dialog or fetching layouts.
     */
    boolean fromHome;
    /**
     * Read only inside the fromHome extra check in onCreate, so it stays false when the launching
     * intent lacks "fromHome", even if it carries "fromFinancing".
     */
    boolean fromFinancing;
    ImageView iv_bg;

    TextView tv_ver_code;
    ImageView icon;
    TextView tv_ver_num;

    /**
     * 紀錄使用者在各階段的操作流程<br>
     * 是從註冊Step1進來<br>
     * 忘記密碼<br>
     * 第三方登入(FB、Google)<br>
     */
    final String FORGET_PW = "FORGET_PW";
    /**
     * These values must match what the view model returns from getCurrentOtpProcess.
     */
    private final String OTP_PROCESS_REGISTRATER = "OTP_REGISTRATER";
    private final String OTP_PROCESS_PW = "OTP_PW";
    private final String OTP_PROCESS_THIRD_PARTY = "OTP_THIRD_PARTY";
    private final String OTP_PROCESS_OTP_AUTH = "OTP_OTP_AUTH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with this activity as lifecycle owner, so the callback is only active while
        // the activity is at least started, and it is dropped when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this , backPressedCallback);

        // Short screens get a separate layout and a hidden navigation bar; both layouts must
        // provide the view ids looked up in findViewById.
        if (DeviceInfo.neededAdjustLayout(this)) {
            setContentView(R.layout.activity_login_small_ratio);
            hideNavigationBar();
        } else
            setContentView(R.layout.activity_login);

        // Must run before adjustBg, which resizes iv_bg through its layout params.
        findViewById();

        mFirebaseLogUtil = FireBaseloggerUtil.getInstance(this);
        mFirebaseLogUtil.logEvent("登入_開啟APP_View");

        Intent intent = getIntent();
        if (intent.hasExtra("fromHome")) {
            fromHome = intent.getBooleanExtra("fromHome", false);
            fromFinancing = intent.getBooleanExtra("fromFinancing", false);
        }

        // Scoped to this activity, so the OTP process, phone, id number and password read later in
        // onClick come from the same instance for the whole flow and survive configuration
        // changes.
        mViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);;
        mFragmentManager = getSupportFragmentManager();


        initAppBar();
        adjustBg();
        String rightsList = getPackageName() + ".fileprovider";
        // The first login fragment also goes through changeFragment and lands on the back stack,
        // so the login root is a stack of exactly one entry.
        currentFragment = loginFragment = new LoginFragment();
        changeFragment(loginFragment);
        if("release".equals("sit")){
            icon.setOnClickListener(v -> new TestAccountDialogFragment(v1 -> {
                TestAccountModel model = (TestAccountModel) v1.getTag();
                mViewModel.setTestAccount(model);
            }).show(getSupportFragmentManager(),"Test_account"));
        }

    }

    /**
     * The count is compared with 1, not 0, because the root login fragment is itself a back-stack
     * entry; popping it would leave an empty container.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Handle the back button event
            if (mFragmentManager.getBackStackEntryCount() == 1) {

                if (fromHome) {
                    finish();
                    overridePendingTransition(R.anim.stop, R.anim.slide_out_bottom);
                } else {
                    // Only the confirm button has a listener, and it closes the whole app through
                    // mApp; the back button passes null.
                    DialogUtil.showConfirmDialog(LoginActivity.this, "提示",
                            String.format("是否要離開%s?", getString(R.string.app_name)), getString(R.string.dialog_confirm),
                            (dialog, v) -> mApp.closeApp(), getString(R.string.dialog_back), null);
                }
            } else {
                mFragmentManager.popBackStack();
            }

        }
    };

    private void findViewById() {
        iv_bg = findViewById(R.id.iv_bg);
        login_content = findViewById(R.id.login_content);
        tv_ver_code = findViewById(R.id.tv_ver_code);
        icon = findViewById(R.id.icon);
        tv_ver_num = findViewById(R.id.tv_ver_num);

    }

    public void goToLogin(){
        // POP_BACK_STACK_INCLUSIVE pops from the bottom, clearing the whole back stack, so the new login
        // fragment becomes the only entry.
        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // loginFragment is reassigned so later calls such as the post-registration login reach the
        // fragment now on screen.
        currentFragment = loginFragment = new LoginFragment();
        changeFragment(currentFragment);
    }

    protected void goToSetPw(){
        currentFragment = setPwFragment = new SetPwFragment();
        // Screens reached through goToSetPw are always set to the forget-password process.
        setPwFragment.setProcess(SetPwFragment.PROCESS_FORGET_PW);
        changeFragment(currentFragment);
    }

    protected void goToOtp(String platform){
        currentFragment = otpFragment = new OtpFragment();
        otpFragment.setPlatform(platform);
        changeFragment(currentFragment);
    }

    protected void goToThirdOtp(String platform){
        currentFragment = otpThirdFragment = new OtpThirdFragment();
        otpThirdFragment.setPlatform(platform);
        changeFragment(currentFragment);
    }

    protected void goToRegister(){
        currentFragment = registerFragment = new RegisterFragment();
        changeFragment(currentFragment);
    }

    /**
     * Each call adds a back-stack entry, which is how back steps to the previous screen. commit
     * only schedules the transaction, so the fragment may not be attached yet when currentFragment
     * is set.
     */
    public void changeFragment(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.login_content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    public void onLoginFuncClick(View v) {
        onClick(v);
    }

    /**
     * Opens the OTP screen with the platform tag "OTP_AUTH_TAG".
     */
    public void otpAuthTagProcess() {
        goToOtp("OTP_AUTH_TAG");
    }

    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.ll_quick_login:
                callLayoutDefine();
                break;
            case R.id.tv_register:
                mFirebaseLogUtil.logEvent("登入_APP登入頁_註冊會員_Click");
                goToRegister();
                break;
            case R.id.tv_skip:
                mFirebaseLogUtil.logEvent("登入_APP登入頁_略過點擊_Click");
                skipActivity();
                break;
            case R.id.tv_forget:
                mFirebaseLogUtil.logEvent("登入_APP登入頁_忘記密碼_Click");
                String forgetUrl;
                // A loaded profile whose first-login flag is "Y" adds firstLogin=Y to the reset
                // page address. Any other value, or no profile, opens the plain page.
                if(mApp.getUserProfile()!=null && mApp.getUserProfile().getFirstLogin().equals("Y")) {
                    forgetUrl = "https://www.membership-portal.example/membership/embedded/forget-pw-page?backBtn=0&companyBtn=0&firstLogin=Y";
                }else{
                    forgetUrl = "https://www.membership-portal.example/membership/embedded/forget-pw-page?backBtn=0&companyBtn=0";
                }

                Log.d("URL :", forgetUrl);
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("URL", forgetUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.stop);




                break;
            // All three back buttons just pop one screen, the same as a system back press that is
            // not at the root.
            case R.id.tv_reset_pw_back:
            case R.id.tv_otp_back:
            case R.id.tv_register_back:
                if (mFragmentManager != null) {
                    mFragmentManager.popBackStack();
                }
                break;
            case R.id.tv_login:
                // Clears the stored password-login marker in QUICK_LOGIN before leaving for the
                // main screen.
                mApp.getSharedPreferences("QUICK_LOGIN", MODE_PRIVATE).edit().remove("USE_PASSWORD_LOGIN").apply();
                mFirebaseLogUtil.logEvent("登入_APP登入頁_登入成功_View");
                callLayoutDefine();
                break;
            case R.id.tv_fb_login:
                goToThirdOtp("FB");
                break;
            case R.id.tv_google_login:
                goToThirdOtp("GL");
                break;
            case R.id.tv_otp_check:
            case R.id.tv_third_otp_check:
                // Compared by string value with the four constants above; any other process value
                // matches no case and the click does nothing.
                switch (mViewModel.getCurrentOtpProcess()) {
                    case OTP_PROCESS_REGISTRATER:
                        Bundle bundle = new Bundle();
                        bundle.putString("Status", "S");
                        mFirebaseLogUtil.logEvent("註冊會員_註冊_完成註冊_View", bundle);
                        // goToLogin runs before the dialog so that its button calls login on the
                        // new login fragment, not on one that has just been popped.
                        goToLogin();
                        DialogUtil.showInfoDialog(this, "註冊成功", "您已完成註冊，歡迎使用範例移動生活服務", "前 往 首 頁", new DialogUtil.OnDialogBtnClickListener() {
                            @Override
                            public void OnButtonClick(Dialog dialog, View v) {
                                SharedPreferences shared = getSharedPreferences("GlobalData", MODE_PRIVATE);
                                if(shared !=null){
                                    // LoginType 1 logs in with the id number. Any other stored
                                    // value, or none (default 0), logs in with the phone number.
                                    int loginType = shared.getInt("LoginType", 0);

                                    if(loginType == 1){
                                        loginFragment.login(mViewModel.getIdno(), mViewModel.getPw());
                                    }else{
                                        loginFragment.login(mViewModel.getPhone(), mViewModel.getPw());
                                    }
                                }else{
                                    loginFragment.login(mViewModel.getPhone(), mViewModel.getPw());
                                }

                                // The password is cleared once the login call has been made, so
                                // the view model no longer holds it.
                                mViewModel.setPw("");
                            }
                        });
                        break;
                    case OTP_PROCESS_OTP_AUTH:
                        // Clears the stored user, marks the profile for update, shows a dialog
                        // whose button adds no action, and returns to a fresh login screen.
                        mApp.mSPUtility.clearUser(this, true);
                        mApp.isUpdateUserProfile = true;
                        DialogUtil.showInfoDialog(this, "提示", "驗證成功，請重新登入", getString(R.string.dialog_confirm), new DialogUtil.OnDialogBtnClickListener() {
                            @Override
                            public void OnButtonClick(Dialog dialog, View v) {
                            }
                        });
                        goToLogin();
                        break;
                    case OTP_PROCESS_PW:
                        goToSetPw();
                        break;

                    case OTP_PROCESS_THIRD_PARTY:
                        goToLogin();//重新從登入階段執行三方登入
                        // Restarts the third-party login with the platform and user id the view
                        // model kept from the earlier step.
                        mViewModel.loginThirdParty(this, this, mViewModel.getCurrentPlatform(), mViewModel.getUserId());
                        break;
                }
                break;
            case R.id.tv_register_register:
                // The register button opens the OTP screen with platform "PW".
                goToOtp("PW");//註冊Fragment_點選"註冊"
                break;
            case R.id.tv_reset_pw_finish:
                goToLogin();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its requestCode, is forwarded to the current login fragment.
        loginFragment.onActivityResult(requestCode, resultCode, data);
    }


    protected boolean neededAdjustLayout() {
        // Height over width in pixels; for example 1920/1080 ≈ 1.78 returns true, and 2340/1080 ≈
        // 2.17 returns false.
        float ratio = (float) DeviceInfo.getHeightPixels(this) / DeviceInfo.getWidthPixels(this);
        return ratio < 1.8f;
    }


    protected void adjustBg() {
        final float IMG_HEIGHT_RATIO = 0.5f;

        // The background takes half the screen height; for example a 2400 px tall screen gives a
        // 1200 px image.
        int bgHeight = (int) (DeviceInfo.getHeightPixels(this) * IMG_HEIGHT_RATIO);
        iv_bg.getLayoutParams().height = bgHeight;
    }

    private void initAppBar() {
        setStatusBarTransparent(true);
    }

    /**
     * Coming from home only closes this screen. Otherwise the layout list is fetched, and that
     * leads on to the main screen.
     */
    protected void skipActivity() {
        if (fromHome) {
            finish();
            overridePendingTransition(R.anim.stop, R.anim.slide_out_bottom);
        } else {
            callLayoutDefine();
        }
    }

    protected void goToMainActivity() {
        // finish below keeps login off the task, so back from the main screen does not return
        // here.
        Intent intent = new Intent(this, MainActivity.class);
        if (fromFinancing) {
            intent.putExtra("ACTION", "FINANCING");
        }
        // layoutName starts as a default and is only ever replaced by a non-empty name, so this
        // extra carries either the default or the last fetched name.
        if(layoutName != null && !layoutName.isEmpty()) {
            intent.putExtra("LayoutName", layoutName);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Only a successful APP_ACCT_BIND_GET_CUST_INFO result moves on to the layout fetch. Other API
     * names or non-zero return codes are ignored.
     */
    @Override
    public void onApiBack(String apiName, ApiResponse.ApiResult result, Object object) {
        switch (apiName) {
            case "APP_ACCT_BIND_GET_CUST_INFO":
                if (result.ReturnCode == 0) {
                    callLayoutDefine();
                }
                break;
        }
    }

    /**
     * Returns the Base64 SHA digest of the last signing certificate, or null when lookup or
     * hashing fails or there are no signatures. Base64.DEFAULT ends the string with a
     * newline.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {

            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                // "SHA" is the standard alias for SHA-1, so each digest is 20 bytes before Base64
                // encoding.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));

                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return key;
    }

    /**
     * Static, so a name fetched by one login screen is kept for later instances in the same
     * process.
     */
    private static String layoutName = "home_240624_A_B_C_D_E";
    private void callLayoutDefine(){
        // The configured LAYOUT_DEFINE_URL setting is used when present; otherwise the built-in
        // address is the fallback.
        String url = AppInfo.getInstance().getUrlSetting("LAYOUT_DEFINE_URL", "https://public-apigw.example/layout-define-service/api/Layout/GetLayoutList");
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("AppId", "APP_ID_PLACEHOLDER");
        httpBuilder.addQueryParameter("pageType", "HomePage");

        Request request = new Request.Builder()
                .url(httpBuilder.build())
                .build();

        // A new client is built for each call. Only the connect timeout is set to 5 seconds; the
        // others keep OkHttp defaults.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
        // enqueue runs the callbacks on an OkHttp background thread, so goToMainActivity starts
        // the next activity from that thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                // A network failure still opens the main screen, using whatever layoutName already
                // holds.
                goToMainActivity();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException
            {
                String responseData = OkHttpConnection.readBody(this, call, response);
                // When the body reader yields null, the callback ends here without opening the
                // main screen.
                if (responseData == null) {
                    return;
                }
                if(response.isSuccessful()) {
                    try {
                        JSONObject body = new JSONObject(responseData);
                        // Expects a data.layouts array and uses only the first element's name; for
                        // example layouts [{"layoutName":"X"},{"layoutName":"Y"}] sets "X", and an
                        // empty first name keeps the current value.
                        if(body.has("data") && body.getJSONObject("data").has("layouts")) {
                            Gson gson = new Gson();
                            List<Layouts> layouts = new ArrayList<>();
                            layouts.addAll(Arrays.asList(gson.fromJson(body.getJSONObject("data")
                                    .get("layouts").toString(), Layouts[].class)));
                            if (layouts.size() > 0) {
                                if(!layouts.get(0).getLayoutName().isEmpty()) {
                                    layoutName = layouts.get(0).getLayoutName();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached after a non-2xx status, a parse exception or a successful parse alike,
                // so any response with a readable body leads to the main screen.
                goToMainActivity();
            }
        });
    }

}
