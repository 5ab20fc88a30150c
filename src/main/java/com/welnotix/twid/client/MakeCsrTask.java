/*
 * Generates a key and a certificate signing request for a user, by one of two paths chosen by the
 * hardware flag in the parsed options. On the hardware path, an EC key is created or reused in the
 * device keystore under the given label and a signature is prepared. Work then continues in
 * CsrSignCallback after a prompt started on the main thread. On the software path, the key is
 * protected with a password- or device-derived key, the CSR is built in software, a TempKey row is
 * stored, and the CSR string is posted. Each validation or generation failure ends the task
 * through error().
 */
package com.welnotix.twid.client;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.os.HandlerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.mid.core.IntSequence;
import com.welnotix.twid.crypto.NameValuePair;
import com.welnotix.twid.crypto.TwidCryptoUtils;
import com.welnotix.twid.crypto.TwidKeyProviderImpl;
import com.welnotix.twid.data.DataException;
import com.welnotix.twid.data.entity.TempKey;
import com.welnotix.twid.util.KeyStoreHelper;

import java.security.PublicKey;
import java.security.Signature;
import java.util.HashMap;

import org.json.JSONException;

public final class MakeCsrTask extends CryptoTask {
    public final TwidCrypto crypto;
    public final int keyBits;
    public final String userName;
    public final String userId;
    public final String password;
    public final int keyType;
    public final String options;
    public final Context context;
    public final Fragment fragment;

    public MakeCsrTask(final TwidCrypto crypto, final TwidCrypto.ResultHandler resultHandler, final int keyBits,
                        final String userName, final String userId, final String password, final int keyType,
                        final String options,
                        final Context context, final Fragment fragment) {
        super(crypto, resultHandler);
        this.crypto = crypto;
        this.keyBits = keyBits;
        this.userName = userName;
        this.userId = userId;
        this.password = password;
        this.keyType = keyType;
        this.options = options;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void runTask() {
        TwidCrypto.LOG.info("MakeCSR: {}, {}, {}, {}, {}, {}", keyBits, userName, userId,
                password != null ? "******" : null, keyType, options);
        // map the caller's key type to the internal key mode; mode 0 takes no password
        int kt;
        // Example: keyType 1 gives mode 3, 2 gives 2, 3 gives 0, and any other value, including 0,
        // gives 1.
        switch (keyType) {
            case 1: kt = 3; break;
            case 2: kt = 2; break;
            case 3: kt = 0; break;
            default: kt = 1;
        }
        final String safeUserName = TwidCrypto.nullToEmpty(userName);
        final String safeUserId = TwidCrypto.nullToEmpty(userId);
        // In mode 0 the password is discarded even if one was passed, so later steps see null.
        final String safePassword = kt != 0 ? TwidCrypto.nullToEmpty(password) : null;
        final String safeOptions = TwidCrypto.nullToEmpty(options);
        // Name, id and a non-zero key size are required on both paths; a null name or id has
        // already become an empty string, so it fails here.
        if (TextUtils.isEmpty(safeUserName) || TextUtils.isEmpty(safeUserId) || keyBits == 0) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }
        CsrOptions cc;
        // Options are parsed as JSON. A parse error is reported as INVALID_PARAM, while an empty
        // string yields default options.
        if (!TextUtils.isEmpty(safeOptions)) {
            try {
                cc = CsrOptions.parse(safeOptions);
            } catch (JSONException e) {
                TwidCrypto.LOG.info("MakeCsr options parsing error", e);
                error(TwidErrorCode.INVALID_PARAM);
                return;
            }
        } else {
            cc = new CsrOptions();
        }
        // A failure to reset the device id is only logged, and CSR creation continues.
        try {
            // if need to renew device id( device key )
            if (cc.renewDeviceId) {
                crypto.certStore.resetComUserDeviceId(safeUserName, safeUserId);
            }
        } catch (Exception e) {
            TwidCrypto.LOG.error("MakeCsr resetComUserDeviceId error", e);
        }
        // The hardware path needs a FragmentActivity context, because the prompt is built on it
        // when no fragment is given. It also needs a passing biometric check and a non-empty key
        // label. The software path instead checks key size and password.
        if (cc.hardware) {
            // Check if phone hardware support biometrics
            if (!(context instanceof FragmentActivity)) {
                error(TwidErrorCode.INVALID_PARAM);
                return;
            }
            TwidErrorCode errorCode = TwidCrypto.checkBiometric(crypto, context, cc.bio);
            if (TwidErrorCode.OK != errorCode) {
                error(errorCode);
                return;
            } else if (TextUtils.isEmpty(cc.keyLabel)) {
                error(TwidErrorCode.INVALID_PARAM);
                return;
            }
        } else {
            // Software keys must be a multiple of 1024 bits. For example, 2048 passes while 1536
            // gives INVALID_KEY_BITS; the hardware path skips this check.
            if (keyBits % 1024 != 0) {
                error(TwidErrorCode.INVALID_KEY_BITS);
                return;
            }
            // Every mode except 0 needs a non-empty password on the software path.
            if (kt != 0 && TextUtils.isEmpty(safePassword)) {
                error(TwidErrorCode.PASSWORD_INVALID);
                return;
            }
        }
        final TempKey key = new TempKey();
        key.sn = crypto.webInfo != null ? crypto.webInfo.sn : 1L;
        key.ubn = safeUserName;
        key.userId = safeUserId;
        if (cc.errorLimit != null) {
            key.retryLimit = cc.errorLimit;
        }
        key.eraseKey = cc.eraseKey;
        // Device binding is recorded as 2, or 0 when off; this value is later passed to
        // getDeviceKeyString.
        key.deviceBound = cc.deviceBinding ? 2 : 0;
        key.certName = cc.certName;
        // pwdCached is derived from the mode through IntSequence.decrement and is 0 in mode 0.
        key.pwdCached = kt != 0 ? IntSequence.decrement(kt) : 0;
        key.keyStore = cc.hardware ? 1 : 0;
        key.keyLabel = cc.keyLabel;
        // pwdSet is true only for software keys that kept a password, which means any mode except
        // 0.
        key.pwdSet = key.keyStore == 0 && safePassword != null;
        key.plainPassword = safePassword;
        if (key.keyStore == 1) {
            PublicKey publicKey;
            try {
                // With useOldKey, the public key of the existing keystore entry under the label is
                // read; otherwise a new EC key is generated under that label using the bio option.
                publicKey = cc.useOldKey ?
                        KeyStoreHelper.getInstance().getCertPublicKey(key.keyLabel)
                        : KeyStoreHelper.getInstance().generateEccCertKey(key.keyLabel, cc.bio);
                TwidCrypto.LOG.debug("MakeCsr.GenKeyStep: ok");
                // The returned map must contain the "isUserAuthenticationRequired" entry, because
                // it is unboxed to a boolean.
                HashMap<String, Object> keyResult = KeyStoreHelper.getInstance().prepareSignature(key.keyLabel, 8192L);
                Signature signature = (Signature) keyResult.get("signature");
                boolean isUserAuthenticationRequired = (Boolean) keyResult.get("isUserAuthenticationRequired");
                TwidCrypto.LOG.debug("MakeCsr.PrepareSignature. signature: {}, isUserAuthenticationRequired: {}", signature != null, isUserAuthenticationRequired);
                // This path posts no result itself; the callback receives the key record, public
                // key, signature and the authentication flag for the work after the prompt.
                CsrSignCallback csrSignCallback = new CsrSignCallback(this, key, publicKey, isUserAuthenticationRequired, signature);
                BiometricPrompt biometricPrompt;
                // A fragment host is used when given; otherwise the context, already checked to be
                // a FragmentActivity, hosts the prompt.
                if (fragment != null) {
                    biometricPrompt = new BiometricPrompt(fragment, csrSignCallback);
                } else {
                    biometricPrompt = new BiometricPrompt((FragmentActivity)context, csrSignCallback);
                }
                // If the key requires user authentication, only strong biometrics are allowed, a
                // negative button is set and the signature is bound to the prompt. Otherwise,
                // device credential is allowed and no negative button is set. Each choice matches
                // what BiometricPrompt accepts for that authenticator set.
                if (isUserAuthenticationRequired) {
                    BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle("確認您的身分以進行憑證申請")
                            .setNegativeButtonText("取消")
                            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                            .build();
                    // BiometricPrompt.authenticate is meant to be called on the main thread, so
                    // the start is posted there through a handler.
                    HandlerCompat.createAsync(Looper.getMainLooper()).post(new MakeCsrAuthenticateRunnable(this, biometricPrompt, promptInfo, signature));
                } else {
                    BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle("確認您的身分以進行憑證申請")
                            .setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                            .build();
                    HandlerCompat.createAsync(Looper.getMainLooper()).post(new BiometricAuthRunnable(this, biometricPrompt, promptInfo));
                }
            } catch (CryptoException | IllegalArgumentException e) {
                TwidCrypto.LOG.error("MakeCsr.GenKeyStep error: ", e);
                // A CryptoException whose message is a known numeric code is reported as that
                // code; for example, "3106" gives BIOMETRIC_DEVICE_BIO_NOT_ENABLE. Anything else
                // becomes GEN_KEY_IN_HARDWARE_ERROR.
                if (e instanceof CryptoException) {
                    TwidErrorCode errorCode = TwidErrorCode.fromCode(e.getMessage());
                    if (errorCode != null) {
                        error(errorCode);
                        return;
                    }
                }
                error(TwidErrorCode.GEN_KEY_IN_HARDWARE_ERROR);
            }
        } else {
            try {
                // Four cases. With a password and binding, getDeviceKeyString receives the
                // password. With a password and no binding, deriveKeyBase64 is used. Without a
                // password, getDeviceKeyString receives null, or deviceKeyBase64 is used when
                // unbound. The casts need keyProvider to be a TwidKeyProviderImpl.
                key.password = safePassword != null ? (
                        (key.deviceBound > 0) ? ((TwidKeyProviderImpl)crypto.keyProvider).getDeviceKeyString(safePassword, key.deviceBound)
                                : ((TwidKeyProviderImpl)crypto.keyProvider).deriveKeyBase64(safePassword) ) : (
                        (key.deviceBound > 0) ? ((TwidKeyProviderImpl)crypto.keyProvider).getDeviceKeyString(null, key.deviceBound)
                                : ((TwidKeyProviderImpl)crypto.keyProvider).deviceKeyBase64 );
                // The CSR subject uses the options' common name when given, or the user id
                // otherwise; the pair's name is the Base64 CSR and its value is the key data.
                final NameValuePair kp = TwidCryptoUtils.makeCsr(
                        cc.csrCommonName != null ? cc.csrCommonName : key.userId, keyBits, key.password);
                key.keyHash = TwidCryptoUtils.csrPublicKeyHash(EncodingUtils.fromB64(kp.name));
                key.keyData = kp.value;
                final String csr = kp.name;
                TwidCrypto.LOG.debug("MakeCsr.GenKeyStep: ok");
                TwidCrypto.LOG.info("csr: {}", csr);
                // A null CSR is turned into a CryptoException so that the catch below reports it
                // as GEN_KEY_ERROR.
                if (csr == null) throw new CryptoException("make csr fail.");
                // 2. store key to database.
                try {
                    // The key row is stored before the CSR is returned; if storing fails, no CSR
                    // is posted.
                    crypto.certStore.insertTempKey(key);
                } catch (DataException ex) {
                    TwidCrypto.LOG.error("MakeCsr.StoreKeyStep error: ", ex);
                    error(TwidErrorCode.STORE_KEY_ERROR);
                    return;
                }
                TwidCrypto.LOG.debug("MakeCsr.StoreKeyStep: ok");
                // return csr string to client.
                final HashMap<String, Object> attrMap = new HashMap<>();
                attrMap.put("csr", csr);
                crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, attrMap);
            } catch (CryptoException | IllegalArgumentException ex) {
                TwidCrypto.LOG.error("MakeCsr.GenKeyStep error: ", ex);
                error(TwidErrorCode.GEN_KEY_ERROR);
            } catch (SecurityException ex) {
                TwidCrypto.LOG.error("MakeCsr.GenKeyStep error: ", ex);
                // A SecurityException on this path is reported as PHONE_PERMISSION_NOT_GRANTED.
                error(TwidErrorCode.PHONE_PERMISSION_NOT_GRANTED);
            }
        }
    }
}
