/*
 * A screen of buttons where each button runs one manual check of the core network library. The
 * checks are a query API call whose result is shown as JSON, plain and cloud file uploads, plain
 * and cloud downloads with a progress dialog, parsing a fixed response string, and an alert.
 * onCreate inflates the binding, takes the shared ApiFactory and a pretty-printing Gson, and wires
 * the buttons. Each network handler gets a client from the factory by a key string and configures
 * it (input model, credentials, listener) before it starts the client with execute() or upload().
 * Results reach the screen only through the callbacks, which write to tvTestResult or drive a
 * dialog.
 */
package tw.com.obdanor.android.digitalplatform.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import tw.com.obdanor.android.chaileasecore.network.ApiUtility;
import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.CloudDownloadClient;
import tw.com.obdanor.android.chaileasecore.network.client.CloudUploadApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.DownloadClient;
import tw.com.obdanor.android.chaileasecore.network.client.FileTransferListener;
import tw.com.obdanor.android.chaileasecore.network.client.UploadApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.network.model.CFCUploadFile;
import tw.com.obdanor.android.chaileasecore.network.params.CloudDownloadParam;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivityTestFuncsBinding;

public class TestActivity extends BaseActivity {
    private ActivityTestFuncsBinding binding;
    /**
     * Set once in onCreate. testFuncApi, testDownload and testCloudDownload read this field, while
     * the upload tests call ApiFactory.getInstance(this) again.
     */
    ApiFactory apiFactory;
    /**
     * Pretty-printing Gson, used only to render the query result array as readable multi-line
     * text.
     */
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestFuncsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        apiFactory = ApiFactory.getInstance(this);
        gson = new Gson().newBuilder().setPrettyPrinting().create();
        // Runs last because the click handlers read apiFactory and gson, which must already exist
        // when a button is tapped.
        setOnClickListener();

    }


    /**
     * Binds each button to one test method; every lambda ignores the clicked view.
     */
    private void setOnClickListener() {
        binding.btnFunc.setOnClickListener(v -> {
            testFuncApi();
        });
        binding.btnUpload.setOnClickListener(v -> {
            testUpload();
        });
        binding.btnDownload.setOnClickListener(v -> {
            testDownload();
        });
        binding.btnCloudDownload.setOnClickListener(v -> {
            testCloudDownload();
        });
        binding.btnUpload2.setOnClickListener(v -> {
            testUploadUnencryption();
        });
        binding.btnUpload3.setOnClickListener(v -> {
            testUploadEncryption();
        });
        binding.btnJson.setOnClickListener(v -> {
            testJSON();
        });
        binding.btnAlert.setOnClickListener(v -> {
            testAlert();
        });
    }


    /**
     * Api 呼叫測試
     */
    protected void testFuncApi() {
        //帶參數
        Params_APR_FORM_SALES_PERFORMANCE_QUERY params = new Params_APR_FORM_SALES_PERFORMANCE_QUERY();
        // The user id is the only input. The client receives it through setInputJsonModel below.
        params.USR_ID = "00001";
        //產生Client
        ApiClient client = apiFactory.getApiClient("APR_FORM_SALES_PERFORMANCE_QUERY");
        //輸入參數
        client.setInputJsonModel(params);
        //呼叫結果
        client.setApiCallback(Performance[].class, new ApiCallback<ApiResponse.ApiResult, Performance[]>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult response, Performance[] result) {
                // A null or empty array leaves tvTestResult unchanged, so any earlier result stays
                // on screen.
                if (result != null && result.length > 0) {
                    // Gson serializes each Performance by its field names, so the text shows keys
                    // such as DEPT_CD and DAYS.
                    String apiResult = gson.toJson(result);
                    binding.tvTestResult.setText(apiResult);
                }
            }
        });
        // Called only after the input model and callback are set, so the response has somewhere to
        // go.
        client.execute();
    }

    protected void testUpload() {
        // The cast below relies on the factory returning an UploadApiClient for this key; any
        // other type throws ClassCastException.
        ApiClient apiClient = ApiFactory.getInstance(this).getApiClient("UPLOAD");
        // "UPLOAD" is the plain upload client, which sends the file to the upload server.
        UploadApiClient uploadApiClient = (UploadApiClient) apiClient;
        SampleUploadFile file = new SampleUploadFile();
        // Must run before upload, because getFilePath returns null until it is set.
        file.setFilePath(this);
        // Every callback is empty, so this test shows neither progress nor outcome.
        FileTransferListener fl = new FileTransferListener() {
            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onTransferSuccess(ApiResponse.ApiResult result, Object data) {

            }

            @Override
            public void onTransferFail(ApiResponse.ApiResult result, Object data) {

            }
        };
        uploadApiClient.setFileTransferListener(fl);
        uploadApiClient.upload(file);
    }

    protected void testUploadUnencryption() {
        // The "UPLOAD_U" client is a CloudUploadApiClient. It needs a system id and token set
        // before upload is called.
        CloudUploadApiClient uploadApiClient = (CloudUploadApiClient) ApiFactory.getInstance(this).getApiClient("UPLOAD_U");
        uploadApiClient.setSysId("UCAR_DP");
        uploadApiClient.setToken("YOUR_CLOUD_TOKEN");
        SampleUploadFile file = new SampleUploadFile();
        file.setFilePath(this);
        FileTransferListener fl = new FileTransferListener() {

            @Override
            public void onTransferSuccess(ApiResponse.ApiResult result, Object data) {
                // The cloud client hands the new file's UUID back as data. A non-String value
                // would throw ClassCastException on this cast.
                String UUID = (String) data;
                binding.tvTestResult.setText(UUID);
            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onTransferFail(ApiResponse.ApiResult result, Object data) {

            }
        };

        uploadApiClient.setFileTransferListener(fl);
        uploadApiClient.upload(file);

    }

    protected void testUploadEncryption() {
        // Same steps as testUploadUnencryption; only the factory key "UPLOAD_E" differs.
        CloudUploadApiClient uploadApiClient = (CloudUploadApiClient) ApiFactory.getInstance(this).getApiClient("UPLOAD_E");
        uploadApiClient.setSysId("UCAR_DP");
        uploadApiClient.setToken("YOUR_CLOUD_TOKEN");
        SampleUploadFile file = new SampleUploadFile();
        file.setFilePath(this);
        FileTransferListener fl = new FileTransferListener() {

            @Override
            public void onTransferSuccess(ApiResponse.ApiResult result, Object data) {
                String UUID = (String) data;
                binding.tvTestResult.setText(UUID);
            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onTransferFail(ApiResponse.ApiResult result, Object data) {

            }
        };

        uploadApiClient.setFileTransferListener(fl);
        uploadApiClient.upload(file);
    }

    //Test Upload
    public class SampleUploadFile implements CFCUploadFile {

        /**
         * Null until setFilePath runs.
         */
        String filePath;

        @Override
        public String getFileUId() {
            // Id, name and params are constants, so every instance describes the same file
            // "123.jpeg".
            return "123";
        }

        @Override
        public String getFileName() {
            return "123.jpeg";
        }

        @Override
        public String getFileParams() {
            return "TestParams";
        }

        @Override
        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(Context context) {
            // Builds <files dir>/Test/123.jpeg. The file is expected under the app's private files
            // directory, in a Test subfolder.
            filePath = context.getFilesDir().getPath() + "/Test/" + getFileName();
        }

        @Override
        public String getUUID() {
            // Always returns null, and setUUID below discards its argument, so a UUID given by the
            // uploader is not kept here. The success callbacks read it from data instead.
            return null;
        }

        @Override
        public void setUUID(String UUID) {

        }
    }

    //Test Download
    class DownloadParam {
        /**
         * Public field name kept as is; the download client receives this object as its input
         * model.
         */
        public String FILE_U_ID;

        public DownloadParam(String uuid) {
            this.FILE_U_ID = uuid;

        }
    }

    protected void testDownload() {
        // Fixed id of the file to fetch.
        DownloadParam params = new DownloadParam("59b6b584-e8d4-4368-b741-87e0443c2ba3");

        ApiClient apiClient = apiFactory.getApiClient("DOWNLOAD");

        apiClient.setInputJsonModel(params);

        // Created here but shown only on the first progress callback.
        ProgressDialog pd = new ProgressDialog(this);
        DownloadClient downloadClient = (DownloadClient) apiClient;
        downloadClient.setDownloadListener(new FileTransferListener() {

            @Override
            public void onProgressUpdate(int progress) {
                // The first progress call only configures and shows the dialog, and its value is
                // not applied. For example, progress 10 first shows 0, then a later call with 25
                // sets 25. The max of 100 treats progress as a percentage.
                if (!pd.isShowing()) {
                    pd.setMax(100);
                    //设置对话框是否可以取消
                    pd.setCancelable(true);
                    //设置提示信息
                    pd.setMessage("下載中...");
                    //设置对话框标题
                    pd.setTitle("下載檔案");
                    //设置对话框风格
                    pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    //显示对话框
                    pd.show();
                } else {
                    pd.setProgress(progress);
                }
            }

            @Override
            public void onTransferSuccess(ApiResponse.ApiResult result, Object data) {
                // The dialog is dismissed on success and on failure, so it never stays open after
                // the transfer ends.
                pd.dismiss();
            }

            @Override
            public void onTransferFail(ApiResponse.ApiResult result, Object data) {
                pd.dismiss();
            }
        });
        //呼叫結果
        apiClient.execute();
    }

    protected void testCloudDownload() {

        // Holds the id of the cloud file to fetch.
        CloudDownloadParam params = new CloudDownloadParam("ece17686-9a8c-45a9-b9a0-7a36e721f433");

        ApiClient apiClient = apiFactory.getApiClient("CLOUD_DOWNLOAD");

        apiClient.setInputJsonModel(params);

        CloudDownloadClient cloudDownloadClient = (CloudDownloadClient) apiClient;

        // Credentials are set before execute, as in the cloud upload tests.
        cloudDownloadClient.setSysId("UCAR_DP");
        cloudDownloadClient.setToken("YOUR_CLOUD_TOKEN");

        ProgressDialog pd = new ProgressDialog(this);

        cloudDownloadClient.setDownloadListener(new FileTransferListener() {
            @Override
            public void onProgressUpdate(int progress) {
                // Same dialog handling as testDownload: the first call shows the dialog, and later
                // calls set the progress.
                if (!pd.isShowing()) {
                    pd.setMax(100);
                    //设置对话框是否可以取消
                    pd.setCancelable(true);
                    //设置提示信息
                    pd.setMessage("下載中...");
                    //设置对话框标题
                    pd.setTitle("下載檔案");
                    //设置对话框风格
                    pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    //显示对话框
                    pd.show();
                } else {
                    pd.setProgress(progress);
                }
            }

            @Override
            public void onTransferSuccess(ApiResponse.ApiResult result, Object data) {
                CFCLog.debug("onTransferSuccess", "Download Finish!");
                pd.dismiss();
            }

            @Override
            public void onTransferFail(ApiResponse.ApiResult result, Object data) {
                pd.dismiss();
            }
        });

        // Downloaded files go into the app's private files directory. Set before execute.
        cloudDownloadClient.setDownloadFolder(getFilesDir().getPath());

        apiClient.execute();
    }

    //Test Json
    public void testJSON() {
        // Fixed response with Status 0 and a Data object holding FileUUID.
        String jsonStr = "{\"Status\":0," +
                "\"ErrorMsg\":null," +
                "\"Data\":{\"FileUUID\":\"39fe9598-9db4-4741-af6b-935f3560d2a9\"}," +
                "\"Result\":{\"ReturnCode\":0,\"ReturnMsg\":null,\"Alert\":\"\",\"Count\":0}}";

        CFCLog.debug("Test", "testJSON", "JSON string: " + jsonStr);


        ApiResponse apiResponse = ApiUtility.generateResponseObject(jsonStr);

        // Treats Data as a JSON object; if Data were missing or not an object, this chain would
        // throw instead of logging.
        CFCLog.debug("Test", "testJSON", "UUID: " + apiResponse.Data.getAsJsonObject().get("FileUUID").getAsString());

    }

    //Test
    public class Params_APR_FORM_SALES_PERFORMANCE_QUERY {
        /**
         * Sole request field for the sales performance query.
         */
        public String USR_ID;
    }


    /**
     * Result row for the query. Its string getters return "" instead of null, and TARGET_FEAT and
     * C01_FEAT have setters but no getters.
     */
    public class Performance {

        private String DEPT_CD;
        private String DEPT_NAME;
        private String SALES_ID;
        private String SALES_NAME;
        private double TARGET_FEAT;
        private double C01_FEAT;
        private double FEAT_RATE;
        private int DAYS;

        public void setDEPT_CD(String dept_id) {
            this.DEPT_CD = dept_id;
        }

        public void setDEPT_NAME(String dept_name) {
            this.DEPT_NAME = dept_name;
        }

        public void setSALES_ID(String sales_id) {
            this.SALES_ID = sales_id;
        }

        public void setSALES_NAME(String sales_name) {
            this.SALES_NAME = sales_name;
        }

        public void setTARGET_FEAT(double targetFeat) {
            this.TARGET_FEAT = targetFeat;
        }

        public void setC01_FEAT(double c01Feat) {
            this.C01_FEAT = c01Feat;
        }

        public void setFEAT_RATE(double feat_rate) {
            this.FEAT_RATE = feat_rate;
        }

        public void setDAYS(int days) {
            this.DAYS = days;
        }

        public String getDEPT_CD() {
            // A null field becomes "", so callers never get null from the string getters.
            return DEPT_CD == null ? "" : DEPT_CD;
        }

        public String getDEPT_NAME() {
            return DEPT_NAME == null ? "" : DEPT_NAME;
        }

        public String getSALES_ID() {
            return SALES_ID == null ? "" : SALES_ID;
        }

        public String getSALES_NAME() {
            return SALES_NAME == null ? "" : SALES_NAME;
        }

        public double getFEAT_RATE() {
            return FEAT_RATE;
        }

        public int getDAYS() {
            return DAYS;
        }
    }

    //Test Alert
    public void testAlert() {
        // No title or message is set. The positive button has a null listener, so tapping it only
        // closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setPositiveButton("確定", null)
                .show();
    }
}
