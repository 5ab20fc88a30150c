/*
 * Loads a biometric-protected item from the cert store and shows a strong-biometric prompt to
 * unlock it. runTask checks the index, then device biometric support, then reads the encrypted key
 * blob for the numeric index. It then hands the blob to a BioItemLoadCallback and posts the prompt
 * to the main looper. runTask returns before the user acts, and the callback alone delivers the
 * success or error.
 */
package com.welnotix.twid.client;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.os.HandlerCompat;
import androidx.fragment.app.FragmentActivity;

import com.welnotix.twid.data.DataException;

public final class BiometricAuthTask extends CryptoTask {

    public final TwidCrypto crypto;
    public final String index;
    public final FragmentActivity activity;

    public BiometricAuthTask(TwidCrypto crypto, TwidCrypto.ResultHandler handler, String index, FragmentActivity activity) {
        super(crypto, handler);
        this.crypto = crypto;
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void runTask() {
        // A null or empty index is rejected before any biometric check or store access.
        if (TextUtils.isEmpty(index)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }
        // Any code other than OK from the device biometric check is passed on unchanged as the
        // task's error.
        TwidErrorCode bioCheck = TwidCrypto.checkBiometric(crypto, activity, true);
        if (TwidErrorCode.OK != bioCheck) {
            error(bioCheck);
            return;
        }
        // The index must be a decimal long. A non-numeric value makes Long.valueOf throw
        // NumberFormatException, which the generic catch below turns into ERROR.
        try {
            // Fetch biometric data
            Long certId = Long.valueOf(index);
            byte[] encrypted = crypto.certStore.getCert(certId.longValue(), false).keyBlob;
            // A stored cert whose keyBlob is null holds no biometric item, so the prompt is never
            // shown.
            if (encrypted == null) {
                error(TwidErrorCode.BIOMETRIC_ITEM_NOT_FOUND);
                return;
            }
            // Authenticate with biometric prompt
            BioItemLoadCallback authCallback = new BioItemLoadCallback(this, certId, encrypted);
            // The prompt is bound to the activity, which must still be alive when the posted
            // authenticate call runs.
            BiometricPrompt prompt = new BiometricPrompt(activity, authCallback);
            // Only BIOMETRIC_STRONG is allowed. The androidx library then requires a negative
            // button text, and pressing that button arrives as ERROR_NEGATIVE_BUTTON in the
            // callback.
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle("\u8acb\u9032\u884c\u8eab\u5206\u9a57\u8b49")
                    .setNegativeButtonText("\u53d6\u6d88")
                    .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                    .build();
            // authenticate is posted to the main looper. The task's outcome comes later from
            // BioItemLoadCallback, not from this method.
            Handler uiHandler = HandlerCompat.createAsync(Looper.getMainLooper());
            uiHandler.post(new BiometricAuthenticateRunnable(this, prompt, promptInfo));
        } catch (DataException e) {
            // A DataException from getCert means the index names no stored cert.
            TwidCrypto.LOG.error("", e);
            error(TwidErrorCode.CERT_NOT_FOUND);
        } catch (Exception e) {
            TwidCrypto.LOG.error("", e);
            error(TwidErrorCode.ERROR);
        }
    }
}
