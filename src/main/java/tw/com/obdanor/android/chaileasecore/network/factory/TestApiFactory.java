/*
 * Test variant of ProdApiFactory: init repeats the parent's setup but loads the public key from
 * "testkey.der" and also creates a CFCFakeUser. Func clients are built as in the parent and then,
 * for APIs flagged mock mode while AppInfo reports test mode, get a MockJsonProvider in place of
 * the shared connection. Cloud upload and download URLs use a different fallback base than the
 * parent.
 */
package tw.com.obdanor.android.chaileasecore.network.factory;

import android.content.Context;

import java.io.IOException;
import java.security.cert.CertificateException;

import tw.com.obdanor.android.chaileasecore.application.ObdanorApplication;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.login.CFCFakeUser;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.CloudDownloadClient;
import tw.com.obdanor.android.chaileasecore.network.config.ApiConfig;
import tw.com.obdanor.android.chaileasecore.network.connection.ApiConnection;
import tw.com.obdanor.android.chaileasecore.network.connection.MockJsonProvider;
import tw.com.obdanor.android.chaileasecore.security.CFCSecurity;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

public class TestApiFactory extends ProdApiFactory {
    /**
     * Created at the end of init, so it is null until init runs.
     */
    public CFCFakeUser fakeUser;

    /**
     * Repeats the parent's init instead of calling it, so the key comes from the test key file;
     * any step added to the parent's init has to be added here too.
     */
    @Override
    public void init(Context con) {
        this.mContext = con.getApplicationContext();
        mAppInfo = AppInfo.getInstance();
        if (mContext instanceof ObdanorApplication) {
            mApp = (ObdanorApplication) mContext;
        }


        try {
            CFCSecurity.initPublicKey(mContext, "testkey.der");
        } catch (CertificateException e) {
            CFCLog.debug("App_Core", "init", "API 密鑰錯誤", e);
        } catch (IOException e) {
            CFCLog.debug("App_Core", "init", "API 密鑰檔案讀取錯誤", e);
        }


        loadHttpConfig();
        loadApiRes("api_config/api_config.json");


        fakeUser = new CFCFakeUser(mContext, mAppInfo);

    }


    /**
     * The parent client is built first, so mApp must be set even for mocked APIs; the swap happens
     * only when the ApiInfo exists, isMock_Mode is true and isTEST_MODE is true, and the mock file
     * is picked by the ApiInfo's ACT_NAME.
     */
    @Override
    protected ApiClient generateFuncApiClient(String apiName) {
        ApiClient client = super.generateFuncApiClient(apiName);

        // 取出apiInfo
        ApiConfig.ApiInfo apiInfo = mApiMap.get(apiName);

        // 有設 mock mode resource並且是 env_debug
        if (apiInfo == null || !apiInfo.isMock_Mode() || !mAppInfo.isTEST_MODE()) return client;

        // 建立模擬僅供debug 使用的 model provider
        ApiConnection provider = new MockJsonProvider(mContext);

        // 加入resurce 檔案名稱在此
        ((MockJsonProvider) provider).setApiName(apiInfo.getACT_NAME());

        // 取代模擬 provider
        client.setApiConnection(provider);
        return client;
    }

    @Override
    protected ApiClient generateCloudDownloadApiClient() {

        CloudDownloadClient cloudDownloadClient = new CloudDownloadClient(mContext);

        cloudDownloadClient.setApiConnection(mApiConnection);
        cloudDownloadClient.setUrl(mAppInfo.getUrlSetting("CLOUD_FILE_URL", "https://uatapi.service.example/FileTransPoint/CloudMove/v1/") + "DownloadFile");

        return cloudDownloadClient;
    }

    /**
     * Uses the same suffixes as the parent; only the fallback passed to getUrlSetting differs.
     */
    @Override
    protected String cloudUploadUrlSetting(String upType) {
        String cloudUploadUrl = mAppInfo.getUrlSetting("CLOUD_FILE_URL", "https://uatapi.service.example/FileTransPoint/CloudMove/v1/");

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
            default:
        }
        return cloudUploadUrl;
    }
}
