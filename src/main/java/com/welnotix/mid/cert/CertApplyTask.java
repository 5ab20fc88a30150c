/*
 * Applies for or renews a certificate through the portal and the local TwidCrypto store. It runs
 * as a chain of callbacks that execute queues on taskExecutor, and CertApi.suggestAction picks the
 * path. Apply deletes the stored certificate, makes a CSR, queries the device id, calls
 * CertProcess and imports the certificate it returns. Renew makes the CSR, selects a signer and
 * signs the CSR before the same CertProcess and import. The csr, deviceId, signature and x509Cert
 * fields carry state between callbacks, and each path ends in finish.
 */
package com.welnotix.mid.cert;

import android.text.TextUtils;
import android.util.Log;

import com.welnotix.mid.ErrorReportUtils;
import com.welnotix.mid.core.ErrorCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CertApplyTask extends BaseCertTask {
    public final String token;
    public final String commonName;
    public final String pin;
    public final String portalUrl;

    public String deviceId;
    public String csr = "";
    public String signature = "";
    public String x509Cert;

    /**
     * Fields copied from the import result into the map handed to finish on success; absent fields
     * map to null.
     */
    public final String[] certFields = {"cn", "sn", "issdn", "subdn", "nta", "ntb", "certb64", "certfinger"};

    @Override
    public void execute() {
        // Only queues the work; dispatchCertAction runs later on taskExecutor.
        taskExecutor.addTask(this::dispatchCertAction);
    }

    public CertApplyTask(String token, String commonName, String pin, String portalUrl) {
        this.token = token;
        this.commonName = commonName;
        this.pin = pin;
        this.portalUrl = portalUrl;
    }

    /**
     * An empty or null suggested action ends the task with PORTAL_NO_ACTION before any TwidCrypto
     * call.
     */
    public void dispatchCertAction() {
        String action = CertApi.suggestAction;

        if (TextUtils.isEmpty(action)) {
            ErrorCode errCode = ErrorCode.PORTAL_NO_ACTION;
            ErrorReportUtils.reportSdkError(ErrorCode.combineError(errCode), "MIDSDK.doCert", portalUrl);
            finish(ErrorCode.combineError(errCode), null);
            return;
        }

        switch (action) {
            // Apply falls through into Renew after deleting the stored certificate for this common
            // name, so both paths start with makeCsr. The delete passes no callback, so its result
            // is not checked.
            case "Apply": // fall-through
                twidCrypto.deleteCert(CertApi.appId, commonName, null);
            case "Renew":
                makeCsr();
                break;
            // Here finish runs before the error is reported, the reverse of the other branches.
            case "None":
                ErrorCode errCode = ErrorCode.PORTAL_NO_NEED_TO_DO_CERT;
                finish(ErrorCode.combineError(errCode), null);
                ErrorReportUtils.reportSdkError(ErrorCode.combineError(errCode), "MIDSDK.doCert", portalUrl);
                break;
            default:
                Log.e("e", "process: should not be here: " + action);
                // An unknown action reports and finishes with SDK_COMBINED_ERRNO after its code
                // and message are set to empty strings.
                errCode = ErrorCode.SDK_COMBINED_ERRNO;
                errCode.code = new String("");
                errCode.message = new String("");
                ErrorReportUtils.reportSdkError(errCode, "MIDSDK.doCert", portalUrl);
                errCode.code = new String("");
                errCode.message = new String("");
                finish(errCode, null);
                break;
        }
    }

    /**
     * An empty PIN is rejected before any TwidCrypto call. Otherwise makeCSREx is asked for a CSR
     * for the app id and common name, and its result arrives in onQueryDeviceIdResult. The put
     * sets isRenewDeviceId on CertApi.config itself, so the flag stays there for later users of
     * that object.
     */
    public void makeCsr() {
        if (pin.isEmpty()) {
            ErrorCode errCode = ErrorCode.PORTAL_INVALID_PARAM;
            ErrorReportUtils.reportSdkError(ErrorCode.combineError(errCode), "MIDSDK.doCert", portalUrl);
            finish(ErrorCode.combineError(errCode), null);
            return;
        }
        try {
            twidCrypto.makeCSREx(context, 2048, CertApi.appId, commonName, pin, 0,
                    CertApi.config.put("isRenewDeviceId", true).toString()
                    , this::onQueryDeviceIdResult);
        } catch (JSONException e) {
            ErrorCode errCode = ErrorCode.EXCEPTION_ERR;
            finish(errCode, null);
        }
    }

    /**
     * Receives the makeCSREx result. On success it stores data's "csr" and queries the device id,
     * continuing in handleCertAction. A missing csr leaves null. A null map or a non-String value
     * throws, and the task ends with EXCEPTION_ERR.
     */
    public void onQueryDeviceIdResult(String code, String msg, Map data) {
        if (!CertApi.isTwidOk(code)) {
            ErrorCode.setCombinedError(code, msg);
            ErrorCode errCode = ErrorCode.SDK_COMBINED_ERRNO;
            ErrorReportUtils.reportSdkError(errCode, "MIDSDK.doCert", portalUrl);
            ErrorCode.setCombinedError(code, msg);
            finish(errCode, null);
            return;
        }
        try {
            csr = (String) data.get("csr");
            twidCrypto.queryDeviceID(context, CertApi.appId, commonName, this::handleCertAction);
        } catch (Exception e) {
            e.printStackTrace();
            csr = "";
            finish(ErrorCode.EXCEPTION_ERR, null);
        }
    }

    /**
     * Receives the device id query and branches on the suggested action, read again from CertApi.
     * Apply calls CertProcess in place and, on a success or new code, starts the import and
     * returns, leaving finish to onImportCertResult. Renew selects a signer and continues in
     * onMakeCsrResult. A TwidCrypto or CertProcess failure reaches the finish at the end; an
     * unexpected action finishes at once with ENV_REQ_TYPE_ERR.
     */
    public void handleCertAction(String code, String msg, Map data) {
        ErrorCode errCode = ErrorCode.SUCCESS;
        String action = CertApi.suggestAction;
        if (CertApi.isTwidOk(code)) {
            switch (action) {
                case "Apply":
                    try {
                        deviceId = (String) data.get("deviceId");
                    } catch (Exception e) {
                        e.printStackTrace();
                        deviceId = "";
                    }

                    errCode = queryCertProcess();
                    if (CertApi.isSuccessOrNewCode(errCode.code)) {
                        twidCrypto.importCert(context, CertApi.appId, commonName, x509Cert,
                                pin, this::onImportCertResult);
                        return;
                    } else {
                        ErrorReportUtils.reportSdkError(errCode, "MIDSDK.doCert", portalUrl);
                    }
                    break;
                case "Renew":
                    try {
                        deviceId = (String) data.get("deviceId");
                    } catch (Exception e) {
                        e.printStackTrace();
                        deviceId = "";
                    }
                    // onMakeCsrResult receives this signer selection result and then signs the
                    // stored CSR.
                    twidCrypto.selectSignerEx(context, "//S_CN=" + commonName + "//", pin,
                            "", 12L, 0L,
                            this::onMakeCsrResult);
                    return;
                default:
                    Log.e("e", "process: should not be here: " + action);
                    errCode = ErrorCode.ENV_REQ_TYPE_ERR;
                    ErrorReportUtils.reportSdkError(ErrorCode.combineError(errCode), "MIDSDK.doCert", portalUrl);
                    finish(errCode, null);
                    return;
            }
        } else {
            ErrorCode.setCombinedError(code, msg);
            errCode = ErrorCode.SDK_COMBINED_ERRNO;
            ErrorReportUtils.reportSdkError(errCode, "MIDSDK.doCert", portalUrl);
            ErrorCode.setCombinedError(code, msg);
        }
        finish(errCode, null);
    }

    /**
     * Renew path, after signer selection. On success it signs the CSR kept from makeCSREx,
     * continuing in onSignPkcs7Result. On failure the TwidCrypto code and message are reported and
     * the task finishes.
     */
    public void onMakeCsrResult(String code, String msg, Map data) {
        ErrorCode errCode;
        if (CertApi.isTwidOk(code)) {
            twidCrypto.signPkcs7(csr, 8192L, this::onSignPkcs7Result);
        } else {
            ErrorCode.setCombinedError(code, msg);
            errCode = ErrorCode.SDK_COMBINED_ERRNO;
            ErrorReportUtils.reportSdkError(errCode, "MIDSDK.doCert", portalUrl);
            ErrorCode.setCombinedError(code, msg);
            finish(errCode, null);
        }
    }

    /**
     * Stores the signature that queryCertProcess sends as Sign: empty if reading it throws, null
     * if it is absent. It then takes the same CertProcess and import step as the Apply branch.
     */
    public void onSignPkcs7Result(String code, String msg, Map data) {
        ErrorCode errCode;
        if (CertApi.isTwidOk(code)) {
            try {
                signature = (String) data.get("signature");
            } catch (Exception e) {
                e.printStackTrace();
                signature = "";
            }
            errCode = queryCertProcess();
            if (CertApi.isSuccessOrNewCode(errCode.code)) {
                twidCrypto.importCert(context, CertApi.appId, commonName, x509Cert,
                        pin, this::onImportCertResult);
                return;
            } else {
                ErrorReportUtils.reportSdkError(errCode, "MIDSDK.doCert", portalUrl);
            }
        } else {
            ErrorCode.setCombinedError(code, msg);
            errCode = ErrorCode.SDK_COMBINED_ERRNO;
            ErrorReportUtils.reportSdkError(errCode, "MIDSDK.doCert", portalUrl);
            ErrorCode.setCombinedError(code, msg);
        }
        finish(errCode, null);
    }

    /**
     * Last step of both paths. On success it clears CertApi.suggestAction, so a later
     * dispatchCertAction ends with PORTAL_NO_ACTION until the action is set again. It returns the
     * certFields values taken from the import result.
     */
    public void onImportCertResult(String code, String msg, Map data) {
        ErrorCode errCode;
        if (CertApi.isTwidOk(code)) {
            CertApi.suggestAction = "";
            errCode = ErrorCode.combineError(ErrorCode.SUCCESS);
            Map<String, Object> result = new HashMap<>();
            for (String field : certFields) {
                result.put(field, data.get(field));
            }
            finish(errCode, result);
        } else {
            ErrorCode.setCombinedError(code, msg);
            errCode = ErrorCode.SDK_COMBINED_ERRNO;
            ErrorReportUtils.reportSdkError(errCode, "MIDSDK.doCert", portalUrl);
            ErrorCode.setCombinedError(code, msg);
            finish(errCode, null);
        }
    }

    /**
     * Posts the CSR request to the portal's CertProcess endpoint and, on success, sets x509Cert
     * from the response. Up to three attempts are made. A success code or S0000 stops the loop.
     * M2550 or 1132550 waits three seconds and retries, then gives MID_PARSE_RESPONSE_ERR on the
     * third. A portal timeout retries at once, and anything else fails at once. If all three
     * attempts time out, the timeout code itself is returned.
     */
    public ErrorCode queryCertProcess() {
        ErrorCode errCode = ErrorCode.combineError(ErrorCode.MID_PARSE_RESPONSE_ERR);

        String[] keys = {"ResultCode", "ReturnCode", "X509Cert"};
        // One-element holder passed to sendServerRequest; the response JSON is read from slot 0
        // below.
        JSONObject[] certProcessResult = new JSONObject[1];

        String url = portalUrl + "/CertProcess";
        HashMap<String, String> req = new HashMap<>();
        req.put("Token", token);
        req.put("DeviceType", "HG");
        req.put("DeviceId", deviceId);
        req.put("VenderId", "A");
        req.put("RAFunc", CertApi.suggestAction);
        req.put("CSR", csr);
        req.put("Sign", signature);

        // IdentifyNo signs the same values as the request map, concatenated in this order, so a
        // field change must be made in both places.
        StringBuilder builder = new StringBuilder();
        builder.append(token);
        builder.append("HG");
        builder.append(deviceId);
        builder.append("A");
        builder.append(CertApi.suggestAction);
        builder.append(csr);
        builder.append(signature);
        String verifyCode = CertApi.buildVerifyHash(builder.toString());
        req.put("IdentifyNo", verifyCode);

        for (int retry = 0; retry <= 2; retry++) {
            errCode = CertApi.sendServerRequest(url, keys, req, certProcessResult);
            if (errCode == ErrorCode.SUCCESS ||
                    errCode == ErrorCode.SUCCESS_NEW ||
                    "S0000".equals(new String(errCode.code))) {
                // A success response without X509Cert returns MID_PARSE_RESPONSE_ERR and leaves
                // x509Cert empty, since optString defaults to "".
                JSONObject respJson = certProcessResult[0];
                if (!respJson.has("X509Cert")) {
                    errCode = ErrorCode.combineError(ErrorCode.MID_PARSE_RESPONSE_ERR);
                }
                x509Cert = respJson.optString("X509Cert");
                break;
            } else if (errCode.code.equals("M2550") || errCode.code.equals("1132550")) {
                if (retry == 2) {
                    return ErrorCode.combineError(ErrorCode.MID_PARSE_RESPONSE_ERR);
                } else {
                    try {
                        Thread.sleep(3 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else if (errCode.code.equals(new String(ErrorCode.MID_PORTAL_TIMEOUT.code))) {
                // portal timeout: try again
            } else {
                return ErrorCode.combineError(ErrorCode.MID_PARSE_RESPONSE_ERR);
            }
        }
        return errCode;
    }
}
