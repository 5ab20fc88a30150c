/*
 * Runs a two-round signing exchange with the server. signFixedHash signs a fixed hash only to get
 * the device certificate. onS1Result sends that certificate to the S1 endpoint, which returns
 * TobeSignArr, and signTobeSigned batch-signs the hashes built from it. processS2Result then posts
 * the certificate and signature to the S2 endpoint and finishes with the signature fields. The
 * fields certB64, tobeSignArr, certAndSign and resultCode carry state from one callback to the
 * next.
 */
package com.welnotix.mid.cert;

import com.welnotix.mid.ErrorReportUtils;
import com.welnotix.mid.HashBatchUtils;
import com.welnotix.mid.core.ErrorCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CertSigningFlow extends BaseCertTask {
	
    /**
     * Keys copied from the batch-sign result into the final map; a key the result lacks maps to
     * null.
     */
    public final String[] resultFieldNames = new String[] {
        "signature", "cn", "sn", "issdn", "subdn", "nta", "ntb", "certb64", "certfinger"
    };
	public CertSigningFlow(String baseUrl, String token, String action) {
		this.baseUrl = baseUrl;
		this.token = token == null ? "" : token;
		this.action = action == null ? "" : action;
		// This initial value is replaced by S1's outcome before processS2Result reads it.
		resultCode = ErrorCode.TWID_OK;
	}
	@Override
	public final void execute() {
		taskExecutor.addTask(this::signFixedHash);
	}
	public final void processS2Result(final String errorCode,
								final String message,
								final Map<String, Object> result) {
        JSONObject[] result2;
        String s2req;
        HashMap<String, String> params;
        if (!CertApi.isTwidOk(errorCode)) {
			ErrorCode.setCombinedError(errorCode, message);
			resultCode = ErrorCode.SDK_COMBINED_ERRNO;
			ErrorReportUtils
			.reportSdkError(resultCode, "MIDSDK.GenerateSignatureSDKProcessS1", baseUrl);
			finish(resultCode, null);
        } else {
        	
        	// Certificate and signature are joined with || into one field; e.g. certificate AAA
        	// and signature BBB give AAA||BBB.
        	certAndSign = result.get("certb64") + "||"
        				+ result.get("signature");
            s2req = baseUrl + "/GenerateSignatureSDKProcessS2";
            params = new HashMap<>();
            params.put("Token", token);
            params.put("Action", action);
            // resultCode at this point is the S1 result, which passed isSuccessOrNewCode, so S2
            // receives that success code.
            params.put("Code", resultCode.code);
            params.put("CertAndSignArr", certAndSign);
            params.put("DeviceType", "HG");
            // The checksum covers Token, Action, Code, CertAndSignArr and the device type, in that
            // order.
            params.put("IdentifyNo", CertApi.buildVerifyHash(token + action + 
            		resultCode.code + certAndSign + "HG"));
            result2 = new JSONObject[1];
            result2[0] = null;
            resultCode = CertApi.sendServerRequest(s2req, new String[] {"Token", "Action", "ResultCode", "ReturnCode"}, params, result2);
            // A failed S2 is reported but still finishes with the signature fields; only the
            // combined code tells the caller whether S2 succeeded.
            if (!CertApi.isSuccessOrNewCode(resultCode.code)) {
            	ErrorReportUtils.reportSdkError(resultCode, "MIDSDK.GenerateSignatureSDKProcessS2", baseUrl);
            }
            resultCode = ErrorCode.combineError(resultCode);
            HashMap<String, Object> resultx = new HashMap<>();
            for (String k : resultFieldNames) {
            	resultx.put(k, result.get(k));
            }
            finish(resultCode, resultx);
            return;
        }
	}

	// Signs a fixed hash; only the returned certificate is used.
	public final void signFixedHash() {
		// The signature is discarded; onS1Result reads only certb64 from this result.
		twidCrypto.signPkcs1FromHash("a665a45920422f9d417e4867efdc4fb8a04a1f3fff1fa07e998e86f7f7a27ae3",
				this::onS1Result);
	}

	public final void signTobeSigned() {
		// The server-supplied array is turned into the list of hashes to sign.
		twidCrypto.signPkcs1FromHashBatch(HashBatchUtils.buildHashBatch(tobeSignArr),
				this::processS2Result);
	}

	public final void onS1Result(String errorCode, String message, Map<String, Object> result) {
		String t1req;
		HashMap<String, String> t1reqBody;
		JSONObject[] t1response;
		if (!CertApi.isTwidOk(errorCode)) {
			ErrorCode.setCombinedError(errorCode, message);
			resultCode = ErrorCode.SDK_COMBINED_ERRNO;
			finish(resultCode, null);
		} else {
			certB64 = (String) result.get("certb64");
			t1req = baseUrl + "/GenerateSignatureSDKProcessS1";
			t1reqBody = new HashMap<>();
			t1reqBody.put("Token", token);
			t1reqBody.put("Action", action);
			t1reqBody.put("B64Cert", certB64);
			t1reqBody.put("IdentifyNo", CertApi.buildVerifyHash(token + action + certB64));
			t1response = new JSONObject[] { null };
			// The reply must verify over ResultCode, ReturnCode, Token, Action and TobeSignArr
			// before TobeSignArr is read.
			resultCode = CertApi.sendServerRequest(t1req,
					new String[] { "ResultCode", "ReturnCode", "Token", "Action", "TobeSignArr" }, t1reqBody, t1response);
			if (!CertApi.isSuccessOrNewCode((resultCode.code))) {
				ErrorReportUtils
						.reportSdkError(resultCode, "MIDSDK.GenerateSignatureSDKProcessS1", baseUrl);
				finish(resultCode, null);
				return;
			}
			// t1response[0] is set whenever the request succeeded, because the reply is parsed
			// before the checksum and result checks.
			tobeSignArr = t1response[0].optString("TobeSignArr");
			signTobeSigned();
        }
    }

    public ErrorCode resultCode;

    public final String baseUrl;

    public final String token;

    public final String action;
	public String tobeSignArr;
	public String certB64;
	public String certAndSign;
}
