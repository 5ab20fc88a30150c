/*
 * Deletes one stored certificate by name for CertApi.appId. execute queues doDeleteCert, and
 * onDeleteCertResult maps the TwidCrypto code into result and finishes the task with it.
 */
package com.welnotix.mid.cert;

import com.welnotix.mid.core.ErrorCode;

import java.util.Map;

/**
 * Delete certificate for user.
 */
public final class DeleteCertTask extends BaseCertTask {
    public final String certName;
    public ErrorCode result;

    @Override
    public void execute() {
        taskExecutor.addTask(this::doDeleteCert);
    }

    public DeleteCertTask(String certName) {
        this.certName = certName;
        result = ErrorCode.SUCCESS;
    }

    public void doDeleteCert() {
        twidCrypto.deleteCert(CertApi.appId, certName, this::onDeleteCertResult);
    }

    public void onDeleteCertResult(String code, String msg, Map data) {
        if (!CertApi.isTwidOk(code)) {
            ErrorCode.setCombinedError(code, msg);
            result = ErrorCode.SDK_COMBINED_ERRNO;
        } else {
            // result starts as SUCCESS, so a successful delete finishes with the combined form of
            // SUCCESS.
            result = ErrorCode.combineError(result);
        }
        finish(result, null);
    }
}
