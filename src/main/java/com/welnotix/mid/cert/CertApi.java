/*
 * Shared settings and helpers for the certificate tasks. sendServerRequest posts form fields,
 * parses the JSON reply, checks its IdentifyNo against buildVerifyHash and maps the server's
 * result to an ErrorCode. Tasks use buildVerifyHash to build the IdentifyNo of their own requests.
 * The constructor resets errorMode, installs a new task queue on BaseCertTask and rebuilds config,
 * and the tasks read and write static fields such as appId and suggestAction.
 */
package com.welnotix.mid.cert;

import android.util.Log;

import com.welnotix.android.task.QueuedTaskExecutor;
import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.HttpRequest;
import com.welnotix.mid.core.MidLog;
import com.welnotix.twid.client.TwidCrypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;

public final class CertApi {


	/**
     * 呼叫API傳送HTTP POST的要求。
     *
     * @param url API的網址
     * @param verifyParamNames 輸入參數的欄位名稱，會被用來計算回傳訊息的檢查碼。
     * @param postParams POST要求中的欄位名稱與參數資料。
     * @param receivedMessage JSON回傳的訊息。
     * @return 連結伺服器是否成功。
     */
	public static ErrorCode sendServerRequest(final String url, final String[] verifyParamNames, Map postParams,
                   JSONObject[] receivedMessage) {
        HttpRequest request = new HttpRequest(url, "CERT");
        request.setMethod("POST")
                .params = HttpRequest.buildQuery(postParams);
        // Certificates are set only when portalTrustCerts is non-null and its first entry is not
        // "999".
        if(portalTrustCerts != null && !"999".equals(portalTrustCerts[0]))request.setCertificates(portalTrustCerts);
		ErrorCode resultCode = request.execute();
        if (resultCode == ErrorCode.SUCCESS) {
			JSONObject replyJson;
			try {
				replyJson = new JSONObject(request.getContent());
				receivedMessage[0] = replyJson;
				MidLog.debug("n", replyJson.toString());
			} catch (Exception ex) {
				Log.e("n", "connectServer: " + ex.toString());
				resultCode = ErrorCode.combineError(ErrorCode.MID_PARSE_RESPONSE_ERR);
				return resultCode;
			}

			// The reply is accepted only if IdentifyNo equals buildVerifyHash of the named fields'
			// values, joined in the given order, with a missing field adding an empty string; e.g.
			// fields Token and Action with values t and a hash the string "ta".
			StringBuilder originalCheckSumBase = new StringBuilder();
			for (String field : verifyParamNames) {
				originalCheckSumBase.append(replyJson.optString(field));
			}
			String calculatedCheckSum = buildVerifyHash(originalCheckSumBase.toString());
			String dummy;
			if (!replyJson.optString("IdentifyNo").equals(calculatedCheckSum)) {
				Log.e("n", "Verify hash failed");
				resultCode = ErrorCode.combineError(ErrorCode.MID_MISMATCH_INFO_ERR);
				return resultCode;
			}

			// The code prefers fullcode, then ReturnCode, then 1133003. errorMode 1 keeps that
			// code; any other mode uses ReturnCode, or 3003 if it is blank. E.g. an empty
			// fullcode, ReturnCode 0012 and mode 0 give 0012.
			String code, codeb, codez;
			codeb = replyJson.optString("ReturnCode");
			codez = replyJson.optString("fullcode");
			code = codez.trim().isEmpty() ? codeb : codez;
            code = code.trim().isEmpty() ? "1133003" : code;
            codeb = codeb.trim().isEmpty() ? "3003" : codeb;
			code = errorMode == 1 ? code : codeb;
			dummy = replyJson.optString("ReturnCodeDesc");
			// Any ResultCode other than S, ignoring case, returns the shared SDK_COMBINED_ERRNO
			// constant after setting its code and message. The code is prefixed with M unless
			// errorMode is 1, and the message is ReturnCodeDesc; e.g. 3003 in mode 0 becomes
			// M3003.
			if (!replyJson.optString("ResultCode").toUpperCase().equals("S")) {
				request.disconnect();
				Log.e("n", "Server reply failed: " + replyJson.toString());
				resultCode = ErrorCode.SDK_COMBINED_ERRNO;
				resultCode.code = errorMode == 1 ? code : "M".concat(code);
				resultCode = ErrorCode.SDK_COMBINED_ERRNO;
				resultCode.message = new String(dummy);
				return resultCode;
			} else {
				return ErrorCode.SUCCESS;
			}
		} else if (resultCode == ErrorCode.MID_PORTAL_TIMEOUT) {
			request.disconnect();
			return resultCode;
        } else {
			Log.e("n", "Server connect failed");
			request.disconnect();
            resultCode = ErrorCode.combineError(ErrorCode.MID_NETWORK_ERR);
            return resultCode;
		}
	}

    /**
     * True for the SUCCESS code, the SUCCESS_NEW code or S0000. A null code that matches neither
     * constant throws NullPointerException.
     */
    public static boolean isSuccessOrNewCode(String code) {
        boolean ok = true;
        if(!new String(ErrorCode.SUCCESS.code).equals(code) && !new String(ErrorCode.SUCCESS_NEW.code).equals(code) && !code.equals("S0000")){
            ok = false;
        }
        return ok;
    }

    public static boolean isTwidOk(String code) {
		return new String(ErrorCode.TWID_OK.code).equals(code);
	}
	
	/**
	 * 計算輸入字串的檢查碼
	 * @param originalValue 須要被計算檢查碼的字串。
	 * @return 檢查碼。
	 */
	public static String buildVerifyHash(final String originalValue) {
		String result = null;
		try {
			MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
			
			// digest() resets the MessageDigest, so the second round reuses the same instance on
			// the hex string wrapped in a fixed prefix and suffix. Both rounds hash UTF-16LE
			// bytes. null is returned only if SHA-256 is unavailable.
			String firstHash = Hex.toHexString(sha256.digest(
					originalValue.getBytes(StandardCharsets.UTF_16LE)));
					return Hex.toHexString(
							sha256.digest(
									("TWCA" + firstHash  + "@2018")
									.getBytes(StandardCharsets.UTF_16LE)));
		} catch (NoSuchAlgorithmException e) {
			Log.e("n", "generateQueryVerifyResultParam: no such algorithm");
		}
		return result;
    }
	/**
	 * 初始化
	 */
	public CertApi() {
        errorMode = 0;
        // Each construction replaces the executor shared by all BaseCertTask instances.
        BaseCertTask.taskExecutor = new QueuedTaskExecutor<>(ErrorCode.SUCCESS, ErrorCode.SDK_ERROR, ErrorCode.SDK_CANCEL);
        config = new JSONObject();
	    try {
            // CsrCertFlow serializes these defaults, plus isRenewDeviceId, when it creates a CSR;
            // a failing put is ignored.
            config.put("errLimit", 5);
            config.put("isDeviceBinding", false);
            config.put("isEraseKey", true);
        } catch (Exception ex) {

        }
    }

    /**
     * A value of 1 reports server codes as they are; any other value uses ReturnCode with an M
     * prefix.
     */
    public static int errorMode;
	public static TwidCrypto crypto;

    public static boolean needAuth = true;
    public static String appId = "YOUR_APP_ID";
    /** NoSSLFactory: true uses a plain SSLContext over the given certificates instead of TlsSocketFactory. */
    public static boolean noSslFactory = false;
    public static boolean rootCheckEnabled = true;
    public static int connTimeoutMillis = 9700;

    public static String[] portalTrustCerts;
    /**
     * QueryCertTask sets this to the last suggested action.
     */
    public static String suggestAction = "";

    /**
     * Android SDK的設定參數
     */
    public static JSONObject config;
}
