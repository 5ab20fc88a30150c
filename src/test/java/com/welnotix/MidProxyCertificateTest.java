/*
 * A single Robolectric test drives the SDK through a certificate's whole life: a key and signing
 * request, import of the issued certificate, lookup, PIN checks, PKCS#7 and PKCS#1 signing, then
 * deletion. Each step relies on what the earlier ones left in the store. The SDK answers through
 * callbacks, so call and portal each capture one callback's arguments in an AtomicReference, and
 * await runs the main looper until they arrive, which keeps the steps strictly in order. The issue
 * helper acts as the certificate authority, using a fresh RSA key.
 */
package com.welnotix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.welnotix.android.util.EncodingUtils;
import com.welnotix.mid.MidProxy;
import com.welnotix.mid.cert.BaseCertTask;
import com.welnotix.mid.cert.CertApi;
import com.welnotix.mid.cert.PortalResponse;
import com.welnotix.twid.client.TwidCrypto;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The certificate jobs of the e-contract screens, through the SDK as MidProxy sets it up: a key
 * and request are made, a test CA issues the certificate, the store keeps it, MidProxy finds it,
 * unlocks it with the PIN, signs PKCS#7 with it and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTWCANamingMembers.class, instrumentedPackages = "com.welnotix.twid.data")
public class MidProxyCertificateTest {

    private static final String USER = "A123456789";
    private static final String PIN = "135790";

    @Test
    public void certificateIsKeptListedUsedForPkcs7AndDeleted() throws Exception {
        // A real resumed activity, since every SDK call below takes one as its context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MidProxy midProxy = new MidProxy(activity);
        // The TwidCrypto instance that BaseCertTask holds statically is used for the key and
        // import steps.
        TwidCrypto crypto = BaseCertTask.twidCrypto;

        // key and request as CertApplyTask makes them, certificate from a test CA
        Object[] reply = call(handler -> crypto.makeCSREx(activity, 2048, CertApi.appId, USER, PIN, 0,
                CertApi.config.toString(), handler));
        // "0" is the success code asserted for both TwidCrypto steps; the csr entry of the data
        // map holds the request as Base64 DER.
        assertEquals("0", reply[0]);
        String certB64 = issue(EncodingUtils.fromB64(((Map<?, ?>) reply[2]).get("csr").toString()));
        reply = call(handler -> crypto.importCert(activity, CertApi.appId, USER, certB64, PIN, handler));
        assertEquals("0", reply[0]);

        // listed, as ECCertificateActivity asks
        Object[] found = portal(response -> midProxy.SelectSignerEx(activity, "//S_CN=" + USER + "//", "", "", 4106L, response));
        // Listing with an empty PIN finds the certificate and reports the user as its cn.
        assertEquals("S0000", found[0]);
        assertEquals(USER, ((Map<?, ?>) found[1]).get("cn"));

        // a wrong PIN counts an error try
        Object[] wrong = portal(response -> midProxy.SelectSignerEx(activity, "//S_CN=" + USER + "//", "000000", "", 12L, response));
        assertEquals("N5071", wrong[0]);
        // One wrong PIN gives N5071 with errorCount 1 in the params.
        assertEquals(1, ((Map<?, ?>) wrong[1]).get("errorCount"));

        // The right PIN is given just before the signing calls, which pass no PIN of their own.
        Object[] selected = portal(response -> midProxy.SelectSignerEx(activity, "//S_CN=" + USER + "//", PIN, "", 12L, response));
        assertEquals("S0000", selected[0]);
        Object[] signed = portal(response -> midProxy.SignPkcs7(activity, "合約內容", 0x2001, response));
        assertEquals("S0000", signed[0]);
        CMSSignedData p7 = new CMSSignedData(EncodingUtils.fromB64((String) ((Map<?, ?>) signed[1]).get("signature")));
        // The content is attached: the signed data carries the UTF-8 bytes of the contract text.
        assertArrayEquals("合約內容".getBytes(StandardCharsets.UTF_8), (byte[]) p7.getSignedContent().getContent());
        SignerInformation signer = p7.getSignerInfos().getSigners().iterator().next();
        // The signer's certificate is looked up by its signer ID in the signature's own
        // certificate set, then checked to be the one issued.
        X509CertificateHolder signerCert = (X509CertificateHolder) p7.getCertificates().getMatches(signer.getSID()).iterator().next();
        assertEquals(certB64, EncodingUtils.toB64(signerCert.getEncoded()));
        assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(signerCert)));

        // the PDF signing step signs a hash made elsewhere (here SHA-256 of "123") with PKCS#1
        Object[] hashSigned = portal(response -> midProxy.SignPkcs1FromHash(activity,
                "a665a45920422f9d417e4867efdc4fb8a04a1f3fff1fa07e998e86f7f7a27ae3", response));
        assertEquals("S0000", hashSigned[0]);
        Signature pkcs1 = Signature.getInstance("SHA256withRSA");
        pkcs1.initVerify(new JcaX509CertificateConverter().getCertificate(signerCert));
        // The verifier hashes "123" itself, so the check passes only if the SDK signed the given
        // digest as a SHA256withRSA PKCS#1 signature.
        pkcs1.update("123".getBytes(StandardCharsets.US_ASCII));
        assertTrue(pkcs1.verify(EncodingUtils.fromB64((String) ((Map<?, ?>) hashSigned[1]).get("signature"))));

        assertEquals("S0000", portal(response -> midProxy.DelectCert(activity, USER, response))[0]);
        // After deletion, the same lookup that found the certificate returns N5010 instead of
        // S0000.
        assertEquals("N5010", portal(response -> midProxy.SelectSignerEx(activity, "//S_CN=" + USER + "//", "", "", 4106L, response))[0]);
    }

    /** Signs the request's key and subject with a test CA; Base64 DER. */
    private static String issue(byte[] csrDer) throws Exception {
        PKCS10CertificationRequest csr = new PKCS10CertificationRequest(csrDer);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        // A new CA key is made on each call, and no CA certificate is made; the checks above use
        // only the issued certificate's key.
        KeyPair ca = generator.generateKeyPair();
        long now = System.currentTimeMillis();
        // The serial is the current time in milliseconds. Validity runs from one day (86400000 ms)
        // before now to 365 days after, so the certificate is already valid when imported.
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(new X500Name("CN=Test CA,O=Test,C=TW"),
                BigInteger.valueOf(now), new Date(now - 86400000L), new Date(now + 365 * 86400000L),
                csr.getSubject(), csr.getSubjectPublicKeyInfo());
        // Key usage is marked critical and allows only digital signature and non-repudiation.
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
        return EncodingUtils.toB64(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate())).getEncoded());
    }

    private interface Call<H> {
        void start(H handler) throws Exception;
    }

    /** Runs one TwidCrypto call; its code, message and data. */
    private static Object[] call(Call<TwidCrypto.ResultHandler> call) throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<>();
        // The handler stores code, message and data as one array; the AtomicReference makes a
        // write from whichever thread answers visible to await.
        call.start((code, message, data) -> result.set(new Object[]{code, message, data}));
        return await(result);
    }

    /** Runs one MidProxy call; what its PortalResponse got: code and params. */
    private static Object[] portal(Call<PortalResponse> call) throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<>();
        call.start((code, message, url, params) -> result.set(new Object[]{code, params}));
        return await(result);
    }

    private static Object[] await(AtomicReference<Object[]> result) throws InterruptedException {
        // At most 3000 rounds of running posted main-looper work plus a 10 ms sleep, about 30
        // seconds in all.
        for (int i = 0; i < 3000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no result", result.get() != null);
        return result.get();
    }
}
