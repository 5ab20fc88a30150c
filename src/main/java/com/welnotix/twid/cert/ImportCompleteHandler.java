/*
 * Completion callback for the import step chain that translates the outcome and the shared
 * ImportContext into the caller's ImportResult.
 */
package com.welnotix.twid.cert;

import com.welnotix.android.concurrent.TaskCompleteHandler;

/**
 * Writes the outcome of the import task into the result.
 */
public final class ImportCompleteHandler implements TaskCompleteHandler {
    public final ImportResult result;

    public ImportCompleteHandler(ImportResult result) {
        this.result = result;
    }

    /**
     * The result parameter is the ImportContext, not the ImportResult field. A failure that is not
     * a SecurityException reports ctx.stage, the step that ran last: a PIN mismatch in LoadKeyStep
     * yields status 4, and a store failure yields 7.
     */
    @Override
    public void onComplete(boolean success, Object result, Throwable error) {
        ImportContext ctx = (ImportContext) result;
        if (success) {
            this.result.status = 1;
            this.result.cert = ctx.certEntity;
        } else if (error != null) {
            ImportCertTask.log.error("ImportCert error: ", error);
            if (error instanceof SecurityException) {
                this.result.status = 8;
            } else {
                this.result.status = ctx.stage;
            }
        } else {
            this.result.status = ctx.stage;
        }
    }
}
