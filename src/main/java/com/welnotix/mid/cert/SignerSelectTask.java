/*
 * Selects a signing certificate through twidCrypto and batch-signs dataToSign with it. On success
 * onSelectSignerResult moves on to onSignatureResult. On CODE_5071 it looks up the certificate
 * again so that onPasswordResult can return that error with the errTry count. On CODE_5074 or 5073
 * it deletes the certificate before failing. resultMap collects certb64 across both steps.
 */
package com.welnotix.mid.cert;

import com.welnotix.mid.core.ErrorCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SignerSelectTask extends BaseCertTask {
	@Override
	public final void execute() {
        taskExecutor.addTask(this::selectSigner);
	}
	
	public final void selectSigner() {
		twidCrypto.selectSignerEx(context, certId, keyId, keyType, timeout,
				0, this::onSelectSignerResult);
	}
	
	public final void onSelectSignerResult(String errorCode, String msg, Map<String, Object> result) {
		if (CertApi.isTwidOk(errorCode)) {
			resultMap.put("certb64", result.get("certb64"));
			twidCrypto.signPkcs1FromHashBatch(dataToSign, this::onSignatureResult);
			return;
		}
		if (PortalErrorCodes.CODE_5071.equals(errorCode)) {
			// This lookup is used only to read errTry; onPasswordResult turns its success into the
			// CODE_5071 error.
			twidCrypto.getCert(certId, keyType, 4108L, 0L, this::onPasswordResult);
			return;
		}
		if (errorCode.equals(PortalErrorCodes.CODE_5074)
				|| errorCode.equals(String.valueOf(5073))) {
			// Deletion is given a null callback, and the task finishes right away without waiting
			// for it.
			twidCrypto.deleteCert(CertApi.appId, certId, null);
			ErrorCode.setCombinedError(errorCode, msg);
		} else {
			// Other errors keep the certificate.
			ErrorCode.setCombinedError(errorCode, msg);
		}
		finish(ErrorCode.SDK_COMBINED_ERRNO, null);
	}
	
	public final void onPasswordResult(final String errorCode, final String errorMessage,
								final Map<String, Object> resultMap) {
		if (CertApi.isTwidOk(errorCode)) {
			ErrorCode.setCombinedError(PortalErrorCodes.CODE_5071, "密碼錯誤");
			ErrorCode resultCode = ErrorCode.SDK_COMBINED_ERRNO;
			HashMap<String, Object> result1 = new HashMap<>();
			if (resultMap.containsKey("errTry")) {
				// errTry is parsed as an integer string; e.g. "2" gives errorCount 2, and a
				// non-numeric value throws NumberFormatException.
				result1.put("errorCount", Integer.valueOf((String) resultMap.get("errTry")));
			}
			finish(resultCode, result1);
		} else {
			// Just reply error code and message
			ErrorCode.setCombinedError(errorCode, errorMessage);
			finish(ErrorCode.SDK_COMBINED_ERRNO, null);
		}
	}
	
	public final void onSignatureResult(String errorCode, String msg, Map<String, Object> result) {
		ErrorCode resultCode;
		if (CertApi.isTwidOk(errorCode)) {
			// This overwrites certb64 from the selection step with the batch-sign result's value.
			resultMap.put("certb64", result.get("certb64"));
			resultMap.put("signature", result.get("signature"));
			resultCode = ErrorCode.combineError(ErrorCode.SUCCESS);
			finish(resultCode, resultMap);
			return;
		}

		ErrorCode.setCombinedError(errorCode, msg);
		resultCode = ErrorCode.SDK_COMBINED_ERRNO;
		finish(resultCode, null);
		
	}

	public SignerSelectTask(String certId, String keyId, String keyType, long timeout,
							 List dataToSign) {
		this.certId = certId;
		this.keyId = keyId;
		this.keyType = keyType;
		this.timeout = timeout;
		this.dataToSign = dataToSign;
		this.resultMap = new HashMap<>();
	}
	
	public final HashMap resultMap;
	
	public final String certId;
	public final String keyId;
	public final String keyType;
	public final long timeout;
	public final List dataToSign;
}
