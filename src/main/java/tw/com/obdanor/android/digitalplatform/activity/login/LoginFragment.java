/*
 * Runs the login screen. It picks a layout from the stored login type, checks the mobile-number or
 * ID and password fields, and hands either credentials or a third-party identity to
 * LoginViewModel; the view model answers through onApiBack with a tag naming the API or outcome.
 * Facebook and Google sign-in first produce an external user id, which Reg_ChkOauth maps to a
 * member: an empty member id sends the host activity to registration, and any other id leads to a
 * third-party login. A biometric prompt offers quick login once the QUICK_LOGIN preferences record
 * an earlier success. Account recovery chains an OTP check into a restore call.
 */
package tw.com.obdanor.android.digitalplatform.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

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
import tw.com.obdanor.android.chaileasecore.info.DeviceInfo;
import tw.com.obdanor.android.chaileasecore.login.LoginAccount;
import tw.com.obdanor.android.chaileasecore.login.LoginData;
import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;
import tw.com.obdanor.android.chaileasecore.utility.verification.Verification;
import tw.com.obdanor.android.digitalplatform.BuildConfig;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.WebViewActivity;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.base.OnApiBackListener;
import tw.com.obdanor.android.digitalplatform.base.OnLoginFragmentInteractionListener;
import tw.com.obdanor.android.digitalplatform.dialog.RecoverAgreeDialog;
import tw.com.obdanor.android.digitalplatform.dialog.RecoverEditerDialog;
import tw.com.obdanor.android.digitalplatform.model.login.StandardVerify;
import tw.com.obdanor.android.digitalplatform.model.mobile.OtpVerify;
import tw.com.obdanor.android.digitalplatform.model.mobile.RestoreAccount;
import tw.com.obdanor.android.digitalplatform.model.mobile.RestoreAccount_response;
import tw.com.obdanor.android.digitalplatform.model.reg.ChkOauth_response;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

public class LoginFragment extends BaseFragment implements OnApiBackListener {

    /**
     * Set in onActivityCreated from an activity-scoped ViewModelProvider, so it is shared with the
     * host activity and is still null while onCreateView runs; the listeners registered there only
     * read it later, when they fire.
     */
    private LoginViewModel mViewModel;
    /**
     * Host activity, set in onAttach and cleared in onDetach. Most navigation goes through
     * onLoginFuncClick, where the view passed in tells the host which action was chosen.
     */
    private OnLoginFragmentInteractionListener mListener;
    /**
     * Read from the GlobalData preferences in onCreateView. 0 selects the mobile-number layout and
     * checks; other values select the ID layout, and loginDataIsReady runs the ID format check
     * only for 1.
     */
    private int loginType;
    EditText et_account, et_password;
    TextView tv_fb_login, tv_google_login, tv_register, tv_skip, tv_login, tv_forget, tv_id, tv_to_account_pwd_login;
    LinearLayout ll_quick_login;
    RelativeLayout rl_account_pwd;
    /**
     * Receives Facebook results forwarded from onActivityResult. It is created in onCreateView
     * before initContent registers the Facebook callback on it.
     */
    CallbackManager fbCallbackManager;
    AccessToken fbAccessToken;
    /**
     * Both recovery dialogs are kept in fields because later API callbacks dismiss them after the
     * click handler that created them has returned.
     */
    private RecoverAgreeDialog recoverDialog;
    private RecoverEditerDialog recoverEditerDialog;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code on the Google sign-in intent, so onActivityResult can tell its result apart
     * from Facebook's.
     */
    private static int RC_SIGN_IN = 100;

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host lacks the listener interface, since the click handlers call
        // mListener without null checks.
        if (context instanceof OnLoginFragmentInteractionListener) {
            mListener = (OnLoginFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLoginFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        SharedPreferences lockPreference = getContext().getSharedPreferences("GlobalData", Context.MODE_PRIVATE);
        // A missing LoginType key defaults to 0, the mobile-number login.
        loginType = lockPreference.getInt("LoginType", 0);
        int layoutResID = 0;
        // 0: mobile account login, otherwise ID login
        if (loginType == 0) {
            // On devices where DeviceInfo.neededAdjustLayout returns true, the small-ratio variant
            // of the chosen layout is inflated instead.
            layoutResID = DeviceInfo.neededAdjustLayout(getContext()) ?
                    R.layout.fragment_login_small_ratio : R.layout.fragment_login;
        } else {
            layoutResID = DeviceInfo.neededAdjustLayout(getContext()) ?
                    R.layout.fragment_login_id_small_ratio : R.layout.fragment_login_id;
        }

        View view = inflater.inflate(layoutResID, container, false);
        // Must run before initContent and setLoginListener, which dereference these views.
        findViewById(view);

        // The Facebook SDK is initialized before the callback manager is created, and the manager
        // exists before initContent registers the login callback on it.
        FacebookSdk.sdkInitialize(mApp);
        AppEventsLogger.activateApp(mApp);
        fbCallbackManager = CallbackManager.Factory.create();
        fbAccessToken = AccessToken.getCurrentAccessToken();

        initContent();

        SharedPreferences quickLoginPreferences = mApp.getSharedPreferences("QUICK_LOGIN", Context.MODE_PRIVATE);

        boolean hasQuicLogin = quickLoginPreferences.getBoolean("SUCCEED_QUICK_LOGIN", false);
        boolean usePasswordLogin = quickLoginPreferences.getBoolean("USE_PASSWORD_LOGIN", false);

        // The quick-login panel replaces the account/password form only when an earlier biometric
        // login succeeded and the user has not switched back to passwords. For example,
        // SUCCEED_QUICK_LOGIN true with USE_PASSWORD_LOGIN false hides rl_account_pwd; with either
        // key missing the form stays.
        if (hasQuicLogin && !usePasswordLogin) {
            rl_account_pwd.setVisibility(View.GONE);
            ll_quick_login.setVisibility(View.VISIBLE);
        }

        // The masked id is shown only for a logged-in user whose customer id has exactly 10
        // characters; otherwise tv_id keeps whatever text the layout gives it.
        if (mApp.isLogin() && mApp.getUserProfile() != null &&
                mApp.getUserProfile().getCustId() != null &&
                mApp.getUserProfile().getCustId().length() == 10) {
            // Keeps the first three characters and everything from index 7. A 10-character value
            // "A123456789" shows as "A12****789".
            String secretId = mApp.getUserProfile().getCustId().substring(0, 3) +
                    "****" + mApp.getUserProfile().getCustId().substring(7);
            tv_id.setText(secretId);
        }

        setLoginListener();

        return view;
    }

    /**
     * Looks up each widget by id in the inflated root; a layout without a given id leaves that
     * field null.
     */
    private void findViewById(View rootView) {
        et_account = (EditText) rootView.findViewById(R.id.et_account);
        et_password = (EditText) rootView.findViewById(R.id.et_password);
        tv_fb_login = (TextView) rootView.findViewById(R.id.tv_fb_login);
        tv_google_login = (TextView) rootView.findViewById(R.id.tv_google_login);
        tv_register = (TextView) rootView.findViewById(R.id.tv_register);
        tv_skip = (TextView) rootView.findViewById(R.id.tv_skip);
        tv_login = (TextView) rootView.findViewById(R.id.tv_login);
        tv_forget = (TextView) rootView.findViewById(R.id.tv_forget);
        rl_account_pwd = (RelativeLayout) rootView.findViewById(R.id.rl_account_pwd);
        ll_quick_login = (LinearLayout) rootView.findViewById(R.id.ll_quick_login);
        tv_id = (TextView) rootView.findViewById(R.id.tv_id);
        tv_to_account_pwd_login = (TextView) rootView.findViewById(R.id.tv_to_account_pwd_login);
    }


    /**
     * Wires the biometric quick-login panel and the switch back to password login.
     */
    private void setLoginListener() {
        BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                // On success the FAKE_LOGOUT flag is cleared before the host is asked to run the
                // quick login, with ll_quick_login as the action key.
                super.onAuthenticationSucceeded(result);
                Log.d("Biometric", "认证成功");
                if (mListener != null) {
                    SharedPreferences quickLoginPreferences = mApp.getSharedPreferences("QUICK_LOGIN", Context.MODE_PRIVATE);
                    quickLoginPreferences.edit().putBoolean("FAKE_LOGOUT", false).apply();
                    mListener.onLoginFuncClick(ll_quick_login);
                }
            }

            // An unrecognized biometric is only logged; no state changes.
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Log.d("Biometric", "认证失败");
            }

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Log.d("Biometric", "认证错误: " + errString);
            }
        };

        // Built once per view with the activity and the main executor, so the callbacks above run
        // on the UI thread.
        BiometricPrompt biometricPrompt = new BiometricPrompt(getActivity(),
                ContextCompat.getMainExecutor(getContext()), callback);

        // Build the BiometricPrompt
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("生物辨識驗證")
                .setSubtitle("驗證以使用")
                .setNegativeButtonText("取消")
                .build();

        // Each tap shows the prompt; all further work happens in the callback.
        ll_quick_login.setOnClickListener(view -> {
            biometricPrompt.authenticate(promptInfo);
        });

        tv_to_account_pwd_login.setOnClickListener(view -> {

            SharedPreferences quickLoginPreferences = mApp.getSharedPreferences("QUICK_LOGIN", Context.MODE_PRIVATE);
            // Setting USE_PASSWORD_LOGIN makes the next onCreateView show the password form, and
            // removing SUCCEED_QUICK_LOGIN stops the quick-login panel from being offered again.
            // The app session is then logged out.
            quickLoginPreferences.edit().putBoolean("USE_PASSWORD_LOGIN", true).apply();
            //移除生物辨识効果
            quickLoginPreferences.edit().remove("SUCCEED_QUICK_LOGIN").apply();
            mApp.logout(getActivity());

            // When a messaging user exists, its profile is updated, matched by its phones: the
            // first name is blanked and the custom login-status attribute is set to logged out.
            // Without a current user the remote profile is not touched.
            User currentUser = MobileMessaging.getInstance(getActivity()).getUser();

            if (currentUser != null) {
                UserIdentity UserIdentity = new UserIdentity();
                UserIdentity.setPhones(currentUser.getPhones());
                UserAttributes UpdateUserAttributes = new UserAttributes();

                UpdateUserAttributes.setFirstName("");
                Map<String, CustomAttributeValue> customAttributes = new HashMap<>();
                customAttributes.put("小車_登入狀態", new CustomAttributeValue("已登出"));

                UpdateUserAttributes.setCustomAttributes(customAttributes);

                MobileMessaging.getInstance(getActivity()).personalize(UserIdentity, UpdateUserAttributes, true, new MobileMessaging.ResultListener<User>() {
                    @Override
                    public void onResult(Result<User, MobileMessagingError> result) {
                        // A failed personalize call is only logged; the local logout above has
                        // already happened.
                        if (!result.isSuccess()) {
                            Log.e("TAG", result.getError().getCode() + ", " + result.getError().getMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is obtained here, after onCreateView has built and wired the views.
        mViewModel = new ViewModelProvider(mActivity).get(LoginViewModel.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The biometric callback checks mListener for null, but the click handlers do not, so they
        // must not fire after detach.
        mListener = null;
    }

    protected void initContent() {
        // A transformation method changes only what is drawn, so getText() in loginDataIsReady
        // still returns the characters as typed.
        et_account.setTransformationMethod(new InputLowerToUpper());
        // The Done key on the password field hides the keyboard when a focused window exists, then
        // runs the same login as the login button. It returns true to consume the action; other
        // actions return false and get the default handling.
        et_password.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager methodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mActivity.getCurrentFocus() != null && mActivity.getCurrentFocus().getWindowToken() != null) {
                    methodManager.hideSoftInputFromWindow(
                            mActivity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                login();
                return true;
            }
            return false;
        });

        // Register, forget and skip only forward the tapped view; the host decides the navigation
        // from it.
        tv_register.setOnClickListener(view -> mListener.onLoginFuncClick(tv_register));

        tv_forget.setOnClickListener(view -> mListener.onLoginFuncClick(tv_forget));

        tv_skip.setOnClickListener(view -> mListener.onLoginFuncClick(tv_skip));

        tv_login.setOnClickListener(view -> login());

        // Requests only the public_profile permission. The result reaches the callback below
        // through onActivityResult and fbCallbackManager.
        tv_fb_login.setOnClickListener(view -> LoginManager.getInstance()
                .logInWithReadPermissions(getActivity(), Arrays.asList("public_profile")));

        LoginManager.getInstance().registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // Only the Facebook user id and the platform code "FB" go to the view model before
                // Reg_ChkOauth; onApiBack later reads the platform back to choose the registration
                // route.
                fbAccessToken = loginResult.getAccessToken();
                String userId = fbAccessToken.getUserId();

                mViewModel.setUserId(userId);
                mViewModel.setPlatform("FB");
                mViewModel.callReg_ChkOauth(mActivity, LoginFragment.this);
            }

            @Override
            public void onCancel() {
                // A cancelled login clears the LoginManager session and is logged.
                LoginManager.getInstance().logOut();
                Log.d("FB", "CANCEL");
            }

            @Override
            public void onError(@NonNull FacebookException exception) {
                Log.d("FB", exception.toString());
            }
        });

        tv_google_login.setOnClickListener(view -> {
            // Release builds use server_client_id and every other build type uses the test id. The
            // id token and email are requested, and a new client is built on each tap.
            String server_client_id = BuildConfig.BUILD_TYPE.equals("release") ?
                    getString(R.string.server_client_id) : getString(R.string.server_client_id_test);

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(server_client_id)
                    .requestEmail()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult with RC_SIGN_IN.
            startActivityForResult(signInIntent, RC_SIGN_IN);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are dispatched, and this also applies to Facebook request codes;
        // anything else is dropped here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RC_SIGN_IN) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleSignInResult(task);
            } else if (FacebookSdk.isFacebookRequestCode(requestCode)) {
                fbCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void GoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException on failure. On success, platform "GL" and the Google
            // account id take the same Reg_ChkOauth path as Facebook.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            mViewModel.setPlatform("GL");
            mViewModel.setUserId(account.getId());
            mViewModel.callReg_ChkOauth(mActivity, this);

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w("TAG", "signInResult:failed code=" + e.getStatusCode());

        }
    }

    /**
     * Checks the trimmed input in order: empty account, empty password, then format by loginType.
     * The first failure shows one info dialog and returns false. For example, an account of "   "
     * trims to "", so the empty-account message appears and the password is never checked.
     */
    protected boolean loginDataIsReady() {
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        if (account.isEmpty()) {
            // A loginType of 1 gets the ID wording for the empty-account message; every other
            // value gets the account wording.
            String errorStr = loginType == 1 ?
                    getString(R.string.error_no_account_id) : getString(R.string.error_no_account);
            DialogUtil.showInfoDialog(getContext(), "提示", errorStr, getString(R.string.dialog_confirm));
            return false;
        }

        if (password.isEmpty()) {
            DialogUtil.showInfoDialog(getContext(),
                    "提示", getString(R.string.error_no_password), getString(R.string.dialog_confirm));
            return false;
        }

        if (loginType == 1) {
            if (!Verification.isTwId(account)) {
                DialogUtil.showInfoDialog(getContext(),
                        "提示", getString(R.string.alert_wrong_idno), getString(R.string.dialog_confirm));
                return false;
            }
        }

        if (loginType == 0) {
            if (!Verification.isTwMobile(account)) {
                DialogUtil.showInfoDialog(getContext(),
                        "提示", getString(R.string.alert_wrong_phone), getString(R.string.dialog_confirm));
                return false;
            }
        }
        return true;
    }

    protected void login() {
        if (!loginDataIsReady()) return;
        // Trims again when reading the fields, so the strings sent are the same ones that passed
        // validation.
        login(et_account.getText().toString().trim(), et_password.getText().toString().trim());
    }

    /**
     * Password login sends authType "PW" with the account and password. The LoginAccount pair goes
     * to the view model alongside the request, and the outcome arrives through onApiBack.
     */
    protected void login(String account, String pwd) {
        LoginAccount loginAccount = new LoginAccount(account, pwd);
        StandardVerify verifyReq = new StandardVerify();
        verifyReq.authType = "PW";
        verifyReq.account = account;
        verifyReq.pwd = pwd;
        mViewModel.callMemberSignUp(mActivity, this, verifyReq, loginAccount);
    }

    /**
     * Third-party login takes the account from the view model's phone and stores the literal
     * "THIRD_PARTY" as the LoginAccount password. The request carries the auth type and user id
     * returned by Reg_ChkOauth instead of a password.
     */
    protected void loginThirdParty(String authType, String userId) {
        String account = mViewModel.getPhone();
        LoginAccount loginAccount = new LoginAccount(account, "THIRD_PARTY");
        StandardVerify verifyReq = new StandardVerify();
        verifyReq.authType = authType;
        verifyReq.account = account;
        verifyReq.usrId = userId;
        mViewModel.callMemberSignUp(mActivity, this, verifyReq, loginAccount);
    }

    @Override
    public void onApiBack(String apiTag, ApiResponse.ApiResult result, Object response) {

        // Branches on the tag reported by view-model calls; unknown tags fall to default and are
        // ignored.
        switch (apiTag) {
            // The set-password dialog opens WebViewActivity on the password page. The stored user
            // is cleared and a profile update is flagged right away, before the user taps the
            // button.
            case "LOGIN_TAG_OLD_LOGIN":
                DialogUtil.showInfoDialog(getContext(),"密碼設定",
                        "您已是原宏遠往來用戶，請驗證原留存手機後並設定密碼即可。", "前往設定密碼",null, new DialogUtil.OnDialogBtnClickListener() {
                            @Override
                            public void OnButtonClick(Dialog dialog, View view) {
                                String strUrl = "https://www.lessor.example/membership/embedded/forget-pw-page?backBtn=0&companyBtn=0&firstLogin=Y";
                                Log.d("URL :", strUrl);
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("URL", strUrl);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                            }
                        }).show();
                mApp.mSPUtility.clearUser(mActivity, true);
                mApp.isUpdateUserProfile = true;
                break;
            // Same handling as the previous tag, with a different message in the dialog.
            case "LOGIN_TAG_FIRST_LOGIN":
                DialogUtil.showInfoDialog(getContext(),"密碼設定",
                        "親愛的客戶您好，您已是宏遠融資的會員，僅需要設定完成密碼即可開始使用宏遠融資會員中心服務，請點選下方設定密碼。", "前往設定密碼",null, new DialogUtil.OnDialogBtnClickListener() {
                            @Override
                            public void OnButtonClick(Dialog dialog, View view) {
                                String strUrl = "https://www.lessor.example/membership/embedded/forget-pw-page?backBtn=0&companyBtn=0&firstLogin=Y";
                                Log.d("URL :", strUrl);
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("URL", strUrl);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);

                            }
                        }).show();
                mApp.mSPUtility.clearUser(mActivity, true);
                mApp.isUpdateUserProfile = true;
                break;
            // Casts the listener to LoginActivity, so this tag needs that activity as host or the
            // cast throws.
            case "LOGIN_TAG_OTP_AUTH":
                ((LoginActivity) mListener).otpAuthTagProcess();
                break;
            case "LOGIN":
                //登入失敗
                if (!(response instanceof LoginData.LOGIN_DATA)) {
                    mFirebaseLogUtil.logEvent("登入_APP登入頁_登入失敗_View", "開啟APP");
                }
                break;
            case "Reg_ChkOauth":
                // Responses of other types end the handling. An empty member id means the external
                // account is not linked yet, so the host is sent to registration with the matching
                // sign-in view; an unknown platform is logged and dropped. A null member id does
                // not equal "", so it takes the third-party login branch.
                if (!(response instanceof ChkOauth_response)) return;
                ChkOauth_response vo = (ChkOauth_response) response;
                if ("".equals(vo.getMbrId())) {
                    if (mViewModel.getCurrentPlatform().equals("GL")) {
                        mListener.onLoginFuncClick(tv_google_login);
                    } else if (mViewModel.getCurrentPlatform().equals("FB")) {
                        mListener.onLoginFuncClick(tv_fb_login);
                    } else {
                        CFCLog.debug("onApiBack", "ChkOauth 錯誤的三方登入平台");
                        return;
                    }
                } else {
                    loginThirdParty(vo.getAuthType(), vo.getUserId());
                }
                break;
            case "APP_ACCT_BIND_CUST_REGISTER":
                Bundle bundle = new Bundle();
                // Status "S" is logged for a zero ReturnCode and "F" otherwise. A non-zero ReturnCode also shows an error
                // dialog, and the flow always continues to login afterwards.
                bundle.putString("Status", result.ReturnCode == 0 ? "S" : "F");
                mFirebaseLogUtil.logEvent("註冊會員_註冊_完成註冊_View", bundle);
                if (result.ReturnCode != 0) {
                    DialogUtil.showInfoDialog(getContext(), getString(R.string.alert_reg_error_title),
                            getString(R.string.alert_reg_error), getString(R.string.dialog_confirm));
                }
                mListener.onLoginFuncClick(tv_login);
                break;
            case "APP_ACCT_BIND_GET_CUST_INFO":
                // After checkAPIResultInfo passes, a non-null response means customer data exists
                // and login continues. A null response triggers the register call, whose result
                // comes back under APP_ACCT_BIND_CUST_REGISTER.
                if (!checkAPIResultInfo(result)) return;
                if (response != null) {
                    mListener.onLoginFuncClick(tv_login);
                } else {
                    mViewModel.callApi_APP_ACCT_BIND_CUST_REGISTER(mActivity, this, null);
                }

                break;
            // For a closed account, "recover" leads through RecoverAgreeDialog to
            // RecoverEditerDialog, which collects the ID, mobile, OTP and reference and passes
            // them to callMobile_OtpVerify.
            case "LOGIN_TAG_IS_CLOSE":
                DialogUtil.showInfoDialog(getContext(),
                        "提示", "您先前已經刪除移動生活帳號，請點擊「恢復帳號」完成驗證並重新啟用。", "恢復帳號", "取消", new DialogUtil.OnDialogBtnClickListener() {
                            @Override
                            public void OnButtonClick(Dialog dialog, View view) {
                                recoverDialog = new RecoverAgreeDialog(getContext(), new RecoverAgreeDialog.OnClick() {
                                    @Override
                                    public void OnConfirmClick() {
                                        mFirebaseLogUtil.logEvent("我的_恢復帳號_收OTP_Click");
                                        recoverEditerDialog = new RecoverEditerDialog(getContext(), new RecoverEditerDialog.OnClick() {
                                            @Override
                                            public void OnConfirmClick(String PID, String mobile, String otp, String ref) {
                                                mFirebaseLogUtil.logEvent("我的_恢復帳號_完成_Click");
                                                callMobile_OtpVerify(PID, mobile, otp, ref);
                                            }

                                            @Override
                                            public void OnDialogClick() {
                                                recoverEditerDialog.dismiss();
                                            }
                                        });
                                        recoverEditerDialog.show();
                                    }
                                });
                                recoverDialog.show();
                            }
                        }).show();
                break;
            // For a locked account, the confirm button routes to the forget-password flow, just as
            // tv_forget does, and dismisses any progress dialog.
            case "LOGIN_TAG_IS_LOCK":
                DialogUtil.showInfoDialog(getContext(),
                        "提示", "輸入錯誤密碼達3次，帳號已暫時鎖定。請點擊「忘記密碼」完成驗證並重設密碼後即可登入。", "忘記密碼", "取消", new DialogUtil.OnDialogBtnClickListener() {
                            @Override
                            public void OnButtonClick(Dialog dialog, View view) {
                                mListener.onLoginFuncClick(tv_forget);
                                dismissProgressDialog();
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the mobile, with ref as otpToken and otp as verifyCode; the ID is not part of this
     * request. If the result passes checkAPIResultInfo, the agreement dialog is dismissed and the
     * restore call gets the same ID and mobile.
     */
    public void callMobile_OtpVerify(String id, String mobile, String otp, String ref) {
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(getContext()).getApiClient("Mobile_OtpVerify");
        OtpVerify inputVO = new OtpVerify();
        inputVO.mobile = mobile;
        inputVO.otpToken = ref;
        inputVO.verifyCode = otp;
        apiClient.setInputJsonModel(inputVO);
        apiClient.setApiCallback(Object.class, new ApiCallback<ApiResponse.ApiResult, Object>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult apiResult, Object o) {
                dismissProgressDialog();
                // A result that fails checkAPIResultInfo ends the chain here, with both recovery
                // dialogs left in place.
                if (!checkAPIResultInfo(apiResult)) return;
                recoverDialog.dismiss();
                callApi_Reg_RestoreAccount(id, mobile);
            }
        });
        apiClient.execute();
    }

    /**
     * Restores the account from the ID, the mobile and the app id taken from AppInfo.
     */
    public void callApi_Reg_RestoreAccount(String id, String mobile) {
        startActivityProgressDialog();
        //アプリID
        AppInfo appInfo = AppInfo.getInstance();
        startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(getContext()).getApiClient("Reg_RestoreAccount");
        RestoreAccount inputVO = new RestoreAccount();
        inputVO.idno = id;
        inputVO.mobile = mobile;
        inputVO.appId = appInfo.getAPP_ID();
        apiClient.setInputJsonModel(inputVO);
        apiClient.setApiCallback(RestoreAccount_response.class, new ApiCallback<ApiResponse.ApiResult, RestoreAccount_response>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, RestoreAccount_response responseVO) {
                dismissProgressDialog();
                Bundle bundle = new Bundle();
                // A ReturnCode of 0 logs "S" and shows the server's title and content; confirming
                // closes that dialog and the editor dialog. Any other code logs "F" and shows
                // result.Alert while the editor dialog stays open. responseVO is read only on
                // success.
                if (result.ReturnCode == 0) {
                    bundle.putString("Status", "S");
                    mFirebaseLogUtil.logEvent("我的_恢復帳號_完成_View", bundle);
                    DialogUtil.showInfoDialog(getContext(), responseVO.getTitle(), responseVO.getContent(), getString(R.string.dialog_confirm), new DialogUtil.OnDialogBtnClickListener() {
                        @Override
                        public void OnButtonClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            recoverEditerDialog.dismiss();
                        }
                    });
                } else {
                    bundle.putString("Status", "F");
                    mFirebaseLogUtil.logEvent("我的_恢復帳號_完成_View", bundle);
                    DialogUtil.showInfoDialog(getContext(), "提示", result.Alert, getString(R.string.dialog_confirm));
                }
            }
        });
        apiClient.execute();
    }
}
