/*
 * Creates the ApiClient for an API name once init has prepared shared state. init takes the
 * application context, loads the public key through CFCSecurity, builds one OkHttpConnection from
 * ApiHttpConfig and loads the API info map through JsonFileLoader. getApiClient then switches on
 * the name, and every generate method wires the same mApiConnection into the client it builds.
 * Func-style clients look up their ApiInfo in mApiMap by name, and cloud clients get URLs built
 * from the CLOUD_FILE_URL app setting.
 */
package tw.com.obdanor.android.chaileasecore.network.factory;

import android.content.Context;

import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.HashMap;

import tw.com.obdanor.android.chaileasecore.application.ObdanorApplication;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.login.LoginApiClient;
import tw.com.obdanor.android.chaileasecore.login.LoginParams;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.CloudDownloadClient;
import tw.com.obdanor.android.chaileasecore.network.client.CloudUploadApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.DownloadClient;
import tw.com.obdanor.android.chaileasecore.network.client.FuncApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.GflsClient;
import tw.com.obdanor.android.chaileasecore.network.client.OcrApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.UploadApiClient;
import tw.com.obdanor.android.chaileasecore.network.config.ApiConfig;
import tw.com.obdanor.android.chaileasecore.network.config.ApiHttpConfig;
import tw.com.obdanor.android.chaileasecore.network.connection.ApiConnection;
import tw.com.obdanor.android.chaileasecore.network.connection.OkHttpConnection;
import tw.com.obdanor.android.chaileasecore.network.params.DownloadApiParams;
import tw.com.obdanor.android.chaileasecore.network.params.FuncApiParams;
import tw.com.obdanor.android.chaileasecore.network.params.OcrApiParams;
import tw.com.obdanor.android.chaileasecore.network.params.UploadApiParams;
import tw.com.obdanor.android.chaileasecore.security.CFCSecurity;
import tw.com.obdanor.android.chaileasecore.utility.file.JsonFileLoader;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

public class ProdApiFactory extends ApiFactory {
    /**
     * Set from getApplicationContext in init, so clients built here receive the application
     * context rather than the caller's.
     */
    protected Context mContext;
    protected Gson gson = new Gson();
    /**
     * Created in loadHttpConfig and shared by every client the factory builds.
     */
    protected ApiConnection mApiConnection;
    /**
     * API name to ApiInfo, filled by loadApiRes; get returns null for names not in the loaded
     * config.
     */
    protected HashMap<String, ApiConfig.ApiInfo> mApiMap;
    protected AppInfo mAppInfo;
    protected ObdanorApplication mApp;


    /**
     * mAppInfo must be set before loadHttpConfig, since ApiHttpConfig is built from it, and init
     * must finish before getApiClient, which reads the fields set here.
     */
    @Override
    public void init(Context con) {
        this.mContext = con.getApplicationContext();
        mAppInfo = AppInfo.getInstance();
        // mApp stays null unless the application is a ObdanorApplication. Func, GetFuncList and
        // OCR clients read mApp, so they need that application type.
        if (mContext instanceof ObdanorApplication) {
            mApp = (ObdanorApplication) mContext;
        }


        // A missing or bad key is only logged at debug level and init goes on.
        try {
            CFCSecurity.initPublicKey(mContext);
        } catch (CertificateException e) {
            CFCLog.debug("App_Core", "init", "API 密鑰錯誤", e);
        } catch (IOException e) {
            CFCLog.debug("App_Core", "init", "API 密鑰檔案讀取錯誤", e);
        }


        loadHttpConfig();
        loadApiRes("api_config/api_config.json");
    }




    @Override
    public void loadHttpConfig() {
        ApiHttpConfig apiHttpConfig = new ApiHttpConfig(mAppInfo);
        mApiConnection = new OkHttpConnection(mContext, apiHttpConfig);
    }


    /**
     * On either exception mApiMap keeps its earlier value, so after a failed first load it stays
     * null.
     */
    public void loadApiRes(String ApiResPath) {
        try {
            mApiMap = JsonFileLoader.loadApiConfigFromAssert(mContext);
        } catch (FileNotFoundException e) {
            CFCLog.error("App_Core", "loadApiRes", "找不到 Api res檔案 ", e);
        } catch (IOException e) {
            CFCLog.error("App_Core", "loadApiRes", "Api res 讀取錯誤", e);
        }
    }

    /**
     * Fixed names map to dedicated clients and any other name falls through to a FuncApiClient:
     * "OCR" gives an OcrApiClient, while "QueryOrder" gives a FuncApiClient configured by
     * mApiMap.get("QueryOrder"). A null apiName throws NullPointerException, as Java does for a
     * switch on a null String.
     */
    @Override
    public ApiClient getApiClient(String apiName) {

        switch (apiName) {
            case "LOGIN":
                return generateLoginApiClient();
            case "DOWNLOAD":
                return generateDownloadApiClient();
            case "UPLOAD":
                return generateUploadApiClient();
            case "CLOUD_DOWNLOAD":
                return generateCloudDownloadApiClient();
            case "UPLOAD_U":
            // All five cloud upload names share one client type; only the URL suffix from
            // cloudUploadUrlSetting differs.
            case "UPLOAD_E":
            case "UPLOAD_WEEK":
            case "UPLOAD_DAY":
            case "UPLOAD_MONTH":
                return generateCloudUploadApiClient(apiName);
            case "GetFuncList":
                return generateGflsApiClient(apiName);
            case "OCR":
                return generateOcrClient();
            default:
                return generateFuncApiClient(apiName);
        }

    }


    /**
     * The ApiInfo and user profile go into both the params and the client; a name missing from
     * mApiMap passes a null ApiInfo.
     */
    protected ApiClient generateFuncApiClient(String apiName) {
        FuncApiParams params = new FuncApiParams(mContext, mAppInfo, mApiMap.get(apiName), mApp.getUserProfile());

        ApiClient funcClient = new FuncApiClient(params, mApiMap.get(apiName), mApp.getUserProfile());
        funcClient.setApiConnection(mApiConnection);

        return funcClient;
    }


    /**
     * Login reads neither mApp nor mApiMap, only the context and mAppInfo.
     */
    protected ApiClient generateLoginApiClient() {
        LoginParams params = new LoginParams(mContext, mAppInfo);

        ApiClient loginApiClient = new LoginApiClient(mContext, params, mAppInfo);
        loginApiClient.setApiConnection(mApiConnection);

        return loginApiClient;
    }

    /**
     * GetFuncList gets a GflsClient, which receives the user profile but, unlike FuncApiClient,
     * not the ApiInfo.
     */
    protected ApiClient generateGflsApiClient(String apiName) {
        FuncApiParams params = new FuncApiParams(mContext, mAppInfo, mApiMap.get(apiName), mApp.getUserProfile());
        ApiClient gflsClient = new GflsClient(params, mApp.getUserProfile());
        gflsClient.setApiConnection(mApiConnection);
        return gflsClient;
    }


    protected ApiClient generateUploadApiClient() {
        UploadApiParams params = new UploadApiParams(mContext, mAppInfo);

        ApiClient uploadClient = new UploadApiClient(mContext, params);
        uploadClient.setApiConnection(mApiConnection);

        return uploadClient;
    }


    protected ApiClient generateCloudUploadApiClient(String apiName) {
        UploadApiParams params = new UploadApiParams(mContext, mAppInfo);

        CloudUploadApiClient uploadClient = new CloudUploadApiClient(mContext, params);
        uploadClient.setApiConnection(mApiConnection);
        uploadClient.setUploadUrl(cloudUploadUrlSetting(apiName));

        return uploadClient;
    }


    protected ApiClient generateCloudDownloadApiClient() {
        CloudDownloadClient cloudDownloadClient = new CloudDownloadClient(mContext);

        cloudDownloadClient.setApiConnection(mApiConnection);
        // "DownloadFile" is appended directly to the setting, so the base has to end with a slash
        // for the path to join.
        cloudDownloadClient.setUrl(mAppInfo.getUrlSetting("CLOUD_FILE_URL", "https://api.service.example/FileTransPoint/CloudMove/v1/") + "DownloadFile");

        return cloudDownloadClient;
    }

    /**
     * Appends an endpoint name to the CLOUD_FILE_URL setting by upload type; for "UPLOAD_WEEK" the
     * result is that base followed by "UoloadSecurityFileDeleteOneWeek".
     */
    protected String cloudUploadUrlSetting(String upType) {
        String cloudUploadUrl = mAppInfo.getUrlSetting("CLOUD_FILE_URL", "https://api.service.example/FileTransPoint/CloudMove/v1/");

        switch (upType) {
            case "UPLOAD_U":
                cloudUploadUrl += "UoloadFile";
                break;
            case "UPLOAD_E":
                cloudUploadUrl += "UoloadSecurityFile";
                break;
            case "UPLOAD_WEEK":
                cloudUploadUrl += "UoloadSecurityFileDeleteOneWeek";
                break;
            case "UPLOAD_DAY":
                cloudUploadUrl += "UoloadSecurityFileDeleteOneDay";
                break;
            case "UPLOAD_MONTH":
                cloudUploadUrl += "UoloadSecurityFileDeleteOneMonth";
                break;
            // Any other type returns the base URL with nothing appended.
            default:
        }
        return cloudUploadUrl;
    }

    /**
     * OcrApiParams takes mApp itself rather than a user profile, and no ApiInfo from mApiMap is
     * used.
     */
    protected ApiClient generateOcrClient() {

        OcrApiParams params = new OcrApiParams(mAppInfo, mApp);

        ApiClient ocrClient = new OcrApiClient(params);
        ocrClient.setApiConnection(mApiConnection);

        return ocrClient;
    }

    protected ApiClient generateDownloadApiClient() {
        DownloadApiParams params = new DownloadApiParams(mContext, mAppInfo);
        ApiClient downloadClient = new DownloadClient(mContext, params);
        downloadClient.setApiConnection(mApiConnection);

        return downloadClient;
    }


}
