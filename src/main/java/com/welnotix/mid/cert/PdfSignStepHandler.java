/*
 * Continues a PdfSignTask after its first signing call: on success it posts the task's token to
 * the portal's /PdfSDKProcessS1, stores the returned TobeSignArr on the task and calls
 * signBatch(). Any failure is recorded in task.result, reported and finished with a null map.
 */
package com.welnotix.mid.cert;

import com.welnotix.mid.ErrorReportUtils;
import com.welnotix.mid.core.ErrorCode;
import com.welnotix.twid.client.TwidCrypto;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PdfSignStepHandler implements TwidCrypto.ResultHandler {
    public PdfSignStepHandler(PdfSignTask ctx) {
        this.task = ctx;
    }

    @Override
    public final void onResult(String code, String msg, Map serverData) {
        if (!CertApi.isTwidOk(code)) {
            PdfSignTask task = this.task;
            // The code and message are combined into SDK_COMBINED_ERRNO first, so the report and
            // finish() carry the same error.
            ErrorCode.setCombinedError(code, msg);
            task.result = ErrorCode.SDK_COMBINED_ERRNO;
            ErrorReportUtils.reportSdkError(task.result, "MIDSDK.signPDF", task.portalUrl);
            task.finish(task.result, (Map)null);
            return;
        }

        PdfSignTask task = this.task;
        String[] keys = new String[] { "Token", "ResultCode", "ReturnCode", "TobeSignArr" };
        // One-element array used as an out parameter that sendServerRequest fills with the parsed
        // response.
        JSONObject[] resp = new JSONObject[] { null };

        String apiUrl = task.portalUrl + "/PdfSDKProcessS1";
        Map params = new HashMap();
        params.put("Token", task.token);
        // IdentifyNo is the verification hash of the same token sent, so the two values must
        // change together.
        params.put("IdentifyNo", CertApi.buildVerifyHash(task.token));

        task.result = CertApi.sendServerRequest(apiUrl, keys, params, resp);

        // TobeSignArr is read only when the code counts as success; the second check then chooses
        // between continuing and failing.
        if (CertApi.isSuccessOrNewCode(task.result.code)) {
            task.tobeSigned = resp[0].optString("TobeSignArr");
        }

        if (CertApi.isSuccessOrNewCode(task.result.code)) {
            task.signBatch();
        } else {
            ErrorReportUtils.reportSdkError(task.result, "MIDSDK.signPDF", task.portalUrl);
            task.finish(task.result, (Map)null);
        }
    }

    public final PdfSignTask task;
}
