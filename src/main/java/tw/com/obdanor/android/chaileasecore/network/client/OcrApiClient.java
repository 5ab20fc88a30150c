/*
 * Uploads a file to the OCR service and reports the parsed result. Setters write the file name and
 * options into the OcrApiParams. execute has generateApiParams read the file, store its Base64
 * content in the params and build a Basic authorization header from the params' header info; the
 * OkHttpConnection then sends the upload. If the file is missing or unreadable, generateApiParams
 * calls onPostExecute("Failure") itself and leaves the header null, so execute stops. The callback
 * then receives result code -1 and null data.
 */
package tw.com.obdanor.android.chaileasecore.network.client;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import tw.com.obdanor.android.chaileasecore.network.ApiUtility;
import tw.com.obdanor.android.chaileasecore.network.connection.ApiConnection;
import tw.com.obdanor.android.chaileasecore.network.connection.OkHttpConnection;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.network.model.CFCUploadFile;
import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;
import tw.com.obdanor.android.chaileasecore.network.params.OcrApiParams;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

/**
 * Api Client for OCR.
 */
public class OcrApiClient extends ApiClient {

    protected ApiConnection mApiConnection;
    protected OcrApiParams mOcrApiParams;
    protected CFCUploadFile ocrFile;
    protected String headerAuthorization;


    /**
     * 設定共用的API參數.
     *
     * @param ocrApiParams 參數
     */
    public OcrApiClient(ApiParams ocrApiParams) {
        this.mApiParams = ocrApiParams;
        // The OCR setters and generateApiParams all work through mOcrApiParams, so callers must
        // pass an OcrApiParams for them to have a target.
        if (ocrApiParams instanceof OcrApiParams) {
            mOcrApiParams = (OcrApiParams) ocrApiParams;
        }
    }


    @Override
    public void setApiConnection(ApiConnection apiConnection) {
        this.mApiConnection = apiConnection;
    }

    @Override
    public void setInputJsonModel(Object mInputJsonModel) {
        super.setInputJsonModel(mInputJsonModel);
    }

    @Override
    public void setApiCallback(Class clazz, ApiCallback callback) {
        super.setApiCallback(clazz, callback);
    }

    @Override
    public void execute() {
        generateApiParams();
        // A null header means generateApiParams failed and has already sent the failure to the
        // callback, so no upload is started.
        if (headerAuthorization == null) {
            return;
        }
        ((OkHttpConnection) mApiConnection).uploadToOcr(this, mOcrApiParams, headerAuthorization);
    }


    @Override
    public void generateApiParams() {
        // Reset first, so a header left over from an earlier run cannot let a failed run go on to
        // upload.
        headerAuthorization = null;
        // setOcrFile must run before execute. The file is read now, so its content at execute time
        // is what gets sent.
        File file = new File(ocrFile.getFilePath());
        if (!file.exists()) {
            CFCLog.error("Obdanor_Core", "generateApiParams", "OCR檔案不存在");
            onPostExecute("Failure");
            return;
        }
        String fileBinary = imgConvertToBase64(file);
        if (fileBinary == null) {
            onPostExecute("Failure");
            return;
        }
        mOcrApiParams.setFileBinary(fileBinary);
        CFCLog.debug("Obdanor_Core", "generateApiParams", "ocr params: " + mOcrApiParams);
        // For example, header info "abc" becomes "Basic YWJj".
        headerAuthorization = "Basic " + toBase64Str(mOcrApiParams.getHeaderInfo());
        CFCLog.debug("Obdanor_Core", "getHeaderInfo", "Header authorization generated.");

    }

    @Override
    public void onPostExecute(String resStr) {
        if (resStr == null) {
            CFCLog.error("Obdanor_Core", "onPostExecute", "OCR Api response string is null.");
            return;
        }
        // "Failure" is the sentinel generateApiParams passes in; it becomes result -1 with no data
        // instead of being parsed.
        if (resStr.equals("Failure")) {
            ApiResponse apiResponse = new ApiResponse(new ApiResponse.ApiResult(-1));
            if (this.mApiCallback != null) {
                this.mApiCallback.onApiBack(apiResponse.Result, null);
            }
            return;

        }
        try {
            // Unlike GflsClient, the OCR reply is parsed directly as an envelope with no
            // decryption step.
            ApiResponse apiResponse = ApiUtility.generateResponseObject(resStr);
            if (this.mApiCallback != null) {
                Gson gson = new Gson();
                this.mApiCallback.onApiBack(apiResponse.Result, gson.fromJson(apiResponse.Data, this.mClass));
            }
        } catch (NullPointerException ne) {
            CFCLog.error("Obdanor_Core", "onPostExecute", "OCR ApiResponse is null", ne);
        }
    }

    @Override
    public String getActName() {
        return "OCR";
    }


    /**
     * 設定檔案.
     */
    public void setOcrFile(CFCUploadFile ocrFile) {
        this.ocrFile = ocrFile;
        mOcrApiParams.setFileName(ocrFile.getFileName());
    }

    /**
     * 舊地址轉新地址.
     */
    public void setOldAdressTransform(boolean oldAdressTransform) {
        mOcrApiParams.setOldAdressTransform(oldAdressTransform);
    }

    /**
     * 原始檔存檔.
     */
    public void setOriginalFileSave(boolean originalFileSave) {
        mOcrApiParams.setOriginalFileSave(originalFileSave);
    }

    /**
     * 設定OCR文件類型.
     */
    public void setOcrActionType(String actionType) {
        mOcrApiParams.setActionType(actionType);
    }

    /**
     * 將String轉成Base64.
     */
    protected String toBase64Str(String str) {
        CFCLog.debug("Obdanor_Core", "toBase64Str", "Converting string to Base64.");
        try {
            // Base64.DEFAULT inserts line breaks into long output. They are stripped because the
            // result becomes a single-line header value.
            String result = Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT).replace("\n", "");
            CFCLog.debug("Obdanor_Core", "toBase64Str", "Base64 String generated.");
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // On an encoding failure the empty string comes back, which gives the header "Basic ".
        return "";
    }

    /**
     * 將檔案二進位轉成BASE64.
     */
    protected String imgConvertToBase64(File file) {
        InputStream inputStream;
        byte[] buffer = null;
        try {
            inputStream = new FileInputStream(file);

            // Read the entire file into a local byte buffer.
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Here the DEFAULT line breaks are kept, since the result goes into the params body rather
        // than a header.
        String result = Base64.encodeToString(buffer, Base64.DEFAULT);
        CFCLog.debug("Obdanor_Core", "imgConvertToBase64", "Img base64 String: " + result);
        return result;
    }
}
