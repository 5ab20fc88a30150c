/*
 * Signs data with the key in keySlot, using one of three modes chosen by signAlgorithm, as a
 * queued task. signData rejects null or empty data and then dispatches to twidCrypto.
 * onSignedResponse finishes with the signature and certificate fields or with the combined error.
 */
package com.welnotix.mid.cert;

import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.IntSequence;

import java.util.HashMap;
import java.util.Map;

public final class SignTask extends BaseCertTask {
	public final Integer keySlot;
	public final String data;
	public final int signAlgorithm;
	
	public SignTask(String data, Integer keySlot, int signAlgorithm) {
		this.data = data;
		this.keySlot = keySlot;
		this.signAlgorithm = signAlgorithm;
	}
	
	@Override
	public final void execute() {
        taskExecutor.addTask(this::signData);
	}
	
	public final void signData() {
		ErrorCode resultCode;
		if (data == null || data.isEmpty()) {
			resultCode = ErrorCode.PORTAL_INVALID_PARAM;
			finish(resultCode, null);
			return;
		}
		// The value from IntSequence.decrement selects the mode; any value outside 0 to 2 matches
		// no case, so nothing is signed and finish is not called.
		switch (IntSequence.decrement(signAlgorithm)) {
		case 0:// Pkcs1
			twidCrypto.signPkcs1(data, keySlot, this::onSignedResponse);
			
			break;
		case 1:// Pkcs7
			twidCrypto.signPkcs7(data, keySlot, this::onSignedResponse);
			break;
		case 2:// PkcsHash
			// The hash mode does not use keySlot and signs data as a hash.
			twidCrypto.signPkcs1FromHash(data, this::onSignedResponse);
			break;
		}
	}
	
	public final void onSignedResponse(final String errorCode, final String msg,
								  final Map<String, Object> result) {
		if (!CertApi.isTwidOk(errorCode)) {
			ErrorCode.setCombinedError(errorCode, msg);
			finish(ErrorCode.SDK_COMBINED_ERRNO, null);
		} else {
			HashMap<String, Object> resultap;
			resultap = new HashMap<>();
			resultap.put("signature", result.get("signature"));
			resultap.put("sn", result.get("sn"));
			resultap.put("cn", result.get("cn"));
			resultap.put("ntb", result.get("ntb"));
			resultap.put("nta", result.get("nta"));
			resultap.put("issdn", result.get("issdn"));
			resultap.put("subdn", result.get("subdn"));
			resultap.put("certfinger", result.get("certfinger"));
			resultap.put("certb64", result.get("certb64"));

			ErrorCode resultCode;
			resultCode = ErrorCode.combineError(ErrorCode.SUCCESS);
			finish(resultCode, resultap);
		}
	}
}
