/*
 * Encrypts a string with a keystore-backed key and stores it as the biometric data of one
 * certificate record. After checking the inputs and that biometric authentication is available, it
 * confirms the certificate exists. It then encrypts the UTF-8 bytes with KeyStoreHelper and writes
 * them with updateCertBioItem. Failures map to INVALID_PARAM, the checkBiometric code,
 * CERT_NOT_FOUND or BIOMETRIC_SAVE_FAIL.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.welnotix.twid.data.DataException;
import com.welnotix.twid.util.KeyStoreHelper;

import java.nio.charset.StandardCharsets;

public final class SaveBiometricDataTask extends CryptoTask {

    public final TwidCrypto crypto;
    public final String keyId;
    public final String dataToSave;
    public final FragmentActivity activity;

    public SaveBiometricDataTask(TwidCrypto crypto, TwidCrypto.ResultHandler handler, String keyId, String dataToSave, FragmentActivity activity) {

        super(crypto, handler);
        this.crypto = crypto;
        this.keyId = keyId;
        this.dataToSave = dataToSave;
        this.activity = activity;
    }

    @Override
    public final void runTask() {

        final boolean invalidParam = (TextUtils.isEmpty(keyId) || TextUtils.isEmpty(dataToSave));
        if (invalidParam) {

            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        // The true argument asks for the check with user authentication required, matching what
        // SignPkcs1Task passes when a key demands it.
        final TwidErrorCode rc = TwidCrypto.checkBiometric(crypto, activity, true);

        if (TwidErrorCode.OK != rc) {

            error(rc);
            return;
        }

        try {
            // keyId must be a decimal number; text such as "abc" throws NumberFormatException,
            // which the general catch turns into BIOMETRIC_SAVE_FAIL.
            final Long keyIdToSave = Long.valueOf(this.keyId);

            // throws DataException when no cert has this id
            crypto.certStore.getCert(keyIdToSave.longValue(), false);

            final byte[] plainText = dataToSave.getBytes(StandardCharsets.UTF_8);
            final byte[] encData = KeyStoreHelper.getInstance().encryptBioData(keyIdToSave, plainText);

            if (crypto.certStore.updateCertBioItem(keyIdToSave.longValue(), encData)) {

                result();
            } else {

                error(TwidErrorCode.BIOMETRIC_SAVE_FAIL);
            }

        } catch (DataException e) {

            TwidCrypto.LOG.error("", e);
            error(TwidErrorCode.CERT_NOT_FOUND);

        } catch (Exception e) {

            TwidCrypto.LOG.error("", e);
            error(TwidErrorCode.BIOMETRIC_SAVE_FAIL);
        }
    }
}
