/*
 * Decides whether a server's TLS certificate chain is accepted by comparing it with a pinned list
 * of base64-encoded X.509 certificates. It walks up from the leaf while each certificate is signed
 * by the next. It accepts at the first certificate that either equals a pinned one as text, or
 * carries an authority key identifier equal to a pinned certificate's subject key identifier and
 * verifies under that certificate's public key. Otherwise it throws CertificateException.
 */
package com.welnotix.mid.core;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.X509TrustManager;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.json.JSONArray;
import org.json.JSONException;

public final class PinnedTrustManager implements X509TrustManager {

    /**
     * Each entry is read as a base64 string of a DER certificate. It is used both for the text
     * comparison and, once decoded, as a candidate issuer.
     */
    public final JSONArray certs;

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) { }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // A null or empty chain raises IllegalArgumentException rather than CertificateException.
        if (chain == null) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        }

        // 確認憑證 Path length 不為 0
        if (chain.length <= 0) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
        }

        // Chain certificates, from the leaf upward while each is signed by the next, are tried
        // against every pinned entry, and the first match returns. Reaching the end without a
        // match throws CertificateException.
        for (int i = 0; i < chain.length; i++) {
            X509Certificate x509Certificate = chain[i];
            // Once a link fails, the higher certificates are never compared, and the loop falls
            // through to rejection.
            if (i > 0 && !isSignedBy(chain[i - 1], x509Certificate)) {
                break;
            }
            // Every certificate on the path from the leaf up to the matched one must be within its
            // validity period; an expired or not yet valid one throws and the chain is refused.
            x509Certificate.checkValidity();
            for (int j = 0; j < this.certs.length(); j++) {
                try {
                    String _server = this.certs.getString(j);
                    // The local side is re-encoded with base64 line breaks removed and compared
                    // case-insensitively, so a pinned string wrapped into lines never matches
                    // here. It can still match through the key-identifier check below.
                    String _local = Base64
                            .encodeToString(x509Certificate.getEncoded(), Base64.DEFAULT);

                    // 移除憑證字串中的換行字元，使用正規表達式，避免編碼問題
                    _local = _local.replaceAll("(\\r\\n|\\n)", "");

                    // 比對憑證字串
                    if (_server.equalsIgnoreCase(_local)) {
                        MidLog.debug("e", "Cert String Match.");
                        return;
                    }

                    // With no text match, the pinned entry is parsed as a possible issuer of the
                    // current chain certificate.
                    byte[] der = Base64.decode(this.certs.getString(j), Base64.DEFAULT);

                    try (ByteArrayInputStream bis = new ByteArrayInputStream(der)) {
                        CertificateFactory cf = CertificateFactory.getInstance("X.509");

                        // Convert data to x509 object
                        X509Certificate caCert = (X509Certificate) cf.generateCertificate(bis);

                        byte[] subjectKeyIdBytes;

                        if (caCert == null) {
                            subjectKeyIdBytes = null;
                        } else {
                            // call to get SubjectKeyIdentifier
                            byte[] derCaCert = caCert.getExtensionValue(Extension.subjectKeyIdentifier.getId());

                            SubjectKeyIdentifier ski = null;

                            // A pinned certificate without a subject key identifier extension gets
                            // one derived from its public key. Otherwise the extension value comes
                            // back wrapped in an OCTET STRING, which is unwrapped before parsing.
                            if (derCaCert == null) {
                                SubjectPublicKeyInfo spki;

                                spki = SubjectPublicKeyInfo.getInstance(caCert.getPublicKey().getEncoded());

                                JcaX509ExtensionUtils jcaX509ExtensionUtils = new JcaX509ExtensionUtils();
                                ski = jcaX509ExtensionUtils.createSubjectKeyIdentifier(spki);
                            } else {
                                ASN1OctetString oct = ASN1OctetString.getInstance(derCaCert);
                                ski = SubjectKeyIdentifier.getInstance(oct.getOctets());
                            }

                            subjectKeyIdBytes = ski.getKeyIdentifier();
                        }

                        byte[] derTPAN = x509Certificate
                                .getExtensionValue(Extension.authorityKeyIdentifier.getId());

                        byte[] authorityKeyIdBytes = null;

                        // A chain certificate without an authority key identifier leaves this
                        // null, and Arrays.equals then fails unless subjectKeyIdBytes is null too.
                        if (derTPAN != null) {
                            ASN1OctetString oct = (ASN1OctetString) ASN1OctetString.fromByteArray(derTPAN);
                            authorityKeyIdBytes = AuthorityKeyIdentifier.getInstance(oct.getOctets())
                                    .getKeyIdentifier();
                        }

                        if (!Arrays.equals(subjectKeyIdBytes, authorityKeyIdBytes)) {
                            continue;
                        }

                        MidLog.debug("e", "SKI(x5c) match AKI(portal server cert).");

                        // A key identifier match alone is not enough: the chain certificate's
                        // signature must verify under the pinned public key, and a failure throws
                        // into the catch below.
                        x509Certificate.verify(
                                caCert.getPublicKey()
                        );

                        MidLog.debug("e", "Success to verify portal server cert with public key of x5c.");

                        return;
                    } catch (Exception ex) {
                        // A parse or verification failure only skips this pinned entry; the next
                        // one is tried.
                        MidLog.debug("e", ex.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        throw new CertificateException("Not trusted");
    }

    /**
     * True only when cert's signature verifies with issuer's public key; any exception, including
     * one from a wrong key, gives false.
     */
    private static boolean isSignedBy(X509Certificate cert, X509Certificate issuer) {
        try {
            cert.verify(issuer.getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    public PinnedTrustManager(JSONArray jsonArray) {
        this.certs = jsonArray;
    }
}
