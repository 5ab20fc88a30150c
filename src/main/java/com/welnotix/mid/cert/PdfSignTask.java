/*
 * Signs PDF data in two portal rounds: execute() queues requestSignature(), whose signing result
 * goes to PdfSignStepHandler, which fetches TobeSignArr from the portal and calls signBatch().
 * signBatch() signs the hash batch built from that string, and onSignResult posts the certificate
 * and signatures to /PdfSDKProcessS2, returning certificate fields and the token when the portal
 * accepts. The result field is shared state rewritten at each step.
 */
package com.welnotix.mid.cert;

import com.welnotix.mid.ErrorReportUtils;
import com.welnotix.mid.HashBatchUtils;
import com.welnotix.mid.core.ErrorCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class PdfSignTask extends BaseCertTask {

    public final String portalUrl;
    public final String token;
    public String tobeSigned;
    public String certAndSig;
    public ErrorCode result;

    public PdfSignTask(String portalUrl, String token) {
        // Null url or token become empty strings, so later concatenations never produce the text
        // "null".
        this.portalUrl = portalUrl == null ? "" : portalUrl;
        this.token = token == null ? "" : token;
        this.tobeSigned = "";
        this.certAndSig = "";
        // Starts as TWID_OK; PdfSignStepHandler overwrites it with the S1 response, whose code
        // onSignResult then sends back as Code.
        this.result = ErrorCode.TWID_OK;
    }

    @Override
    public final void execute() {
        taskExecutor.addTask(this::requestSignature);
    }

    public final void requestSignature() {
        String toBeSigned = "a665a45920422f9d417e4867efdc4fb8a04a1f3fff1fa07e998e86f7f7a27ae3";
        twidCrypto.signPkcs1FromHash(toBeSigned, new PdfSignStepHandler(this));
    }

    public final void signBatch() {
        List<String> hashBatch = HashBatchUtils.buildHashBatch(this.tobeSigned);

        twidCrypto.signPkcs1FromHashBatch(hashBatch, this::onSignResult);
    }

    public final void onSignResult(String code, String msg, Map serverData) {
        if (!CertApi.isTwidOk(code)) {
            ErrorCode.setCombinedError(code, msg);
            result = ErrorCode.SDK_COMBINED_ERRNO;
            ErrorReportUtils.reportSdkError(result, "MIDSDK.signPDF", portalUrl);
            finish(result, null);
            return;
        }

        // Certificate and signature are joined with "||"; a missing entry appears as the text
        // "null".
        certAndSig = serverData.get("certb64") + "||" + serverData.get("signature");

        String[] keys = new String[] { "Token", "ResultCode", "ReturnCode" };
        JSONObject[] resp = new JSONObject[] { null };

        String apiUrl = portalUrl + "/PdfSDKProcessS2";
        Map params = new HashMap();
        params.put("Token", this.token);
        // result still holds the S1 outcome here, and the hash below covers token, that code,
        // certAndSig and "HG" in exactly this order.
        params.put("Code", result.code);
        params.put("CertAndSignArr", certAndSig);
        params.put("DeviceType", "HG");
        params.put("IdentifyNo", CertApi.buildVerifyHash(this.token + result.code + certAndSig + "HG"));

        result = CertApi.sendServerRequest(apiUrl, keys, params, resp);
        result = ErrorCode.combineError(result);

        // Success means SUCCESS, SUCCESS_NEW or a raw code of "S0000" after combineError; anything
        // else is reported and finished with a null map.
        if (result == ErrorCode.SUCCESS || result == ErrorCode.SUCCESS_NEW || "S0000".equals(new String(result.code))) {
            final Map ret = new HashMap();

            ret.put("sn", serverData.get("sn"));
            ret.put("cn", serverData.get("cn"));
            ret.put("ntb", serverData.get("ntb"));
            ret.put("nta", serverData.get("nta"));
            ret.put("issdn", serverData.get("issdn"));
            ret.put("subdn", serverData.get("subdn"));
            ret.put("certfinger", serverData.get("certfinger"));
            ret.put("certb64", serverData.get("certb64"));
            ret.put("token", token);

            finish(result, ret);
        } else {
            ErrorReportUtils.reportSdkError(result, "MIDSDK.signPDF", portalUrl);
            finish(result, (Map)null);
        }
    }
}
