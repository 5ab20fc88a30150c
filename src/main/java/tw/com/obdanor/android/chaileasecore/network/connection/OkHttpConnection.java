/*
 * Sends the app's API traffic with OkHttp and hands every outcome to the client on the main thread
 * through a Handler on the main looper, since OkHttp runs its callbacks on worker threads. JSON
 * messages, the login text and OCR requests go through enqueue, which checks connectivity first,
 * then through handleResponse, which turns the HTTP status into the string given to onPostExecute.
 * Downloads, uploads and their cloud variants use their own success and failure callbacks, with
 * saveBody streaming files to disk and posting percentages. The constructor builds mClient through
 * setHttpConfig before any request can run.
 */
package tw.com.obdanor.android.chaileasecore.network.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;
import tw.com.obdanor.android.chaileasecore.login.LoginApiClient;
import tw.com.obdanor.android.chaileasecore.network.ApiUtility;
import tw.com.obdanor.android.chaileasecore.network.NetworkChecker;
import tw.com.obdanor.android.chaileasecore.network.ProgressRequestBody;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.CloudDownloadClient;
import tw.com.obdanor.android.chaileasecore.network.client.CloudUploadApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.DownloadClient;
import tw.com.obdanor.android.chaileasecore.network.client.OcrApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.UploadApiClient;
import tw.com.obdanor.android.chaileasecore.network.config.ApiHttpConfig;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.network.model.CFCUploadFile;
import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;
import tw.com.obdanor.android.chaileasecore.network.params.CloudDownloadParam;
import tw.com.obdanor.android.chaileasecore.network.params.OcrApiParams;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

/**
 * 以 OkHttp 實作的網路連線<BR>
 * 電文以 JSON POST 到 Middleware，登入電文（RSA 加密字串）POST 到 Middleware 的 Login，
 * 結果一律在主執行緒交給 client 的 onPostExecute
 */
public class OkHttpConnection implements ApiConnection {

    /**
     * Content type for Gson-serialized parameters, used by message, OCR, download and cloud
     * download requests.
     */
    protected static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    protected static final MediaType TEXT = MediaType.get("text/plain; charset=utf-8");

    protected Context mContext;
    protected OkHttpClient mClient;
    /**
     * Main-looper handler; client callbacks are posted through it, so UI code in them runs on the
     * main thread.
     */
    protected Handler mHandler;
    protected ApiHttpConfig mConfig;
    protected Gson gson = new Gson();

    public OkHttpConnection(Context context, ApiHttpConfig config) {
        mContext = context;
        mConfig = config;
        mHandler = new Handler(Looper.getMainLooper());
        setHttpConfig();
    }

    @Override
    public void setHttpConfig() {
        // Timeouts from the config are in seconds; calling this again replaces the client for
        // later requests only, while calls already enqueued keep the old one.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(mConfig.getAPI_CONNECT_TIMEOUT(), TimeUnit.SECONDS)
                .readTimeout(mConfig.getAPI_READ_TIMEOUT(), TimeUnit.SECONDS)
                .writeTimeout(mConfig.getAPI_WRITE_TIMEOUT(), TimeUnit.SECONDS)
                .build();
    }

    @Override
    public void executeConnection(ApiClient client, ApiParams params) {
        // The whole params object becomes the JSON body posted to the middleware URL.
        post(client, mConfig.getMIDDLE_WARE_URL(), RequestBody.create(gson.toJson(params), JSON));
    }

    /**
     * 登入電文，apiParamsStr 為 RSA 加密後的 Base64 字串
     */
    public void login(LoginApiClient client, String apiParamsStr) {
        // "Login" is appended with no separator, so the configured URL must supply any trailing
        // slash; a null string is posted as an empty body.
        post(client, mConfig.getMIDDLE_WARE_URL() + "Login", RequestBody.create(apiParamsStr == null ? "" : apiParamsStr, TEXT));
    }

    public void uploadToOcr(OcrApiClient client, OcrApiParams params, String authorization) {
        // OCR requests carry the caller's Authorization header and go to the URL in the params,
        // yet share enqueue's offline check and status handling.
        Request request = new Request.Builder().url(params.getOcrUrl())
                .header("Authorization", authorization)
                .post(RequestBody.create(gson.toJson(params), JSON)).build();
        enqueue(client, request);
    }

    protected void post(ApiClient client, String url, RequestBody body) {
        enqueue(client, new Request.Builder().url(url).post(body).build());
    }

    protected void enqueue(ApiClient client, Request request) {
        // Offline is reported through handleResponse as NETWORK_ERROR_INTERNET_NOT_REACHABLE
        // without sending anything; the result still arrives through the main-thread post.
        if (!NetworkChecker.isConnected(mContext)) {
            CFCLog.error(CoreConstant.TAG_ObdanorCore, "executeConnection", client.getActName() + " 無網路連線");
            handleResponse(client, CoreConstant.NETWORK_ERROR_INTERNET_NOT_REACHABLE, null);
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CFCLog.error(CoreConstant.TAG_ObdanorCore, "onFailure", client.getActName() + " Api連線錯誤", e);
                // Transport errors such as timeouts get the same code as being offline, so the
                // client cannot tell them apart.
                handleResponse(client, CoreConstant.NETWORK_ERROR_INTERNET_NOT_REACHABLE, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = readBody(this, call, response);
                // Null means readBody has already called onFailure, which reported the error;
                // returning keeps the client from getting a second result.
                if (body == null) {
                    return;
                }
                // The body is used only when the status equals HTTP_STATUS_OK; any other status
                // replaces it in handleResponse.
                handleResponse(client, response.code(), body);
            }
        });
    }

    @Override
    public void handleResponse(ApiClient client, Object response) {
        // Treats the given response as the body of a successful call.
        handleResponse(client, CoreConstant.HTTP_STATUS_OK, response);
    }

    /**
     * 非 200 的結果：登入交給 client null（STATUS 1001），其他 client 收到 ReturnCode 為狀態碼的電文
     */
    @Override
    public void handleResponse(ApiClient client, int statusCode, Object response) {
        if (client == null) return;
        final String result;
        if (statusCode == CoreConstant.HTTP_STATUS_OK) {
            // On success the response must be a String; anything else throws ClassCastException
            // here, before the post, on whatever thread called this.
            result = (String) response;
        } else if (client instanceof LoginApiClient) {
            result = null;
        } else {
            // Offline keeps its own code; any other failure becomes NETWORK_ERROR_INVOKED_FAILED,
            // so HTTP 500 and 404 both give that code, which is then formatted into
            // ApiConnectFailStrFormat.
            int code = (statusCode == CoreConstant.NETWORK_ERROR_INTERNET_NOT_REACHABLE)
                    ? statusCode : CoreConstant.NETWORK_ERROR_INVOKED_FAILED;
            result = String.format(CoreConstant.ApiConnectFailStrFormat, code);
        }
        // result is final so the lambda can capture it; onPostExecute always runs on the main
        // thread.
        mHandler.post(() -> client.onPostExecute(result));
    }

    @Override
    public void downloadFile(ApiClient client, ApiParams params, String folder) {
        // The client must be a DownloadClient; any other ApiClient throws ClassCastException
        // before any request.
        final DownloadClient downloadClient = (DownloadClient) client;
        if (!NetworkChecker.isConnected(mContext)) {
            deliverDownload(downloadClient, null, null);
            return;
        }
        Request request = new Request.Builder().url(mConfig.getDOWNLOAD_SERVER_URL())
                .post(RequestBody.create(gson.toJson(params), JSON)).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CFCLog.error(CoreConstant.TAG_ObdanorCore, "downloadFile", "下載連線錯誤", e);
                deliverDownload(downloadClient, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are closed unread to free the connection, then reported as a
                // failed download.
                if (!response.isSuccessful()) {
                    response.close();
                    deliverDownload(downloadClient, null, null);
                    return;
                }
                MediaType type = response.body().contentType();
                // Only the subtype is compared, so application/json with any charset parameter
                // counts as a message rather than a file.
                if (type != null && "json".equals(type.subtype())) {
                    String json = readBody(this, call, response);
                    if (json == null) {
                        return;
                    }
                    deliverDownload(downloadClient, json, null);
                } else {
                    // Without a Content-Disposition file name the file is saved as "download"; a
                    // null from saveBody on a write error ends as onDownloadFail.
                    File file = saveBody(response, folder, "download", downloadClient::onDownloading);
                    deliverDownload(downloadClient, null, file);
                }
            }
        });
    }

    /**
     * json 結果交給 ApiCallback（如 GET_FILE），檔案結果通知下載監聽器
     */
    protected void deliverDownload(DownloadClient client, String json, File file) {
        mHandler.post(() -> {
            if (json != null) {
                // apiResponse.Data is converted to client.mClass only when both are non-null;
                // otherwise the callback gets null data.
                ApiResponse apiResponse = ApiUtility.generateResponseObject(json);
                if (client.mApiCallback != null) {
                    client.mApiCallback.onApiBack(apiResponse.Result, apiResponse.Data == null || client.mClass == null
                            ? null : gson.fromJson(apiResponse.Data, client.mClass));
                }
                // onDownloadSuccess follows even for a JSON reply, whatever its Result says.
                client.onDownloadSuccess();
            } else if (file != null) {
                client.onDownloadSuccess();
            } else {
                client.onDownloadFail();
            }
        });
    }

    @Override
    public void uploadFile(ApiClient client, ApiParams params, CFCUploadFile file) {
        // The client must be an UploadApiClient; a null cloud client means no SysId or Token parts
        // and a plain onUploadSuccess.
        upload((UploadApiClient) client, mConfig.getUPLOAD_SERVER_URL(), params, file, null);
    }

    public void cloudUpload(CloudUploadApiClient client, ApiParams params, CFCUploadFile file, String url) {
        // The same object serves as the progress target and as the cloud client, which adds SysId
        // and Token and receives the response body.
        upload(client, url, params, file, client);
    }

    protected void upload(UploadApiClient client, String url, ApiParams params, CFCUploadFile file, CloudUploadApiClient cloudClient) {
        if (!NetworkChecker.isConnected(mContext)) {
            mHandler.post(client::onUploadFail);
            return;
        }
        File source = new File(file.getFilePath());
        // Form parts: PARAMS holds the JSON params, FILE_PARAMS the file parameters or "" when
        // null, and File the file contents under its given name.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("PARAMS", gson.toJson(params))
                .addFormDataPart("FILE_PARAMS", file.getFileParams() == null ? "" : file.getFileParams())
                .addFormDataPart("File", file.getFileName(),
                        RequestBody.create(source, MediaType.parse("application/octet-stream")));
        if (cloudClient != null) {
            builder.addFormDataPart("SysId", cloudClient.getSysId() == null ? "" : cloudClient.getSysId())
                    .addFormDataPart("Token", cloudClient.getToken() == null ? "" : cloudClient.getToken());
        }
        Request request = new Request.Builder().url(url)
                .post(new ProgressRequestBody(builder.build(), client, mHandler)).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CFCLog.error(CoreConstant.TAG_ObdanorCore, "upload", "上傳連線錯誤", e);
                mHandler.post(client::onUploadFail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so an unreadable body goes to
                // onFailure and onUploadFail even on a 2xx status.
                String body = readBody(this, call, response);
                if (body == null) {
                    return;
                }
                mHandler.post(() -> {
                    // A non-2xx status fails the upload even though its body was read.
                    if (!response.isSuccessful()) {
                        client.onUploadFail();
                    } else if (cloudClient != null) {
                        cloudClient.onUploadSuccess(body);
                    } else {
                        client.onUploadSuccess();
                    }
                });
            }
        });
    }

    public void cloudDownloadFile(CloudDownloadClient client, ApiParams params, String folder, String url) {
        if (!NetworkChecker.isConnected(mContext)) {
            mHandler.post(client::onDownloadFail);
            return;
        }
        // params must be a CloudDownloadParam; its file UID is both the request key and the
        // default file name.
        String fileUid = ((CloudDownloadParam) params).getFileUID();
        String json = gson.toJson(new CloudDownloadBody(fileUid, client.getSysId(), client.getToken()));
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CFCLog.error(CoreConstant.TAG_ObdanorCore, "cloudDownloadFile", "下載連線錯誤", e);
                mHandler.post(client::onDownloadFail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx response is saved; a null file, from an error status or a write
                // failure, ends as onDownloadFail.
                File file = response.isSuccessful() ? saveBody(response, folder, fileUid, client::onDownloading) : null;
                // Closing covers the error-status path, where the body is never read.
                response.close();
                mHandler.post(file != null ? client::onDownloadSuccess : client::onDownloadFail);
            }
        });
    }

    /**
     * Gson writes these fields under their own names, so FileUID, SysId and Token are the JSON
     * keys the server receives.
     */
    protected static class CloudDownloadBody {
        String FileUID;
        String SysId;
        String Token;

        CloudDownloadBody(String fileUid, String sysId, String token) {
            FileUID = fileUid;
            SysId = sysId;
            Token = token;
        }
    }

    protected interface ProgressListener {
        /**
         * Receives a whole percent from 0 to 100, posted to the main thread by saveBody.
         */
        void onProgress(int progress);
    }

    /**
     * The response body as text. If reading it fails, the callback's onFailure gets the error
     * and null is returned, as OkHttp itself only logs an IOException thrown from onResponse.
     */
    public static String readBody(Callback callback, Call call, Response response) {
        try {
            // string() reads the whole body into memory and closes it.
            return response.body().string();
        } catch (IOException e) {
            callback.onFailure(call, e);
            return null;
        }
    }

    /**
     * 將回傳內容存進 folder，檔名取自 Content-Disposition，沒有時用 defaultName
     */
    protected File saveBody(Response response, String folder, String defaultName, ProgressListener listener) {
        String name = defaultName;
        String disposition = response.header("Content-Disposition");
        if (disposition != null && disposition.contains("filename=")) {
            // 9 is the length of "filename=".
            String value = disposition.substring(disposition.indexOf("filename=") + 9).trim();
            // For filename="report.pdf" the value keeps its quotes, the closing quote is at index
            // 11, the cut leaves "report.pdf and removing quotes gives report.pdf; unquoted
            // filename=a.txt; size=3 stops at the semicolon, giving a.txt; an end of 0 or -1 keeps
            // the whole value.
            int end = value.startsWith("\"") ? value.indexOf('"', 1) : value.indexOf(';');
            name = (end > 0 ? value.substring(0, end) : value).replace("\"", "").trim();
        }
        File dir = new File(folder);
        // getName keeps only the last path segment, so a header name such as ../x.bin is written
        // as x.bin directly inside folder.
        File file = new File(dir, new File(name).getName());
        // -1 when the length is unknown, in which case no progress is posted.
        long total = response.body().contentLength();
        // The result is ignored; if the folder still does not exist, FileOutputStream throws and
        // the method returns null.
        dir.mkdirs();
        try (InputStream is = response.body().byteStream(); OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // done is a long, so done * 100 does not overflow for large files; 4096 of
                    // 8192 bytes gives 50.
                    int progress = (int) (done * 100 / total);
                    // One post per read of up to 8 KB; progress is captured per iteration for the
                    // lambda.
                    mHandler.post(() -> listener.onProgress(progress));
                }
            }
            return file;
        } catch (IOException e) {
            CFCLog.error(CoreConstant.TAG_ObdanorCore, "saveBody", "檔案寫入錯誤", e);
            return null;
        }
    }
}
