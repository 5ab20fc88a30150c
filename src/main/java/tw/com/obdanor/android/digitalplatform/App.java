/*
 * Holds the member state at two levels. The stored profile is cached in mUserProfileDP and rebuilt
 * from preferences whenever isUpdateUserProfile is raised. The contract values live only in
 * memory, and logout resets them. Each launch API callback looks up the launcher, sets the flag
 * for its step and calls launchApp again. Home lists are replaced whole when a call succeeds, and
 * the images they name are downloaded into the download folder. Each finished download posts
 * liveBannerData again so its observers redraw.
 */
package tw.com.obdanor.android.digitalplatform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import tw.com.obdanor.android.chaileasecore.application.ObdanorApplication;
import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.login.UserProfile;
import tw.com.obdanor.android.chaileasecore.network.NetworkChecker;
import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.CloudDownloadClient;
import tw.com.obdanor.android.chaileasecore.network.client.FileTransferListener;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.network.model.VersionInfo;
import tw.com.obdanor.android.chaileasecore.network.params.CloudDownloadParam;
import tw.com.obdanor.android.digitalplatform.activity.LauncherActivity;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT.GET_LOAN_LIMITData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetBanner.GetBannerData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetBanner.GetBannerParam;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetBanner.GetCoverBannerData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetBanner.HorizontalBannerData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetBanner.MarqueeData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetRentalcar.GetRentalcarData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetRentalcar.GetRentalcarParam;
import tw.com.obdanor.android.digitalplatform.core.Constant;
import tw.com.obdanor.android.digitalplatform.dialog.AnnouncementDialog;
import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;
import tw.com.obdanor.android.digitalplatform.model.login.TokenVerify;
import tw.com.obdanor.android.digitalplatform.model.login.TokenVerify_response;
import tw.com.obdanor.android.digitalplatform.utility.FileManager;

/**
 * The app's Application: the member profile kept in the encrypted preferences, the session values
 * the screens share, the lists the launcher loads for the home screens, and the launch calls. Each
 * launch call reports back to the LauncherActivity that is open, through its setter, and lets it
 * go on with launchApp().
 */
public class App extends ObdanorApplication {

    /**
     * Null until the first getUserProfile call. It is replaced with a new object, not edited in
     * place, whenever the update flag is set.
     */
    private UserProfileDP mUserProfileDP;

    // 會員契約資料
    private String CNTRT_TYPE = "";
    /**
     * The setters below turn null into "" or an empty list, so these getters never return null.
     */
    private String userPlate = "";
    private List<GET_LOAN_LIMITData> userPlateList = new ArrayList<>();
    /**
     * Reset to 0 on logout, like the other contract values.
     */
    private int LOAN_AMT = 0;
    /**
     * Logout leaves this flag alone, so it lasts for the whole process.
     */
    private boolean hasAutoOpenBanner = false;

    // 啟動時取得的首頁資料
    private List<GetBannerData> bannerData = new ArrayList<>();
    /**
     * Set when banners load and again after each successful image download. LiveData.setValue only
     * works on the main thread, so these callbacks must run there.
     */
    private final MutableLiveData<List<GetBannerData>> liveBannerData = new MutableLiveData<>();
    private List<MarqueeData> marqueeData = new ArrayList<>();
    private List<HorizontalBannerData> horizontalBannerData = new ArrayList<>();
    private List<GetCoverBannerData> coverBannerData = new ArrayList<>();
    /**
     * Starts as an empty object, so getRentalcarData is not null before the first load.
     */
    private GetRentalcarData rentalcarData = new GetRentalcarData();

    @Override
    public void onCreate() {
        // ObdanorApplication asks Firebase for the installation id, so Firebase is set up first,
        // as its FirebaseInitProvider would do before any Application.onCreate.
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }

    /**
     * The profile with the member fields, rebuilt from the stored USR_PRFL keys after each update
     * or logout.
     */
    @Override
    public UserProfileDP getUserProfile() {
        // The flag is raised by updateUserProfile and by a token refresh in callLoginSessionCheck.
        // Clearing it here keeps later calls on the cached object.
        if (isUpdateUserProfile || mUserProfileDP == null) {
            // Built from every key in the default preferences, so it shows whatever was saved
            // last, whoever saved it.
            mUserProfileDP = new UserProfileDP(mSPUtility.getAll(this));
            isUpdateUserProfile = Boolean.FALSE;
        }
        return mUserProfileDP;
    }

    /**
     * A member profile has no USRID, which ObdanorApplication requires, so the member keys and the
     * verify code are stored here.
     */
    @Override
    public void updateUserProfile(UserProfile userProfile) {
        // The superclass stores its own fields first. A profile that is not a UserProfileDP stops
        // after that.
        super.updateUserProfile(userProfile);
        if (!(userProfile instanceof UserProfileDP)) {
            return;
        }
        UserProfileDP user = (UserProfileDP) userProfile;
        HashMap<String, String> userProfileMap = new HashMap<>();
        userProfileMap.put(Constant.PREF_USR_PRFL_MEMBER_ID, user.getMbrId());
        userProfileMap.put(Constant.PREF_USR_PRFL_MEMBER_NAME, user.getMbrName());
        userProfileMap.put(Constant.PREF_USR_PRFL_LOGIN_TOKEN, user.getLoginToken());
        userProfileMap.put(Constant.PREF_USR_PRFL_ID, user.getCustId());
        userProfileMap.put(Constant.PREF_USR_PRFL_ACCOUNT, user.getAccount());
        userProfileMap.put(Constant.PREF_USR_PRFL_PHONE, user.getPhone());
        userProfileMap.put(Constant.PREF_USR_PRFL_FIRST_LOGIN, user.getFirstLogin());
        userProfileMap.put(Constant.PREF_USR_PRFL_OTP_AUTH, user.getOtpAuth());
        // Needs getPermission() to be non-null; otherwise this throws before anything is saved.
        userProfileMap.put(CoreConstant.PREF_USR_PRFL_VERIFY_CODE, user.getPermission().getVerifyCode());
        // All keys are saved in one call. The flag then makes the next getUserProfile read them
        // back from storage instead of returning the object passed in.
        mSPUtility.saveMapToDefaultSP(userProfileMap, this);
        isUpdateUserProfile = Boolean.TRUE;
    }

    /**
     * The contract values belong to the member, so they go with the stored profile.
     */
    @Override
    public void logout(android.content.Context context) {
        // After the superclass logout, the contract values go back to their starting defaults. The
        // home lists and hasAutoOpenBanner stay as they are.
        super.logout(context);
        CNTRT_TYPE = "";
        userPlate = "";
        userPlateList = new ArrayList<>();
        LOAN_AMT = 0;
    }

    /**
     * 登入狀態：有會員編號及登入 token
     */
    public boolean isLogin() {
        UserProfileDP user = getUserProfile();
        // TextUtils.isEmpty counts null as empty, so a missing id or token both mean logged out.
        return !TextUtils.isEmpty(user.getMbrId()) && !TextUtils.isEmpty(user.getLoginToken());
    }

    public boolean isConnected() {
        return NetworkChecker.isConnected(this);
    }

    /**
     * 檔案資料夾 (camera_temp, photo, download) 是否都已建立
     */
    public boolean isResourceReady() {
        for (String dir : Constant.STANDARD_DIRECTORIES) {
            // The path is built by joining strings, so each directory constant must begin with a
            // path separator. One missing folder gives false, and an empty list gives true.
            if (!new File(getFilesDir().getPath() + dir).isDirectory()) {
                return false;
            }
        }
        return true;
    }

    public void prepareResource() {
        // Walks the same STANDARD_DIRECTORIES list that isResourceReady checks, so the two stay in
        // step when a folder is added.
        for (String dir : Constant.STANDARD_DIRECTORIES) {
            FileManager.getFolderInApp(this, dir);
        }
    }

    //-----------------------------------------------------------
    public String getCNTRT_TYPE() {
        return CNTRT_TYPE;
    }

    public void setCNTRT_TYPE(String CNTRT_TYPE) {
        // Null is stored as "", so callers can compare the value without a null check.
        this.CNTRT_TYPE = CNTRT_TYPE == null ? "" : CNTRT_TYPE;
    }

    public String getUserPlate() {
        return userPlate;
    }

    public void setUserPlate(String userPlate) {
        this.userPlate = userPlate == null ? "" : userPlate;
    }

    public List<GET_LOAN_LIMITData> getUserPlateList() {
        return userPlateList;
    }

    public void setUserPlateList(List<GET_LOAN_LIMITData> userPlateList) {
        // A non-null list is kept as the same object, so later changes made by the caller show
        // through the getter.
        this.userPlateList = userPlateList == null ? new ArrayList<>() : userPlateList;
    }

    public int getLOAN_AMT() {
        return LOAN_AMT;
    }

    public void setLOAN_AMT(int LOAN_AMT) {
        this.LOAN_AMT = LOAN_AMT;
    }

    public boolean HasAutoOpenBanner() {
        return hasAutoOpenBanner;
    }

    public void setHasAutoOpenBanner(boolean hasAutoOpenBanner) {
        this.hasAutoOpenBanner = hasAutoOpenBanner;
    }

    /**
     * These getters return the current list object. A successful reload swaps in a new list, so a
     * reference taken earlier keeps the old data.
     */
    public List<GetBannerData> getBannerData() {
        return bannerData;
    }

    public LiveData<List<GetBannerData>> getLiveBannerData() {
        return liveBannerData;
    }

    public List<MarqueeData> getMarqueeData() {
        return marqueeData;
    }

    public List<HorizontalBannerData> getHorizontalBannerData() {
        return horizontalBannerData;
    }

    public List<GetCoverBannerData> getCoverBannerData() {
        return coverBannerData;
    }

    public GetRentalcarData getRentalcarData() {
        return rentalcarData;
    }

    //-----------------------------------------------------------
    /**
     * The launcher that is open, or null once it has gone (e.g. a banner refresh from the home).
     */
    private LauncherActivity getLauncher() {
        // Searches from the end of activityList and skips activities that are finishing, so a
        // launcher that is closing is not driven further.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity instanceof LauncherActivity && !activity.isFinishing()) {
                return (LauncherActivity) activity;
            }
        }
        return null;
    }

    private void launchStepDone(Consumer<LauncherActivity> setFlag) {
        LauncherActivity launcher = getLauncher();
        // With no launcher, the step result is dropped: no flag is set and launchApp is not
        // called.
        if (launcher != null) {
            setFlag.accept(launcher);
            // launchApp runs once after every finished step.
            launcher.launchApp();
        }
    }

    /**
     * 版本檢查：STATUS 為 HAS_NEW_VERSION 時須更新才能使用。回覆的 LoginType 決定登入方式 (0 手機、1 身分證)。
     */
    public void callCHECK_VERSION() {
        // The first factory use can throw IllegalStateException if the factory cannot be built.
        ApiClient apiClient = ApiFactory.getInstance(this).getApiClient(CoreConstant.CHECK_VERSION);
        apiClient.setApiCallback(VersionInfo.class, new ApiCallback<ApiResponse.ApiResult, VersionInfo>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, VersionInfo data) {
                LauncherActivity launcher = getLauncher();
                // Without a launcher, or when checkAPIResultInfo rejects the result, the step flag
                // stays unset and the launch does not go on from here.
                if (launcher == null || !launcher.checkAPIResultInfo(result)) {
                    return;
                }
                if (data != null) {
                    // LoginType is saved even when an update is required. apply writes it to disk
                    // in the background.
                    getSharedPreferences("GlobalData", MODE_PRIVATE).edit().putInt("LoginType", data.getLoginType()).apply();
                    // A required update shows the dialog in place of finishing the step, so the
                    // launch stops here.
                    if (CoreConstant.HAS_NEW_VERSION.equals(data.getSTATUS())) {
                        showUpdateDialog(launcher, data);
                        return;
                    }
                }
                // A successful result with null data still counts as a finished step.
                launchStepDone(l -> l.setCheckVersion(true));
            }
        });
        apiClient.execute();
    }

    private void showUpdateDialog(LauncherActivity launcher, VersionInfo data) {
        // An empty ALERT_MSG falls back to the built-in text. The message must not be null,
        // because isEmpty is called on it.
        String msg = data.getALERT_MSG().isEmpty() ? "有新版本，請更新後再使用" : data.getALERT_MSG();
        new AlertDialog.Builder(launcher)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("前往更新", (dialog, which) -> {
                    // With no APP_URL, no browser is opened, but the app still closes. The dialog
                    // cannot be cancelled, so this button is the only way out.
                    if (!data.getOUTPUT().getAPP_URL().isEmpty()) {
                        launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getOUTPUT().getAPP_URL())));
                    }
                    closeApp();
                })
                .show();
    }

    /**
     * 公告：有訊息時顯示公告，只能關閉 App
     */
    public void callCHECK_ANNOUNCEMENT() {
        // The announcement reply is read as a VersionInfo, and only its ALERT_MSG is used.
        ApiClient apiClient = ApiFactory.getInstance(this).getApiClient("CHECK_ANNOUNCEMENT");
        apiClient.setApiCallback(VersionInfo.class, new ApiCallback<ApiResponse.ApiResult, VersionInfo>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, VersionInfo data) {
                LauncherActivity launcher = getLauncher();
                if (launcher == null || !launcher.checkAPIResultInfo(result)) {
                    return;
                }
                // A non-empty message shows a dialog whose only action closes the app, so this
                // step is never marked done.
                if (data != null && !data.getALERT_MSG().isEmpty()) {
                    new AnnouncementDialog(launcher, data.getALERT_MSG(), () -> closeApp()).show();
                    return;
                }
                launchStepDone(l -> l.setCheckANNOUNCEMENT(true));
            }
        });
        apiClient.execute();
    }

    /**
     * The home lists are optional: a failed call leaves the list as it was and the launch goes on.
     */
    private <T> void callHomeData(String apiName, Object param, Class<T> dataClass, Consumer<T> keep,
                                  Consumer<LauncherActivity> setFlag) {
        // Each home list uses its own client, created by the shared factory for apiName.
        ApiClient apiClient = ApiFactory.getInstance(this).getApiClient(apiName);
        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(dataClass, new ApiCallback<ApiResponse.ApiResult, T>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, T data) {
                // Only ReturnCode 0 with non-null data replaces the list. Other results do not go
                // through checkAPIResultInfo, so no error is shown for them.
                if (result.ReturnCode == 0 && data != null) {
                    keep.accept(data);
                }
                // The step counts as done whether the call worked or not. When no launcher is
                // open, keep still runs but the flag is skipped.
                launchStepDone(setFlag);
            }
        });
        apiClient.execute();
    }

    public void callApi_api_AppBack_GetBanner() {
        // The reply is read as a JSON array and copied into an ArrayList, which can grow, unlike
        // the fixed-size list from Arrays.asList.
        callHomeData("api_AppBack_GetBanner", new GetBannerParam(), GetBannerData[].class, data -> {
            bannerData = new ArrayList<>(Arrays.asList(data));
            // The list is posted before its images are fetched. Images still missing at this point
            // arrive later through the download callback, which posts the list again.
            liveBannerData.setValue(bannerData);
            downloadImages(bannerData.stream().map(GetBannerData::getKV_IMG).collect(Collectors.toList()));
        }, l -> l.setBannerData(true));
    }

    public void callApi_api_AppBack_GetMarquee() {
        // Marquee items have no images, so nothing is downloaded for them.
        callHomeData("api_AppBack_GetMarquee", new GetBannerParam(), MarqueeData[].class,
                data -> marqueeData = new ArrayList<>(Arrays.asList(data)), l -> l.setMarqueeData(true));
    }

    public void callApi_AppBack_GetHorizontalBanner() {
        callHomeData("api_AppBack_GetHorizontalBanner", new GetBannerParam(), HorizontalBannerData[].class, data -> {
            horizontalBannerData = new ArrayList<>(Arrays.asList(data));
            // These images also post liveBannerData when they finish, since every download does.
            downloadImages(horizontalBannerData.stream().map(HorizontalBannerData::getKV_IMG).collect(Collectors.toList()));
        }, l -> l.setHorizontalBanner(true));
    }

    public void callApi_AppBack_GetCoverBanner() {
        callHomeData("api_AppBack_GetCoverBanner", new GetBannerParam(), GetCoverBannerData[].class, data -> {
            coverBannerData = new ArrayList<>(Arrays.asList(data));
            downloadImages(coverBannerData.stream().map(GetCoverBannerData::getKv_img).collect(Collectors.toList()));
        }, l -> l.setCoverBanner(true));
    }

    public void callApi_api_AppBack_GetRentalcar() {
        callHomeData("api_AppBack_GetRentalcar", new GetRentalcarParam(), GetRentalcarData.class, data -> {
            rentalcarData = data;
            // The single image id is wrapped in a one-item list for downloadImages.
            downloadImages(Arrays.asList(data.getRENTALCAR_IMG()));
        }, l -> l.setRentalcarData(true));
    }

    /**
     * The images are read from files/download under their file id, so those not there yet are
     * fetched.
     */
    private void downloadImages(List<String> fileIds) {
        // Downloaded files go to the files directory plus FILE_PATH_DOWNLOAD, the same folder the
        // lookup below searches.
        String folder = getFilesDir().getPath() + Constant.FILE_PATH_DOWNLOAD;
        for (String fileId : fileIds) {
            // Empty ids and ids that already have a file are skipped. For three ids where one is
            // empty and one is already stored, only one download starts.
            if (TextUtils.isEmpty(fileId) || !FileManager.getFileNameFromID(this, Constant.FILE_PATH_DOWNLOAD, fileId).isEmpty()) {
                continue;
            }
            // A new client is made for each file. The factory must return a CloudDownloadClient
            // for this name, or the cast below throws.
            ApiClient apiClient = ApiFactory.getInstance(this).getApiClient("CLOUD_DOWNLOAD");
            apiClient.setInputJsonModel(new CloudDownloadParam(fileId));
            CloudDownloadClient downloadClient = (CloudDownloadClient) apiClient;
            downloadClient.setSysId("YOUR_SYS_ID");
            downloadClient.setToken("YOUR_API_TOKEN");
            downloadClient.setDownloadListener(new FileTransferListener() {
                @Override
                public void onTransferSuccess(ApiResponse.ApiResult mResult, Object mObj) {
                    // Each success posts the banner list again so its observers redraw with the
                    // new file.
                    liveBannerData.setValue(bannerData);
                }

                @Override
                public void onProgressUpdate(int mProgress) {
                }

                // A failed download is ignored, so that image stays missing until the list is
                // loaded again.
                @Override
                public void onTransferFail(ApiResponse.ApiResult mResult, Object mObj) {
                }
            });
            downloadClient.setDownloadFolder(folder);
            apiClient.execute();
        }
    }

    /**
     * 登入狀態檢查：以 token 向會員中心確認。失效時登出，launcher 重新進入登入頁；其他錯誤停在 launcher 顯示訊息。
     *
     * @param account 登入帳號 (手機或身分證，依 LoginType)；沒有帳號的登入資料視為失效
     */
    public void callLoginSessionCheck(LauncherActivity launcher, String account) {
        // The profile is read once here, and the callback compares against this object even if the
        // stored profile changes in the meantime.
        UserProfileDP user = getUserProfile();
        if (TextUtils.isEmpty(account)) {
            // An empty account logs out and restarts the launch without any network call.
            logout(launcher);
            launcher.launchApp();
            return;
        }
        TokenVerify param = new TokenVerify();
        param.LoginToken = user.getLoginToken();
        param.MbrId = user.getMbrId();
        param.DevId = getDeviceUuid();
        param.AppId = AppInfo.getInstance().getAPP_ID();

        ApiClient apiClient = ApiFactory.getInstance(this).getApiClient("TokenVerify");
        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(TokenVerify_response.class, new ApiCallback<ApiResponse.ApiResult, TokenVerify_response>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, TokenVerify_response data) {
                // The session counts as expired on the authorization-expired code, or on success
                // when the reply is missing or names a different member id.
                boolean expired = result.ReturnCode == CoreConstant.NETWORK_ERROR_AUTHORIZATION_EXPIRED
                        || (result.ReturnCode == 0 && (data == null || !user.getMbrId().equals(data.getMbrId())));
                if (expired) {
                    logout(launcher);
                    launcher.launchApp();
                    return;
                }
                // Any other error is handled by checkAPIResultInfo. If it rejects the result, the
                // launch stops here with the account flag unset.
                if (!launcher.checkAPIResultInfo(result)) {
                    return;
                }
                // The member centre may hand out a new token with the check.
                if (!data.getLoginToken().isEmpty() && !data.getLoginToken().equals(user.getLoginToken())) {
                    // Only the token key is rewritten. Raising the flag makes the next
                    // getUserProfile pick up the new token.
                    HashMap<String, String> tokenMap = new HashMap<>();
                    tokenMap.put(Constant.PREF_USR_PRFL_LOGIN_TOKEN, data.getLoginToken());
                    mSPUtility.saveMapToDefaultSP(tokenMap, App.this);
                    isUpdateUserProfile = Boolean.TRUE;
                }
                // This drives the launcher passed in directly, without getLauncher, so a launcher
                // that has started finishing is still driven.
                launcher.setCheckAccount(true);
                launcher.launchApp();
            }
        });
        apiClient.execute();
    }
}
