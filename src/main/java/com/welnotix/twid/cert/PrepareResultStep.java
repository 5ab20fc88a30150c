package com.welnotix.twid.cert;

import com.welnotix.android.concurrent.Step;
import com.welnotix.android.concurrent.StepResult;
import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.mid.core.IntSequence;
import com.welnotix.twid.crypto.TwidCryptoUtils;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.data.type.CertUsageResolver;

public final class PrepareResultStep implements Step {

    @Override
    public StepResult run(Object arg) {
        ImportContext ctx = (ImportContext) arg;
        // If this step fails, the import status is 5.
        ctx.stage = 5;
        // A fresh record replaces any earlier certEntity on every run.
        ctx.certEntity = new CertRecord();
        try {
            byte[] bytes = EncodingUtils.fromB64(ctx.certB64);
            // Key store 1 keeps the key label as keyData. Other stores import the certificate with
            // the temp key's data and keep the returned alias, which ParseCertStep verifies later.
            if (ctx.keyEntity.keyStore == 1) {
                ctx.certEntity.certBytes = bytes;
                ctx.certEntity.keyData = ctx.keyEntity.keyLabel;
            } else {
                String keyAlias = TwidCryptoUtils.importCert(ctx.keyEntity.password, ctx.certB64, ctx.keyEntity.keyData);
                ctx.certEntity.certBytes = bytes;
                ctx.certEntity.keyData = keyAlias;
            }
        } catch (CryptoException e) {
            ImportCertTask.log.error("PrepareResultStep importCert error: ", e);
            return StepResult.ERROR;
        }
        ctx.certEntity.userId = ctx.userSn;
        ctx.certEntity.appWebSn = ctx.keyEntity.sn;
        ctx.certEntity.retryLimit = ctx.keyEntity.retryLimit;
        // eraseKey follows the temp key's eraseKey flag.
        ctx.certEntity.eraseKey = ctx.keyEntity.eraseKey;
        ctx.certEntity.deviceBound = ctx.keyEntity.deviceBound;
        ctx.certEntity.certName = ctx.keyEntity.certName;
        int v = CertUsageResolver.lookupKeyUsage(ctx.keyEntity.pwdCached);
        // A zero lookup result stays zero; any other value goes through IntSequence.decrement.
        ctx.certEntity.pwdCached = (v != 0) ? IntSequence.decrement(v) : 0;
        // pwdSet (stored as pwdset) ends up equal to keyEntity.pwdSet.
        int j = 0;
        if (ctx.keyEntity.pwdSet) {
            j +=1;
        }
        ctx.certEntity.pwdSet = j > 0;
        ctx.certEntity.plainPassword = ctx.keyEntity.plainPassword;
        ctx.certEntity.keyPassword = ctx.keyEntity.password;
        ctx.certEntity.keyStore = ctx.keyEntity.keyStore;
        ctx.certEntity.keyLabel = ctx.keyEntity.keyLabel;
        // New records start in state 3, at type 1, and disabled.
        ctx.certEntity.state = 3;
        ctx.certEntity.type = 1;
        ctx.certEntity.comNo = ctx.comNo;
        ctx.certEntity.enabled = false;
        ImportCertTask.log.debug("ImportCertStep: ok");
        return StepResult.SUCCESS;
    }
}
