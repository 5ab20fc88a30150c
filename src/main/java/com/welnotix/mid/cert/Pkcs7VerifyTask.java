/*
 * Signs with every given certificate and sends all PKCS#7 signatures to the portal's
 * /VerifyClientPKCS7 in one request. startVerify() checks the input and issues one signPkcs7 per
 * cert id; each callback appends its signature, and only the callback that completes the count
 * calls the portal. The first failed signature sets finished, drops the collected signatures and
 * ends the task, so later callbacks are ignored. On portal success, certificate fields from that
 * last callback, the portal token and the signature array are returned.
 */
package com.welnotix.mid.cert;

import android.text.TextUtils;

import com.welnotix.mid.ErrorReportUtils;
import com.welnotix.mid.core.ErrorCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * 以各憑證簽署 PKCS7 後送至入口網站驗證
 */
public final class Pkcs7VerifyTask extends BaseCertTask {

    public final String[] certIds;
    public final String portalUrl;
    public final String[] signedKeys;
    public JSONArray signatures;
    public String token;
    /**
     * Set on the first signing failure so callbacks still pending return without touching
     * signatures or calling finish() again.
     */
    public boolean finished;

    public Pkcs7VerifyTask(String[] certIds, String portalUrl) {
        this.finished = false;
        this.signedKeys = new String[] { "cn", "sn", "issdn", "subdn", "nta", "ntb", "certb64", "certfinger" };
        this.certIds = certIds;
        this.portalUrl = portalUrl;
    }

    public final void onSignatureResult(String code, String msg, Map serverData) {
        if (finished) {
            return;
        }

        ErrorCode result;

        if (CertApi.isTwidOk(code)) {
            String sig = (String) serverData.get("signature");

            if (signatures == null) {
                signatures = new JSONArray();
            }

            // Signatures are stored in the order callbacks arrive, which need not match the order
            // of certIds.
            signatures.put(sig);

            // Waits until one signature per cert id has arrived, e.g. three ids need three
            // successful callbacks before the portal call.
            if (signatures.length() != certIds.length) {
                return;
            }
        } else {
            finished = true;
            signatures = null;

            ErrorCode.setCombinedError(code, msg);
            result = ErrorCode.SDK_COMBINED_ERRNO;
            ErrorReportUtils.reportSdkError(result, "MIDSDK.VerifyClientPKCS7", portalUrl);
            finish(result, null);
            return;
        }

        // Builds the result key "signatures" for the collected array.
        String syntheticKey = "signature" + "s";
        String[] portalKeys = new String[] { "ResultCode", "ReturnCode", "Token", "PKCS7CAResults" };
        JSONObject[] portalResp = new JSONObject[] { null };

        String url = portalUrl + "/VerifyClientPKCS7";
        Map portalParams = new HashMap();
        String certId = (String) serverData.get("cn");
        // MemberNo is the cn text before the first '-', e.g. "A123-xyz" gives "A123"; a cn without
        // '-' is used whole and a null cn throws NullPointerException.
        String memberNo = certId.split("-")[0];

        portalParams.put("MemberNo", memberNo);
        portalParams.put("PKCS7s", signatures.toString());
        portalParams.put("IdentifyType", "1");
        // The hash input joins memberNo, the same signature JSON and "1", matching the values
        // sent.
        portalParams.put("IdentifyNo", CertApi.buildVerifyHash(memberNo + signatures.toString() + "1"));

        result = CertApi.sendServerRequest(url, portalKeys, portalParams, portalResp);

        if (CertApi.isSuccessOrNewCode(result.code)) {
            token = portalResp[0].optString("Token");
        }

        if (CertApi.isSuccessOrNewCode(result.code)) {
            result = ErrorCode.combineError(result);

            // Certificate fields come only from the callback that completed the set, not from each
            // signing certificate.
            Map ret = new HashMap();

            for (String key : signedKeys) {
                ret.put(key, serverData.get(key));
            }

            ret.put("token", token);
            ret.put(syntheticKey, signatures);

            finish(result, ret);
        } else {
            ErrorReportUtils.reportSdkError(result, "MIDSDK.VerifyClientPKCS7", portalUrl);
            finish(result, null);
        }
    }

    public final void startVerify() {
        if (certIds == null || certIds.length == 0 || TextUtils.isEmpty(portalUrl)) {
            // Invalid input ends the task at once, releasing the running flag without any signing
            // call.
            ErrorCode result = ErrorCode.PORTAL_INVALID_PARAM;
            finish(result, null);
            ErrorReportUtils.reportSdkError(result, "MIDSDK.VerifyClientPKCS7", portalUrl);
        } else {
            // Reset so that signing callbacks for this run are not ignored.
            this.finished = false;

            for (String certId : certIds) {
                twidCrypto.signPkcs7(certId, 1 << 13, this::onSignatureResult);
            }
        }
    }

    @Override
    public final void execute() {
        taskExecutor.addTask(this::startVerify);
    }
}
