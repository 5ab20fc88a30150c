/*
 * Imports a certificate for a user after checking it against a stored temporary key. The
 * certificate's public-key hash, the user name and the user id first go to CertManager.saveCert.
 * The temporary key found by serial, user and hash then decides whether a password is required and
 * whether the given one matches. Only after that does the importer run; its status becomes an
 * error code or, on success, the new certificate's attributes are posted to the handler. The
 * serial used throughout is webInfo.sn, or 1 when webInfo is null.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.mid.core.IntSequence;

import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.cert.ImportResult;
import com.welnotix.twid.crypto.TwidCryptoUtils;
import com.welnotix.twid.data.DataException;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.data.entity.TempKey;
import com.welnotix.twid.util.StringUtils;

import java.util.HashMap;

public final class ImportCertTask extends CryptoTask {
    public final TwidCrypto crypto;
    public final String userName; // claim
    public final String userId; // cn
    public final String password;
    public final String certB64; // cert bytes

    public ImportCertTask(final TwidCrypto crypto, final TwidCrypto.ResultHandler resultHandler, final String userName,
                           final String userId,
                           final String password, final String certB64) {
        super(crypto, resultHandler);
        this.crypto = crypto;
        this.userName = userName;
        this.userId = userId;
        this.password = password;
        this.certB64 = certB64;
    }

    @Override
    public final void runTask() {
        TwidCrypto.LOG.info("ImportCert: {}, {}, {}, {}", userName, userId,
                password != null ? "******" : null, certB64);
        // Null arguments become empty strings so the checks below treat null and empty alike. The
        // password may stay empty here, because whether it is needed depends on the stored key.
        final String safeUserName = TwidCrypto.nullToEmpty(userName);
        final String safeUserId = TwidCrypto.nullToEmpty(userId);
        final String safeCertB64 = TwidCrypto.nullToEmpty(certB64);
        final String safePassword = TwidCrypto.nullToEmpty(password);
        if (TextUtils.isEmpty(safeUserName) || TextUtils.isEmpty(safeUserId) || TextUtils.isEmpty(safeCertB64)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        String keyHash;
        try {
            // A Base64 string that does not yield a public key raises CryptoException and is
            // reported as INVALID_CERT before saveCert is called.
            keyHash = TwidCryptoUtils.publicKeyHash(EncodingUtils.fromB64(safeCertB64));
        } catch (CryptoException ex) {
            error(TwidErrorCode.INVALID_CERT);
            return;
        }
        // CN 與憑證不相符，無法匯入憑證
        if (!this.crypto.certManager.saveCert(safeUserName, safeUserId, crypto.webInfo != null ? crypto.webInfo.sn : 1L, keyHash)) {
            error(TwidErrorCode.UNMATCHED_KEY);
            return;
        }
        try {
            final CertManager certManager = crypto.certManager;
            final long tempKeySn = crypto.webInfo != null ? crypto.webInfo.sn : 1L;
            CertManager.logger.debug("checkTempKeyHasPwd: sn={}, ubn={}, userId={}, keyHash={}", tempKeySn, safeUserName, safeUserId, keyHash);
            // The lookup with false is used only to read pwdSet. An empty password against a key
            // whose password is set fails here, without any validation attempt.
            final TempKey tempKey = certManager.certDb.getTempKey(tempKeySn, safeUserName, safeUserId, keyHash, false);
            CertManager.logger.trace("hasKeyPwd: {}", tempKey.pwdSet);
            if (TextUtils.isEmpty(safePassword) && tempKey.pwdSet) {
                error(TwidErrorCode.PASSWORD_INVALID);
                return;
            }
            final CertManager pwdCertManager = crypto.certManager;
            final long pwdKeySn = crypto.webInfo != null ? crypto.webInfo.sn : 1L;
            CertManager.logger.debug("checkTempKeyPwd: sn={}, ubn={}, userId={}, keyHash={}", pwdKeySn, safeUserName, safeUserId, keyHash);
            // The key is fetched again, this time with true, for validation. An empty password
            // still reaches validateTempKeyPwd when pwdSet is false, so the outcome in that case
            // rests on that method.
            final boolean pwdMatched = pwdCertManager.validateTempKeyPwd(
                    pwdCertManager.certDb.getTempKey(pwdKeySn, safeUserName, safeUserId, keyHash, true), safePassword);
            CertManager.logger.debug("checkKeyPwd result: {}", pwdMatched);
            if (!pwdMatched) {
                error(TwidErrorCode.PASSWORD_INVALID);
                return;
            }
        } catch (DataException ex) {
            TwidCrypto.LOG.warn("ImportCert error", ex);
            error(TwidErrorCode.ERROR);
            return;
        }
        // import cert
        final ImportResult result = ((com.welnotix.twid.cert.ImportCertTask) crypto.certImporter).importCert(safeUserName, safeUserId, safeCertB64,
                crypto.webInfo != null ? crypto.webInfo.sn : 1L, safePassword);
        TwidCrypto.LOG.info("import MyWeb cert Complete");

        // The importer's status passes through IntSequence.decrement. Only 0 means success, 3 to 7
        // map to specific codes, and every other value, such as 1 or 2, falls to ERROR.
        final int status = IntSequence.decrement(result.status);
        // 重大錯誤直接結束
        if (status != 0) {
            switch (status) {
                case 3:
                    error(TwidErrorCode.LOAD_KEY_ERROR);
                    break;
                case 4:
                    error(TwidErrorCode.IMPORT_CERT_ERROR);
                    break;
                case 5:
                    error(TwidErrorCode.INVALID_CERT);
                    break;
                case 6:
                    error(TwidErrorCode.STORE_CERT_ERROR);
                    break;
                case 7:
                    error(TwidErrorCode.PHONE_PERMISSION_NOT_GRANTED);
                    break;
                default:
                    error(TwidErrorCode.ERROR);
            }
            return;
        }

        // 操作成功，回傳憑證給使用者
        final CertRecord cert = result.cert;

        String certfinger = null;
        try {
            // A failed SHA-1 is only logged, which leaves certfinger null in the result map
            // instead of failing an import that has already succeeded.
            certfinger = EncodingUtils.toHex(CryptoUtils.doSha1(cert.certBytes));
        } catch (CryptoException ex) {
            TwidCrypto.LOG.error("cert import error: ", ex);
        }
        // Dates are formatted by StringUtils.formatTimestamp and the certificate is returned as
        // Base64, under the same keys the signing tasks use for the signer's details.
        final HashMap<String, Object> attrMap = new HashMap<>();
        attrMap.put("state", String.valueOf(cert.state));
        attrMap.put("sn", cert.sn);
        attrMap.put("issdn", cert.issuer);
        attrMap.put("subdn", cert.subject);
        attrMap.put("cn", cert.commonName);
        attrMap.put("ntb", StringUtils.formatTimestamp(cert.notBeforeDate));
        attrMap.put("nta", StringUtils.formatTimestamp(cert.notAfterDate));
        attrMap.put("certb64", EncodingUtils.toB64(cert.certBytes));
        attrMap.put("certname", cert.certName);
        attrMap.put("certfinger", certfinger);
        crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, attrMap);
    }
}
