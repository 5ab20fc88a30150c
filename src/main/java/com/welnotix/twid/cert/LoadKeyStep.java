/*
 * First import step. It derives a public key hash from the Base64 certificate, loads the matching
 * temporary key into the context and checks the supplied PIN against it. Every failure returns
 * ERROR with stage 4.
 */
package com.welnotix.twid.cert;

import com.welnotix.android.concurrent.Step;
import com.welnotix.android.concurrent.StepResult;
import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.crypto.TwidCryptoUtils;
import com.welnotix.twid.data.DataException;
import com.welnotix.twid.data.entity.TempKey;

public final class LoadKeyStep implements Step {
    public final ImportCertTask task;

    public LoadKeyStep(ImportCertTask task) {
        this.task = task;
    }

    @Override
    public StepResult run(Object arg) {
        ImportContext ctx = (ImportContext) arg;
        ctx.stage = 4;
        String certHash;
        try {
            // The hash, not the whole certificate, is what identifies the stored temp key in the
            // lookup below.
            certHash = TwidCryptoUtils.publicKeyHash(EncodingUtils.fromB64(ctx.certB64));
        } catch (CryptoException e) {
            ImportCertTask.log.error("ImportCert.LoadKeyStep invalid cert: ", e);
            return StepResult.ERROR;
        }
        TempKey key;
        try {
            // keyEntity is set in the context even when the PIN check below then fails.
            key = ctx.keyEntity = task.dataStore.getTempKey(ctx.webSn, ctx.comNo,
                    ctx.userSn, certHash, true);
        } catch (DataException e) {
            ImportCertTask.log.error("ImportCert.LoadKeyStep load key error: ", e);
            return StepResult.ERROR;
        }
        if (!task.certValidator.validateTempKeyPwd(key, ctx.pin)) {
            ImportCertTask.log.debug("ImportCert.LoadKeyStep pin error");
            return StepResult.ERROR;
        } else {
            return StepResult.SUCCESS;
        }
    }
}
