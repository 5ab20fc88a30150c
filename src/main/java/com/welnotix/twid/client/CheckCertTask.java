/*
 * Looks up the newest usable certificate for a company number and common name, and reports its
 * attributes to the handler. Both inputs must be non-empty, and the company number must equal the
 * client's webInfo.comNo. A certificate that is found but expired is reported as CERT_NOT_FOUND.
 * When no row matches, the result of saveCert decides between EXISTENT_KEY and CERT_NOT_FOUND.
 */
package com.welnotix.twid.client;

import android.database.Cursor;
import android.text.TextUtils;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.data.CertStore;
import com.welnotix.twid.data.DataException;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.data.type.KeyState;
import com.welnotix.twid.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public final class CheckCertTask extends CryptoTask {
    public final TwidBrowserClient client;
    public final String comNo;
    public final String commonName;

    public CheckCertTask(final TwidBrowserClient client, final TwidCrypto crypto, final BrowserResultHandler resultHandler, final String comNo, final String commonName) {
        super(crypto, resultHandler);
        this.client = client;
        this.comNo = comNo;
        this.commonName = commonName;
    }

    @Override
    public final void runTask() {
        TwidBrowserClient.LOG.info("CheckCert: {}, {}", comNo, commonName);
        final String comNo0 = TwidCrypto.nullToEmpty(comNo);
        final String commonName0 = TwidCrypto.nullToEmpty(commonName);
        // Either input being empty after nullToEmpty yields INVALID_PARAM before any database
        // access.
        if (TextUtils.isEmpty(comNo0) || TextUtils.isEmpty(commonName0)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }
        // 檢查合法性
        if (!client.webInfo.comNo.equals(comNo0)) {
            error(TwidErrorCode.UNAUTHORIZED_WEBCOM);
            return;
        }
        // 先從憑證資料庫找憑證
        final CertManager certManager = client.certManager;
        final CertStore certStore = certManager.certDb;
        final KeyState[] excludedStates = {KeyState.DELETED, KeyState.NOCERT,
                KeyState.REVOKED, KeyState.LOCKED, KeyState.ERASED};
        CertStore.LOG.debug("getMyWebCertId: {}, {}", comNo0, commonName0);
        // Rows must be type 1, belong to comNo0 and be in none of the five excluded states. The
        // name may match cn as a prefix, or userid as its SHA-256 hex.
        final String selection = "type=1 and (cn like ? or userid=?) and comno=? and state not in "
                + CertStore.formatTypeList(Arrays.asList(excludedStates));
        // Example: name Lee binds the pattern Lee%, which matches cn Lee or Leeann.
        final String[] selectionArgs = {commonName0.concat("%"), CertStore.sha256Hex(commonName0), comNo0};
        // Only _id is read, ordered by nta descending, so index 0 below is the row with the
        // largest nta.
        final Cursor cursor = certStore.database.query("certs_with_app", new String[]{"_id"}, selection, selectionArgs, null, null, "nta desc");
        final ArrayList<Long> certIds = new ArrayList<>();
        while (cursor.moveToNext()) {
            certIds.add(cursor.getLong(0));
        }
        cursor.close();
        CertRecord serverCert;
        if (!certIds.isEmpty()) {
            try {
                serverCert = certManager.certDb.getCert(certIds.get(0), false);
            } catch (DataException ex) {
                CertManager.logger.error("", ex);
                // A load failure is logged and rethrown as AssertionError, so it leaves runTask as
                // an unchecked throwable rather than as an error code.
                throw new AssertionError(ex);
            }
        } else {
            serverCert = null;
        }
        if (serverCert != null) {
            // 有找到 憑證記錄
            if (new Date().getTime() > serverCert.notAfterDate.getTime()) {
                // The comparison is strictly greater-than, so a certificate at exactly its
                // notAfter instant still passes.
                error(TwidErrorCode.CERT_NOT_FOUND);
                return;
            }
            // If SHA-1 hashing fails, certfinger stays null and is still put into the map, and the
            // result is still OK.
            String certfinger = null;
            try {
                certfinger = EncodingUtils.toHex(CryptoUtils.doSha1(serverCert.certBytes));
            } catch (CryptoException e) {
                TwidBrowserClient.LOG.error("check cert error: ", e);
            }

            final HashMap<String, Object> attrMap = new HashMap<>();
            attrMap.put("state", String.valueOf(serverCert.state));
            attrMap.put("sn", serverCert.sn);
            attrMap.put("certId", String.valueOf(serverCert.rowId));
            attrMap.put("issdn", serverCert.issuer);
            attrMap.put("subdn", serverCert.subject);
            attrMap.put("cn", serverCert.commonName);
            attrMap.put("ntb", StringUtils.formatTimestamp(serverCert.notBeforeDate));
            attrMap.put("nta", StringUtils.formatTimestamp(serverCert.notAfterDate));
            attrMap.put("certb64", EncodingUtils.toB64(serverCert.certBytes));
            attrMap.put("certname", serverCert.certName);
            attrMap.put("certfinger", certfinger);
            attrMap.put("errTry", String.valueOf(serverCert.attempts));
            // A negative retry limit is reported as "0", for example -1 gives "0".
            attrMap.put("errLimit", String.valueOf(Math.max(serverCert.retryLimit, 0)));
            // istouchid is "1" whenever the record holds a key blob, otherwise "0".
            attrMap.put("istouchid", serverCert.keyBlob != null ? "1" : "0");
            crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, attrMap);
        } else {
            // 沒有找到 憑證記錄
            if (client.certManager.saveCert(comNo0, commonName0, client.webInfo.sn, null)) {
                // saveCert gets the webInfo serial and null. A true result is reported as
                // EXISTENT_KEY even though no usable certificate row matched.
                error(TwidErrorCode.EXISTENT_KEY);
                return;
            }
            error(TwidErrorCode.CERT_NOT_FOUND);
        }
    }
}
