/*
 * Runs a PKCS#7 signature requested by a browser page. It needs a selected signer domain, a
 * current page URI whose host falls within that domain, and a selected signer certificate, and
 * only then passes the message to TwidCrypto.signPkcs7. Failed checks are reported through this
 * task's own handler via error(). The signing outcome goes to the separate handler, wrapped in an
 * EndPointResultHandler. A key with keyStore 1 is signed through the activity overload, which
 * requires the client's context to be a FragmentActivity.
 */
package com.welnotix.twid.client;

import static com.welnotix.twid.client.TwidErrorCode.*;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.welnotix.twid.data.entity.CertRecord;

public final class BrowserSignPkcs7Task extends BaseCryptoTask {

    public final String message;

    public final long flags;

    public final TwidCrypto.ResultHandler handler;

    public final TwidBrowserClient client;

    public BrowserSignPkcs7Task(
            long flags,
            BrowserResultHandler taskHandler,
            BrowserResultHandler handler,
            TwidBrowserClient client,
            TwidCrypto crypto,
            String message) {
        super(crypto, taskHandler);
        this.client = client;
        this.message = message;
        this.flags = flags;
        this.handler = handler;
    }


    @Override
    public final void runTask() throws InterruptedException {

        TwidBrowserClient.LOG.info("SignPkcs7. message: {}, flags: {}", message, flags);

        // check signer
        if (TextUtils.isEmpty(client.signerDomain)) {
            error(SIGNER_NOT_SELECTED);
            return;
        }

        // check authorization
        Uri uri = client.getCurrentUri();
        if (uri == null) {
            error(ERROR);
            return;
        }
        String host = uri.getHost();

        TwidBrowserClient.LOG.info("signing domain: {}, signer domain: {}",
                host, client.signerDomain);

        if (host == null || !isWithinDomain(host, client.signerDomain)) {
            error(UNAUTHORIZED_DOMAIN);
            return;
        }

        // get the selected cert
        CertRecord selectedCert = client.crypto.signerCert;
        if (selectedCert == null) {
            error(SIGNER_NOT_SELECTED);
            return;
        }
        // a key kept in hardware needs an activity
        if (selectedCert.keyStore == 1) {
            if (!(client.context instanceof FragmentActivity)) {
                TwidBrowserClient.LOG.info("need fragmentActivity when key in hardware");
                error(INVALID_PARAM);
                return;
            }
            FragmentActivity activity = (FragmentActivity) client.context;
            client.crypto.signPkcs7(
                    activity, null, message, flags,
                    new EndPointResultHandler((BrowserResultHandler) handler));
            return;
        }

        client.crypto.signPkcs7(message, flags,
                new EndPointResultHandler((BrowserResultHandler) handler));
    }

    /**
     * Accepts an exact match or a suffix that begins at a label boundary. With domain shop.test,
     * host pay.shop.test gives start 4, and charAt(3) is '.', so it passes. Host myshop.test gives
     * start 2, and charAt(1) is 'y', so it fails. A domain with a leading dot accepts any host
     * that ends with it.
     */
    private static boolean isWithinDomain(String host, String domain) {
        if (!host.endsWith(domain)) {
            return false;
        }
        int start = host.length() - domain.length();
        return start == 0 || domain.startsWith(".") || host.charAt(start - 1) == '.';
    }
}
