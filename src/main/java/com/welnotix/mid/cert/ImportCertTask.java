/*
 * Imports a PFX certificate file under alias, then changes its PIN from password to newPin.
 * onImportResult hands the import result to a ChangePinCallback, which finishes the task with the
 * fields listed in fieldNames. An import failure finishes at once with no data.
 */
package com.welnotix.mid.cert;

import com.welnotix.mid.core.ErrorCode;

import java.util.Map;

public final class ImportCertTask extends BaseCertTask {
	public final String pfxPath;
	public final String password;
	public final String alias;
	public final String newPin;
	
	/**
	 * ChangePinCallback reads this to choose which keys of the import result are returned.
	 */
	public final String[] fieldNames = { "cn", "sn", "issdn", "subdn", "nta", "ntb",
			"certb64", "certfinger" };
	
	public ImportCertTask(String pfxPath, String password, String alias, String newPin) {
		this.pfxPath = pfxPath;
		this.password = password;
		this.alias = alias;
		this.newPin = newPin;
	}
	@Override
	public final void execute() {
		taskExecutor.addTask(this::importCertificate);
	}
	
	public final void importCertificate() {
		twidCrypto.importCert(context, pfxPath, password, alias, password, this::onImportResult);
	}
	
	public final void onImportResult(final String errorCode, final String msg,
			final Map<String, Object> result) {
		ErrorCode resultCode;
		if (!CertApi.isTwidOk(errorCode)) {
			ErrorCode.setCombinedError(errorCode, msg);
			resultCode = ErrorCode.SDK_COMBINED_ERRNO;
			finish(resultCode, null);
			return;
		}
		String issdn = (String) result.get("issdn");
		String sn = (String) result.get("sn");
		twidCrypto.changePin(issdn, sn, password, newPin, new ChangePinCallback(this, result));
	}
}
