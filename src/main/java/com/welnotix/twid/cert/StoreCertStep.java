/*
 * Last import step. It writes the CertRecord together with its temp key through the CertStore and,
 * on success, posts CertStoredEvent. A false return or a DataException gives ERROR with stage 7.
 */
package com.welnotix.twid.cert;

import com.welnotix.android.concurrent.Step;
import com.welnotix.android.concurrent.StepResult;
import com.welnotix.twid.data.DataException;
import com.welnotix.twid.util.EventBuses;

public final class StoreCertStep implements Step {
    public final ImportCertTask task;

    public StoreCertStep(ImportCertTask task) {
        this.task = task;
    }

    @Override
    public StepResult run(Object arg) {
        ImportContext ctx = (ImportContext) arg;
        ctx.stage = 7;
        boolean ok;
        try {
            ok = task.dataStore.importCertWithTempKey(ctx.certEntity, ctx.keyEntity);
        } catch (DataException e) {
            ImportCertTask.log.error("", e);
            return StepResult.ERROR;
        }
        ImportCertTask.log.debug("StoreCertStep: {}", ok);
        // The event is posted only on this success path, before the step returns SUCCESS, and a
        // failed store posts nothing.
        if (!ok) {
            return StepResult.ERROR;
        } else {
            ImportCertTask.log.debug("StoreCertStep: ok");
            CertStoredEvent event = new CertStoredEvent();
            EventBuses.EVENT_BUS.post(event);
            return StepResult.SUCCESS;
        }
    }
}
