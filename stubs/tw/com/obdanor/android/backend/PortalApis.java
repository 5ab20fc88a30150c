package tw.com.obdanor.android.backend;

import static tw.com.obdanor.android.backend.BackendServer.form;
import static tw.com.obdanor.android.backend.BackendServer.obj;
import static tw.com.obdanor.android.backend.State.text;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import tw.com.obdanor.android.backend.BackendServer.ApiError;

/**
 * Stand-in for the servers behind the certificate SDK (com.welnotix.mid), which can't be had, on
 * the backend's port and state:
 * <ul>
 * <li>.../IDPortal/QuerySCertState, CertProcess (certificate portal) and PdfSDKProcessS1, S2
 * (signing portal): form fields in, JSON out. Each request's IdentifyNo is checked, each reply
 * carries the IdentifyNo over the fields the SDK hashes (H(s) = hex SHA-256 of UTF-16LE "TWCA" +
 * hex SHA-256 of UTF-16LE s + "@2018"), ResultCode "S" or "F" with ReturnCode and ReturnCodeDesc.</li>
 * <li>CertProcess issues a one-year X.509 certificate for the CSR's key and subject, signed by a
 * test CA made at start, for a Token that MidSigApp_v1_Login gave to that CN; one certificate per token. Renew
 * also needs a PKCS#7 over the CSR by a certificate this CA issued to the same CN.</li>
 * <li>QuerySCertState: Apply for a serial this CA never issued to that ID and device, Renew within
 * 30 days of its end, else None.</li>
 * <li>PdfSDKProcessS1 hands the SHA-256 of each contract file of the case whose LoginPdf gave the
 * Token; S2 takes this CA's certificate for the case's ID and one PKCS#1 signature a hash, and
 * records them with that login, which MidSigApp_v1_Success then asks for.</li>
 * <li>.../ClientSideSDKErrorReport: accepted and not kept (its data is encrypted under the native
 * library's key, which this server hasn't got).</li>
 * <li>/mid/v1/auth.json, v1/report.json (mobile-ID portal): the mac, HMAC-SHA256 under the
 * SessionKey that MidSigApp_v1_Login gave with that reqSeq (its characters' bytes), must match the payload; auth.json
 * answers code "0000" with that reqSeq and the phone number that login named. The payload is AES
 * under the session key with a cipher the SDK names only in hidden form, so it is not opened.</li>
 * <li>/aaa (operator AAA, protocol 3 as XmlParser reads it): a token for a caller whose ip
 * parameter is the address it calls from.</li>
 * </ul>
 */
class PortalApis {

    /** The reply fields each portal API's IdentifyNo covers, in the SDK's order */
    private static final Map<String, String[]> HASHED = Map.of(
            "QuerySCertState", new String[]{"ResultCode", "ReturnCode", "CN", "SN", "SuggestAction"},
            "CertProcess", new String[]{"ResultCode", "ReturnCode", "X509Cert"},
            "PdfSDKProcessS1", new String[]{"Token", "ResultCode", "ReturnCode", "TobeSignArr"},
            "PdfSDKProcessS2", new String[]{"Token", "ResultCode", "ReturnCode"});

    /** A certificate this CA issued */
    private static class Issued {
        String cn, deviceId;
        Instant notAfter;
    }

    private final BackendServer server;
    private final State state;
    private final KeyPair caKeys;
    private final X509CertificateHolder caCert;
    private final Map<BigInteger, Issued> issued = new HashMap<>();
    private final Map<String, List<String>> toBeSigned = new HashMap<>();

    PortalApis(BackendServer server) throws Exception {
        this.server = server;
        this.state = server.state;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        caKeys = generator.generateKeyPair();
        X500Name ca = new X500Name("CN=Replacement Test MID CA,O=Test,C=TW");
        Instant now = state.clock.instant();
        caCert = new JcaX509v3CertificateBuilder(ca, BigInteger.ONE, Date.from(now.minus(Duration.ofDays(3650))),
                Date.from(now.plus(Duration.ofDays(3650))), ca, caKeys.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate()));
    }

    void register(HttpServer http) {
        http.createContext("/IDPortal/", server.handler(this::portal));
        http.createContext("/SigningPortal/IDPortal/", server.handler(this::portal));
        http.createContext("/mid/", server.handler(this::mid));
        http.createContext("/aaa", server.handler(this::aaa));
    }

    // region certificate and signing portals

    private void portal(HttpExchange x) throws Exception {
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = x.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.equals("ClientSideSDKErrorReport")) {
            send(x, 200, "{}");
            return;
        }
        String[] hashed = HASHED.get(name);
        if (hashed == null) {
            send(x, 404, "{}");
            return;
        }
        Map<String, String> in = form(body);
        Map<String, Object> out = new LinkedHashMap<>();
        if (in.containsKey("Token")) out.put("Token", in.get("Token"));
        try {
            switch (name) {
                case "QuerySCertState":
                    queryCertState(in, out);
                    break;
                case "CertProcess":
                    certProcess(in, out);
                    break;
                case "PdfSDKProcessS1":
                    pdfStep1(in, out);
                    break;
                default:
                    pdfStep2(in);
            }
            out.put("ResultCode", "S");
            out.put("ReturnCode", "0000");
        } catch (ApiError e) {
            out.put("ResultCode", "F");
            out.put("ReturnCode", String.valueOf(e.code));
            out.put("ReturnCodeDesc", e.getMessage());
        }
        StringBuilder covered = new StringBuilder();
        for (String field : hashed) {
            covered.append(out.getOrDefault(field, ""));
        }
        out.put("IdentifyNo", identify(covered.toString()));
        System.out.println("[portal] " + name + " -> " + out.get("ReturnCode"));
        send(x, 200, new Gson().toJson(out));
    }

    /** The request's IdentifyNo must be H of these fields' values, in this order */
    private static void checkIdentify(Map<String, String> in, String... fields) {
        StringBuilder covered = new StringBuilder();
        for (String field : fields) {
            covered.append(in.getOrDefault(field, ""));
        }
        if (!identify(covered.toString()).equals(in.get("IdentifyNo"))) throw new ApiError(1001, "檢查碼錯誤");
    }

    private void queryCertState(Map<String, String> in, Map<String, Object> out) {
        checkIdentify(in, "Idno", "DeviceType", "DeviceId", "VenderId", "HexSerial");
        Issued cert = null;
        try {
            cert = issued.get(new BigInteger(in.getOrDefault("HexSerial", ""), 16));
        } catch (NumberFormatException e) {
            // no serial of this CA
        }
        String action = "None";
        if (cert == null || !cert.cn.equals(in.get("Idno")) || !cert.deviceId.equals(in.get("DeviceId"))) {
            action = "Apply";
        } else if (cert.notAfter.isBefore(state.clock.instant().plus(Duration.ofDays(30)))) {
            action = "Renew";
        }
        out.put("CN", in.getOrDefault("CN", ""));
        out.put("SN", in.getOrDefault("HexSerial", ""));
        out.put("SuggestAction", action);
    }

    private void certProcess(Map<String, String> in, Map<String, Object> out) throws Exception {
        checkIdentify(in, "Token", "DeviceType", "DeviceId", "VenderId", "RAFunc", "CSR", "Sign");
        String token = in.getOrDefault("Token", "");
        JsonObject login = login(token);
        if (login == null || !login.has("UserId") || login.has("CertSerial")) throw new ApiError(2001, "憑證申請授權無效");
        PKCS10CertificationRequest csr;
        try {
            csr = new PKCS10CertificationRequest(Base64.getMimeDecoder().decode(in.getOrDefault("CSR", "")));
            if (!csr.isSignatureValid(new JcaContentVerifierProviderBuilder().build(csr.getSubjectPublicKeyInfo()))) {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            throw new ApiError(2002, "憑證請求格式錯誤");
        }
        String cn = commonName(csr.getSubject());
        if (!cn.equals(text(login, "UserId"))) throw new ApiError(2003, "憑證請求與申請人不符");
        if ("Renew".equals(in.get("RAFunc"))) {
            boolean valid;
            try {
                CMSSignedData signed = new CMSSignedData(Base64.getMimeDecoder().decode(in.getOrDefault("Sign", "")));
                SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
                X509CertificateHolder current = (X509CertificateHolder) signed.getCertificates().getMatches(signer.getSID()).iterator().next();
                valid = ours(current) && cn.equals(commonName(current.getSubject()))
                        && signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(current));
            } catch (Exception e) {
                valid = false;
            }
            if (!valid) throw new ApiError(2004, "展期簽章驗證失敗");
        } else if (!"Apply".equals(in.get("RAFunc"))) {
            throw new ApiError(2005, "不支援的申請類型");
        }
        Instant now = state.clock.instant();
        BigInteger serial = new BigInteger(64, State.RANDOM).setBit(62);
        X509CertificateHolder cert = new X509v3CertificateBuilder(caCert.getSubject(), serial, Date.from(now.minus(Duration.ofMinutes(1))),
                Date.from(now.plus(Duration.ofDays(365))), csr.getSubject(), csr.getSubjectPublicKeyInfo())
                .addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate()));
        Issued record = new Issued();
        record.cn = cn;
        record.deviceId = in.getOrDefault("DeviceId", "");
        record.notAfter = cert.getNotAfter().toInstant();
        issued.put(serial, record);
        login.addProperty("CertSerial", serial.toString(16));
        out.put("X509Cert", Base64.getEncoder().encodeToString(cert.getEncoded()));
    }

    private void pdfStep1(Map<String, String> in, Map<String, Object> out) throws Exception {
        checkIdentify(in, "Token");
        String token = in.getOrDefault("Token", "");
        JsonObject login = login(token);
        if (login == null || !login.has("MidSigId")) throw new ApiError(3001, "簽署授權無效");
        JsonObject signCase = ServiceApis.signCase(state, text(login, "MidSigId"));
        List<String> hashes = new ArrayList<>();
        for (JsonElement e : signCase.getAsJsonArray("files")) {
            byte[] html = ServiceApis.contractHtml(signCase, e.getAsJsonObject()).getBytes(StandardCharsets.UTF_8);
            hashes.add(HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(html)));
        }
        toBeSigned.put(token, hashes);
        out.put("TobeSignArr", new Gson().toJson(hashes));
    }

    private void pdfStep2(Map<String, String> in) throws Exception {
        checkIdentify(in, "Token", "Code", "CertAndSignArr", "DeviceType");
        String token = in.getOrDefault("Token", "");
        List<String> hashes = toBeSigned.get(token);
        if (hashes == null) throw new ApiError(3001, "簽署授權無效");
        String[] parts = in.getOrDefault("CertAndSignArr", "").split("\\|\\|");
        JsonObject login = login(token);
        X509CertificateHolder cert;
        try {
            cert = new X509CertificateHolder(Base64.getMimeDecoder().decode(parts[0]));
        } catch (Exception e) {
            throw new ApiError(3002, "簽署憑證格式錯誤");
        }
        String idno = text(ServiceApis.signCase(state, text(login, "MidSigId")), "UserIdentityNumber");
        if (!ours(cert) || !idno.equals(commonName(cert.getSubject())) || !cert.isValidOn(Date.from(state.clock.instant()))) {
            throw new ApiError(3003, "簽署憑證無效");
        }
        if (parts.length - 1 != hashes.size()) throw new ApiError(3004, "簽章數量不符");
        X509Certificate signer = new JcaX509CertificateConverter().getCertificate(cert);
        for (int i = 0; i < hashes.size(); i++) {
            Signature rsa = Signature.getInstance("NONEwithRSA");
            rsa.initVerify(signer.getPublicKey());
            rsa.update(new DigestInfo(new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE),
                    HexFormat.of().parseHex(hashes.get(i))).getEncoded());
            boolean valid;
            try {
                valid = rsa.verify(Base64.getMimeDecoder().decode(parts[i + 1]));
            } catch (Exception e) {
                valid = false;
            }
            if (!valid) throw new ApiError(3005, "簽章驗證失敗");
        }
        toBeSigned.remove(token);
        login.addProperty("PdfSignCertSerial", cert.getSerialNumber().toString(16));
        login.addProperty("PdfSignatures", in.get("CertAndSignArr").substring(parts[0].length() + 2));
    }

    // endregion

    // region mobile-ID portal and operator AAA

    private void mid(HttpExchange x) throws Exception {
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = x.getRequestURI().getPath();
        if (path.endsWith("ClientSideSDKErrorReport")) {
            send(x, 200, "{}");
            return;
        }
        Map<String, String> in = form(body);
        JsonObject login = null;
        for (JsonObject r : state.midRecords) {
            if (!text(r, "ReqSeq").isEmpty() && text(r, "ReqSeq").equals(in.get("reqSeq"))) login = r;
        }
        Map<String, Object> out;
        if (login == null) {
            out = obj("code", "1003", "message", "reqSeq 無效");
        } else if (!mac(text(login, "SessionKey"), in.getOrDefault("payload", "")).equals(in.get("mac"))) {
            out = obj("code", "1002", "message", "mac 驗證失敗");
        } else if (path.endsWith("v1/report.json")) {
            out = obj("code", "0000");
        } else {
            out = obj("code", "0000", "reqSeq", text(login, "ReqSeq"), "msisdn", text(login, "PhoneNumber"));
        }
        send(x, 200, new Gson().toJson(out));
    }

    /** URL-safe Base64 without padding of HMAC-SHA256 under the session key, over the payload's bytes */
    private static String mac(String sessionKey, String payload) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(sessionKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] data;
        try {
            data = Base64.getUrlDecoder().decode(payload);
        } catch (IllegalArgumentException e) {
            return "";
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data));
    }

    private void aaa(HttpExchange x) throws Exception {
        Map<String, String> in = form(x.getRequestURI().getRawQuery());
        String caller = x.getRemoteAddress().getAddress().getHostAddress();
        String reply;
        if (caller.equals(in.get("ip"))) {
            reply = "<sdk-response><return-code>00</return-code><description/><info x=\"validation\">" + State.random(24) + "</info></sdk-response>";
        } else {
            reply = "<sdk-response><return-code>01</return-code><description>ip mismatch</description></sdk-response>";
        }
        BackendServer.send(x, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8), null);
    }

    // endregion

    /** The login record (MidSigApp_v1_Login or LoginPdf) that gave this token */
    private JsonObject login(String token) {
        for (JsonObject r : state.midRecords) {
            if (!token.isEmpty() && token.equals(text(r, "Token")) && r.has("TransactionId")) return r;
        }
        return null;
    }

    private boolean ours(X509CertificateHolder cert) {
        try {
            return cert.getIssuer().equals(caCert.getSubject())
                    && cert.isSignatureValid(new JcaContentVerifierProviderBuilder().build(caKeys.getPublic()));
        } catch (Exception e) {
            return false;
        }
    }

    private static String commonName(X500Name name) {
        return name.getRDNs(BCStyle.CN).length == 0 ? "" : IETFUtils.valueToString(name.getRDNs(BCStyle.CN)[0].getFirst().getValue());
    }

    /** hex SHA-256 of UTF-16LE "TWCA" + hex SHA-256 of UTF-16LE s + "@2018" */
    static String identify(String s) {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            String inner = HexFormat.of().formatHex(sha256.digest(s.getBytes(StandardCharsets.UTF_16LE)));
            return HexFormat.of().formatHex(sha256.digest(("TWCA" + inner + "@2018").getBytes(StandardCharsets.UTF_16LE)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange x, int status, String json) throws Exception {
        BackendServer.send(x, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8), null);
    }
}
