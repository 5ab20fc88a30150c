/*
 * Lists the certificates a user holds for the browser client's web company and returns them as
 * string maps. runTask checks its two inputs and confirms the user value matches
 * client.webInfo.comNo. It then loads records from client.certManager, builds one map per record
 * and posts the whole result with OK on crypto.taskExecutor. Each failed check ends the task
 * through error with its own code instead.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ListCertsTask extends CryptoTask {

    public final TwidBrowserClient client;
    public final String user;
    public final String userId;

    public ListCertsTask(TwidBrowserClient client, TwidCrypto tnwChrome, BrowserResultHandler browserContext, String user, String userId) {
        super(tnwChrome, browserContext);
        this.client = client;
        this.user = user;
        this.userId = userId;
    }

    @Override
    public final void runTask() {
        TwidBrowserClient.LOG.info("ListCerts: {}, {}", user, userId);
        // nullToEmpty turns null, or a string reading "null" in any case and with any surrounding
        // spaces, into "", so those inputs fail the emptiness test below; for example " NULL "
        // becomes "".
        String webCom = TwidCrypto.nullToEmpty(user);
        String comNo = TwidCrypto.nullToEmpty(userId);

        if (TextUtils.isEmpty(webCom) || TextUtils.isEmpty(comNo)) {
            error(TwidErrorCode.INVALID_PARAM);
        } else if (!client.webInfo.comNo.equals(webCom)) {
            error(TwidErrorCode.UNAUTHORIZED_WEBCOM);
        } else {
            final List<CertRecord> certs = client.certManager.getMyWebCerts(webCom, comNo);

            if (certs.isEmpty()) {
                error(TwidErrorCode.CERT_NOT_FOUND);
            } else {
                final Map resultMap = new HashMap<>();
                final List<Map<String, String>> certsMap = new ArrayList<>();
                // The list is put into the result before it is filled; because the map holds the
                // same list reference, later additions still appear under "certs".
                resultMap.put("certs", certsMap);

                for (CertRecord cert : certs) {
                    String thumbHex;
                    try {
                        // The fingerprint is the SHA-1 digest of the certificate bytes in hex; if
                        // hashing fails, the record is still listed with a null certfinger.
                        byte[] thumbprint = CryptoUtils.doSha1(cert.certBytes);
                        thumbHex = EncodingUtils.toHex(thumbprint);
                    } catch (CryptoException e) {
                        TwidBrowserClient.LOG.error("check cert error: ", e);
                        thumbHex = null;
                    }

                    final Map<String, String> outCert = new HashMap<>();
                    outCert.put("state", String.valueOf(cert.state));
                    outCert.put("certId", String.valueOf(cert.rowId));
                    outCert.put("sn", cert.sn);
                    outCert.put("issdn", cert.issuer);
                    outCert.put("subdn", cert.subject);
                    outCert.put("cn", cert.commonName);
                    outCert.put("ntb", StringUtils.formatTimestamp(cert.notBeforeDate));
                    outCert.put("nta", StringUtils.formatTimestamp(cert.notAfterDate));
                    outCert.put("certb64", EncodingUtils.toB64(cert.certBytes));
                    outCert.put("certname", cert.certName);
                    outCert.put("certfinger", thumbHex);
                    // Marks a certificate as biometric-backed when it carries a key blob.
                    outCert.put("istouchid", cert.keyBlob != null ? "1" : "0");
                    certsMap.add(outCert);
                }
                crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, resultMap);
            }
        }
    }
}
