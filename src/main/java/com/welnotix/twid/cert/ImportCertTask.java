/*
 * Imports a Base64 certificate against a stored temporary key. It runs LoadKeyStep,
 * PrepareResultStep, ParseCertStep and StoreCertStep in that order over one shared ImportContext.
 * Each step records its stage number in the context, and ImportCompleteHandler turns the final
 * outcome into the ImportResult that importCert returns.
 */
package com.welnotix.twid.cert;

import com.welnotix.android.concurrent.AsyncTaskExecutor;
import com.welnotix.android.concurrent.StepRetryTask;
import com.welnotix.twid.data.CertStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TWID implementation for {@link CertImporter}.
 *
 */
public final class ImportCertTask implements CertImporter {
    public static final Logger log = LoggerFactory.getLogger(ImportCertTask.class);
    public final CertStore dataStore;

    public final CertManager certValidator;

    public ImportCertTask(CertStore dataStore, CertManager validator) {
        this.dataStore = dataStore;
        this.certValidator = validator;
    }

    public ImportResult importCert(String ubn, String userId, String certB64, long appSn, String pin) {
        log.debug("execute ImportCert");
        ImportResult result = new ImportResult();
        log.debug("new ImportCert Task");
        // Arguments are reordered into ImportContext: ubn becomes comNo, userId becomes userSn and
        // appSn becomes webSn, which LoadKeyStep uses for the temp-key lookup.
        StepRetryTask.builder(ImportContext.class)
                .addStep(new LoadKeyStep(this))
                .addStep(new PrepareResultStep())
                .addStep(new ParseCertStep(this))
                .addStep(new StoreCertStep(this))
                .usingExecutor(new AsyncTaskExecutor())
                .setOnCompleteHandler(new ImportCompleteHandler(result))
                .build()
                .startSync(new ImportContext(ubn, userId, certB64, appSn, pin));
        // This is the same object ImportCompleteHandler fills: status 1 with cert set on success,
        // otherwise a failure code.
        return result;

    }
}
