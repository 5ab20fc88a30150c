/*
 * Encrypts a text string for the holder of a certificate as a CMS (PKCS#7) EnvelopedData structure
 * and returns it Base64-encoded. runTask checks both inputs and parses the Base64 certificate. It
 * then encrypts the UTF-16LE bytes of the text with a Triple-DES CBC content key wrapped for the
 * certificate's key. Finally it posts a map holding the result under "strCipher" with OK through
 * the crypto task executor.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.crypto.BouncyCastleHolder;
import com.welnotix.twid.crypto.TwidCryptoUtils;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.operator.OutputEncryptor;

public final class CertEncryptPkcs7Task extends BaseCryptoTask {
    public final TwidCrypto twidCrypto;
    public final String plainText;
    public final String cert;

    @Override
    public final void runTask() throws CryptoException {
        TwidCrypto.LOG.info("certEncryptPkcs7, cert: {}", cert);
        String sanP = TwidCrypto.nullToEmpty(plainText);
        String sanCert = TwidCrypto.nullToEmpty(cert);

        // Null inputs were already turned into empty strings, so a missing argument and an empty
        // one both end here with INVALID_PARAM, and nothing is parsed.
        if (TextUtils.isEmpty(sanP) || TextUtils.isEmpty(sanCert)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        // UTF-16LE uses two bytes per BMP character, so "AB" becomes the four bytes 41 00 42 00.
        // Whoever decrypts must decode with the same encoding.
        byte[] validP = EncodingUtils.toUTF16LE(sanP);
        String p7;
        try {
            X509Certificate certificate = TwidCryptoUtils.parseCertificate(EncodingUtils.fromB64(sanCert));
            // An unparsable certificate surfaces as a CryptoException rather than an error code,
            // so it leaves runTask through its throws clause.
            if (certificate == null) {
                throw new CryptoException("certificate unavailable");
            }
            CMSProcessableByteArray content = new CMSProcessableByteArray(validP);
            CMSEnvelopedDataGenerator generator = new CMSEnvelopedDataGenerator();
            JceCMSContentEncryptorBuilder builder = new JceCMSContentEncryptorBuilder(CMSAlgorithm.DES_EDE3_CBC);
            BouncyCastleHolder holder = TwidCryptoUtils.providerHolder;
            OutputEncryptor encryptor = builder.setProvider(holder.provider).build();
            // This is key transport: the generated content key is encrypted to the certificate's
            // public key. Both builders use the same provider from the shared holder.
            generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(certificate).setProvider(holder.provider));
            p7 = EncodingUtils.toB64(generator.generate(content, encryptor).getEncoded());
        } catch (CMSException | CertificateEncodingException | IOException e) {
            throw new CryptoException("P7 encryption error", e);
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("strCipher", p7);
        crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, map);
    }

    public CertEncryptPkcs7Task(TwidCrypto crypto, TwidCrypto.ResultHandler handler, String plainText, String cert) {
        super(crypto, handler);
        this.twidCrypto = crypto;
        this.plainText = plainText;
        this.cert = cert;
    }

}
