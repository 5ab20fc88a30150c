/*
 * Signs data with the chosen certificate for the page shown in the browser client. It rejects the
 * call unless a signer domain is set, the page's host matches it, and a signer certificate has
 * been stored in crypto.signerCert. Hardware-held keys need the client context to be a
 * FragmentActivity, which is passed to the signing call, while other keys sign without one. In
 * both cases the outcome reaches resultHandler through EndPointResultHandler.
 */
package com.welnotix.twid.client;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

public final class SignTask extends CryptoTask {
    public final TwidBrowserClient client;
    public final String data;
    public final TwidCrypto.ResultHandler resultHandler;
    public final long certId;

    public SignTask(
            final long certId,
            final BrowserResultHandler browserHandler,
            final BrowserResultHandler resultHandler,
            final TwidBrowserClient client,
            final TwidCrypto crypto,
            final String data) {
        super(crypto, browserHandler);
        this.client = client;
        this.data = data;
        this.certId = certId;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void runTask() throws InterruptedException {
        if (TextUtils.isEmpty(client.signerDomain)) {
            error(TwidErrorCode.SIGNER_NOT_SELECTED);
            return;
        }
        final Uri uri = client.getCurrentUri();
        if (uri == null) {
            error(TwidErrorCode.ERROR);
            return;
        }
        final String host = uri.getHost();
        TwidBrowserClient.LOG.info("signing domain: {}, signer domain: {}", host, client.signerDomain);
        // As in SignHashTask, signer domain d accepts hosts d and x.d but not xd.
        if (host == null || (!host.equals(client.signerDomain) && !host.endsWith("." + client.signerDomain))) {
            error(TwidErrorCode.UNAUTHORIZED_DOMAIN);
            return;
        }
        final TwidCrypto crypto = client.crypto;
        final com.welnotix.twid.data.entity.CertRecord selectedCert = crypto.signerCert;
        // SelectSignerTask sets crypto.signerCert after a successful unlock, so a null value means
        // no signer has been chosen.
        if (selectedCert == null) {
            error(TwidErrorCode.SIGNER_NOT_SELECTED);
            return;
        }
        if (selectedCert.keyStore == 1) {
            // hardware signing
            final Context context = client.context;
            // Without an activity, a hardware key is not used here, and the task ends with
            // INVALID_PARAM.
            if (context instanceof FragmentActivity) {
                crypto.signPkcs1((FragmentActivity) context, null, data, certId, new EndPointResultHandler((BrowserResultHandler) resultHandler));
            } else {
                TwidBrowserClient.LOG.info("need fragmentActivity when key in hardware");
                error(TwidErrorCode.INVALID_PARAM);
            }
        } else {
            // software signing
            crypto.signPkcs1(data, certId, new EndPointResultHandler((BrowserResultHandler) resultHandler));
        }
    }
}
