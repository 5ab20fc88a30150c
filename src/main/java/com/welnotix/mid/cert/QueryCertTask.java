/*
 * Finds out whether the user's certificate exists and what action applies to it. queryCert checks
 * that portalUrl contains userId and asks twidCrypto for the certificate. onCertFetched keeps the
 * certificate's sn and cn and queries the device ID. onQueryCertResult then posts these to the
 * QuerySCertState endpoint, or skips the server when baseUrl is empty, and finishes with a status
 * map from buildCertStatus. The advice is also stored in the static CertApi.suggestAction.
 */
package com.welnotix.mid.cert;

import android.text.TextUtils;

import com.welnotix.mid.ErrorReportUtils;
import com.welnotix.mid.core.ErrorCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class QueryCertTask extends BaseCertTask {
	   /**
     * 查詢裝置金鑰是否存在的網址。
     */
    public final String baseUrl;
    public final String portalUrl;
    public final String userId;
    
    public String serialHex;
    public String commonName;
    public String deviceId;
    public HashMap certStatus;

	public QueryCertTask(String userID, String url, String portalUrl) {
		userId = userID;
		baseUrl = url;
		this.portalUrl = portalUrl;
	}
	@Override
	public final void execute() {
		taskExecutor.addTask(this::queryCert);
	}
	
    /**
     * Maps a suggestion to the flags returned to the caller; e.g. Renew gives isCertExist true,
     * isReadyCert true and suggestAction Renew. An unknown value yields a map with only userID,
     * and a null argument throws NullPointerException at the switch.
     */
    public final HashMap buildCertStatus(String noCert) {
        HashMap result = new HashMap<>();
        result.put("userID", userId);
        switch (noCert) {
            case "Apply":
                result.put("isCertExist", true);
                result.put("isReadyCert", true);
                result.put("suggestAction", "Apply");
                break;
            case "Renew":
                result.put("isCertExist", true);
                result.put("isReadyCert", true);
                result.put("suggestAction", "Renew");
                break;
            case "None":
                result.put("isCertExist", true);
                result.put("isReadyCert", false);
                result.put("suggestAction", "None");
                break;
            // NoCert is the only case with isCertExist false, and it advises Apply.
            case "NoCert":
                result.put("isCertExist", false);
                result.put("isReadyCert", true);
                result.put("suggestAction", "Apply");
                break;
            default:
                break;
        }
        return result;
    }
	/**
	 * 從伺服器查詢是否裝置金鑰存在
	 */
	public final void queryCert() {
		ErrorCode resultCode;
		if (userId == null
				|| portalUrl == null) {
			resultCode = ErrorCode.PORTAL_INVALID_PARAM;
			finish(resultCode, null);
			return;
		}
		// portalUrl must contain userId; otherwise the error is reported and returned without
		// fetching anything.
		if (portalUrl.contains(userId)) {
			twidCrypto.getCert(portalUrl,
					"", 4108L, 0L, this::onCertFetched);
		} else {
			resultCode = ErrorCode.PORTAL_INVALID_PARAM;
			final ErrorCode report = 
					ErrorCode.combineError(resultCode);
			
			ErrorReportUtils.reportSdkError(report, "MIDSDK.queryCert", baseUrl);
			resultCode = ErrorCode.combineError(resultCode);
			finish(resultCode, null);
		}
		
		return;
	}



	public final void onCertFetched(String errorCode, String msg, Map<String, Object> result) {
		ErrorCode resultCode;
		if (!CertApi.isTwidOk(errorCode)) {
			certStatus = buildCertStatus("NoCert");
			CertApi.suggestAction = "Apply";
			// This code finishes as SUCCESS with the NoCert status, not as an error. Every other
			// error code also sets suggestAction to Apply before the task fails.
			if (errorCode.equals(PortalErrorCodes.CODE_5010)) {
				finish(ErrorCode.combineError(ErrorCode.SUCCESS), certStatus);
				return;
			}
			ErrorCode.setCombinedError(errorCode, msg);
			resultCode = ErrorCode.SDK_COMBINED_ERRNO;
			final ErrorCode report =
					resultCode;
			ErrorReportUtils.reportSdkError(report, "MIDSDK.queryCert", baseUrl);
			ErrorCode.setCombinedError(errorCode, msg);
			finish(resultCode, null);
			return;
		}
		serialHex = (String) result.get("sn");
		commonName = (String) result.get("cn");
		twidCrypto.queryDeviceID(context, CertApi.appId, userId,
				this::onQueryCertResult);
	}



	public final void onQueryCertResult(String errorCode, final String msg,
								   final Map<String, Object> result) {
        ErrorCode resultCode;
		if (CertApi.isTwidOk(errorCode)) {
            deviceId = (String) result.get("deviceId");
            // serialHex and commonName come from onCertFetched, so this callback only works after
            // that one.
            String serialToQuery = serialHex;
            final String commonName1 = commonName;

            if(!TextUtils.isEmpty(baseUrl)){
                String _url = baseUrl + "/QuerySCertState";
                String[] fields = new String[] {
                        "ResultCode", "ReturnCode", "CN", "SN", "SuggestAction"
                };
                HashMap<String, String> content = new HashMap<>();
                content.put("Idno", userId);
                content.put("DeviceType", "HG");
                content.put("DeviceId", deviceId);
                content.put("VenderId", "A");
                content.put("HexSerial", serialToQuery);
                content.put("CN", commonName1);

                // The checksum covers Idno, DeviceType, DeviceId, VenderId and HexSerial, in that
                // order; CN is sent but not hashed.
                content.put("IdentifyNo", CertApi.buildVerifyHash(
                        userId + "HG" + deviceId + "A" + serialToQuery
                        ));

                JSONObject[] result1 = { null };
                resultCode = CertApi.sendServerRequest(_url, fields, content, result1);
                // On a failed request certStatus keeps its earlier value, which is null if nothing
                // set it, and is returned with the failing code.
                if (CertApi.isSuccessOrNewCode(resultCode.code)) {
                    CertApi.suggestAction = result1[0].optString("SuggestAction");
                    certStatus = buildCertStatus(CertApi.suggestAction);
                }
            } else {
                // Without baseUrl no server check is made, and the result reports an existing
                // certificate that is not ready, with action None.
                certStatus = buildCertStatus("None");
                CertApi.suggestAction = "None";
                resultCode = ErrorCode.SUCCESS;
            }

			finish(ErrorCode.combineError(resultCode), certStatus);
		} else {
			ErrorCode.setCombinedError(errorCode, msg);
			resultCode = ErrorCode.SDK_COMBINED_ERRNO;
			
			ErrorReportUtils.reportSdkError(resultCode, "MIDSDK.queryCert", baseUrl);
			
			ErrorCode.setCombinedError(errorCode, msg);
			finish(resultCode, null);
		}
    }
}
