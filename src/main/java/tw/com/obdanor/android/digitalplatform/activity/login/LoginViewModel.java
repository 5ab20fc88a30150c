/*
 * Holds the form state of the login, registration, OTP and password screens and turns it into
 * server calls. Each call method builds a request model from the fields, gets an ApiClient by name
 * from ApiFactory, sets the input and a callback, then executes it. Results reach the caller
 * through an OnApiBackListener, tagged with a string. Some calls chain: a new-member registration
 * leads to CUST_REGISTER, member sign-up leads to login, and a plain login leads to GET_CUST_INFO.
 * Callbacks write phone and mbrId back into the fields, so later calls send values from earlier
 * responses, and the setters must run before the calls that read them.
 */
package tw.com.obdanor.android.digitalplatform.activity.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.info.DeviceInfo;
import tw.com.obdanor.android.chaileasecore.login.LoginAccount;
import tw.com.obdanor.android.chaileasecore.login.LoginApiClient;
import tw.com.obdanor.android.chaileasecore.login.LoginData;
import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;
import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_BIND.CUST_BINDParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_REGISTER.CUST_REGISTERData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_REGISTER.CUST_REGISTERParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.GET_CUST_INFO.GET_CUST_INFOData;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.base.OnApiBackListener;
import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;
import tw.com.obdanor.android.digitalplatform.model.login.ChgPwd;
import tw.com.obdanor.android.digitalplatform.model.login.ForgetPwd;
import tw.com.obdanor.android.digitalplatform.model.login.MemberSignUpParam;
import tw.com.obdanor.android.digitalplatform.model.login.MemberSignUp_response;
import tw.com.obdanor.android.digitalplatform.model.login.StandardVerify;
import tw.com.obdanor.android.digitalplatform.model.mobile.OtpSend;
import tw.com.obdanor.android.digitalplatform.model.mobile.OtpSend_response;
import tw.com.obdanor.android.digitalplatform.model.mobile.OtpVerify;
import tw.com.obdanor.android.digitalplatform.model.mobile.QryMobile;
import tw.com.obdanor.android.digitalplatform.model.mobile.QryMobileWithId;
import tw.com.obdanor.android.digitalplatform.model.mobile.QryMobile_response;
import tw.com.obdanor.android.digitalplatform.model.reg.ChkOauth;
import tw.com.obdanor.android.digitalplatform.model.reg.ChkOauth_response;
import tw.com.obdanor.android.digitalplatform.model.reg.NewMember;
import tw.com.obdanor.android.digitalplatform.model.reg.NewMember_response;
import tw.com.obdanor.android.digitalplatform.utility.testaccount.TestAccountModel;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;
import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class LoginViewModel extends ViewModel {

    /**
     * Static, so one value is shared by every instance of this class. callMemberSignUp fills it
     * only when the server returns a member number, and callMobile_OtpVerify sends it. Until then
     * it stays the empty string.
     */
    private static String memberNo = "";
    /**
     * Filled by setPhone, and overwritten by the callReg_ChkOauth and callLogin responses. The
     * OTP, registration, forget-password and CUST_REGISTER requests all read it, and
     * loginThirdParty uses it as the login account.
     */
    private String phone;
    private String otpToken;
    private String otp;
    private String orgPw;
    private String pw;
    private String rePw;
    private String declarChk;
    /**
     * Only stored and read back through its accessors, and no request here sends it.
     */
    private String currentOtpProcess;
    /**
     * Sent as authType by both registration calls and by callReg_ChkOauth. The third-party
     * registration success dialog maps "GL"/"BIND_GOOGLE" and "FB"/"BIND_FB" to display names.
     */
    private String currentPlatform;
    private String userId;
    private String idno;
    /**
     * Set from the NewMember response, the ChkOauth response and the login profile.
     * callApi_APP_ACCT_BIND_CUST_REGISTER sends it, so it must be assigned before that call.
     */
    private String mbrId;
    /**
     * Assigned only in callLogin when the stored LoginType is not 0, and read by
     * checkLoginAccount.
     */
    private String userPhone;
    /**
     * Exposed to observers only as read-only LiveData through getTestAccount.
     */
    private MutableLiveData<TestAccountModel> _TestAccount = new MutableLiveData<>();


    /* 手機號碼申辦發送OTP */
    public void callMobile_OtpSend(final BaseActivity activity, final OnApiBackListener listener) {
        activity.startActivityProgressDialog();
        final AppInfo appInfo = AppInfo.getInstance();

        activity.startActivityProgressDialog();
        ApiClient apiClient = ApiFactory.getInstance(activity).getApiClient("Mobile_OtpSend");
        OtpSend otpSend = new OtpSend();
        otpSend.Mobile = phone;
        otpSend.AppId = appInfo.getAPP_ID();

        apiClient.setInputJsonModel(otpSend);
        // checkAPIResultInfo gates the listener, so a failed send never reaches it. Only the
        // progress dialog is dismissed in that case.
        apiClient.setApiCallback(OtpSend_response.class, new ApiCallback<ApiResponse.ApiResult, OtpSend_response>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, OtpSend_response data) {
                activity.dismissProgressDialog();

                if (activity.checkAPIResultInfo(result)) {
                    if (listener != null)
                        listener.onApiBack("Mobile_OtpSend", result, data);
                }
            }
        });
        apiClient.execute();
    }

    /* 手機號碼申辦驗證OTP */
    public void callMobile_OtpVerify(final BaseActivity activity, final OnApiBackListener listener) {
        activity.startActivityProgressDialog();

        ApiClient apiClient = ApiFactory.getInstance(activity).getApiClient("Mobile_OtpVerify");
        OtpVerify otpVerify = new OtpVerify();
        otpVerify.mobile = phone;
        otpVerify.otpToken = otpToken;
        otpVerify.verifyCode = otp;
        // This is the static value from the last member sign-up. It is the empty string if no
        // sign-up has returned a member number yet.
        otpVerify.memberNo = memberNo;
        apiClient.setInputJsonModel(otpVerify);
        apiClient.setApiCallback(Object.class, new ApiCallback<ApiResponse.ApiResult, Object>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, Object data) {
                activity.dismissProgressDialog();

                if (activity.checkAPIResultInfo(result)) {
                    if (listener != null)
                        listener.onApiBack("Mobile_OtpVerify", result, data);
                }
            }
        });
        apiClient.execute();
    }

    /* 註冊會員 */
    public void callReg_NewMember(final BaseActivity activity, final OnApiBackListener listener) {
        final AppInfo appInfo = AppInfo.getInstance();
        activity.startActivityProgressDialog();

        ApiClient apiClient = ApiFactory.getInstance(activity).getApiClient("Reg_NewMember");
        NewMember newMember = new NewMember();
        newMember.authType = currentPlatform;
        newMember.appId = appInfo.getAPP_ID();
        newMember.mobile = phone;
        newMember.pwd = pw;
        newMember.rePwd = rePw;
        newMember.declarChk = declarChk;
        newMember.idno = idno;
        apiClient.setInputJsonModel(newMember);
        apiClient.setApiCallback(NewMember_response.class, new ApiCallback<ApiResponse.ApiResult, NewMember_response>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, NewMember_response data) {
                activity.dismissProgressDialog();

                // On a successful result with a null body the callback returns silently, and the
                // listener hears nothing.
                if (activity.checkAPIResultInfo(result)) {
                    if (data == null)
                        return;
                    // Stored before the chained call because callApi_APP_ACCT_BIND_CUST_REGISTER
                    // reads mbrId from the field rather than taking it as an argument.
                    mbrId = data.getMbrId();
                    // 成功
                    callApi_APP_ACCT_BIND_CUST_REGISTER(activity, listener, data.getPfmToken());
                }
            }
        });
        apiClient.execute();
    }

    /* 第三方註冊會員 */
    public void callReg_NewMember_ThirdParty(final BaseActivity activity, final OnApiBackListener listener) {
        final AppInfo appInfo = AppInfo.getInstance();
        activity.startActivityProgressDialog();

        ApiClient apiClient = ApiFactory.getInstance(activity).getApiClient("Reg_NewMember");
        NewMember newMember = new NewMember();
        newMember.authType = currentPlatform;
        newMember.appId = appInfo.getAPP_ID();
        // The third-party variant identifies the user by the external userId instead of sending a
        // password pair.
        newMember.userId = userId;
        newMember.mobile = phone;
        newMember.declarChk = declarChk;
        newMember.idno = idno;
        apiClient.setInputJsonModel(newMember);

        apiClient.setApiCallback(NewMember_response.class, new ApiCallback<ApiResponse.ApiResult, NewMember_response>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, NewMember_response data) {
                activity.dismissProgressDialog();

                if (activity.checkAPIResultInfo(result)) {
                    if (data == null)
                        return;
                    mbrId = data.getMbrId();

                    // 成功
                    String platformName = "";
                    // currentPlatform must be non-null here, because switching on a null String
                    // throws. Any value other than the four listed leaves platformName empty, so
                    // the message reads with no platform name.
                    switch (currentPlatform) {
                        case "GL":
                        case "BIND_GOOGLE":
                            platformName = activity.getString(R.string.platform_google);
                            break;
                        case "FB":
                        case "BIND_FB":
                            platformName = activity.getString(R.string.platform_fb);
                            break;
                    }

                    // CUST_REGISTER is deferred until the dialog button is tapped. If the dialog
                    // is closed another way, the listener is never called for this registration.
                    DialogUtil.showInfoDialog(activity, "註冊成功",
                            String.format("已成功連結您的%s帳戶", platformName),
                            "前 往 首 頁",
                            (dialog, v) -> callApi_APP_ACCT_BIND_CUST_REGISTER(activity, listener, data.getPfmToken()));
                }
            }
        });
        apiClient.execute();
    }

    /**
     * 第三方登入
     *
     * @param authType Facebook => FB
     *                 Google => GL
     */
    protected void loginThirdParty(final BaseActivity activity, final OnApiBackListener listener, String authType, String usrId) {
        // The account comes from the phone field, so phone must be set before this call, normally
        // by setPhone or callReg_ChkOauth.
        String account = getPhone();
        LoginAccount loginAccount = new LoginAccount(account, "THIRD_PARTY");

        StandardVerify standardVerify = new StandardVerify();
        standardVerify.authType = authType;
        standardVerify.account = account;
        standardVerify.usrId = usrId;

        // Goes straight to callLogin and skips callMemberSignUp, so memberNo is not refreshed on
        // this path.
        callLogin(activity, listener, standardVerify, loginAccount);
    }

    /**
     * Sends pfmToken with the phone and mbrId fields. Unlike most calls here, the callback does
     * not run checkAPIResultInfo, so the listener receives failed results too and must inspect
     * result itself.
     */
    public void callApi_APP_ACCT_BIND_CUST_REGISTER(final BaseActivity activity, final OnApiBackListener listener, String pfmToken) {
        activity.startActivityProgressDialog();

        ApiClient apiClient = ApiFactory.getInstance(activity).getApiClient("APP_ACCT_BIND_CUST_REGISTER");
        CUST_REGISTERParam param = new CUST_REGISTERParam();
        param.setPfmToken(pfmToken);
        param.setCELLPHONE(phone);
        param.setMBR_ID(mbrId);

        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(CUST_REGISTERData.class, new ApiCallback<ApiResponse.ApiResult, CUST_REGISTERData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, CUST_REGISTERData data) {
                activity.dismissProgressDialog();

                if (listener != null)
                    listener.onApiBack("APP_ACCT_BIND_CUST_REGISTER", result, data);
            }
        });
        apiClient.execute();
    }

    /* 忘記密碼 */
    public void callLogin_ForgetPwd(final BaseActivity activity, final OnApiBackListener listener) {
        activity.startActivityProgressDialog();

        ApiClient apiClient = ApiFactory.getInstance(activity).getApiClient("Login_ForgetPwd");
        ForgetPwd param = new ForgetPwd();
        param.Mobile = phone;
        param.Pwd = pw;
        param.RePwd = rePw;
        param.OtpToken = otpToken;
        // appid is a fixed value here, while the other requests read the app id from AppInfo.
        param.appid = "UCAR_DP";

        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(Object.class, new ApiCallback<ApiResponse.ApiResult, Object>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, Object data) {
                activity.dismissProgressDialog();

                if (activity.checkAPIResultInfo(result)) {
                    if (listener != null)
                        listener.onApiBack("Login_ForgetPwd", result, data);
                }
            }
        });
        apiClient.execute();
    }

    /* 修改密碼 */
    public void callLogin_ChgPwd(final BaseActivity activity, final OnApiBackListener listener) {
        activity.startActivityProgressDialog();

        ApiClient apiClient = ApiFactory.getInstance(activity).getApiClient("Login_ChgPwd");

        // The activity must already hold a logged-in profile, because its member id and login
        // token authorize the change.
        UserProfileDP userProfileDP = activity.getUserProfile();
        ChgPwd param = new ChgPwd();
        param.mbrId = userProfileDP.getMbrId();
        param.loginToken = userProfileDP.getLoginToken();
        param.orgPwd = orgPw;
        param.newPwd = pw;
        param.rePwd = rePw;

        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(Object.class, new ApiCallback<ApiResponse.ApiResult, Object>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, Object data) {
                activity.dismissProgressDialog();

                if (activity.checkAPIResultInfo(result)) {
                    if (listener != null)
                        listener.onApiBack("Login_ChgPwd", result, data);
                }
            }
        });
        apiClient.execute();
    }

    // 手機號碼查核
    public void callMobile_QryMobile(final BaseActivity activity, final OnApiBackListener listener, final String phone) {
        activity.startActivityProgressDialog();
        final AppInfo appInfo = AppInfo.getInstance();


        ApiClient apiClient = ApiFactory.getInstance(activity).getApiClient("Mobile_QryMobile");

        // LoginType comes from the "GlobalData" preferences and defaults to 0. For example,
        // LoginType 1 picks QryMobileWithId, which also sends the idno field. Any other value, or
        // missing preferences, sends the plain QryMobile.
        SharedPreferences spPreferences = activity.getSharedPreferences("GlobalData", Context.MODE_PRIVATE);
        if (spPreferences != null) {
            int loginType = spPreferences.getInt("LoginType", 0);
            if (loginType == 1) {
                QryMobileWithId data = new QryMobileWithId();
                data.appId = appInfo.getAPP_ID();
                data.mobile = phone;
                data.idno = idno;
                apiClient.setInputJsonModel(data);
            } else {
                QryMobile data = new QryMobile();
                data.appId = appInfo.getAPP_ID();
                data.mobile = phone;
                apiClient.setInputJsonModel(data);
            }
        } else {
            QryMobile data = new QryMobile();
            data.appId = appInfo.getAPP_ID();
            data.mobile = phone;
            apiClient.setInputJsonModel(data);
        }

        apiClient.setApiCallback(QryMobile_response.class, new ApiCallback<ApiResponse.ApiResult, QryMobile_response>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, QryMobile_response data) {

                activity.dismissProgressDialog();
                // If the number is already registered ("Y"), only an alert is shown and the
                // listener is not called. Any other IsExists value calls the listener with null
                // result and data. A null body shows result.Alert instead, even when the result
                // check passed.
                if (activity.checkAPIResultInfo(result) && data != null) {
                    CFCLog.debug("onApiBack", data.getIsExists());

                    if ("Y".equals(data.getIsExists())) {
                        activity.showApiAlert(activity.getString(R.string.alert_phone_has_register));

                    } else {
                        if (listener != null)
                            listener.onApiBack("Mobile_QryMobile", null, null);
                    }
                } else if (data == null) {
                    // 顯示 API Alert
                    activity.showApiAlert(result.Alert);
                }
            }
        });
        apiClient.execute();
    }

    // 第三方註冊檢驗
    public void callReg_ChkOauth(final BaseActivity activity, final OnApiBackListener listener) {
        activity.startActivityProgressDialog();
        final AppInfo appInfo = AppInfo.getInstance();


        ApiClient apiClient = ApiFactory.getInstance(activity).getApiClient("Reg_ChkOauth");

        ChkOauth data = new ChkOauth();
        data.appId = appInfo.getAPP_ID();
        data.authType = currentPlatform;
        data.userId = userId;

        apiClient.setInputJsonModel(data);

        apiClient.setApiCallback(ChkOauth_response.class, new ApiCallback<ApiResponse.ApiResult, ChkOauth_response>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, ChkOauth_response data) {

                activity.dismissProgressDialog();
                // Copies the request's authType and userId into the response so the listener has
                // them together. It also stores the returned phone and member id for the
                // registration and login calls that follow.
                if (activity.checkAPIResultInfo(result)) {
                    if (data == null)
                        return;
                    data.setAuthType(currentPlatform);
                    data.setUserId(userId);

                    phone = data.getMbrPhone();
                    mbrId = data.getMbrId();

                    // Ends any Facebook SDK session through LoginManager, whatever platform was
                    // checked.
                    LoginManager.getInstance().logOut();

                    if (listener != null)
                        listener.onApiBack("Reg_ChkOauth", result, data);
                }
            }
        });
        apiClient.execute();
    }

    /**
     * No progress dialog is started here; callLogin starts it. The callback continues to login
     * whatever the sign-up result, and memberNo changes only when a member number comes back. The
     * account is sent as idNo.
     */
    public void callMemberSignUp(final BaseActivity activity, final OnApiBackListener listener,StandardVerify standardVerify, final LoginAccount loginAccount) {
        ApiClient apiClient = ApiFactory.getInstance(activity).getApiClient("Member_MemberSignUp");
        MemberSignUpParam param = new MemberSignUpParam();
        param.siteID = AppInfo.getInstance().getAPP_ID();
        param.idNo = loginAccount.getAccount();
        apiClient.setInputJsonModel(param);
        ApiCallback<ApiResponse.ApiResult, MemberSignUp_response> callback = new ApiCallback<ApiResponse.ApiResult, MemberSignUp_response>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, MemberSignUp_response data) {
                if (data!= null && data.getMemberNo() != null){
                    memberNo = data.getMemberNo();
                }
                callLogin(activity, listener, standardVerify, loginAccount);
            }
        };
        apiClient.setApiCallback(MemberSignUp_response.class,callback);
        apiClient.execute();
    }

    /* 會員登入 */
    public void callLogin(final BaseActivity activity, final OnApiBackListener listener, StandardVerify standardVerify, final LoginAccount loginAccount) {
        final App app = (App) activity.getApplication();
        activity.startActivityProgressDialog();

        final AppInfo appInfo = AppInfo.getInstance();
        // Fills the device and app fields that every login needs, on top of the account fields the
        // caller set. The IP is a fixed placeholder string, and devOsVer joins the text with the
        // SDK level, e.g. SDK_INT 33 gives "Android33".
        standardVerify.appId = appInfo.getAPP_ID();
        standardVerify.ip = "0.0.0.0";
        standardVerify.devId = app.getDeviceUuid();
        standardVerify.devType = "M";
        standardVerify.devBrand = DeviceInfo.getBrand();
        standardVerify.devModel = DeviceInfo.getPHONE_MODEL();
        standardVerify.devOs = "Android";
        standardVerify.devOsVer = "Android" + Build.VERSION.SDK_INT;
        standardVerify.appId = appInfo.getAPP_ID();
        standardVerify.rememberPwd = "Y";
        standardVerify.FIREBASE_INSTANCE_ID = app.FIREBASE_INSTANCE_ID;

        ApiClient apiClient = ApiFactory.getInstance(activity).getApiClient("LOGIN");
        apiClient.setInputJsonModel(standardVerify);
        ((LoginApiClient) apiClient).setAccount(loginAccount);

        ApiCallback<LoginData, LoginData.LOGIN_DATA> callback = new ApiCallback<LoginData, LoginData.LOGIN_DATA>() {
            @Override
            public void onApiBack(LoginData response, LoginData.LOGIN_DATA data) {
                activity.dismissProgressDialog();

                // checkLoginResult shows an alert on failure. On success the server's JSON profile
                // is parsed and tagged with the verify code before any state changes.
                if (checkLoginResult(activity, response) && data != null) {
                    // 將 JSON 字串 轉換為物件
                    Gson gson = new Gson();
                    UserProfileDP networkUser = gson.fromJson(data.LOGIN_OUTPUT_JSON, UserProfileDP.class);
                    networkUser.setVerifyCode(data.VERIFY_CODE);

                    SharedPreferences spPreferences = activity.getSharedPreferences("GlobalData", Context.MODE_PRIVATE);
                    // Both branches set the account. A non-zero LoginType also records the profile
                    // phone in userPhone and uses the login account as the customer id.
                    int loginType = spPreferences.getInt("LoginType", 0);
                    if (loginType == 0) {
                        networkUser.setAccount(loginAccount.getAccount());
                    } else {
                        networkUser.setAccount(loginAccount.getAccount());
                        userPhone = networkUser.getPhone();
                        networkUser.setCustId(loginAccount.getAccount());
                    }

                    // The closed and locked checks run before updateUserProfile, so a closed or
                    // locked account never replaces the app's stored profile. Each tagged branch
                    // calls the listener without a null check, so a non-null listener is required
                    // whenever login succeeds.
                    if (networkUser.isClose()) {
                        listener.onApiBack("LOGIN_TAG_IS_CLOSE", null, data);
                        return;
                    }

                    if (networkUser.isLock()) { // 鎖戶
                        listener.onApiBack("LOGIN_TAG_IS_LOCK", null, data);
                        return;
                    }

                    app.updateUserProfile(networkUser); // 更新 App UserProfile
                    CFCLog.debug("onApiBack", "Token received");

                    // Refreshes the fields from the logged-in profile so later calls in this
                    // ViewModel use the server's values.
                    mbrId = networkUser.getMbrId();
                    phone = networkUser.getPhone();


                    // A firstLogin of "O" or "Y", or otpAuth "Y", each return early with its own
                    // tag. Only a profile passing all three checks continues to GET_CUST_INFO.
                    if ("O".equals(networkUser.getFirstLogin())) {
                        listener.onApiBack("LOGIN_TAG_OLD_LOGIN", null, data);
                        return;
                    }

                    if ("Y".equals(networkUser.getFirstLogin())) { // 第一次登入
                        listener.onApiBack("LOGIN_TAG_FIRST_LOGIN", null, data);
                        return;
                    }

                    if ("Y".equals(networkUser.getOtpAuth())) {   // 需OTP驗證
                        listener.onApiBack("LOGIN_TAG_OTP_AUTH", null, data);
                        return;
                    }

                    callAPP_ACCT_BIND_GET_CUST_INFO(activity, listener);
                }

                // Reached after a failed login and after GET_CUST_INFO has been started, but not
                // after any early return. On the success path the listener therefore gets "LOGIN"
                // first, and "APP_ACCT_BIND_GET_CUST_INFO" later when that response arrives.
                if (listener != null)
                    listener.onApiBack("LOGIN", null, data);
            }
        };
        apiClient.setApiCallback(LoginData.class, callback);
        apiClient.execute();
    }

    protected void callAPP_ACCT_BIND_GET_CUST_INFO(final BaseActivity activity, final OnApiBackListener listener) {
        final App app = ((App) activity.getApplication());

        ApiClient apiClient = ApiFactory.getInstance(activity).getApiClient("APP_ACCT_BIND_GET_CUST_INFO");
        CUST_BINDParam param = new CUST_BINDParam();

        // Reads the profile that callLogin just saved with updateUserProfile, so this must run
        // only after a successful login.
        UserProfileDP user = app.getUserProfile();

        param.setMbrId(user.getMbrId());
        param.setMBR_ID(user.getMbrId());
        param.setToken(user.getLoginToken());
        param.setDevId(app.getDeviceUuid());

        apiClient.setInputJsonModel(param);

        ApiCallback<ApiResponse.ApiResult, GET_CUST_INFOData> callback = new ApiCallback<ApiResponse.ApiResult, GET_CUST_INFOData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, GET_CUST_INFOData data) {
                // No progress dialog or result check here. Any non-null body copies the nickname
                // and ID into the profile and saves it again, and the listener gets the raw result
                // either way.
                if (data != null) {
                    user.setMbrName(data.getNICK_NME());
                    user.setCustId(data.getID());
                    app.updateUserProfile(user);
                }

                if (listener != null)
                    listener.onApiBack("APP_ACCT_BIND_GET_CUST_INFO", result, data);
            }
        };
        apiClient.setApiCallback(GET_CUST_INFOData.class, callback);
        apiClient.execute();
    }

    /**
     * Replaces the profile account with the phone captured at login. It does nothing when the app,
     * userPhone or the profile is missing, or when userPhone is empty.
     */
    private void checkLoginAccount(App app) {
        if (app != null && userPhone != null && !userPhone.isEmpty()) {
            UserProfileDP profileDP = app.getUserProfile();
            if (profileDP != null){
                profileDP.setAccount(userPhone);
                app.updateUserProfile(profileDP);
            }
        }
    }

    /**
     * Success means STATUS equals the string "0". Any other status shows the server's Alert when
     * it is non-empty, otherwise a default wrong-account-or-password message, and returns false.
     */
    public boolean checkLoginResult(BaseActivity activity, LoginData response) {
        if (response.STATUS.equals(String.valueOf(0))) {
            return true;
        }

        if (response.Alert != null && response.Alert.length() > 0) {
            activity.showApiAlert(response.Alert);
        } else {
            activity.showApiAlert("帳號或密碼錯誤,請重新確認");
        }
        return false;
    }

    /**
     * Each getter passes its field through TextUtils.StrNotNull rather than returning it raw.
     */
    public String getPhone() {
        return TextUtils.StrNotNull(phone);
    }

    public String getOtpToken() {
        return TextUtils.StrNotNull(otpToken);
    }

    public String getOtp() {
        return TextUtils.StrNotNull(otp);
    }

    public String getCurrentOtpProcess() {
        return TextUtils.StrNotNull(currentOtpProcess);
    }

    public String getCurrentPlatform() {
        return TextUtils.StrNotNull(currentPlatform);
    }

    public String getUserId() {
        return TextUtils.StrNotNull(userId);
    }

    public String getPw() {
        return TextUtils.StrNotNull(pw);
    }

    public String getIdno() {
        return TextUtils.StrNotNull(idno);
    }

    /**
     * Observers see the test account only through this read-only LiveData view.
     */
    public LiveData<TestAccountModel> getTestAccount() {
        return _TestAccount;
    }

    /**
     * The setters assign their fields directly without validation. Values take effect only in
     * requests built after the assignment.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setCurrentOtpProcess(String currentOtpProcess) {
        this.currentOtpProcess = currentOtpProcess;
    }

    /**
     * Stored in currentPlatform, which both registration calls and callReg_ChkOauth send as the
     * auth type.
     */
    public void setPlatform(String currentPlatform) {
        this.currentPlatform = currentPlatform;
    }

    public void setOrgPw(String orgPw) {
        this.orgPw = orgPw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public void setRePw(String rePw) {
        this.rePw = rePw;
    }

    public void setDeclarChk(String declarChk) {
        this.declarChk = declarChk;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * LiveData.setValue must run on the main thread; posting from a background thread needs
     * postValue instead.
     */
    public void setTestAccount(TestAccountModel model) {
        _TestAccount.setValue(model);
    }

    /**
     * Sent by both registration calls and by the LoginType 1 mobile check.
     */
    public void setIdNo(String idno) {
        this.idno = idno;
    }
}
