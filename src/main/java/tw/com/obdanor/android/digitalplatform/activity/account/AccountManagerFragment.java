/*
 * Runs the account settings screen. It fills rows from several backend calls, wires each row to a
 * screen, web page or dialog, and keeps the biometric quick-login switch in step with the
 * QUICK_LOGIN preferences. When the user is logged in, init starts the customer-info, bound-login
 * and signing-list queries, and their callbacks later set the nickname, the bind status rows and
 * the signing-list row. Binding Facebook or Google runs the provider sign-in and hands the
 * provider user id to the shared LoginViewModel. The check result returns through onApiBack, which
 * either reports an existing binding or opens a PlatformDialog. That dialog's button clicks come
 * back through onLoginFuncClick, which dismisses it and re-queries the bind status.
 */
package tw.com.obdanor.android.digitalplatform.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.infobip.mobile.messaging.CustomAttributeValue;
import org.infobip.mobile.messaging.MobileMessaging;
import org.infobip.mobile.messaging.User;
import org.infobip.mobile.messaging.UserAttributes;
import org.infobip.mobile.messaging.UserIdentity;
import org.infobip.mobile.messaging.mobileapi.MobileMessagingError;
import org.infobip.mobile.messaging.mobileapi.Result;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.BuildConfig;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.EServiceActivity;
import tw.com.obdanor.android.digitalplatform.activity.MainActivity;
import tw.com.obdanor.android.digitalplatform.activity.NewServiceActivity;
import tw.com.obdanor.android.digitalplatform.activity.WebViewActivity;
import tw.com.obdanor.android.digitalplatform.activity.account.dialog.AboutDialog;
import tw.com.obdanor.android.digitalplatform.activity.account.dialog.DelAccountDialog;
import tw.com.obdanor.android.digitalplatform.activity.account.dialog.DelAccountPolicyDialog;
import tw.com.obdanor.android.digitalplatform.activity.account.dialog.NickNameEditerDialog;
import tw.com.obdanor.android.digitalplatform.activity.account.dialog.PlatformDialog;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECListActivity;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginViewModel;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_UPDATE.CUST_UPDATEData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_UPDATE.CUST_UPDATEParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.GET_CUST_INFO.GET_CUST_INFOData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.GET_CUST_INFO.GET_CUST_INFOParam;
import tw.com.obdanor.android.digitalplatform.apiclient.MBR_CENTER_APIBind.Bind_QryOauthData;
import tw.com.obdanor.android.digitalplatform.apiclient.MBR_CENTER_APIBind.Bind_QryOauthParam;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.base.OnApiBackListener;
import tw.com.obdanor.android.digitalplatform.base.OnLoginFragmentInteractionListener;
import tw.com.obdanor.android.digitalplatform.core.Constant;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentAccountManagerBinding;
import tw.com.obdanor.android.digitalplatform.model.mid.GetSignMainListStatusData;
import tw.com.obdanor.android.digitalplatform.model.mid.GetSignMainListStatusParam;
import tw.com.obdanor.android.digitalplatform.model.mobile.RemoveAccount;
import tw.com.obdanor.android.digitalplatform.model.mobile.RemoveAccount_response;
import tw.com.obdanor.android.digitalplatform.model.reg.ChkOauth_response;
import tw.com.obdanor.android.digitalplatform.utility.CustomToast;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

/**
 * Implements OnLoginFragmentInteractionListener so PlatformDialog can report its button clicks,
 * and OnApiBackListener so LoginViewModel can deliver the Reg_ChkOauth result. In both cases the
 * fragment passes itself as the listener.
 */
public class AccountManagerFragment extends BaseFragment implements OnLoginFragmentInteractionListener, OnApiBackListener {

    /**
     * View binding inflated in onCreateView; every UI change below goes through it, including
     * those made inside API and biometric callbacks.
     */
    private FragmentAccountManagerBinding binding;
    /**
     * Activity-scoped LoginViewModel that carries the platform code and provider user id of the
     * bind in progress. It is assigned in onActivityCreated, after onCreateView, so it is still
     * null while init runs and is first used by the click-driven bind flows.
     */
    private LoginViewModel mViewModel;
    /**
     * Mirrors the nickname on screen: the generic greeting when the server sends an empty one, or
     * the new name after a successful update.
     */
    private String nickName = "";
    /**
     * QUICK_LOGIN preferences, read and written under the keys SUCCEED_QUICK_LOGIN (quick login
     * switched on after a passed biometric check) and FAKE_LOGOUT.
     */
    private SharedPreferences quickLogin;
    boolean isShowFirebaseId = true;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Created anew by each Facebook bind; onActivityResult forwards Facebook request codes to it,
     * which is how the registered FacebookCallback receives the login result.
     */
    CallbackManager fbCallbackManager;
    AccessToken fbAccessToken;
    /**
     * Bind dialog currently shown, if any. A new bind replaces the reference, and onLoginFuncClick
     * dismisses it only while it is still visible.
     */
    PlatformDialog mPlatformDialog;

    /**
     * In-memory copy of SUCCEED_QUICK_LOGIN. It is reloaded on each resume and flipped only after
     * a successful biometric check, so it always names the state the switch should fall back to.
     */
    boolean isQuickLogin = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountManagerBinding.inflate(getLayoutInflater());
        // Opened before init and before onResume, so checkBiometricSupport can read the stored
        // quick-login state.
        quickLogin = mApp.getSharedPreferences("QUICK_LOGIN", Context.MODE_PRIVATE);
        // init runs first because the enabled flags it sets decide which rows can react to the
        // listeners attached next; disabled rows receive no clicks.
        init();
        setOnClickListener();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Taken from the host activity's provider rather than the fragment's, so the instance is
        // tied to the activity's lifetime.
        mViewModel = ViewModelProviders.of(mActivity).get(LoginViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-run on every resume, so the quick-login row follows changes to login state or
        // enrolled biometrics made while the screen was away.
        checkBiometricSupport();
    }

    // 初始化
    private void init() {
        SharedPreferences sharedPre = getContext().getSharedPreferences("GlobalData", Context.MODE_PRIVATE);
        // A missing key reads as 0. Only a stored value of 1 hides the Google and Facebook bind
        // rows, whatever the login state.
        int loginType = sharedPre.getInt("LoginType", 0);

        if (loginType == 1) {
            binding.rlAccountmanagerBindgoogle.setVisibility(View.GONE);
            binding.rlAccountmanagerBindfb.setVisibility(View.GONE);
        }

        // Logged in: the bind and password rows are enabled and the three backend queries start.
        // Their callbacks fill nickname, bind status and signing-list visibility later, in
        // whatever order the answers arrive.
        if (mApp.isLogin()) {

            binding.rlAccountmanagerBindgoogle.setEnabled(true);
            binding.rlAccountmanagerBindfb.setEnabled(true);
            binding.rlAccountmanagerChangepw.setEnabled(true);
            binding.tvAccountmanagerLogin.setText("登出");

            callApi_APP_ACCT_BIND_GET_CUST_INFO();
            callApi_Bind_Bind_QryOauth();
            callApi_MidSigApp_v1_GetSignMainListOpenStatus();
        } else {

            // Logged out: rows that need an account are disabled, deletion is hidden, and the
            // nickname becomes the generic greeting and cannot be edited.
            binding.rlAccountmanagerBindgoogle.setEnabled(false);
            binding.rlAccountmanagerBindfb.setEnabled(false);
            binding.rlAccountmanagerChangepw.setEnabled(false);

            binding.tvAccountmanagerLogin.setText("登入");
            binding.rlDelAccount.setVisibility(View.GONE);

            binding.ivAccountmanagerNicknmeedt.setVisibility(View.GONE);
            binding.tvAccountmanagerNicknme.setText("親愛的用戶");
            binding.tvAccountmanagerNicknme.setEnabled(false);
        }

        AppInfo appInfo = AppInfo.getInstance();
        // Version name with the version code in parentheses; for example, name 2.1.0 and code 45
        // give "2.1.0(45)".
        String version = String.format("%s(%s)", appInfo.getAPP_VERSION_NAME(), appInfo.getAPP_VERSION_CODE_Str());
        binding.tvVersionName.setText(version);

    }

    // 按鈕
    private void setOnClickListener() {
        // The same row logs in or out; gotoLogin decides which by mApp.isLogin().
        binding.rlAccountmanagerLogin.setOnClickListener(v -> gotoLogin());
        binding.ivAccountmanager.setOnClickListener(v -> {
            showFirebaseId();
        });
        // One listener shared by the nickname text and its edit icon, so either one opens the same
        // editor.
        View.OnClickListener onClickListener = v -> openNicknameEditDialog();
        binding.tvAccountmanagerNicknme.setOnClickListener(onClickListener);
        binding.ivAccountmanagerNicknmeedt.setOnClickListener(onClickListener);
        binding.rlAccountmanagerChangepw.setOnClickListener(v -> gotoChangePW());
        binding.rlAccountmanagerBindfb.setOnClickListener(v -> {
            gotoBindFB();
        });
        binding.rlAccountmanagerBindgoogle.setOnClickListener(v -> {
            gotoBindGoogle();
        });
        binding.rlAccountmanagerService.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("我的_聯絡客服_Click");
            gotoService();
        });
        binding.rlAccountmanagerAbout.setOnClickListener(v -> gotoAbout());
        binding.rlDelAccount.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("我的_刪除帳號_刪除帳號_Click");
            delAccount();
        });

        // The row itself is shown only when GetSignMainListOpenStatus reports the list open. A tap
        // while logged out falls back to the login screen instead of the list.
        binding.rlAccountmanagerMid.setOnClickListener(v -> {
            if (mApp.isLogin()) {
                Intent intent = new Intent(getActivity(), ECListActivity.class);
                startActivity(intent);
                requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
            } else {
                gotoLogin();
            }
        });

        // Opens without any login check, unlike the signing-list row above.
        binding.rlAccountmanagerEserve.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EServiceActivity.class);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
        });

        binding.rlAccountmanagerCustomer.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // The page is passed under the URL extra, the same key gotoChangePW uses for its page.
            intent.putExtra("URL", "https://link.example/customer");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
        });
    }

    /**
     * Sets up the quick-login row from strong-biometric availability and login state. It acts only
     * on API 30 and above; below that, the row's views are left untouched.
     */
    private void checkBiometricSupport() {

        BiometricManager biometricManager = BiometricManager.from(getContext());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // Only BIOMETRIC_STRONG counts here. Devices that cannot satisfy it fall into the
            // default branch and show the unavailable status text.
            switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                case BiometricManager.BIOMETRIC_SUCCESS:
                    Log.d("Biometric", "设备支持生物辨识");
                    // Logged in on a capable device: the switch becomes active and starts at the
                    // stored SUCCEED_QUICK_LOGIN value.
                    if (mApp.isLogin()) {
                        binding.tvAccountmanagerQuickLogin.setTextColor(getContext().getColor(R.color.text_dark));
                        binding.tvAccountmanagerQuickLoginStatus.setVisibility(View.GONE);
                        binding.switchAccountmanagerQuickLoginStatus.setVisibility(View.VISIBLE);
                        binding.switchAccountmanagerQuickLoginStatus.setEnabled(true);
                        isQuickLogin = quickLogin.getBoolean("SUCCEED_QUICK_LOGIN", false);

                        // 初始化即時狀態(是否有已登入過的指紋)
                        binding.switchAccountmanagerQuickLoginStatus.setChecked(isQuickLogin);

                        // 切換狀態
                        binding.switchAccountmanagerQuickLoginStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // A new listener is set on each resume and replaces the old one.
                                // It compares against the stored flag rather than the field. As a
                                // result, programmatic setChecked calls that restore the stored
                                // value, such as the revert after a cancelled prompt, open no
                                // prompt; only a user toggle away from the stored value does.
                                if (isChecked != quickLogin.getBoolean("SUCCEED_QUICK_LOGIN", false)) {
                                    setSwitchListener();
                                }
                            }
                        });
                    } else {
                        // Logged out on a capable device: the switch is shown but forced off and
                        // disabled, and this branch attaches no listener.
                        binding.tvAccountmanagerQuickLoginStatus.setVisibility(View.GONE);
                        binding.switchAccountmanagerQuickLoginStatus.setVisibility(View.VISIBLE);
                        binding.switchAccountmanagerQuickLoginStatus.setChecked(false);
                        binding.switchAccountmanagerQuickLoginStatus.setEnabled(false);
                    }

                    break;
                case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                // No hardware, unavailable hardware, nothing enrolled and every other code all end
                // here. The label is greyed out and the status text replaces the switch.
                default:
                    Log.d("Biometric", "其他情况");
                    binding.tvAccountmanagerQuickLogin.setTextColor(getContext().getColor(R.color.text_BDBDBD));
                    binding.tvAccountmanagerQuickLoginStatus.setVisibility(View.VISIBLE);
                    binding.switchAccountmanagerQuickLoginStatus.setVisibility(View.GONE);
                    break;
            }
        }

    }

    // 切換快速登入狀態
    private void setSwitchListener() {
        // The switch has already moved when this runs; the callback decides whether that move
        // sticks. On success, isQuickLogin flips and is saved. On error, the switch goes back to
        // isQuickLogin. A non-matching attempt only logs, and the prompt stays up for another try.
        final BiometricPrompt.AuthenticationCallback mAuthenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Log.d("Biometric", "认证成功");
                // The field is flipped rather than read from the switch. For example, if the
                // stored value is false, the user turns the switch on and the check succeeds,
                // isQuickLogin becomes true. setChecked(true) then matches the switch already on,
                // so no listener call follows.
                isQuickLogin = !isQuickLogin;
                binding.switchAccountmanagerQuickLoginStatus.setChecked(isQuickLogin);
                // The new quick-login state is saved, and FAKE_LOGOUT is reset to false on every
                // change, whichever way it goes.
                quickLogin.edit().putBoolean("SUCCEED_QUICK_LOGIN", isQuickLogin).apply();
                quickLogin.edit().putBoolean("FAKE_LOGOUT", false).apply();
                if (isQuickLogin) {
                    CustomToast.show(getContext(), "已開啟快速登入");
                } else {
                    CustomToast.show(getContext(), "已關閉快速登入");
                }

            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Log.d("Biometric", "认证失败");
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Log.d("Biometric", "认证错误: " + errString);
                // Covers the cancel button and system errors. The switch returns to the unchanged
                // state, which equals the stored flag, so the listener does not prompt again.
                binding.switchAccountmanagerQuickLoginStatus.setChecked(isQuickLogin);
            }
        };

        // 初始化 BiometricPrompt
        BiometricPrompt biometricPrompt = new BiometricPrompt(getActivity(), ContextCompat.getMainExecutor(getContext()), mAuthenticationCallback);

        // The builder needs a negative button because no device-credential fallback is enabled;
        // tapping it arrives as onAuthenticationError.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("生物辨識驗證")
                .setSubtitle("驗證以使用")
                .setNegativeButtonText("取消")
                .build();

        // 开始生物辨识
        biometricPrompt.authenticate(promptInfo);
    }

    // 前往登入頁
    private void gotoLogin() {
        // Logged in means this tap is a logout. FAKE_LOGOUT is set to true before either branch
        // runs.
        if (mApp.isLogin()) {
            mFirebaseLogUtil.logEvent("我的_登出_Click");
            quickLogin.edit().putBoolean("FAKE_LOGOUT", true).apply();
            // Without quick login, mApp.logout runs only when the user confirms the info dialog,
            // and the messaging profile is then marked as logged out.
            if (!quickLogin.getBoolean("SUCCEED_QUICK_LOGIN", false)) {
                DialogUtil.showInfoDialog(getActivity(), "登出成功", "期待您下次的到來", getString(R.string.dialog_confirm),
                        new DialogUtil.OnDialogBtnClickListener() {
                            @Override
                            public void OnButtonClick(Dialog dialog, View v) {
                                mApp.logout(getActivity());
                                MobileMessaging mobileMessaging = MobileMessaging.getInstance(getActivity());
                                User user = mobileMessaging.getUser();
                                // If the messaging SDK holds no user, only the app logout happens.
                                if (user!=null){
                                    // The identity carries just the current phones; the attributes
                                    // carry a blank first name and the login-state custom
                                    // attribute set to logged out.
                                    UserIdentity identity = new UserIdentity();
                                    identity.setPhones(user.getPhones());

                                    UserAttributes userattr = new UserAttributes();
                                    userattr.setFirstName("");

                                    Map<String, CustomAttributeValue> globalMap = new HashMap<>();
                                    globalMap.put("小車_登入狀態",new CustomAttributeValue("已登出"));
                                    userattr.setCustomAttributes(globalMap);
                                    MobileMessaging.getInstance(getActivity()).personalize(identity, userattr, true, new MobileMessaging.ResultListener<User>() {
                                        @Override
                                        public void onResult(Result<User, MobileMessagingError> result) {
                                            // A failure is only logged with its code and message;
                                            // the app logout has already happened by then.
                                            if (!result.isSuccess()){
                                                String msg = result.getError().getCode()+", "+result.getError().getMessage();
                                                Log.e("TAG", msg);
                                            }
                                        }
                                    });
                                }


                            }
                        }
                );
            } else {
                // With quick login on, mApp.logout is not called here; FAKE_LOGOUT is the only
                // logout state this method writes. The task is cleared so that LoginActivity
                // becomes the only screen.
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.stop);
            }
        } else {
            // Logged out: LoginActivity opens on top with fromHome set, leaving this screen in the
            // back stack.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("fromHome", true);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.stop);
        }
    }

    // 修改密碼
    private void gotoChangePW() {
        String baseUrl = "https://www.lender.example/membership/embedded/password-change?backBtn=0&token=";
        // The current login token is appended as the value of the token parameter, and the page
        // opens in WebViewActivity.
        String url = baseUrl + mApp.getUserProfile().getLoginToken();
        Log.d("URL :", baseUrl);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL", url);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
    }

    // 綁定密碼
    private void gotoBindPw() {
        // Opens the bind dialog in SET_PW mode. It is reached from onLoginFuncClick once a bind
        // step reports the BIND_PW platform.
        mPlatformDialog = new PlatformDialog();
        Bundle args = new Bundle();
        args.putString("PROCESS", "SET_PW");
        mPlatformDialog.setArguments(args);
        mPlatformDialog.setOnLoginFragmentInteractionListener(this);
        mPlatformDialog.show(getChildFragmentManager(), "PlatformDialog");
    }

    // 綁定FB
    private void gotoBindFB() {

        // The SDK is initialised on each bind. The FacebookCallback is registered on the shared
        // LoginManager together with a fresh CallbackManager, which onActivityResult later feeds.
        FacebookSdk.sdkInitialize(mApp);
        AppEventsLogger.activateApp(mApp);

        fbCallbackManager = CallbackManager.Factory.create();
        fbAccessToken = AccessToken.getCurrentAccessToken();

        LoginManager.getInstance().registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only the provider user id is kept, and the Facebook session is closed right
                // away. The id goes to LoginViewModel for the Reg_ChkOauth check, which answers in
                // onApiBack with platform FB.
                fbAccessToken = loginResult.getAccessToken();
                String userId = fbAccessToken.getUserId();
                fbAccessToken.getToken();

                LoginManager.getInstance().logOut();

                mViewModel.setPlatform("FB");
                mViewModel.setUserId(userId);
                mViewModel.callReg_ChkOauth(mActivity, AccountManagerFragment.this);
            }

            @Override
            public void onCancel() {
                // Cancel and error only log; the bind rows stay as they were.
                Log.d("FB", "CANCEL");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("FB", exception.toString());
            }
        });

        // Started from this fragment, so that the result comes back to its onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }

    // 綁定GOOGLE
    private void gotoBindGoogle() {
        // The token audience depends on the build type: release builds use server_client_id, and
        // all other builds use the test id.
        final String serverClientId = BuildConfig.BUILD_TYPE.equals("release") ? getString(R.string.server_client_id) : getString(R.string.server_client_id_test);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result returns through onActivityResult under Constant.RC_SIGN_IN.
        startActivityForResult(signInIntent, Constant.RC_SIGN_IN);
    }

    private void gotoService() {
        Intent intent = new Intent(getActivity(), NewServiceActivity.class);
        intent.putExtra("SERVICE_TYPE", Constant.SERVICE_TYPE_ACCOUNT);
        startActivity(intent);
        // Slides in from the bottom, like the login screen, while most rows slide in from the
        // right.
        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.stop);
    }

    private void gotoAbout() {
        AboutDialog aboutDialog = new AboutDialog(getActivity(),true);
        aboutDialog.show();
    }

    // 刪除帳號
    private void delAccount() {
        // Deletion needs two confirmations. The policy dialog's confirm opens the deletion dialog,
        // and only that dialog's confirm sends Reg_RemoveAccount. Each step logs its own analytics
        // event.
        DelAccountPolicyDialog delAccountPolicyDialog = new DelAccountPolicyDialog(getActivity(), new DelAccountPolicyDialog.OnClick() {
            @Override
            public void OnConfirmClick() {
                mFirebaseLogUtil.logEvent("我的_刪除帳號_刪除帳號條文確認_Click");
                DelAccountDialog delAccountDialog = new DelAccountDialog(getActivity(), new DelAccountDialog.OnClick() {
                    @Override
                    public void OnConfirmClick() {
                        mFirebaseLogUtil.logEvent("我的_刪除帳號_確定刪除帳號_Click");
                        callApi_Reg_RemoveAccount();
                    }
                });
                delAccountDialog.show();
            }
        });
        delAccountPolicyDialog.show();
    }

    private void showFirebaseId(){
    }


    // 綁定狀態顯示
    private void setBindStatus(String oauthList) {
        // oauthList is matched by substring: PW, FB and GL each switch their row to the set state.
        // For example, a list holding PW and GL shows the change-password wording, Facebook as not
        // set, and Google as bound with its row disabled.
        binding.tvAccountmanagerChangepw.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_dark));
        if (oauthList.contains("PW")) {
            binding.tvAccountmanagerChangepw.setText("修改密碼");
            binding.tvAccountmanagerChangepwStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_dark));
            binding.tvAccountmanagerChangepwStatus.setText("已設定");
        } else {
            binding.tvAccountmanagerChangepw.setText("設定密碼");
            binding.tvAccountmanagerChangepwStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
            binding.tvAccountmanagerChangepwStatus.setText("尚未設定");
        }

        binding.tvAccountmanagerBindfb.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_dark));
        if (oauthList.contains("FB")) {
            binding.tvAccountmanagerBindfbStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_dark));
            binding.tvAccountmanagerBindfbStatus.setText("已綁定");
            // A bound provider's row is disabled so it cannot be bound twice. Unbound rows keep
            // the enabled state that init gave them.
            binding.rlAccountmanagerBindfb.setEnabled(false);
        } else {
            binding.tvAccountmanagerBindfbStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
            binding.tvAccountmanagerBindfbStatus.setText("尚未設定");
        }

        binding.tvAccountmanagerBindgoogle.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_dark));
        if (oauthList.contains("GL")) {
            binding.tvAccountmanagerBindgoogleStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_dark));
            binding.tvAccountmanagerBindgoogleStatus.setText("已綁定");
            binding.rlAccountmanagerBindgoogle.setEnabled(false);
        } else {
            binding.tvAccountmanagerBindgoogleStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
            binding.tvAccountmanagerBindgoogleStatus.setText("尚未設定");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled Google or Facebook sign-in leads to no bind
        // check.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.RC_SIGN_IN) {
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleSignInResult(task);
            } else if (FacebookSdk.isFacebookRequestCode(requestCode)) {
                // fbCallbackManager exists by this point, because gotoBindFB creates it before
                // starting the Facebook login.
                fbCallbackManager.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    private void GoogleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // Throws ApiException when sign-in failed; the catch logs the status code and the bind
            // stops there.
            GoogleSignInAccount account = task.getResult(ApiException.class);

            String userId = account.getId();
            // Same path as Facebook: platform GL and the Google account id go to Reg_ChkOauth,
            // with this fragment as listener.
            mViewModel.setPlatform("GL");
            mViewModel.setUserId(userId);
            mViewModel.callReg_ChkOauth(mActivity, AccountManagerFragment.this);
        } catch (ApiException e) {

            Log.w("TAG", "signInResult:failed code=" + e.getStatusCode());
            //  signIn Failed

        }
    }

    // 暱稱編輯
    private void openNicknameEditDialog() {
        // The editor is prefilled with the profile's member name. Its result triggers CUST_UPDATE,
        // and the displayed name changes only if that call succeeds.
        NickNameEditerDialog nickNameEditerDialog = new NickNameEditerDialog(getActivity(),
                NickName -> {
                    callApi_APP_ACCT_BIND_CUST_UPDATE(NickName);
                },
                getUserProfile().getMbrName());
        nickNameEditerDialog.show();
    }


    // API ================================================================================/

    private void callApi_APP_ACCT_BIND_GET_CUST_INFO() {
        // Sends member id, device id and login token. checkAPIResultInfo gates the callback, and a
        // null response changes nothing.
        ApiFactory factory = ApiFactory.getInstance(getActivity());
        GET_CUST_INFOParam apiObject = new GET_CUST_INFOParam();
        apiObject.setMBR_ID(getUserProfile().getMbrId());
        apiObject.setDevId(mApp.getDeviceUuid());
        apiObject.setToken(mApp.getUserProfile().getLoginToken());


        ApiClient apiClient = factory.getApiClient("APP_ACCT_BIND_GET_CUST_INFO");
        apiClient.setInputJsonModel(apiObject);
        apiClient.setApiCallback(GET_CUST_INFOData.class, new ApiCallback<ApiResponse.ApiResult, GET_CUST_INFOData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GET_CUST_INFOData response) {

                if (checkAPIResultInfo(result)) {
                    if (response != null) {
                        // The customer id is stored on the shared profile object.
                        getUserProfile().setCustId(response.getID());

                        // An empty nickname shows the generic greeting instead.
                        if (response.getNICK_NME().equals("")) {
                            nickName = "親愛的用戶";
                            binding.tvAccountmanagerNicknme.setText("親愛的用戶");
                        } else {

                            nickName = response.getNICK_NME();
                            binding.tvAccountmanagerNicknme.setText(response.getNICK_NME());
                        }
                    }
                }

            }
        });
        apiClient.execute();
    }

    private void callApi_Bind_Bind_QryOauth() {

        ApiFactory factory = ApiFactory.getInstance(getActivity());
        Bind_QryOauthParam apiObject = new Bind_QryOauthParam();
        // Returns the login methods already bound to the member. It is also re-run after a
        // PlatformDialog finishes, so the rows refresh.
        apiObject.setAppId(AppInfo.getInstance().getAPP_ID());
        apiObject.setMbrId(getUserProfile().getMbrId());
        apiObject.setLoginToken(getUserProfile().getLoginToken());

        ApiClient apiClient = factory.getApiClient("Bind_QryOauth");
        apiClient.setInputJsonModel(apiObject);
        apiClient.setApiCallback(Bind_QryOauthData.class, new ApiCallback<ApiResponse.ApiResult, Bind_QryOauthData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, Bind_QryOauthData response) {

                if (checkAPIResultInfo(result)) {
                    if (response != null) {
                        String oauthList = response.getOauthList();
                        setBindStatus(oauthList);
                    }
                }

            }
        });
        apiClient.execute();
    }

    private void callApi_APP_ACCT_BIND_CUST_UPDATE(String NICK_NME) {
        ApiFactory factory = ApiFactory.getInstance(getActivity());
        CUST_UPDATEParam apiObject = new CUST_UPDATEParam();
        apiObject.setMBR_ID(getUserProfile().getMbrId());
        apiObject.setDevId(mApp.getDeviceUuid());
        apiObject.setToken(mApp.getUserProfile().getLoginToken());
        apiObject.setNICK_NME(NICK_NME);

        ApiClient apiClient = factory.getApiClient("APP_ACCT_BIND_CUST_UPDATE");
        apiClient.setInputJsonModel(apiObject);
        apiClient.setApiCallback(CUST_UPDATEData.class, new ApiCallback<ApiResponse.ApiResult, CUST_UPDATEData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, CUST_UPDATEData response) {

                if (checkAPIResultInfo(result)) {
                    if (response != null) {
                        // Only RESULT "Y" counts as success. Then the profile name, the saved
                        // profile, this label and the home screen are all updated. The cast means
                        // this fragment must be hosted by MainActivity.
                        if (response.getRESULT().equals("Y")) {
                            getUserProfile().setMbrName(NICK_NME);
                            mApp.updateUserProfile(getUserProfile());
                            binding.tvAccountmanagerNicknme.setText(NICK_NME);
                            ((MainActivity) getActivity()).updateHomeUI();
                            nickName = NICK_NME;
                            Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                        } else {
                            // Any other RESULT keeps the old name everywhere and only shows a
                            // failure toast.
                            Toast.makeText(getActivity(), "修改失敗", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });
        apiClient.execute();
    }

    // 刪除帳號
    public void callApi_Reg_RemoveAccount() {
        // Sends the phone as account, plus app, member and user ids. Success is judged by
        // ReturnCode 0 directly, without checkAPIResultInfo. The server's message is shown and
        // logout waits for the confirm button; any other code shows result.Alert and keeps the
        // session.
        startActivityProgressDialog();
        AppInfo appInfo = AppInfo.getInstance();

        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        ApiClient apiclient = apiFactory.getApiClient("Reg_RemoveAccount");
        RemoveAccount apiObject = new RemoveAccount();
        apiObject.account = mApp.getUserProfile().getPhone();
        apiObject.appId = appInfo.getAPP_ID();
        apiObject.mbrId = mApp.getUserProfile().getMbrId();
        apiObject.userId = mApp.getUserProfile().getUserId();
        apiclient.setInputJsonModel(apiObject);
        apiclient.setApiCallback(RemoveAccount_response.class, new ApiCallback<ApiResponse.ApiResult, RemoveAccount_response>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, RemoveAccount_response response) {
                // The progress dialog is dismissed first, on success and failure alike.
                dismissProgressDialog();
                if (result.ReturnCode == 0) {
                    DialogUtil.showInfoDialog(getActivity(), "刪除帳號",
                            response.getMessage(),
                            getString(R.string.dialog_confirm),
                            new DialogUtil.OnDialogBtnClickListener() {
                                @Override
                                public void OnButtonClick(Dialog dialog, View v) {
                                    mApp.logout(getActivity());
                                }
                            });

                } else {
                    DialogUtil.showInfoDialog(getActivity(), "刪除帳號",
                            result.Alert,
                            getString(R.string.dialog_confirm));
                }
            }
        });
        apiclient.execute();
    }

    @Override
    public void onLoginFuncClick(View v) {
        // Routes PlatformDialog button clicks by view id; ids not listed do nothing.
        switch (v.getId()) {
            case R.id.tv_otp_check:
                // OTP checked while the platform is BIND_PW: the current dialog closes and a new
                // one opens in SET_PW mode. For any other platform the break is skipped, and
                // control falls into the finish case below, which closes the dialog and refreshes
                // the bind status.
                if (mViewModel.getCurrentPlatform().equals("BIND_PW")) {
                    if (mPlatformDialog != null && mPlatformDialog.isVisible()) {
                        mPlatformDialog.dismiss();
                    }
                    gotoBindPw();
                    break;
                }
                // other platforms are handled like a finished password reset
            case R.id.tv_reset_pw_finish:
                if (mPlatformDialog != null && mPlatformDialog.isVisible()) {
                    mPlatformDialog.dismiss();
                }
                callApi_Bind_Bind_QryOauth();
                break;
            // Back from either step only closes the dialog and leaves the bind status as it was.
            case R.id.tv_otp_back:
            case R.id.tv_reset_pw_back:
                if (mPlatformDialog != null && mPlatformDialog.isVisible()) {
                    mPlatformDialog.dismiss();
                }
                break;

        }
    }

    private void callApi_MidSigApp_v1_GetSignMainListOpenStatus() {
        // Shows a progress dialog until the answer arrives. The signing-list row is visible only
        // when isListOpen is true and hidden otherwise; a failed result or null response leaves it
        // untouched.
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(getContext()).getApiClient("MidSigApp_v1_GetSignMainListOpenStatus");
        GetSignMainListStatusParam apiObject = new GetSignMainListStatusParam();
        apiObject.setUserMobileNumber(mApp.getUserProfile().getPhone());
        apiClient.setInputJsonModel(apiObject);
        apiClient.setApiCallback(GetSignMainListStatusData.class, new ApiCallback<ApiResponse.ApiResult, GetSignMainListStatusData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetSignMainListStatusData response) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    if (response != null) {
                        if (response.isListOpen()) {
                            binding.rlAccountmanagerMid.setVisibility(View.VISIBLE);
                        } else {
                            binding.rlAccountmanagerMid.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        apiClient.execute();
    }

    @Override
    public void onApiBack(String apiName, ApiResponse.ApiResult result, Object response) {
        switch (apiName) {
            case "Reg_ChkOauth":
                if (response instanceof ChkOauth_response) {
                    String platformType = "";
                    String currentPlatform = mViewModel.getCurrentPlatform();
                    // Maps the platform code to its display name for the alert; a code other than
                    // FB or GL leaves the name empty.
                    switch (currentPlatform) {
                        case "FB":
                            platformType = getString(R.string.platform_fb);
                            break;
                        case "GL":
                            platformType = getString(R.string.platform_google);
                            break;
                    }

                    // A non-blank member id means this provider account already belongs to a
                    // member, so only an alert is shown. A blank id means the account is free, and
                    // the bind dialog opens instead.
                    if (!"".equals(((ChkOauth_response) response).getMbrId().trim())) {
                        DialogUtil.showInfoDialog(getContext(), String.format(getString(R.string.alert_account_bound_already),platformType), null, getContext().getString(R.string.dialog_confirm));
                    } else {

                        mPlatformDialog = new PlatformDialog();
                        Bundle args = new Bundle();

                        String PROCESS = "";
                        switch (mViewModel.getCurrentPlatform()) {
                            case "FB":
                                // The PROCESS value tells PlatformDialog which provider it binds;
                                // a code other than FB or GL leaves it empty.
                                PROCESS = "BIND_FB";
                                break;
                            case "GL":
                                PROCESS = "BIND_GOOGLE";
                                break;
                        }
                        args.putString("PROCESS", PROCESS);
                        // ID is the provider user id saved in the ViewModel during sign-in.
                        args.putString("ID", mViewModel.getUserId());

                        mPlatformDialog.setArguments(args);
                        mPlatformDialog.setOnLoginFragmentInteractionListener(this);
                        mPlatformDialog.show(getChildFragmentManager(), "PlatformDialog");
                    }
                }
                break;
        }
    }

}
