/*
 * Completes ImportCertTask after the PIN change. Whatever the outcome, it filters the import
 * result down to the owner's fieldNames and passes the result code and that map to owner.finish.
 */
package com.welnotix.mid.cert;

import com.welnotix.mid.core.ErrorCode;
import com.welnotix.twid.client.TwidCrypto;

import java.util.HashMap;
import java.util.Map;

public final class ChangePinCallback implements TwidCrypto.ResultHandler {
	public final Map params;
	public final ImportCertTask owner;

	public ChangePinCallback(ImportCertTask importCertTask, Map params) {
		owner = importCertTask;
		this.params = params;
	}
	@Override
	public final void onResult(final String errorCode, final String msg, Map result) {
		ErrorCode resultCode;
		if (!CertApi.isTwidOk(errorCode)) {
			ErrorCode.setCombinedError(errorCode, msg);
			resultCode = ErrorCode.SDK_COMBINED_ERRNO;
		} else {
			resultCode = ErrorCode.combineError(ErrorCode.SUCCESS);

		}
		// The map comes from the import step, not from the PIN change, so the certificate fields
		// are returned even when the PIN change fails.
		HashMap<String, Object> filtered = new HashMap<>();
		for (String fieldName : owner.fieldNames) {
			filtered.put(fieldName, params.get(fieldName));
		}
		owner.finish(resultCode, filtered);
	}

}
