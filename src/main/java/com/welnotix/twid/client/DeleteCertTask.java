/*
 * Deletes the certificates stored for one web company and user. runTask clears the selected signer
 * certificate, checks both ids and looks up the matching records. When no record is found, it
 * resets the stored device id and reports CERT_NOT_FOUND. Otherwise it deletes the records and
 * removes the key of each record whose keyStore is 1.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import com.welnotix.twid.data.DataException;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.util.KeyStoreHelper;

import java.util.ArrayList;

public final class DeleteCertTask extends BaseCryptoTask {
    public final TwidCrypto twidCrypto;
    public final String webCom;
    public final String uid;

    @Override
    public final void runTask() throws DataException {
        TwidCrypto.LOG.info("deleteCert. webCom: {}, uid: {}", webCom, uid);
        String sanWebCom = TwidCrypto.nullToEmpty(webCom);
        String sanUid = TwidCrypto.nullToEmpty(uid);

        // This runs before the checks, so even a rejected request drops the currently selected
        // signer certificate.
        twidCrypto.signerCert = null;

        if (TextUtils.isEmpty(sanWebCom) || TextUtils.isEmpty(sanUid)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        //1. 找出該凭证
        ArrayList<CertRecord> records = twidCrypto.certManager.getMyWebCerts(webCom, uid);
        if (records.size() <= 0) {
            twidCrypto.certStore.resetComUserDeviceId(sanWebCom, sanUid);
            error(TwidErrorCode.CERT_NOT_FOUND);
            return;
        }

        //2. 删除凭证
        boolean r = twidCrypto.certManager.deleteCerts(sanWebCom, sanUid);
        // The key labels come from records read before the delete. result() is still posted when
        // deleteCerts returns false; only the key cleanup is skipped.
        if (r) {
            for (CertRecord record : records) {
                if (record.keyStore == 1) {
                    KeyStoreHelper.getInstance().deleteCertKey(record.keyLabel);
                }
            }
        }
        result();
    }

    public DeleteCertTask(TwidCrypto crypto, TwidCrypto.ResultHandler handler, String webCom, String uid) {
        super(crypto, handler);
        this.twidCrypto = crypto;
        this.webCom = webCom;
        this.uid = uid;
    }
}
