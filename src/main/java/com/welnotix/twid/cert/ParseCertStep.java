/*
 * Third import step. For records outside key store 1, it first verifies the certificate with the
 * alias and password that PrepareResultStep stored. It then parses the certificate, copies its
 * fields into the CertRecord, builds combineDn and fills the key usage bits. Crypto failures
 * return ERROR with stage 6.
 */
package com.welnotix.twid.cert;

import com.welnotix.android.concurrent.Step;
import com.welnotix.android.concurrent.StepResult;
import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.crypto.CertificateInfo;
import com.welnotix.twid.crypto.TwidCryptoUtils;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;

public final class ParseCertStep implements Step {
    public final ImportCertTask task;

    public ParseCertStep(ImportCertTask task) {
        this.task = task;
    }

    @Override
    public StepResult run(Object arg) {
        ImportContext ctx = (ImportContext) arg;
        ctx.stage = 6;
        CertificateInfo certInfo;
        try {
            // Records not in key store 1 must first pass verifyTestCertificate, using the keyData
            // and keyPassword values set in PrepareResultStep.
            if (ctx.certEntity.keyStore != 1) {
                if (!task.certValidator.verifyTestCertificate(ctx.certB64, ctx.certEntity.keyData,
                        ctx.certEntity.keyPassword)) {
                    ImportCertTask.log.info("ParseCertStep: cert invalid");
                    return StepResult.ERROR;
                }
            }
            certInfo = TwidCryptoUtils.parseCertInfo(ctx.certB64);
        } catch (CryptoException e) {
            ImportCertTask.log.error("ParseCertStep error: ", e);
            return StepResult.ERROR;
        }
        // The copy is not name for name: sn gets the uppercased issuer, commonName the serial
        // number, issuer the subject name, subject the public key field and certClass the
        // signature algorithm.
        ctx.certEntity.sn = certInfo.issuer.toUpperCase();
        ctx.certEntity.commonName = certInfo.serialNumber;
        ctx.certEntity.issuer = certInfo.subjectName;
        ctx.certEntity.subject = certInfo.publicKey;
        ctx.certEntity.notAfterDate = certInfo.notAfter;
        ctx.certEntity.notBeforeDate = certInfo.notBefore;
        ctx.certEntity.certClass = certInfo.signatureAlgorithm;
        // combineDn is the issuer field, then "^", then only the C, O and OU parts of the subject,
        // in that order. For example, issuer "CN=CA" with subject "CN=A,OU=U,O=Org,C=TW" gives
        // "CN=CA^C=TW,O=Org,OU=U".
        StringBuilder keyAlias = new StringBuilder();
        keyAlias.append(ctx.certEntity.issuer);
        keyAlias.append("^");
        // The subject field here holds certInfo.publicKey, which X500Name must parse as a DN. A
        // parse failure throws IllegalArgumentException out of run uncaught, since only
        // CryptoException is caught above.
        X500Name subject = new X500Name(ctx.certEntity.subject);
        RDN[] subjectC = subject.getRDNs(BCStyle.C);
        RDN[] subjectO = subject.getRDNs(BCStyle.O);
        RDN[] subjectOU = subject.getRDNs(BCStyle.OU);
        X500NameBuilder nameBuilder = new X500NameBuilder();
        // Only the first attribute of each RDN is kept. These loops fix the C, O, OU order
        // whatever order the subject itself uses.
        for (RDN rdn : subjectC) {
            nameBuilder.addRDN(rdn.getFirst());
        }
        for (RDN rdn : subjectO) {
            nameBuilder.addRDN(rdn.getFirst());
        }
        for (RDN rdn : subjectOU) {
            nameBuilder.addRDN(rdn.getFirst());
        }
        X500Name subjectInDb = nameBuilder.build();
        keyAlias.append(subjectInDb.toString());
        ctx.certEntity.combineDn = keyAlias.toString();
        // Key usage is optional: any exception is only logged, keyUsage keeps its previous value
        // and the step still returns SUCCESS.
        try {
            ctx.certEntity.keyUsage = TwidCryptoUtils.keyUsageBits(EncodingUtils.fromB64(ctx.certB64));
        } catch (Exception e) {
            ImportCertTask.log.error("setCertKeyUsage fail.", e);
            ImportCertTask.log.error("b64Cert = " + ctx.certB64);
        }
        ImportCertTask.log.debug("ParseCertStep: ok");
        return StepResult.SUCCESS;
    }
}
