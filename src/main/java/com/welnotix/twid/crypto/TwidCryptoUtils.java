/*
 * Static helpers for building signatures, certificate requests and certificate details, working
 * either through JCA and Bouncy Castle or through a TWCA component held in twcaComponent. The
 * static initializer resolves the shared Bouncy Castle provider holder and sizes a thread pool
 * from the processor count. signPkcs1All and signPkcs7All load a private key from a key-set
 * string, then sign each input in order, spreading the work over that pool when it exists and
 * there are at least four inputs. The TWCA methods need twcaComponent to be set to a TwcaCryptoLib
 * whose lib is initialised; each call checks this and throws IllegalStateException when it is not.
 */
package com.welnotix.twid.crypto;

import android.os.SystemClock;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DisplayText;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.x509.PolicyQualifierId;
import org.bouncycastle.asn1.x509.PolicyQualifierInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.UserNotice;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.CMSTypedData;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.x509.extension.X509ExtensionUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 提供TWID簽章所需的密碼學功能
 */
public abstract class TwidCryptoUtils {
    public static final Logger LOG = LoggerFactory.getLogger(TwidCryptoUtils.class);

    /**
     * Needs four dot-separated digit runs in a row; only the first run is captured as group 1 and
     * returned by certificatePolicyOid.
     */
    public static final Pattern OID_PATTERN = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)");
    /**
     * Fallback JCA provider, used whenever no provider named GmsCore_OpenSSL is registered, and
     * always used by parseCertificate.
     */
    public static final BouncyCastleHolder providerHolder;
    /**
     * Null when the computed parallelism is 1, which sends every batch sign call down its
     * single-thread path.
     */
    public static final ExecutorService signExecutor;
    /**
     * Passed to JcaSignerInfoGeneratorBuilder as its signature-encryption algorithm finder in
     * signPkcs7One, not as a digest calculator.
     */
    public static final RsaEncryptionAlgorithmFinder digestCalculator;

    /**
     * Must be assigned a TwcaCryptoLib before changePin, importCert, makeCsr or
     * signHashesWithTwca; a different CryptoLib subtype fails the cast with ClassCastException.
     */
    public static CryptoLib twcaComponent = null;

    static {
        // Reuses an existing BouncyCastleHolder.instance so every user of the holder shares one
        // provider object.
        if (BouncyCastleHolder.instance == null) {
            BouncyCastleHolder.instance = new BouncyCastleHolder();
        }
        providerHolder = BouncyCastleHolder.instance;

        // Leaves one processor free for the caller, with a floor of one: 8 processors give 7 pool
        // threads, while 1 or 2 processors give 1, so no pool is created.
        int parallelility = StringUtils.countProcessors() - 1;
        if (parallelility <= 0) {
            parallelility = 1;
        }

        LOG.info("parallelism: {}", parallelility);

        // parallelism > 1 才需要 thread pool
        signExecutor = (parallelility > 1) ?
                Executors.newFixedThreadPool(parallelility) :
                null;

        digestCalculator = new RsaEncryptionAlgorithmFinder();
    }

    /**
     * 使用TWCA行動安控元件修改密鑰集密碼
     *
     * @param password    密碼
     * @param newPassword 新密碼
     * @param keyGpkString 線上生效密鑰集字串
     * @return 新密鑰集字串
     * @throws IllegalStateException 缺少元件
     * @throws com.welnotix.android.crypto.CryptoException 密碼學運算錯誤
     */
    public static String changePin(String password, String newPassword, String keyGpkString) throws CryptoException {
        // Hands the old password, new password and key set to the TWCA lib, and on success reads
        // the re-encrypted key set back from the lib.
        if (twcaComponent == null) {
            throw new IllegalStateException("\u7f3a\u5c11TWCA\u884c\u52d5\u5b89\u63a7\u5143\u4ef6");
        }

        // Plain cast; twcaComponent must be a TwcaCryptoLib.
        TwcaCryptoLib twcaCryptoLib = (TwcaCryptoLib) twcaComponent;

        if (twcaCryptoLib.lib == null) {
            throw new IllegalStateException("twca lib \u672a\u521d\u59cb\u5316");
        }

        int r = twcaCryptoLib.lib.ChangePIN(password, newPassword, keyGpkString);
        // Only a zero result falls through to reading the new key set; any code other than 0 or
        // 28687 becomes a CryptoException that carries the code.
        switch (r) {
            case 0: {
                break;
            }
            // For this result code the method returns the password argument it was given instead
            // of a key set, so callers get a different kind of string back here.
            case 28687: {
                return password;
            }
            default: {
                throw new CryptoException("twca lib ChangePIN \u5931\u6557", r);
            }
        }

        return twcaCryptoLib.lib.getKeySet();
    }

    /**
     * 產生簽章物件
     *
     * @param privateKey RSA私鑰
     * @param signingOptions 簽章設定
     * @return RSA簽章運算物件
     * @throws CryptoException 密碼學運算錯誤
     */
    public static Signature createSignature(PrivateKey privateKey, SigningOptions signingOptions) throws CryptoException {
        try {
            // Version 0 selects SHA1WithRSA; every other version value selects SHA256WithRSA. Both
            // hash the bytes passed to update before the RSA operation.
            String alg = (signingOptions.version == 0) ?
                    "SHA1WithRSA" :
                    "SHA256WithRSA";
            // Prefers the GmsCore_OpenSSL provider when it is registered, falling back to the
            // Bouncy Castle provider from the holder.
            Provider provider = Security.getProvider("GmsCore_OpenSSL");
            if (provider == null) {
                provider = providerHolder.provider;
            }

            LOG.debug("jca signature provider: {}", provider);

            Signature signature = Signature.getInstance(alg, provider);
            // The returned object is already in signing state, so callers only call update and
            // sign; a key the provider rejects surfaces as CryptoException.
            signature.initSign(privateKey);

            return signature;
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new CryptoException("create signature error", e);
        }
    }

    /**
     * 從DER編碼的X.509憑證中取得公開金鑰SubjectPublicKeyInfo的SHA-256摘要
     *
     * @param certData DER編碼的X.509憑證
     * @return SHA-256摘要的Base64編碼字串
     * @throws CryptoException 密碼學運算錯誤
     */
    public static String publicKeyHash(byte[] certData) throws CryptoException {
        // parseCertificate returns null when the input holds no certificate, which is turned into
        // an exception here.
        Certificate signingCert = parseCertificate(certData);

        if (signingCert == null) {
            throw new CryptoException("certificate unavailable");
        }

        SubjectPublicKeyInfo spki;
        try {
            // Re-parses the JCA key encoding into an ASN.1 SubjectPublicKeyInfo so it can be
            // re-encoded in DER. The digest therefore covers the whole structure, algorithm
            // identifier included, not just the key bits.
            spki = SubjectPublicKeyInfo.getInstance(
                    ASN1Primitive.fromByteArray(
                            signingCert.getPublicKey().getEncoded()
                    )
            );
        } catch (IOException e) {
            throw new CryptoException(e);
        }

        byte[] derSpki;
        try {
            derSpki = spki.getEncoded("DER");
        } catch (IOException e) {
            throw new CryptoException(e);
        }

        // Same hashing and Base64 step as csrPublicKeyHash, so a certificate and the CSR it was
        // issued from give equal strings when they carry the same public key.
        return EncodingUtils.toB64(CryptoUtils.doSha256(derSpki));
    }

    /**
     * 從DER編碼的PKCS#10憑證請求案中取得公開金鑰SubjectPublicKeyInfo的SHA-256摘要
     *
     * @param csrData DER編碼的PKCS#10憑證請求案
     * @return SHA-256摘要的Base64編碼字串
     * @throws CryptoException 密碼學運算錯誤
     */
    public static String csrPublicKeyHash(byte[] csrData) throws CryptoException {
        PKCS10CertificationRequest csr;

        try {
            // Malformed DER makes the constructor throw IOException, which is wrapped below.
            csr = new PKCS10CertificationRequest(csrData);
            if (csr.toASN1Structure() == null) {
                throw new CryptoException("invalid csr");
            }
        } catch (IOException e) {
            throw new CryptoException(e);
        }

        // Taken straight from the request, with no check of the request's own signature.
        SubjectPublicKeyInfo spki = csr.getSubjectPublicKeyInfo();

        byte[] derSpki;
        try {
            derSpki = spki.getEncoded("DER");
        } catch (IOException e) {
            throw new CryptoException(e);
        }

        return EncodingUtils.toB64(CryptoUtils.doSha256(derSpki));
    }

    /**
     * 產生PKCS#7簽章運算物件
     *
     * @param privateKey RSA私鑰
     * @param signingOptions 簽章設定
     * @return PKCS#7簽章運算物件
     * @throws CryptoException 密碼學運算錯誤
     */
    public static ContentSigner createContentSigner(PrivateKey privateKey, SigningOptions signingOptions) throws CryptoException {
        try {
            // Same version-to-algorithm and provider choice as createSignature, but wrapped as a
            // Bouncy Castle ContentSigner for CMS generation.
            String alg = (signingOptions.version == 0) ?
                    "SHA1WithRSA" :
                    "SHA256WithRSA";
            Provider provider = Security.getProvider("GmsCore_OpenSSL");
            if (provider == null) {
                provider = providerHolder.provider;
            }

            LOG.debug("content signer provider: {}", provider);

            return new JcaContentSignerBuilder(alg)
                    .setProvider(provider)
                    .build(privateKey);
        } catch (OperatorCreationException e) {
            throw new CryptoException("sign pkcs7 error", e);
        }
    }

    /**
     * Packs the certificate's KeyUsage flags into one number using the bit values of the DER
     * KeyUsage bit string. Returns null when the certificate has no KeyUsage extension.
     */
    public static Long keyUsageBits(byte[] certData) throws CryptoException {
        X509Certificate cert = parseCertificate(certData);
        boolean[] keyUsage = cert.getKeyUsage();
        if (keyUsage == null) {
            return null;
        }

        // Worked example: digitalSignature and keyEncipherment set give 128 | 32 = 160 (0xA0).
        long keyUsageBits = 0L;
        if (keyUsage[0]) {
            keyUsageBits |= 128L; // digitalSignature
        }
        if (keyUsage[1]) {
            keyUsageBits |= 0x40L; // nonRepudiation
        }
        if (keyUsage[2]) {
            keyUsageBits |= 0x20L; // keyEncipherment
        }
        if (keyUsage[3]) {
            keyUsageBits |= 0x10L; // dataEncipherment
        }
        if (keyUsage[4]) {
            keyUsageBits |= 8L; // keyAgreement
        }
        if (keyUsage[5]) {
            keyUsageBits |= 4L; // keyCertSign
        }
        if (keyUsage[6]) {
            keyUsageBits |= 2L; // cRLSign
        }
        if (keyUsage[7]) {
            keyUsageBits |= 1L; // encipherOnly
        }
        if (keyUsage[8]) {
            // The ninth flag lands in the second byte of the bit string, hence 0x8000 rather than
            // a value below 128.
            keyUsageBits |= 0x8000L; // decipherOnly
        }
        return keyUsageBits;
    }

    /**
     * 使用TWCA行動安控元件將憑證匯入密鑰集
     *
     * @param password    密碼
     * @param certData    待匯入的DER編碼X.509憑證
     * @param keyGpkString 密鑰集字串
     * @return 新的密鑰集字串
     * @throws IllegalStateException 缺少元件
     * @throws com.welnotix.android.crypto.CryptoException 密碼學運算錯誤
     */
    public static String importCert(String password, String certData, String keyGpkString) throws CryptoException {
        // Same component checks as changePin. On a zero result the lib holds the updated key set,
        // which is returned.
        if (twcaComponent == null) {
            throw new IllegalStateException("\u7f3a\u5c11TWCA\u884c\u52d5\u5b89\u63a7\u5143\u4ef6");
        }

        TwcaCryptoLib twcaCryptoLib = (TwcaCryptoLib) twcaComponent;

        if (twcaCryptoLib.lib == null) {
            throw new IllegalStateException("twca lib \u672a\u521d\u59cb\u5316");
        }

        // Fixed type value passed unchanged to ImportCert.
        final int keyType = 4096;
        int r = twcaCryptoLib.lib.ImportCert(password, keyGpkString, certData, keyType);
        if (r != 0) {
            throw new CryptoException("twca lib ImportCert \u5931\u6557", r);
        }

        // Read right after a successful ImportCert, so it reflects the key set with the
        // certificate added.
        return twcaCryptoLib.lib.getKeySet();
    }

    /**
     * 使用TWCA行動安控元件製作PKCS#10憑證請求案
     *
     * @param common      CN欄位中的「姓名」
     * @param password    密碼
     * @return PKCS#10憑證請求案，以及線上生效的新密鑰集字串
     * @throws IllegalStateException 缺少元件
     * @throws com.welnotix.android.crypto.CryptoException 密碼學運算錯誤
     */
    public static NameValuePair makeCsr(String common, int type, String password) throws CryptoException {
        // Builds a CSR through the TWCA lib. The CSR text goes in NameValuePair.name and the new
        // key set in value.
        NameValuePair result = null;

        if (twcaComponent == null) {
            throw new IllegalStateException("\u7f3a\u5c11TWCA\u884c\u52d5\u5b89\u63a7\u5143\u4ef6");
        }

        TwcaCryptoLib twcaCryptoLib = (TwcaCryptoLib) twcaComponent;

        if (twcaCryptoLib.lib == null) {
            throw new IllegalStateException("twca lib \u672a\u521d\u59cb\u5316");
        }

        // The hash type is set to 1 before MakeCSR and set to 1 again on both the success and
        // failure paths.
        int hashType = 1;
        int r = twcaCryptoLib.lib.setHashType(hashType);
        if (r != 0) {
            throw new CryptoException("twca lib setHashType \u5931\u6557", r);
        }

        // The lib gets a subject string of the form CN=<common>; common is not escaped, so commas
        // or equals signs in it pass into the subject text as they are.
        String userID = "CN=" + common;
        int makeResult = twcaCryptoLib.lib.MakeCSR(type, userID, password);

        // getCSR and getKeySet are read before the final setHashType call, so that call cannot
        // change what is returned.
        if (makeResult == 0) {
            result = new NameValuePair();
            result.name = twcaCryptoLib.lib.getCSR();
            result.value = twcaCryptoLib.lib.getKeySet();
        } else {
            // On failure, an error from this setHashType call is thrown instead of the MakeCSR
            // error code.
            r = twcaCryptoLib.lib.setHashType(hashType);
            if (r != 0) {
                throw new CryptoException("twca lib setHashType \u5931\u6557", r);
            }
            throw new CryptoException("twca lib MakeCSR \u5931\u6557", makeResult);
        }

        // A failure here discards a CSR that was already built and throws.
        r = twcaCryptoLib.lib.setHashType(hashType);
        if (r != 0) {
            throw new CryptoException("twca lib setHashType \u5931\u6557", r);
        }

        return result;
    }

    /**
     * Reverses the order of the RDNs in a comma-separated DN, e.g. CN=A,O=B,C=TW becomes
     * C=TW,O=B,CN=A. A DN that already starts with C= is returned unchanged.
     */
    public static String reverseDnOrder(String dn) {
        // 已以C=開頭的DN不需反轉
        if(dn.startsWith("C=")){
            return dn;
        }

        // Splits only on commas not preceded by a backslash, so an escaped comma inside a value,
        // as in CN=Doe\, J, stays in one token. Spaces around tokens are kept as they were.
        String[] tokens = dn.split("(?<!\\\\),");
        StringBuilder sb = new StringBuilder(dn.length());
        // Walks the tokens from last to first, putting a comma before every token except the first
        // one written.
        for (int i = tokens.length - 1; i >= 0; i--) {
            if (i != tokens.length - 1) {
                sb.append(',');
            }
            sb.append(tokens[i]);
        }
        return sb.toString();
    }

    /**
     * Parses with the Bouncy Castle provider and returns only the first certificate found. Returns
     * null when the factory yields none, so callers must handle null.
     */
    public static X509Certificate parseCertificate(byte[] certData) throws CryptoException {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(certData);
            CertificateFactory factory = CertificateFactory.getInstance("X.509", providerHolder.provider);
            Collection<? extends Certificate> certs = factory.generateCertificates(bis);
            Iterator<? extends Certificate> it = certs.iterator();
            // Any certificates after the first in the input are ignored.
            if (it.hasNext()) {
                return (X509Certificate) it.next();
            }
            return null;
        } catch (CertificateException e) {
            throw new CryptoException(e);
        }
    }

    /**
     * Returns text from the first user-notice explicit text in the certificate policies that
     * contains four dot-separated numbers. Returns null when the extension, the qualifiers or a
     * match is absent.
     */
    public static String certificatePolicyOid(X509Certificate cert) throws CryptoException {
        byte[] extensionValue = cert.getExtensionValue(Extension.certificatePolicies.getId());
        if (extensionValue == null) {
            return null;
        }

        ASN1Sequence sequence;
        try {
            // getExtensionValue returns an OCTET STRING wrapper, which fromExtensionValue strips
            // before the policy sequence is read.
            sequence = ASN1Sequence.getInstance(X509ExtensionUtil.fromExtensionValue(extensionValue));
        } catch (IOException e) {
            throw new CryptoException("parse certificate policies error", e);
        }

        // Policies are scanned in certificate order, and within each policy its qualifiers in
        // order; the first match wins.
        for (int i = 0; i < sequence.size(); i++) {
            PolicyInformation policyInfo = PolicyInformation.getInstance(sequence.getObjectAt(i));
            ASN1Sequence policyQualifiers = policyInfo.getPolicyQualifiers();
            if (policyQualifiers == null) {
                continue;
            }
            for (int k = 0; k < policyQualifiers.size(); k++) {
                PolicyQualifierInfo qualifierInfo = PolicyQualifierInfo.getInstance(policyQualifiers.getObjectAt(k));
                if (PolicyQualifierId.id_qt_unotice.equals(qualifierInfo.getPolicyQualifierId())) {
                    UserNotice userNotice = UserNotice.getInstance(
                            ASN1Sequence.getInstance(qualifierInfo.getQualifier())
                    );
                    DisplayText displayText = userNotice.getExplicitText();
                    // A user notice with only a notice reference and no explicit text is skipped.
                    if (displayText == null) {
                        continue;
                    }

                    String data = displayText.getString();
                    Matcher m = OID_PATTERN.matcher(data);
                    if (m.find()) {
                        return m.group(1);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Decodes a Base64 certificate and fills a CertificateInfo. Bad Base64, an empty certificate
     * list, and any failure while reading fields each become a CryptoException.
     */
    public static CertificateInfo parseCertInfo(String certDataB64) throws CryptoException {
        byte[] certData;
        try {
            // Base64 decoding errors arrive as IllegalArgumentException and are rewrapped with
            // their own message.
            certData = EncodingUtils.fromB64(certDataB64);
        } catch (IllegalArgumentException e) {
            throw new CryptoException("Invalid Base64 data", e);
        }

        X509Certificate cert =  parseCertificate(certData);
        if(cert == null) {
            throw new CryptoException("Invalid cert data");
        }

        CertificateInfo certInfo = new CertificateInfo();

        try {
            // BigInteger.toString(16) drops leading zeros and can give an odd digit count; serial
            // 0xABC gives abc, padded here to 0abc so it splits into whole bytes.
            String issuer = cert.getSerialNumber().toString(16);
            // 需要補齊雙數位字元
            certInfo.issuer = (issuer.length() % 2 == 1) ? "0" + issuer : issuer;

            JcaX509CertificateHolder certHolder = new JcaX509CertificateHolder(cert);
            X500Name subjectDN = certHolder.getSubject();
            // Takes the value of the first CN in the subject; a subject with no CN leaves the
            // field null.
            RDN[] rdnArray = subjectDN.getRDNs(BCStyle.CN);
            certInfo.serialNumber = rdnArray.length > 0  ?
                    IETFUtils.valueToString(rdnArray[0].getFirst().getValue()) : null;

            // Bouncy Castle's toString lists RDNs in encoded order; reverseDnOrder flips that
            // unless the string already begins with C=.
            certInfo.subjectName = reverseDnOrder(certHolder.getIssuer().toString());
            certInfo.publicKey = reverseDnOrder(certHolder.getSubject().toString());

            certInfo.notBefore = cert.getNotBefore();
            certInfo.notAfter = cert.getNotAfter();
            // Null when no policy text matches, as certificatePolicyOid allows.
            certInfo.signatureAlgorithm = certificatePolicyOid(cert);
        } catch (Exception e) {
            // Also catches runtime exceptions from the calls above, so callers see one exception
            // type for any field failure.
            throw new CryptoException("Cert field unavailable: ", e);
        }

        return certInfo;
    }

    /**
     * Wraps the request info and an already computed signature into a complete PKCS#10 structure;
     * tbsResult is placed as the signature bits, unchecked.
     */
    public static CertificationRequest buildCsr(CertificationRequestInfo info, byte[] tbsResult) {
        return new CertificationRequest(
                info,
                new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.10045.4.3.2")),
                new DERBitString(tbsResult)
        );
    }

    public static CertificationRequestInfo buildCsrInfo(String subjectName, PublicKey publicKey) {
        X500Name dn = new X500NameBuilder()
                .addRDN(new ASN1ObjectIdentifier("2.5.4.3"), subjectName)
                .build();

        // The attributes are an empty set, so the request carries no extensions.
        return new CertificationRequestInfo(
                dn,
                SubjectPublicKeyInfo.getInstance(publicKey.getEncoded()),
                new DERSet()
        );

    }

    /**
     * These DER bytes are what gets signed; the signature over them is then passed to buildCsr
     * with the same info object.
     */
    public static byte[] csrInfoSignData(CertificationRequestInfo requestInfo) throws CryptoException {
        try {
            return requestInfo.getEncoded("DER");
        } catch (IOException e) {
            throw new CryptoException("prepare csr sign data error.");
        }
    }

    /**
     * 多筆簽章處理
     *
     * @param keyGpkString 密鑰集字串
     * @param password 密碼
     * @param hashObjects 外部摘要資料清單
     * @param signingOptions 簽章設定
     *
     * @return 簽章清單
     * @throws com.welnotix.android.crypto.CryptoException 密碼學運算錯誤
     */
    public static ArrayList signPkcs1All(String keyGpkString, String password, List<byte[]> hashObjects, SigningOptions signingOptions) throws CryptoException {
        // The timer only runs when debug logging is on, so now stays 0 otherwise and the elapsed
        // value is never logged.
        long now = 0;
        if (LOG.isDebugEnabled()) {
            LOG.debug("start sign pkcs1");
            now = SystemClock.elapsedRealtime();
        }

        // The key is loaded once per call and shared by every signature in the batch.
        PrivateKey privateKey = KeySetLoader.loadPrivateKey(keyGpkString, password);

        // Pre-filled with nulls so results can be placed with set at their input index. An empty
        // input returns an empty list.
        ArrayList<byte[]> jobResult = new ArrayList<byte[]>(
                Collections.<byte[]>nCopies(hashObjects.size(), null)
        );

        // 筆數足夠時以 thread pool 平行簽署
        if (signExecutor != null && hashObjects.size() >= 4) {
            LOG.debug("parallel sign of size: {}", hashObjects.size());
            // One instance is shared by all tasks in this batch.
            SignatureThreadLocal tls = new SignatureThreadLocal(privateKey, signingOptions);

            List<Callable<byte[]>> jobs = new ArrayList<Callable<byte[]>>();

            for (int i = 0; i < hashObjects.size(); i++) {
                byte[] digest = hashObjects.get(i);
                jobs.add(new SignatureTask(tls, digest));
            }

            try {
                // invokeAll waits for every job and returns futures in job order, so result i
                // matches input i.
                List<Future<byte[]>> tasks = signExecutor.invokeAll(jobs);
                for (int i = 0; i < tasks.size(); i++) {
                    jobResult.set(i, tasks.get(i).get());
                }
            } catch (InterruptedException e) {
                throw new CryptoException("sign pkcs1 interrupted", e);
            } catch (ExecutionException e) {
                // A CryptoException thrown inside a task is rethrown as it was, so callers see the
                // same error type as in the single-thread path.
                if (e.getCause() != null && e.getCause() instanceof CryptoException) {
                    throw (CryptoException) e.getCause();
                }

                throw new CryptoException("sign pkcs1 error", e);
            }
        } else { // single-thread
            // One Signature object is reused for the whole batch; each sign call resets it to the
            // state it had after initSign, ready for the next entry.
            Signature signature = createSignature(privateKey, signingOptions);

            for (int i = 0; i < hashObjects.size(); i++) {
                try {
                    byte[] digest = hashObjects.get(i);
                    // Each entry is fed as message data, so the algorithm chosen in
                    // createSignature hashes it before signing.
                    signature.update(digest);
                    jobResult.set(i, signature.sign());
                } catch (SignatureException e) {
                    throw new CryptoException("sign pkcs1 error", e);
                }
            }
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("end sign pkcs1: {} ms", SystemClock.elapsedRealtime() - now);
        }

        return jobResult;
    }

    /**
     * 呼叫TWCA行動安控元件多筆簽章處理
     *
     * @param keyGpkString 密鑰集字串
     * @param password 密碼
     * @param hashObjects 外部摘要資料清單
     *
     * @return 簽章清單
     * @throws com.welnotix.android.crypto.CryptoException 密碼學運算錯誤
     */
    public static ArrayList<String> signHashesWithTwca(String keyGpkString, String password, List<byte[]> hashObjects) throws CryptoException {
        // Signs each entry with the TWCA lib, loading the key before and clearing it after every
        // entry, and returns the signature strings in input order.
        if (twcaComponent == null) {
            throw new IllegalStateException("\u7f3a\u5c11TWCA\u884c\u52d5\u5b89\u63a7\u5143\u4ef6");
        }

        ArrayList<String> jobResult = new ArrayList<>();

        for (int i = 0; i < hashObjects.size(); i++) {
            TwcaCryptoLib twcaCryptoLib = (TwcaCryptoLib) twcaComponent;
            byte[] digest = hashObjects.get(i);

            if (twcaCryptoLib.lib == null) {
                throw new IllegalStateException("twca lib \u672a\u521d\u59cb\u5316");
            }

            // 裝包
            int r = twcaCryptoLib.lib.LoadRSAKey(keyGpkString, password);
            // A load failure throws without calling ResetKey; entries signed before the failure
            // are discarded with the partial list.
            if (r != 0) {
                // Load金鑰錯誤
                throw new CryptoException("twca lib LoadRSAKey \u5931\u6557", r);
            }

            // 簽署摘要
            r = twcaCryptoLib.lib.PKCS1SignFromHash(digest);
            if (r != 0) {
                // Clears the loaded key before throwing, so a failed signature does not leave the
                // key in the lib.
                twcaCryptoLib.lib.ResetKey();
                throw new CryptoException("twca lib PKCS1SignFromHash \u5931\u6557", r);
            }
            String b64Signature = twcaCryptoLib.lib.getSignature();

            // 拆包
            twcaCryptoLib.lib.ResetKey();

            // Index i in the result matches index i in hashObjects.
            jobResult.add(b64Signature);
        }
        return jobResult;
    }

    /**
     * 呼叫硬體密碼學元件簽章
     *
     * @param signature RSA簽章運算物件
     * @param signData 待簽資料
     *
     * @return 單筆簽章
     * @throws com.welnotix.android.crypto.CryptoException 密碼學運算錯誤
     */
    public static byte[] signHw(Signature signature, byte[] signData) throws CryptoException {
        // Runs update and sign once on a Signature that the caller has already initialised. The
        // object can be reused afterwards, because sign resets it.
        long now = 0;
        if (LOG.isDebugEnabled()) {
            LOG.debug("start signHW");
            now = SystemClock.elapsedRealtime();
        }

        byte[] signResult;

        try {
            signature.update(signData);
            // The signature bytes are also logged in hex at info level.
            signResult = signature.sign();
            // 印出簽章內容
            LOG.info("signHW: {}", EncodingUtils.toHex(signResult));
        } catch (SignatureException e) {
            throw new CryptoException("signHW error", e);
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("end signHW: {} ms", SystemClock.elapsedRealtime() - now);
        }

        return signResult;
    }

    /**
     * 多筆P7E簽章處理
     *
     * @param keyGpkString 密鑰集字串
     * @param password 密碼
     * @param certData 簽章憑證
     * @param hashObjects 外部摘要資料清單
     * @param signingOptions 簽章設定
     *
     * @return 簽章清單
     * @throws com.welnotix.android.crypto.CryptoException 密碼學運算錯誤
     */
    public static ArrayList signPkcs7All(String keyGpkString, String password, byte[] certData, List<byte[]> hashObjects, SigningOptions signingOptions) throws CryptoException {
        // Same batching as signPkcs1All, but each entry becomes a DER-encoded CMS SignedData
        // carrying the signing certificate.
        long now = 0;
        if (LOG.isDebugEnabled()) {
            LOG.debug("start sign pkcs7");
            now = SystemClock.elapsedRealtime();
        }

        PrivateKey privateKey = KeySetLoader.loadPrivateKey(keyGpkString, password);
        // A null result here leads to an exception on the next line, which is not caught and so
        // escapes as a runtime exception rather than CryptoException.
        X509Certificate signingCert = parseCertificate(certData);
        X509CertificateHolder certHolder;

        try {
            // The certificate is converted once into a Bouncy Castle holder and shared by every
            // entry in the batch.
            certHolder = new X509CertificateHolder(signingCert.getEncoded());
        } catch (IOException | CertificateEncodingException e) {
            throw new CryptoException("sign pkcs7 error", e);
        }

        // Null-filled so set works by index, as in signPkcs1All.
        ArrayList<byte[]> jobResult = new ArrayList<byte[]>(
                Collections.<byte[]>nCopies(hashObjects.size(), null)
        );

        // 筆數足夠時以 thread pool 平行簽署
        if (signExecutor != null && hashObjects.size() >= 4) {
            LOG.debug("parallel sign of size: {}", hashObjects.size());

            // Shared by all tasks in this batch.
            ContentSignerThreadLocal tls = new ContentSignerThreadLocal(privateKey, signingOptions);

            List<Callable<byte[]>> jobs = new ArrayList<Callable<byte[]>>();

            for (int i = 0; i < hashObjects.size(); i++) {
                byte[] hashObject = hashObjects.get(i);
                jobs.add(new CertificateSignTask(tls, certHolder, hashObject, signingOptions));
            }

            try {
                // Futures come back in job order, so each result lands at its input index.
                List<Future<byte[]>> tasks = signExecutor.invokeAll(jobs);
                for (int i = 0; i < tasks.size(); i++) {
                    jobResult.set(i, tasks.get(i).get());
                }
            } catch (InterruptedException e) {
                throw new CryptoException("sign pkcs7 interrupted", e);
            } catch (ExecutionException e) {
                // Task CryptoExceptions are unwrapped to match the single-thread path.
                if (e.getCause() != null && e.getCause() instanceof CryptoException) {
                    throw (CryptoException) e.getCause();
                }

                throw new CryptoException("sign pkcs7 error", e);
            }
        } else { // single-thread
            // One ContentSigner is reused for every entry in sequence.
            ContentSigner signer = createContentSigner(privateKey, signingOptions);

            for (int i = 0; i < hashObjects.size(); i++) {
                jobResult.set(i, signPkcs7One(signer, certHolder, hashObjects.get(i), signingOptions));
            }
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("end sign pkcs7: {} ms", SystemClock.elapsedRealtime() - now);
        }

        return jobResult;
    }

    /**
     * 單筆P7E簽章處理
     *
     * @param signer P7E簽章運算物件
     * @param certHolder 簽章憑證
     * @param hashObject 外部摘要資料
     * @param signingOptions 簽章設定
     *
     * @return 單筆簽章
     * @throws com.welnotix.android.crypto.CryptoException 密碼學運算錯誤
     */
    public static byte[] signPkcs7One(ContentSigner signer, X509CertificateHolder certHolder, byte[] hashObject, SigningOptions signingOptions) throws CryptoException {
        // Builds one CMS SignedData over hashObject as the content, with the certificate included
        // and no signed attributes.
        try {
            // Only the digest calculator provider is chosen here; signing goes through the signer
            // that was passed in.
            Provider bcProvider = Security.getProvider("GmsCore_OpenSSL");
            if (bcProvider == null) {
                bcProvider = providerHolder.provider;
            }
            AlgorithmIdentifier digestAlgorithm;

            // The declared digest algorithm follows the same version rule as the signer: SHA-1 for
            // version 0, SHA-256 otherwise.
            if (signingOptions.version == 0) {
                digestAlgorithm = new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE);
            } else {
                digestAlgorithm = new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE);
            }

            // hashObject is treated as the content to sign, so the generator digests it again.
            CMSTypedData msg = new CMSProcessableByteArray(hashObject);

            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            // Direct signature means no signed attributes, so the signature is computed over the
            // content digest itself.
            generator.addSignerInfoGenerator(
                    new JcaSignerInfoGeneratorBuilder(
                            new JcaDigestCalculatorProviderBuilder().setProvider(bcProvider).build(),
                            digestCalculator
                    ).setDirectSignature(true).setContentDigest(digestAlgorithm).build(
                            signer,
                            certHolder
                    )
            );

            // The signing certificate is placed in the certificates field so a verifier can find
            // it in the output.
            generator.addCertificate(certHolder);

            // When signingOptions.enabled is true the content is left out (detached); when it is
            // false hashObject is embedded in the output.
            CMSSignedData sd = generator.generate(
                    msg,
                    !signingOptions.enabled // 是否內含原始資料
            );

            // Encodes the outer ContentInfo in DER.
            return sd.toASN1Structure().getEncoded("DER");
        } catch (IOException | CMSException | OperatorCreationException e) {
            throw new CryptoException("sign pkcs7 error", e);
        }
    }

    /**
     * 單筆P7E簽章設定
     *
     * @param signature 硬體RSA簽章物件
     * @param certData 簽章憑證
     * @param hashObject 外部摘要資料（若簽署版本為v2）
     * @param signingOptions 簽章設定
     *
     * @return P7E簽章結果
     * @throws com.welnotix.android.crypto.CryptoException 密碼學運算錯誤
     */
    public static byte[] signPkcs7Hw(Signature signature, byte[] certData, byte[] hashObject, SigningOptions signingOptions) throws CryptoException {
        // Signs hashObject with the caller's Signature, then builds the PKCS#7 SignedData by hand
        // around the result and the certificate.
        long now = 0;
        if (LOG.isDebugEnabled()) {
            LOG.debug("start signPkcs7HW");
            now = SystemClock.elapsedRealtime();
        }

        byte[] pkcs7data;

        try {
            Certificate cert = parseCertificate(certData);
            // Signing happens first, so a signing error surfaces through the catch block below as
            // a packing error.
            byte[] signature_bytes = signHw(signature, hashObject);
            DEROctetString signature_DEROctetString = new DEROctetString(signature_bytes);

            // 轉為 BC 憑證結構以放入 SignedData 的 certificates
            org.bouncycastle.asn1.x509.Certificate certificate = org.bouncycastle.asn1.x509.Certificate.getInstance(cert.getEncoded());

            // No authenticated attributes, so the signature value stands directly for the signed
            // data; the digest and signature algorithm identifiers are fixed, whatever
            // signingOptions.version says.
            SignerInfo signerInfo = new SignerInfo(
                    new ASN1Integer(1L), // version
                    new IssuerAndSerialNumber(certificate.getIssuer(), certificate.getSerialNumber().getValue()), // Issuer and SerialNumber
                    new AlgorithmIdentifier(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.1")), // digest algorithm
                    null, // authenticatedAttributes
                    new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.10045.4.3.2")), // signature algorithm
                    signature_DEROctetString, // encrypted digest
                    null // unauthenticatedAttributes
            );
            // The hash is embedded as the content only when signingOptions.enabled is false;
            // otherwise the content is left out and the signature is detached.
            ContentInfo contentInfo = new ContentInfo(
                    PKCSObjectIdentifiers.data,
                    signingOptions.enabled ? null : new DEROctetString(hashObject) // 啟用時省略內含資料
            );
            ASN1EncodableVector certificates = new ASN1EncodableVector();
            certificates.add(certificate);
            ASN1EncodableVector digestAlgorithms = new ASN1EncodableVector();
            digestAlgorithms.add(new AlgorithmIdentifier(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.1")));
            ASN1EncodableVector sourceSignerInfos = new ASN1EncodableVector();
            sourceSignerInfos.add(signerInfo);
            // Exactly one digest algorithm, one certificate and one signer info; no CRLs.
            SignedData signedData = new SignedData(
                    new ASN1Integer(1L), // version
                    new DERSet(digestAlgorithms), // digest algorithms
                    contentInfo, // contentInfo
                    new DERSet(certificates), // certificates
                    null,  // CRLs
                    new DERSet(sourceSignerInfos) // signers info
            );
            // Wraps the SignedData in an outer ContentInfo tagged signedData, giving the standard
            // PKCS#7 envelope.
            ContentInfo dst = new ContentInfo(PKCSObjectIdentifiers.signedData, signedData);

            pkcs7data = dst.getEncoded();
        } catch (Exception e) {
            // Every failure in the block, runtime ones included, is reported as one
            // CryptoException.
            throw new CryptoException("signPkcs7HW error (packP7)", e);
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("end signPkcs7HW: {} ms", SystemClock.elapsedRealtime() - now);
        }

        return pkcs7data;
    }
}
