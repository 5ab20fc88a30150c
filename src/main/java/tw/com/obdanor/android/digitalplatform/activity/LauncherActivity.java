/*
 * Runs the startup sequence while the app opens. It reads any push or link extras from the
 * launching intent, then walks a fixed chain of checks in launchApp, where each call performs only
 * the first unfinished step and returns. The public setters and local callbacks mark steps done,
 * and launchApp must be called again after each one to move forward. That is why onResume, task
 * results, permission results and the login result all re-enter it. Once every step is done, it
 * either checks the stored login session or fetches the home layout name, then hands off to
 * MainActivity with any push target.
 */
package tw.com.obdanor.android.digitalplatform.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.network.connection.OkHttpConnection;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;
import tw.com.obdanor.android.digitalplatform.asynctask.PrepareResourceTask;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.base.BasicTask;
import tw.com.obdanor.android.digitalplatform.model.home.Layouts;
import tw.com.obdanor.android.digitalplatform.utility.PermissionUtils;

public class LauncherActivity extends BaseActivity implements BasicTask.TaskListener {
    /**
     * Label filled with the app version name in onCreate.
     */
    TextView tv_version_name;

    /**
     * Task id passed to PrepareResourceTask and matched in onTaskFinish to recognise its result.
     */
    private final String TASK_ID_RESOURCE = "RESOURCE";
    private final int REQUEST_CODE_LOGIN = 101;
    private String action;
    private String page;
    /**
     * Step flags for launchApp: while a flag is false, launchApp starts that step and returns, and
     * the step counts as done only once its flag is true.
     */
    boolean isCheckVersion = false;
    boolean needsCheckAccount = false;
    boolean isCheckAccount = false;
    boolean isCheckPermission = false;
    boolean isCheckANNOUNCEMENT = false;
    boolean isGetBannerData = false;
    boolean isGetMarqueeData = false;
    boolean isGetHorizontalBanner = false;
    boolean isGetCoverBanner = false;
    boolean isGetRentalcarData = false;

    /**
     * Last web URL opened from a push intent. Because it is static it survives activity recreation
     * within the process, so the same URL is not opened twice. It starts as "", so an empty URL
     * extra never counts as new.
     */
    private static String URL = "";
    /**
     * Default home layout name sent to MainActivity. callLayoutDefine overwrites it with the first
     * layout from the service, and since it is static the fetched name stays for later launches in
     * the same process.
     */
    private static String layoutName = "home_240624_A_B_C_D_E";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("LIFE_CYCLE", "onCreate");
        setContentView(R.layout.activity_launcher);

        AppInfo mAppInfo = AppInfo.getInstance();

        tv_version_name = findViewById(R.id.tv_version_name);
        tv_version_name.setText(mAppInfo.getAPP_VERSION_NAME());

        setStatusBarTransparent(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("LIFE_CYCLE", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("LIFE_CYCLE", "onResume");
        // Extras are re-read on every resume, so returning from login or a permission dialog
        // parses the same intent again before launchApp runs.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String action = "";
            action = extras.getString("ACTION", "");
            Log.d("Firebase", "ACTION: " + action);
            // "WEB" pushes open their URL in an external viewer and finish this activity instead
            // of running the startup chain.
            if (action != null && "WEB".equals(action)) {
                String mURL = "";
                mURL = extras.getString("URL", "");
                // With URL "" and an extra "", nothing opens and startup continues. The first real
                // link opens and is stored, and the same link arriving again falls through to
                // launchApp.
                if (mURL != null && !URL.equals(mURL)) {
                    Log.d("Firebase", "URL: " + mURL);
                    URL = mURL;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mURL));
                    startActivity(intent);
                    finish();
                    return;
                }
            } else if (action.isEmpty()) {
                //推播點擊捷徑
                try {
                    SharedPreferences sharedPreferences = getSharedPreferences("NoticeData", MODE_PRIVATE);
                    Object objects = new Object();

                    // Only the "customPayload" entry is kept from the NoticeData store. If it is
                    // absent, objects stays a plain Object whose text is not JSON, so the
                    // JSONObject constructor throws and the catch leaves action and page unset.
                    Map<String, ?> map = sharedPreferences.getAll();
                    Set<String> keySet = map.keySet();
                    for (String key : keySet) {
                        if (key.equals("customPayload")) {
                            objects = map.get(key);
                        }
                    }

                    // The payload is removed before parsing, so it is consumed once even when
                    // parsing fails.
                    sharedPreferences.edit().remove("customPayload").apply();

                    JSONObject jsonObject = new JSONObject(objects.toString());

                    String pushPage = jsonObject.getString("PAGE");
                    this.action = jsonObject.getString("ACTION");
                    this.page = pushPage;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Any other ACTION value is carried to MainActivity along with its PAGE extra,
                // which is empty if missing.
                this.action = action;
                this.page = extras.getString("PAGE", "");
            }
        }


        // Runs on every resume, so a finished step is skipped through its flag rather than
        // repeated.
        launchApp();
    }

    /** True between onResume and onPause; a result delivered before onResume sees false. */
    private boolean isResumedNow() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    private void deepLink() {
        Intent intent = getIntent();
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w("DeepLink", "getDynamicLink:onFailure", e);
                    }
                });
    }


    /**
     * Advances startup by one step, in this order: network, resources, version, announcement,
     * permissions, banner, marquee, horizontal banner, cover banner, rental car data. Each
     * unfinished step starts its work and returns.
     */
    public void launchApp() {
        if (!mApp.isConnected()) {
            if (!isFinishing()) {
                // runOnUiThread lets the dialog appear even when launchApp is reached from a
                // callback off the main thread. Retrying calls launchApp again, and the dialog
                // cannot be dismissed any other way.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(LauncherActivity.this)
                                .setMessage("無網路連線，請確認網路環境")
                                .setPositiveButton("重新讀取", (dialog, which) -> launchApp())
                                .setNegativeButton("關閉App", (dialog, which) -> mApp.closeApp())
                                .setCancelable(false)
                                .show();
                    }
                });
            }

            return;
        }

        // 準備Resource檔案
        if (!mApp.isResourceReady()) {
            // Resource preparation reports back through onTaskFinish, which calls launchApp again
            // only on true.
            new PrepareResourceTask(TASK_ID_RESOURCE, this).execute(mApp);
            return;
        }

        // 檢查版本
        if (!isCheckVersion) {
            mApp.callCHECK_VERSION();
            return;
        }

        if (!isCheckANNOUNCEMENT) {
            mApp.callCHECK_ANNOUNCEMENT();
            return;
        }

        // The permission step completes directly in getPermission when all permissions are already
        // held, otherwise through onRequestPermissionsResult.
        if (!isCheckPermission) {
            getPermission();
            return;
        }

        if (!isGetBannerData) {
            mApp.callApi_api_AppBack_GetBanner();
            return;
        }

        if (!isGetMarqueeData) {
            mApp.callApi_api_AppBack_GetMarquee();
            return;
        }

        if (!isGetHorizontalBanner) {
            mApp.callApi_AppBack_GetHorizontalBanner();
            return;
        }

        if (!isGetCoverBanner) {
            mApp.callApi_AppBack_GetCoverBanner();
            return;
        }

        if (!isGetRentalcarData) {
            mApp.callApi_api_AppBack_GetRentalcar();
            return;
        }
        // A push or intent target skips the account check and goes straight to the layout fetch
        // and MainActivity.
        if (action != null) {
            callLayoutDefine();
            return;
        }

        // 確認帳號是否失效
        SharedPreferences sharedPreferences = mApp.getSharedPreferences("QUICK_LOGIN", MODE_PRIVATE);
        boolean isQuickLogin = sharedPreferences.getBoolean("SUCCEED_QUICK_LOGIN", false);
        boolean isFakeLogout = sharedPreferences.getBoolean("FAKE_LOGOUT", false);
        // Users who are not logged in, and quick-login users marked with FAKE_LOGOUT, go to the
        // login screen; a RESULT_OK from there restarts this chain.
        if (!mApp.isLogin()) {
            goToLoginActivity();
        } else if (isQuickLogin && isFakeLogout) {
            goToLoginActivity();
        } else {
            needsCheckAccount = true;
            // The session check result arrives through setCheckAccount; until it is true, each
            // pass repeats the check call.
            if (!isCheckAccount) {
                SharedPreferences sp = getSharedPreferences("GlobalData", MODE_PRIVATE);
                int loginType = sp.getInt("LoginType",0);
                // LoginType 0, which is also the default when unset, checks the session by phone
                // number; any other value uses the customer id.
                if(loginType ==0){
                    mApp.callLoginSessionCheck(this, mApp.getUserProfile().getPhone());
                }else{
                    mApp.callLoginSessionCheck(this, mApp.getUserProfile().getCustId());
                }
            } else {
                callLayoutDefine();
            }
        }
    }

    @Override
    public void onUpdateProgress(Object objProgress) {

    }

    @Override
    public void onTaskFinish(String taskId, Object objData) {
        switch (taskId) {
            case TASK_ID_RESOURCE:
                // Only a Boolean true continues startup; false, null or any other type leaves the
                // screen as it is with no further step.
                if (objData instanceof Boolean && (boolean) objData) {
                    launchApp();
                }
                break;
        }
    }

    //-----------------------------------------------------------
    public void setCheckVersion(boolean check) {
        isCheckVersion = check;
    }

    public void setCheckAccount(boolean check) {
        isCheckAccount = check;
    }

    public void setCheckANNOUNCEMENT(boolean check) {
        isCheckANNOUNCEMENT = check;
    }

    public void setBannerData(boolean check) {
        isGetBannerData = check;
    }

    public void setMarqueeData(boolean check) {
        isGetMarqueeData = check;
    }

    public void setHorizontalBanner(boolean check) {
        isGetHorizontalBanner = check;
    }

    public void setCoverBanner(boolean check) {
        isGetCoverBanner = check;
    }

    public void setRentalcarData(boolean check) {
        isGetRentalcarData = check;
    }

    /**
     * Requests the permissions from getDangerousPermission with request code 1000 if any is
     * missing. When all are held, it marks the step done and continues at once.
     */
    public void getPermission() {
        if (!PermissionUtils.hasGetPermissions(this, getDangerousPermission())) {
            PermissionUtils.getPermission(this, getDangerousPermission(), 1000);
        } else {
            isCheckPermission = true;
            launchApp();
        }
    }

    public String[] getDangerousPermission() {
        //API33(Android13以上)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return new String[]{android.Manifest.permission.READ_PHONE_STATE};
        } else {
            return new String[]{ android.Manifest.permission.POST_NOTIFICATIONS,android.Manifest.permission.READ_PHONE_STATE};
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The step is marked done regardless of grant results or request code, so a denial does
        // not stop startup. If the activity is not resumed yet, the launchApp call in onResume
        // picks it up.
        isCheckPermission = true;
        if (isResumedNow()) {
            launchApp();
        }
    }

    //-----------------------------------------------------------
    private void callLayoutDefine() {
        // The layout service URL comes from app settings, with the built-in address as fallback;
        // AppId and pageType=HomePage are added as query parameters.
        String url = AppInfo.getInstance().getUrlSetting("LAYOUT_DEFINE_URL", "https://apigw.example/layout-define-service/api/Layout/GetLayoutList");
        HttpUrl httpUrl = HttpUrl.parse(url)
                .newBuilder()
                .addQueryParameter("AppId", "APP_ID_PLACEHOLDER")
                .addQueryParameter("pageType", "HomePage")
                .build();
        Request request = new Request.Builder()
                .url(httpUrl)
                .build();
        // Only the connect timeout is set, to 5 seconds. The call is enqueued, so both callbacks
        // run off the main thread.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A failed request still moves on to MainActivity with the current layoutName.
                goToHomeActivity();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseBody = OkHttpConnection.readBody(this, call, response);
                // A null body from readBody ends the callback without navigating anywhere.
                if (responseBody == null) {
                    return;
                }
                // Non-success responses skip parsing but still reach goToHomeActivity below.
                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        if (jsonObject.has("data") && jsonObject.getJSONObject("data").has("layouts")) {
                            Gson gson = new Gson();
                            ArrayList<Layouts> tempList = new ArrayList<>();
                            tempList.addAll(Arrays.asList(gson.fromJson(
                                    jsonObject.getJSONObject("data").get("layouts").toString(),
                                    Layouts[].class)));
                            // Only the first layout is used, and only when its name is not empty;
                            // otherwise the previous layoutName stays.
                            if (tempList.size() > 0 && !tempList.get(0).getLayoutName().isEmpty()) {
                                layoutName = tempList.get(0).getLayoutName();
                            }
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
                goToHomeActivity();
            }
        });
    }

    //-----------------------------------------------------------
    protected void goToHomeActivity() {
        // ACTION and PAGE are forwarded only when a push or intent target was found, and
        // LayoutName only when it is non-empty. This activity then finishes, so Back does not
        // return to it.
        Intent mainIt = new Intent(this, MainActivity.class);
        if (action != null) {
            mainIt.putExtra("ACTION", action);
            mainIt.putExtra("PAGE", page);
        }
        if (layoutName != null && !layoutName.isEmpty()) {
            mainIt.putExtra("LayoutName", layoutName);
        }
        startActivity(mainIt);
        finish();
    }

    protected void goToLoginActivity() {
        Intent loginIt = new Intent(this, LoginActivity.class);
        // This activity stays open underneath. A RESULT_OK return restarts the launch sequence
        // when this activity resumes.
        startActivityForResult(loginIt, REQUEST_CODE_LOGIN);
        // 動畫
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stop);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers this before onResume(), which calls launchApp() itself, so it is only
        // called here while the activity is already resumed.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK && isResumedNow()) {
            launchApp();
        }
    }
}
