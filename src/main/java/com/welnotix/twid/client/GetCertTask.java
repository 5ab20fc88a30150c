/*
 * Looks up one stored certificate that matches a user id, password and time range, then reports
 * its details as a string map. Selection goes through TwidCrypto.selectCertsByFilters, whose value
 * is an array read by position: index 1 is the row id used to load the record, and index 2 fills
 * the "com" entry. A selection or load error ends the task through error(); otherwise the map is
 * posted to the handler with OK.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.task.ValueResult;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.data.DataException;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class GetCertTask extends BaseCryptoTask {

    public final TwidCrypto crypto;
    public final String userId;
    public final String password;
    public final long startTime;
    public final long endTime;
    public final TwidCrypto.ResultHandler resultHandler;

    public GetCertTask(
            TwidCrypto crypto, TwidCrypto.ResultHandler handler,
            String userId, String password, long startTime, long endTime, TwidCrypto.ResultHandler resultHandler) {
        super(crypto, handler);
        this.crypto = crypto;
        this.userId = userId;
        this.password = password;
        this.startTime = startTime;
        this.endTime = endTime;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void runTask() throws InterruptedException {
        // The password is logged as-is only when it is empty; any non-empty password is masked.
        TwidCrypto.LOG.info("getCert: {}, {}, {}", userId,
                TextUtils.isEmpty(password) ? password : "******", startTime);

        // Clearing the shared signer certificate first means a failed lookup leaves no earlier
        // selection in place.
        crypto.signerCert = null;
        // The result handler is also used as the selection handler only if it is a
        // CertSelectionHandler; otherwise null is passed.
        final ValueResult data_or_error = TwidCrypto.selectCertsByFilters(crypto,
                userId, password, startTime, endTime,
                resultHandler instanceof CertSelectionHandler ? (CertSelectionHandler) resultHandler : null);
        if (data_or_error.error != null) {
            error((TwidErrorCode) data_or_error.error);
            return;
        }

        final CertRecord cert;
        try {
            final long certId = (Long) ((Object[]) data_or_error.value)[1];
            CertManager.logger.debug("getCert without pin: certId= {}", certId);
            cert = crypto.certManager.certDb.getCert(certId, false);
            // Key data and key password are dropped from the loaded record, and none of the
            // reported map entries needs them.
            cert.keyData = null;
            cert.keyPassword = null;
        } catch (DataException e) {
            error(TwidErrorCode.LOAD_CERT_ERROR);
            return;
        }
        TwidCrypto.LOG.info("cert: {}", cert);
        TwidCrypto.LOG.info("getCert done");

        // If hashing fails, the error is logged and certfinger stays null instead of failing the
        // whole task.
        String cert_hash = null;
        try {
            final byte[] der = cert.certBytes;
            cert_hash = EncodingUtils.toHex(CryptoUtils.doSha1(der));
        } catch (CryptoException e) {
            TwidCrypto.LOG.error("signPkcs7 calculate cert hash error: ", e);
        }

        final Map result = new HashMap<>();
        result.put("com", (String) ((Object[]) data_or_error.value)[2]);
        result.put("state", String.valueOf(cert.state));
        result.put("sn", cert.sn);
        result.put("cn", cert.commonName);
        result.put("issdn", cert.issuer);
        result.put("subdn", cert.subject);
        result.put("ntb", StringUtils.formatTimestamp(cert.notBeforeDate));
        result.put("nta", StringUtils.formatTimestamp(cert.notAfterDate));
        result.put("certb64", EncodingUtils.toB64(cert.certBytes));
        result.put("certname", cert.certName);
        result.put("certfinger", cert_hash);
        result.put("errTry", String.valueOf(cert.attempts));
        result.put("certId", String.valueOf(cert.rowId));
        // istouchid is "1" when the record carries a key blob and "0" otherwise.
        result.put("istouchid", cert.keyBlob != null ? "1" : "0");

        crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, result);
    }

}
