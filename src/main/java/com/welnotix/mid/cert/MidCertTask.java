/*
 * Chains a MID login request and a certificate application. execute runs MidSdk with
 * onMidLoginResult as its filter. On success the login data goes into params and the CertApplyTask
 * runs with onCertResult, whose data is merged in as well, so the final result holds both. A login
 * failure finishes without a report; a certificate failure is reported first.
 */
package com.welnotix.mid.cert;

import com.welnotix.mid.ErrorReportUtils;
import com.welnotix.mid.MidReqParam;
import com.welnotix.mid.MidSdk;
import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.ResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Both MID service request and certificate application.
 */
public final class MidCertTask extends BaseCertTask {
    public final String tag;
    public final HashMap params;
    public final MidSdk midRequest;
    public final CertApplyTask certRequest;

    @Override
    public void execute() {
        midRequest.filter = this::onMidLoginResult;
        midRequest.execute();
    }

    public MidCertTask(String token, String qrCode, String idNum, String portalUrl, MidReqParam reqParam, String pin, String tag) {
        this.tag = tag;
        params = new HashMap();
        midRequest = new MidSdk(reqParam, portalUrl, qrCode, idNum, false);
        // tag is what CertApplyTask and the error report receive as portal URL, and getRocid()
        // supplies the common name.
        certRequest = new CertApplyTask(token, reqParam.getRocid(), pin, tag);
    }

    public Void onCertResult(ResultBean result) {
        if (CertApi.isSuccessOrNewCode(result.code)) {
            params.putAll((Map) result.data);
            finish(ErrorCode.combineError(ErrorCode.SUCCESS), params);
        } else {
            ErrorReportUtils.reportSdkError(result.toErrorCode(), "MIDSDK.DoMidCert", tag);
            finish(result.toErrorCode(), null);
        }
        return null;
    }

    public Void onMidLoginResult(ResultBean result) {
        if (CertApi.isSuccessOrNewCode(result.code)) {
            params.putAll((Map) result.data);
            certRequest.filter = this::onCertResult;
            certRequest.execute();
        } else {
            finish(result.toErrorCode(), null);
        }
        return null;
    }
}
