/*
 * Checks whether a certificate named certName can be fetched from portalUrl and, if not, gathers
 * the data to request one. fetchCert validates the inputs and asks twidCrypto for the certificate,
 * and onCertFetched returns its sn, cn, certb64 and subdn on success. On failure it makes a
 * 2048-bit CSR, onCsrCreated then queries the device ID, and onDeviceInfoFetched finishes with the
 * CSR and device fields under idpaasCertTx.
 */
package com.welnotix.mid.cert;

import com.welnotix.mid.core.ErrorCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public final class CsrCertFlow extends BaseCertTask {
    public final String appId;
    public final String portalUrl;
    public final String certName;
    
    /**
     * deviceInfo collects the CSR and device fields; resultMap is the map passed to finish on both
     * the certificate path and the CSR path.
     */
    public final HashMap deviceInfo, resultMap;
    public CsrCertFlow(String appId, String certName, String portalUrl) {
        this.certName = certName;
        this.portalUrl = portalUrl;
        this.appId = appId;
        this.resultMap = new HashMap<>();
        this.deviceInfo = new HashMap<>();
    }
    
	@Override
	public final void execute() {
        taskExecutor.addTask(this::fetchCert);
	}

    public final void onCsrCreated(final String errorCode, final String msg, final Map<String, Object> result) {
        ErrorCode resultCode = ErrorCode.SUCCESS;
        if (!CertApi.isTwidOk(errorCode)) {
        	ErrorCode.setCombinedError(errorCode, msg);
        	resultCode = ErrorCode.SDK_COMBINED_ERRNO;
            finish(resultCode, null);
        } else {
        	deviceInfo.put("CSR", result.get("csr"));
        	
            twidCrypto.queryDeviceID(context, appId, certName, this::onDeviceInfoFetched);
        }
    }
    
	public final void fetchCert() {
		ErrorCode resultCode;
		if (certName == null || portalUrl == null) {
			resultCode = ErrorCode.PORTAL_INVALID_PARAM;
			finish(resultCode, null);
			return;
		}
		// The URL must contain certName as a substring; e.g. certName abc passes with a URL ending
		// in /abc/cert, while a URL without abc fails with PORTAL_INVALID_PARAM.
		if (portalUrl.contains(certName)) {
			twidCrypto.getCert(portalUrl, "", 4108L
					, 0L, this::onCertFetched);
		} else {
			resultCode = ErrorCode.PORTAL_INVALID_PARAM;
			resultCode = ErrorCode.combineError(resultCode);
			finish(resultCode, null);
		}
		return;
	}

	public final void onCertFetched(final String errorCode, final String msg, final Map<String, Object> result) {
		ErrorCode resultCode;
		
        if (CertApi.isTwidOk(errorCode)) {
        	resultMap.put("sn", result.get("sn"));
            resultMap.put("cn", result.get("cn"));
            resultMap.put("certb64", result.get("certb64"));
            resultMap.put("subdn", result.get("subdn"));
	        resultCode = ErrorCode.combineError(ErrorCode.SUCCESS);
			finish(resultCode, resultMap);
        } else {
        	try {
	        	// put modifies CertApi.config in place, so isRenewDeviceId stays true in the
	        	// shared config afterwards.
	        	twidCrypto.makeCSREx(context,
	        			2048, appId, certName, certName, 0,
		        		CertApi.config.put("isRenewDeviceId", true).toString(),
	        			this::onCsrCreated);
			} catch (JSONException ex) {
				resultCode = ErrorCode.EXCEPTION_ERR;
				finish(resultCode, null);
			}
        }
	}
    public final void onDeviceInfoFetched(final String errorCode, final String msg, final Map<String, Object> result) {
        ErrorCode resultCode;
        if (!CertApi.isTwidOk(errorCode)) {
			ErrorCode.setCombinedError(errorCode, msg);
			resultCode = ErrorCode.SDK_COMBINED_ERRNO;
			finish(resultCode, null);
        } else {
        	deviceInfo.put("DeviceType",result.get("deviceType"));
		    deviceInfo.put("DeviceId",result.get("deviceId"));
		    deviceInfo.put("VenderId",result.get("vendor"));
		    deviceInfo.put("UserAgent","");
	        resultCode = ErrorCode
                    .combineError(ErrorCode.IDPAAS_NO_CERT_GEN_GERTTX);
        	resultMap.put("idpaasCertTx", deviceInfo);
        	finish(resultCode, resultMap);
        } 
    }

}
