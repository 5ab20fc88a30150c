/*
 * Imports a Base64 certificate that the page sends for the client's web company, after checking
 * that it matches a temporary key held for this user and that the key's password is known. The
 * inputs and the web company are checked first. The certificate's public-key hash then selects the
 * temp key in certManager's database: a device-bound key needs the phone permission, and a key
 * with a password set needs that password, asked for through a main-thread dialog when the page
 * sent none. certImporter then stores the certificate, and its status leads either to the result
 * built in onImportCertOK or to an error code.
 */
package com.welnotix.twid.client;

import static com.welnotix.twid.client.TwidErrorCode.*;

import android.text.TextUtils;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.task.ValueResult;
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
import java.util.Map;

public final class BrowserImportCertTask extends BaseCryptoTask {

    public final String userId;
    /**
     * Optional: when it is empty and the temp key has a password set, the user is asked for it.
     */
    public final String password;
    public final String certB64;
    public final String webcomUser;
    public final TwidBrowserClient client;

    public BrowserImportCertTask(
            TwidBrowserClient client, TwidCrypto crypto, BrowserResultHandler handler,
            String webcomUser, String userId, String password, String certB64) {
        super(crypto, handler);
        this.client = client;
        this.webcomUser = webcomUser;
        this.userId = userId;
        this.password = password;
        this.certB64 = certB64;
    }

    @Override
    public final void runTask() throws InterruptedException {
        // The password is logged only as a mask; the other inputs are logged as given.
        TwidBrowserClient.LOG.info("ImportCert: {}, {}, {}, {}", webcomUser, userId, "***", certB64);

        String webcom = TwidCrypto.nullToEmpty(webcomUser);
        String uid = TwidCrypto.nullToEmpty(userId);
        String certData = TwidCrypto.nullToEmpty(certB64);
        String pwd = TwidCrypto.nullToEmpty(password);

        // webcom, uid and the certificate must be non-empty, or the task ends with INVALID_PARAM;
        // an empty password is handled after the temp key is read.
        if (TextUtils.isEmpty(webcom)) {
            error(INVALID_PARAM);
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            error(INVALID_PARAM);
            return;
        }
        if (TextUtils.isEmpty(certData)) {
            error(INVALID_PARAM);
            return;
        }
        // the password can be empty

        if (!client.webInfo.comNo.equals(webcom)) {
            // A page may import only for the web company this client was set up with
            // (webInfo.comNo).
            error(UNAUTHORIZED_WEBCOM);
            return;
        }

        String pubKeyHash;
        try {
            // The public-key hash is what finds the matching temp key below; a CryptoException
            // while computing it ends the task with INVALID_CERT.
            byte[] certBytes = EncodingUtils.fromB64(certData);
            pubKeyHash = TwidCryptoUtils.publicKeyHash(certBytes);
        } catch (CryptoException e) {
            error(INVALID_CERT);
            return;
        }

        // A false result from saveCert ends the task with UNMATCHED_KEY, before any permission or
        // password check.
        final boolean matched = client.certManager.saveCert(
                webcom, uid, client.webInfo.sn, pubKeyHash);
        if (!matched) {
            error(UNMATCHED_KEY);
            return;
        }

        boolean hasPwd = false;

        // A DataException from any temp-key lookup or from the password check ends the task with
        // ERROR, so the import below runs only after all of them pass.
        try {
            CertManager.logger.debug("checkTempKeyIsDeviceBound: sn={}, ubn={}, userId={}, keyHash={}",
                    client.webInfo.sn, webcom, uid, pubKeyHash);
            // A deviceBound of 1 requires checkPermission, which returns OK only when
            // READ_PHONE_STATE is granted, asking through permissionHandler when one is set; any
            // other code ends the task.
            if (client.certManager.certDb.getTempKey(
                    client.webInfo.sn, webcom, uid, pubKeyHash, false).deviceBound == 1) {
                TwidErrorCode code = client.checkPermission();
                if (code != OK) {
                    error(code);
                    return;
                }
            }

            CertManager.logger.debug("checkTempKeyHasPwd: sn={}, ubn={}, userId={}, keyHash={}",
                    client.webInfo.sn, webcom, uid, pubKeyHash);
            // The same temp key is read again, with the last argument false as in the first
            // lookup, to learn whether a password was set for it.
            TempKey tempKey = client.certManager.certDb.getTempKey(
                    client.webInfo.sn, webcom, uid, pubKeyHash, false);
            CertManager.logger.trace("hasKeyPwd: {}", tempKey.pwdSet);
            hasPwd = tempKey.pwdSet;

            // The dialog is shown only when the page sent no password and the key has one; a
            // dialog error is passed on, and an empty answer gives ERROR.
            if (TextUtils.isEmpty(pwd) && hasPwd) {
                // ask for the password on the main thread
                ValueResult<String, TwidErrorCode> valueResult = client.crypto.taskExecutor
                        .invokeOnMainThread(null, new PasswordVerifyInvokable(this));
                if (valueResult.error != null) {
                    error(valueResult.error);
                    return;
                }
                if (TextUtils.isEmpty(valueResult.value)) {
                    error(ERROR);
                    return;
                }
                pwd = valueResult.value;
            }

            CertManager.logger.debug("checkTempKeyPwd: sn={}, ubn={}, userId={}, keyHash={}",
                    client.webInfo.sn, webcom, uid, pubKeyHash);
            // This lookup passes true as the last argument, unlike the two before, and its key is
            // checked against pwd, which is still empty when the key has no password set.
            boolean pwdMatched = client.certManager.validateTempKeyPwd(
                    client.certManager.certDb.getTempKey(
                            client.webInfo.sn, webcom, uid, pubKeyHash, true),
                    pwd);
            CertManager.logger.debug("checkKeyPwd result: {}", pwdMatched);
            if (!pwdMatched) {
                error(PASSWORD_INVALID);
                return;
            }
        } catch (DataException e) {
            TwidBrowserClient.LOG.warn("ImportCert error", e);
            error(ERROR);
            return;
        }

        // pwd here is either the page's password or the one typed in the dialog.
        ImportResult result = client.certImporter
                .importCert(
                        webcom, uid, certData, client.webInfo.sn, pwd);

        TwidBrowserClient.LOG.info("import MyWeb cert Complete");
        // Status 0 is success. Each known failure status maps to its own TwidErrorCode, and anything
        // else maps to ERROR.
        switch (IntSequence.decrement(result.status)) {
            case 0:
                onImportCertOK(result.cert, hasPwd);
                break;
            case 3:
                error(LOAD_KEY_ERROR);
                break;
            case 4:
                error(IMPORT_CERT_ERROR);
                break;
            case 5:
                error(INVALID_CERT);
                break;
            case 6:
                error(STORE_CERT_ERROR);
                break;
            case 7:
                error(PHONE_PERMISSION_NOT_GRANTED);
                break;
            default:
                error(ERROR);
                break;
        }

    }


    /**
     * Builds the map sent to the page for the imported certificate: its fields as text, the Base64
     * certificate and a SHA-1 fingerprint in lower-case hex.
     */
    private void onImportCertOK(CertRecord cert, boolean hasPwd) {

        String fingerprint = null;
        try {
            byte[] hash = CryptoUtils.doSha1(cert.certBytes);
            fingerprint = EncodingUtils.toHex(hash);
        } catch (CryptoException e) {
            // When hashing fails, the error is logged and certfinger is put as null; the import
            // still reports success.
            TwidBrowserClient.LOG.error("cert import error: ", e);
        }

        Map<String, String> resultExtra = new HashMap<>();
        resultExtra.put("state", String.valueOf(cert.state));
        resultExtra.put("certId", String.valueOf(cert.rowId));
        resultExtra.put("sn", cert.sn);
        resultExtra.put("issdn", cert.issuer);
        resultExtra.put("subdn", cert.subject);
        resultExtra.put("cn", cert.commonName);
        resultExtra.put("ntb", StringUtils.formatTimestamp(cert.notBeforeDate));
        resultExtra.put("nta", StringUtils.formatTimestamp(cert.notAfterDate));
        resultExtra.put("certb64", EncodingUtils.toB64(cert.certBytes));
        resultExtra.put("certname", cert.certName);
        resultExtra.put("certfinger", fingerprint);

        // istouchid is 1 when the record holds a key blob, else 0.
        resultExtra.put("istouchid", cert.keyBlob != null ? "1" : "0");

        // isAutoApply always returns false, so this condition always holds and the OK result with
        // resultExtra is posted whatever hasPwd is.
        if (hasPwd || !TwidBrowserClient.isAutoApply(client)) {
            ClientInstanceHolder.getInstance();
            TwidBrowserClient.LOG.debug("autoApplyCertClientWeb is not Valid");
            crypto.taskExecutor.postResult(handler, OK, resultExtra);
        }
    }
}
