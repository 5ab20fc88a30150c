/*
 * Changes the password of a stored certificate key inside a crypto task. Inputs are
 * null-normalised and checked, the certificate is found by alias and upper-cased PIN, and its key
 * state and password flag are checked before anything else. Missing passwords are collected from a
 * main-thread dialog, but only when the PIN handler is an EmptyCallbackInterface. Device-binding
 * permission and the old password are then checked before the change runs. Each failure calls
 * error() with a code and returns early, and only full success reaches result().
 */
package com.welnotix.twid.client;

import android.text.TextUtils;
import android.util.Pair;

import com.welnotix.android.task.ValueResult;
import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.data.DataException;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.data.type.KeyState;

public final class ChangePasswordTask extends CryptoTask {
    public final TwidCrypto crypto;
    public final String certAlias;
    public final String pin;
    public final String oldPassword;
    public final String newPassword;
    public final TwidCrypto.ResultHandler pinHandler;

    public ChangePasswordTask(
            final TwidCrypto crypto,
            final TwidCrypto.ResultHandler handler,
            final String certAlias,
            final String pin,
            final String oldPassword,
            final String newPassword,
            final TwidCrypto.ResultHandler pinHandler) {
        super(crypto, handler);
        this.crypto = crypto;
        this.certAlias = certAlias;
        this.pin = pin;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.pinHandler = pinHandler;
    }

    @Override
    public final void runTask() throws InterruptedException {
        // Null inputs become empty strings, so the emptiness checks below treat null and empty
        // alike. The passwords are not final because the dialog may replace them.
        final String nCertAlias = TwidCrypto.nullToEmpty(certAlias);
        final String nPin = TwidCrypto.nullToEmpty(pin);
        String nOldPassword = TwidCrypto.nullToEmpty(oldPassword);
        String nNewPassword = TwidCrypto.nullToEmpty(newPassword);
        if (TextUtils.isEmpty(nCertAlias) || TextUtils.isEmpty(nPin)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        final Long certId;
        try {
            // The PIN is matched upper-cased, so a lower-case PIN finds the same certificate. Any
            // DataException thrown anywhere in this block is reported as CERT_NOT_FOUND by the
            // catch at the end.
            certId = crypto.certManager.findCertId(nCertAlias, nPin.toUpperCase());
            // Locked or erased keys are rejected before any prompt, so the user is never asked for
            // passwords that could not be used.
            final KeyState keyState = crypto.certManager.getCertState(certId);
            if (keyState == KeyState.LOCKED) {
                error(TwidErrorCode.KEY_LOCKED);
                return;
            } else if (keyState == KeyState.ERASED) {
                error(TwidErrorCode.KEY_ERASED);
                return;
            }

            // check certificate has password or not
            CertManager.logger.debug("checkKeyHasPwd: certId= {}", certId);
            final CertRecord cert = crypto.certManager.certDb.getCert(certId, false);
            CertManager.logger.trace("hasKeyPwd: {}", cert.pwdSet);
            if (!cert.pwdSet) {
                error(TwidErrorCode.CERT_NO_PASSWORD);
                return;
            }

            // ask for the passwords when missing
            if (TextUtils.isEmpty(nOldPassword) || TextUtils.isEmpty(nNewPassword)) {
                TwidCrypto.LOG.debug("missing pwd");
                // PasswordPromptInvokable casts pinHandler through EmptyCallbackInterface to
                // ClientResultHandler to reach the browser client. The prompt is therefore only
                // attempted for such a handler, and with any other handler missing passwords are
                // reported as PASSWORD_INVALID.
                if (!(pinHandler instanceof EmptyCallbackInterface)) {
                    error(TwidErrorCode.PASSWORD_INVALID);
                    return;
                }
                // The result comes from the dialog's buttons: PasswordDialogTask passes the
                // callback a Pair of old and new password on confirm, and null on cancel.
                final ValueResult result = crypto.taskExecutor.invokeOnMainThread(null, new PasswordPromptInvokable(this));
                if (result.error != null) {
                    error((TwidErrorCode) result.error);
                    return;
                }
                final Object value = result.value;
                // A null value (the cancel path) or a pair with either half missing ends the task
                // with the generic ERROR code.
                if (value == null || ((Pair) value).first == null || ((Pair) value).second == null) {
                    error(TwidErrorCode.ERROR);
                    return;
                }
                final Pair pair = (Pair) value;
                nOldPassword = (String) pair.first;
                nNewPassword = (String) pair.second;
            }

            // check user device binding
            CertManager.logger.debug("isDeviceBound: certId= {}", certId);
            CertManager.logger.debug("getDeviceBound: certId= {}", certId);
            // A bound certificate needs the permission requester's approval, and any code other
            // than OK is returned as the error. With no requester installed the check is skipped.
            if (crypto.certManager.certDb.getCert(certId, false).deviceBound > 0) {
                if (crypto.permissionRequester != null) {
                    TwidErrorCode e = crypto.permissionRequester.checkPermission();
                    if (e != TwidErrorCode.OK) {
                        error(e);
                        return;
                    }
                }
            }

            // check password
            CertManager.logger.debug("checkKeyPwd: certId= {}, forced= {}", certId, Boolean.TRUE);
            final boolean pwdValid = crypto.certManager.validateKeyPwd(crypto.certManager.certDb.getCert(certId, true), nOldPassword);
            CertManager.logger.debug("checkKeyPwd result: {}", pwdValid);
            if (!pwdValid) {
                final TwidErrorCode error;
                // The state is read again here rather than reusing keyState, so a key that is
                // locked or erased by the time of this check is reported as such. Any other state
                // gives PASSWORD_INVALID.
                final KeyState state = crypto.certManager.getCertState(certId);
                if (state == KeyState.LOCKED) {
                    error = TwidErrorCode.KEY_LOCKED;
                } else if (state == KeyState.ERASED) {
                    error = TwidErrorCode.KEY_ERASED;
                } else {
                    error = TwidErrorCode.PASSWORD_INVALID;
                }
                error(error);
                return;
            }

            // do change password
            if (!crypto.certManager.changePassword(certId, nOldPassword, nNewPassword)) {
                error(TwidErrorCode.CHANGE_PASSWORD_ERROR);
                return;
            }
        } catch (final DataException e) {
            TwidCrypto.LOG.info("", e);
            error(TwidErrorCode.CERT_NOT_FOUND);
            return;
        }

        // Reached only when every check passed and the password change succeeded.
        result();
    }
}
