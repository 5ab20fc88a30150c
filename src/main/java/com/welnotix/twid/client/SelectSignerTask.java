/*
 * Chooses the certificate to sign with and leaves it in crypto.signerCert. A certificate is first
 * picked by filter, validity date, flags and key usage, then checked for device-binding permission
 * and key state. Depending on the sign handler and any preset password, the user may be asked on
 * the main thread for the key password or to confirm the certificate. When a context is given, no
 * password was obtained and the page's company number differs from the certificate's, a device
 * lock must also be set and verified. The key is then unlocked, its error count updated, and the
 * certificate's details are posted to the handler.
 */
package com.welnotix.twid.client;

import android.app.KeyguardManager;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.task.ValueResult;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.cert.CertErrorEvent;
import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.data.CertStore;
import com.welnotix.twid.data.DataException;
import com.welnotix.twid.data.entity.CertEntity;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.data.entity.MyWebCert;
import com.welnotix.twid.data.entity.ServerCert;
import com.welnotix.twid.data.entity.WebInfo;
import com.welnotix.twid.data.type.KeyState;
import com.welnotix.twid.util.EventBuses;
import com.welnotix.twid.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class SelectSignerTask extends CryptoTask {
    public final TwidCrypto crypto;
    public final String filter;
    public final String validTo;
    public final long flags;
    public final long keyUsage;
    public final String presetPassword;
    /**
     * Its type shapes the flow: a ListQueryService is passed to the certificate query, and a
     * MarkerInterface enables the password and confirmation prompts.
     */
    public final TwidCrypto.ResultHandler signHandler;
    public final Context context;

    /**
     * Constructor
     *
     * @param handler The result handler to receive the result
     */
    public SelectSignerTask(final TwidCrypto target,
                      final TwidCrypto.ResultHandler handler,
                      final String filter,
                      final String validTo,
                      final long flags,
                      final long keyUsage,
                      final String presetPassword,
                      final TwidCrypto.ResultHandler signHandler,
                      final Context context) {

        super(target, handler);
        this.crypto = target;
        this.filter = filter;
        this.validTo = validTo;
        this.flags = flags;
        this.keyUsage = keyUsage;
        this.presetPassword = presetPassword;
        this.signHandler = signHandler;
        this.context = context;
    }

    @Override
    public final void runTask() throws InterruptedException {
        TwidCrypto.LOG.info("selectSignerEx: {}, {}, {}, {}",
                filter, validTo, flags, keyUsage);

        // a null preset password counts as none given
        String password = TwidCrypto.nullToEmpty(presetPassword);

        // clear cache
        crypto.signerCert = null;

        // get cert
        ValueResult certResponse = TwidCrypto.selectCertsByFilters(crypto,
                filter,
                validTo,
                flags, keyUsage,
                (signHandler instanceof ListQueryService ? (ListQueryService) signHandler : null));
        // A selection error is passed on unchanged, and signerCert stays cleared.
        if (certResponse.error != null) {
            error((TwidErrorCode) certResponse.error);
            return;
        }
        // The value is an Object array. Index 0 tells whether confirmation may be skipped, index 1
        // is the certificate row id, and index 2 is the company number that is echoed back in the
        // result as com.
        boolean skipConfirmation = (Boolean) ((Object[]) certResponse.value)[0];
        final Long certId = (Long) ((Object[]) certResponse.value)[1];
        final String returnComNo = (String) ((Object[]) certResponse.value)[2];

        CertRecord cert;
        try {

            // check cert deviceBound
            CertManager.logger.debug("getDeviceBound: certId= {}", certId);
            // Only a deviceBound value of exactly 1 consults the permission requester here.
            // Without a requester the check is skipped.
            if (crypto.certManager.certDb.getCert(certId, false).deviceBound == 1) {
                if (crypto.permissionRequester != null) {
                    TwidErrorCode errorCode = crypto.permissionRequester.checkPermission();
                    if (errorCode != TwidErrorCode.OK) {
                        error(errorCode);
                        return;
                    }
                }
            }

            // check state
            KeyState state = crypto.certManager.getCertState(certId);
            // LOCKED and ERASED fail at once. IRREVERSIBLE fails with a code chosen by device
            // binding: for example, deviceBound 2 gives BOUND_KEY_IRREVERSIBLE_ERROR and 0 gives
            // NOT_BOUND_KEY_IRREVERSIBLE_ERROR.
            if (state == KeyState.LOCKED) {
                error(TwidErrorCode.KEY_LOCKED);
                return;
            } else if (state == KeyState.ERASED) {
                error(TwidErrorCode.KEY_ERASED);
                return;
            } else if (state == KeyState.IRREVERSIBLE) {
                CertManager.logger.debug("isDeviceBound: certId= {}", certId);
                CertManager.logger.debug("getDeviceBound: certId= {}", certId);
                TwidErrorCode errCode = crypto.certManager.certDb.getCert(certId, false).deviceBound > 0 ?
                        TwidErrorCode.BOUND_KEY_IRREVERSIBLE_ERROR : TwidErrorCode.NOT_BOUND_KEY_IRREVERSIBLE_ERROR;
                error(errCode);
                return;
            }

            // Prompts run only for a MarkerInterface handler, which VerifyCertInvokable casts to
            // CertSelectionResultHandler to reach the browser client.
            if (signHandler instanceof MarkerInterface) {
                // The password prompt takes priority over confirmation. With no preset password
                // and a key that needs one, the verify dialog collects it, and confirmation is not
                // asked separately.
                if (TextUtils.isEmpty(password)
                        && crypto.certManager.isKeyPwdRequired(crypto.webInfo, certId)) {
                    TwidCrypto.LOG.debug("signer cert require pwd");

                    // The certificate shown in the dialogs comes from the signer context's cache,
                    // keyed by certificate id.
                    CertEntity certEntity = (CertEntity) ((CertDetailStrings) crypto.signerContext).cache.get(certId);
                    final ValueResult checkPasswordValue = crypto.taskExecutor.invokeOnMainThread(certEntity, new VerifyCertInvokable(this));

                    if (checkPasswordValue.error != null) {
                        error((TwidErrorCode) checkPasswordValue.error);
                        return;
                    }

                    // A null answer becomes empty, so the unlock below is then tried with an empty
                    // password.
                    password = TwidCrypto.nullToEmpty((String) checkPasswordValue.value);

                } else if (!skipConfirmation) {
                    // check if confirmation is required
                    CertEntity certEntity = (CertEntity) ((CertDetailStrings) crypto.signerContext).cache.get(certId);
                    // Confirmation is needed for a server certificate, or for a MyWebCert whose
                    // company number differs from the page's. For example, page A with certificate
                    // B shows the dialog. Without page info, a MyWebCert needs no confirmation.
                    if (certEntity instanceof ServerCert ||
                            (crypto.webInfo != null && !crypto.webInfo.comNo.equals(((MyWebCert) certEntity).comNo))
                    ) {
                        TwidCrypto.LOG.debug("signer cert require confirmation");

                        ValueResult certConfirmResult = crypto.taskExecutor.invokeOnMainThread(
                                certEntity,
                                new CertConfirmDialogInvokable(this));

                        if (certConfirmResult.error != null) {
                            error((TwidErrorCode) certConfirmResult.error);
                            return;
                        }

                        // The confirm dialog answers with a Boolean, and false means the user
                        // declined, giving OPERATION_CANCELED.
                        final Boolean confirmResult = (Boolean) certConfirmResult.value;
                        if (!confirmResult) {
                            error(TwidErrorCode.OPERATION_CANCELED);
                            return;
                        }
                    }
                }
            }

            //檢查comno
            if (!(context == null) && TextUtils.isEmpty(password)) {
                // Reached only with a context and still no password, whether none was preset or
                // the verify dialog returned empty. A page with no WebInfo skips the
                // company-number check.
                WebInfo webInfo = crypto.webInfo;
                if (webInfo != null) {
                    String comNoFromBrowser = webInfo.comNo;//網頁comno
                    CertManager certManager = crypto.certManager;
                    CertEntity certEntity;//cert comno
                    try {
                        // The certificate's company number is read from the certs_with_app view by
                        // row id, not from the cache used above.
                        CertStore certStore = certManager.certDb;
                        CertStore.LOG.debug("getCertInfo, id: {}", certId);
                        String selection = "_id=" + certId;
                        Cursor cursor = certStore.database.query("certs_with_app", null, selection, null, null, null, null);
                        // An empty cursor is closed before the throw because the finally below
                        // only guards the conversion. The catch logs the DataException and sets
                        // certEntity to null.
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            throw new DataException("cert not exist");
                        }
                        try {
                            certEntity = certStore.cursorToCertInfo(cursor);
                        } finally {
                            cursor.close();
                        }
                    } catch (DataException ex) {
                        CertManager.logger.warn("getCertInfo error: ", ex);
                        certEntity = null;
                    }
                    String comNofromCertEntity = ((MyWebCert) certEntity).comNo;
                    // Matching company numbers go straight to loading the key, and any mismatch
                    // requires local device authentication first.
                    if (!(comNoFromBrowser.equals(comNofromCertEntity))) {
                        TwidCrypto.LOG.debug("comNo not match, execute localAuth");
                        CertEntity certEntity1 = (CertEntity) ((CertDetailStrings) crypto.signerContext).cache.get(certId);
                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

                        final Boolean[] retry = new Boolean[] { false };

                        // ask again until the device lock is set and verified
                        do {
                            retry[0] = false;

                            // Without a secure lock screen, the user is asked to set one, and a
                            // true answer loops back to check again. If the device is still not
                            // secure, the set-lock dialog appears again. Once it is secure, the
                            // verify branch runs, and it leaves retry false, so the loop ends.
                            if (!keyguardManager.isDeviceSecure()) {
                                TwidCrypto.LOG.debug("invoke onSetDeviceLock");
                                ValueResult confirmResult = crypto.taskExecutor.invokeOnMainThread(certEntity1, new SetDeviceLockDefaultInvokable(this));
                                TwidCrypto.LOG.debug("invoke onSetDeviceLock confirmResult = " + confirmResult.error + ", " + confirmResult.value);
                                if (confirmResult.error != null) {
                                    error((TwidErrorCode) confirmResult.error);
                                    return;
                                }
                                // A false answer from the set-lock dialog ends the task as
                                // canceled.
                                if (!(Boolean) confirmResult.value) {
                                    TwidCrypto.LOG.debug("應該是取消");
                                    error(TwidErrorCode.OPERATION_CANCELED);
                                    return;
                                }
                                retry[0] = true;
                            } else {
                                TwidCrypto.LOG.debug("invoke onVerifyDeviceLock");
                                ValueResult confirmResult = crypto.taskExecutor.invokeOnMainThread(certEntity1, new VerifyDeviceLockDefaultInvokable(this));
                                TwidCrypto.LOG.debug("invoke onVerifyDeviceLock confirmResult = " + confirmResult.error + ", " + confirmResult.value);
                                if (confirmResult.error != null) {
                                    error((TwidErrorCode) confirmResult.error);
                                    return;
                                }
                                // A true answer here exits the loop and continues to loading the
                                // certificate.
                                if (!(Boolean) confirmResult.value) {
                                    error(TwidErrorCode.OPERATION_CANCELED);
                                    return;
                                }
                            }
                        } while (retry[0] == true);
                    }
                }
            }

            // load cert
            TwidCrypto.LOG.info("loading cert");
            CertManager certManager = crypto.certManager;
            CertManager.logger.debug("getCert with pin: certId= {}", certId);
            cert = certManager.certDb.getCert(certId, true);
            boolean pinVerified;
            // certs in state 9 or 10 are not checked with the PIN
            if (cert.state != 9 && cert.state != 10) {
                // unlockKey checks the password. The error-try count is then updated with the
                // outcome, and a CertErrorEvent is posted only when the store reports an update
                // and the record's state value changed.
                pinVerified = certManager.unlockKey(cert, password);
                int stateBefore = cert.state;
                if (certManager.certDb.updateCertErrorTry(cert, pinVerified) && stateBefore != cert.state) {
                    EventBuses.EVENT_BUS.post(new CertErrorEvent());
                }
            } else {
                // For these two state values no unlock is tried, so the certificate counts as not
                // loaded below.
                pinVerified = false;
            }
            if (pinVerified) {
                CertManager.logger.debug("BuildConfig.PROCESS_DEVICE_BOUND = {}, cert.getDeviceBound() = {}", 0, cert.deviceBound);
            } else {
                // A failed unlock clears cert, so the state is read again below to choose the
                // error code.
                cert = null;
            }

            TwidCrypto.LOG.info("cert: {}", cert);

            if (cert == null) {
                // check state
                KeyState state2 = crypto.certManager.getCertState(certId);
                // For example, a wrong password on a key that is now LOCKED reports KEY_LOCKED,
                // while a key still usable reports PASSWORD_INVALID.
                error(state2 == KeyState.LOCKED ? TwidErrorCode.KEY_LOCKED :
                        (state2 == KeyState.ERASED ? TwidErrorCode.KEY_ERASED :
                                TwidErrorCode.PASSWORD_INVALID));
                return;
            }
        } catch (DataException ex) {
            // Store failures not caught inside the block end as LOAD_CERT_ERROR, with signerCert
            // still null.
            error(TwidErrorCode.LOAD_CERT_ERROR);
            return;
        }
        // Set only after a successful unlock. SignTask reads this field and refuses to sign while
        // it is null.
        crypto.signerCert = cert;

        TwidCrypto.LOG.info("select signer done");

        String certFinger = null;
        try {
            // The fingerprint is the hex SHA-1 of the certificate bytes. If hashing fails, the
            // error is logged and certfinger is posted as null.
            certFinger = EncodingUtils.toHex(CryptoUtils.doSha1(cert.certBytes));
        } catch (CryptoException ex) {
            TwidCrypto.LOG.error("signPkcs7 calculate cert hash error: ", ex);
        }

        // Numeric fields such as state, attempts, deviceBound and rowId are sent as decimal
        // strings. istouchid is 1 when the record holds a key blob and 0 otherwise.
        Map<String, Object> callbackData = new HashMap<String, Object>();
        callbackData.put("com", returnComNo);
        callbackData.put("state", String.valueOf(cert.state));
        callbackData.put("sn", cert.sn);
        callbackData.put("cn", cert.commonName);
        callbackData.put("issdn", cert.issuer);
        callbackData.put("subdn", cert.subject);
        callbackData.put("ntb", StringUtils.formatTimestamp(cert.notBeforeDate));
        callbackData.put("nta", StringUtils.formatTimestamp(cert.notAfterDate));
        callbackData.put("certb64", EncodingUtils.toB64(cert.certBytes));
        callbackData.put("certname", cert.certName);
        callbackData.put("certfinger", certFinger);
        callbackData.put("errTry", String.valueOf(cert.attempts));
        callbackData.put("devicebound", String.valueOf(cert.deviceBound));
        callbackData.put("certId", String.valueOf(cert.rowId));
        callbackData.put("istouchid", cert.keyBlob != null ? "1" : "0");

        // Posted to the handler given at construction, not to signHandler.
        crypto.taskExecutor.postResult(handler,
                TwidErrorCode.OK,
                callbackData);
    }

}
