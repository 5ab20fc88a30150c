/*
 * Removes the session webcom's certificates for a token and reports whether any existed. The
 * cached certificate and the selected signer are cleared first, so they are gone even when the
 * request is then rejected, and comNo must equal the session's webcom before anything is deleted.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

public final class BrowserDeleteCertTask extends CryptoTask {
    public final String comNo;
    public final String token;
    public final TwidBrowserClient client;

    public BrowserDeleteCertTask(final TwidBrowserClient client,
                   final TwidCrypto target,
                   final BrowserResultHandler handler,
                   final String comNo,
                   final String token) {
        super(target, handler);
        this.client = client;
        this.comNo = comNo;
        this.token = token;
    }

    @Override
    public final void runTask() {
        TwidBrowserClient.LOG.info("DeleteCert: {}, {}", comNo, token);
        String comNo = TwidCrypto.nullToEmpty(this.comNo);
        String token = TwidCrypto.nullToEmpty(this.token);
        client.cachedCert = null;
        client.crypto.signerCert = null;
        if (TextUtils.isEmpty(comNo) || TextUtils.isEmpty(token)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }
        if (!client.webInfo.comNo.equals(comNo)){
            error(TwidErrorCode.UNAUTHORIZED_WEBCOM);
            return;
        }

        // The count is taken before deleting. deleteCerts runs on both paths, and only an empty
        // match list turns into CERT_NOT_FOUND.
        if(client.certManager.getMyWebCerts(this.comNo, this.token).size() > 0) {
            client.certManager.deleteCerts(comNo,token);
            result(); //回傳 ok
        } else {
            client.certManager.deleteCerts(comNo,token);
            error(TwidErrorCode.CERT_NOT_FOUND); //回傳 cert not found
        }
    }

}
