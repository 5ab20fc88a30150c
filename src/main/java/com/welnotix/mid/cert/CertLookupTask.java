/*
 * Looks up a stored certificate: execute() queues selectSigner(), which checks the ids and calls
 * getCert or selectSignerEx depending on bit 12 of flags, with the answer arriving in
 * onCertResult. On success a fixed set of certificate fields plus an error count is returned; a
 * CODE_5071 answer starts a second getCert whose reply goes to onPasswordResult; other codes
 * become a combined error. Every path ends in finish(), which releases the shared running flag.
 */
package com.welnotix.mid.cert;

import com.welnotix.mid.core.ErrorCode;
import com.welnotix.twid.client.TwidErrorCode;

import java.util.HashMap;
import java.util.Map;

/** 
 * 查詢 TWID 數位版憑證資料
 */
public final class CertLookupTask extends BaseCertTask {
	public final String certId;
	public final String signerId;
	public final String token;
	public final long flags;
	/**
	 * Fields copied from the lookup result; a field absent from the result map is stored with a
	 * null value.
	 */
	public final  String[] certKeys = new String[] { "certId", "cn", "sn", "issdn", "subdn", "nta", "ntb", "certb64", "certfinger", "istouchid" };

	public CertLookupTask(final String certId, final String signerId, final long flags, final String token) {
		super();
		this.certId = certId;
		this.signerId = signerId;
		this.token = token;
		this.flags = flags;
	}

	public final void onCertResult(String code, String msg, Map result) {
		final ErrorCode error;
		final Map ret;

		if (CertApi.isTwidOk(code)) {
			error = ErrorCode.combineError(ErrorCode.SUCCESS);
			ret = new HashMap();
			for (final String key : certKeys) {
				ret.put(key, result.get(key));
			}
			// errTry arrives as a string and is parsed into an Integer; when it is absent the
			// count is 0, and a non-numeric value throws NumberFormatException.
			ret.put("errorCount", (result.containsKey("errTry")) ? Integer.valueOf((String) result.get("errTry")) : Integer.valueOf(0));
		} else if (PortalErrorCodes.CODE_5071.equals(code)) {
			// Returning here skips finish(), so the running flag stays set until onPasswordResult
			// finishes the task.
			twidCrypto.getCert(certId, token, 4108L, 0L, this::onPasswordResult);

			return;
		} else if (code.equals(PortalErrorCodes.CODE_5074)) {
			// For CODE_5074, and likewise for 5073 below, the local certificate is deleted before
			// the error is reported; the null handler means the outcome of the deletion is not
			// observed.
			twidCrypto.deleteCert(CertApi.appId, certId, null);

			ErrorCode.setCombinedError(code, msg);
			error = ErrorCode.SDK_COMBINED_ERRNO;

			ret = null;
		} else {
			TwidErrorCode status = TwidErrorCode.OK;
			if (code.equals(String.valueOf(5073))) {
				twidCrypto.deleteCert(CertApi.appId, certId, null);

				ErrorCode.setCombinedError(code, msg);
				error = ErrorCode.SDK_COMBINED_ERRNO;
				ret = null;
			} else {
				ErrorCode.setCombinedError(code, msg);
				error = ErrorCode.SDK_COMBINED_ERRNO;

				ret = null;
			}
		}

		finish(error, ret);
	}

	public final void onPasswordResult(String code, String msg, Map result) {
		final Map ret;
		final ErrorCode error;

		if (CertApi.isTwidOk(code)) {
			// A successful follow-up call still ends as a CODE_5071 error with a fixed message;
			// only the retry count, when present, is returned.
			ErrorCode.setCombinedError(PortalErrorCodes.CODE_5071, "密碼錯誤");
			error = ErrorCode.SDK_COMBINED_ERRNO;

			ret = new HashMap();

			if (result.containsKey("errTry")) {
				ret.put("errorCount", Integer.valueOf((String) result.get("errTry")));
			}
		} else {
			ErrorCode.setCombinedError(code, msg);
			error = ErrorCode.SDK_COMBINED_ERRNO;

			ret = null;
		}

		finish(error, ret);
	}

	public final void selectSigner() {
		if (this.certId == null || this.signerId == null) {
			finish(ErrorCode.PORTAL_INVALID_PARAM, null);
		} else {
			// Bit 12 (value 4096) selects a direct getCert; e.g. flags 4097 has it set, while
			// flags 1 goes to selectSignerEx, which also uses context.
			if ((flags & (1L << 12)) == (1L << 12)) {
				twidCrypto.getCert(certId, token, flags, 0L, this::onCertResult);
			} else {
				twidCrypto.selectSignerEx(context, certId, signerId, token, flags, 0L, this::onCertResult);
			}
		}
	}

	@Override
	public final void execute() {
		taskExecutor.addTask(this::selectSigner);
	}
}
