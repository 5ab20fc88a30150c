/*
 * Chooses the signing certificate for the browser session, or only lists certificates. The
 * previous signer domain and certificate are cleared, then the token is verified on the main
 * thread, and the task goes on only when the verifier yields OK. With flag bit 0x1000 set, getCert
 * reports the certificates to resultHandler. Otherwise selectSignerEx runs and, on OK, the current
 * page's domain becomes the signer domain that BrowserSignPkcs7Task later checks.
 */
package com.welnotix.twid.client;

import android.net.Uri;

import com.welnotix.android.task.ValueResult;

public final class BrowserSelectSignerTask extends CryptoTask {
    public final TwidBrowserClient client;
    public final String token;
    public final long flags;
    public final String keyLabel;
    public final String keyAlias;
    public final long slotId;
    public final TwidCrypto.ResultHandler resultHandler;
    public final String pin;

    public BrowserSelectSignerTask(
            final TwidBrowserClient client,
            final TwidCrypto crypto,
            final BrowserResultHandler browserHandler,
            final String token,
            final long flags,
            final String keyLabel,
            final String keyAlias,
            final long slotId,
            final BrowserResultHandler resultHandler,
            final String pin) {
        super(crypto, browserHandler);
        this.client = client;
        this.token = token;
        this.flags = flags;
        this.keyLabel = keyLabel;
        this.keyAlias = keyAlias;
        this.slotId = slotId;
        this.resultHandler = resultHandler;
        this.pin = pin;
    }

    @Override
    public final void runTask() throws InterruptedException {
        TwidBrowserClient.LOG.info("SelectSignerEx");
        final String prettyToken = TwidCrypto.nullToEmpty(token);
        // Cleared before verification, so a failed or rejected verification leaves no signer
        // selected.
        client.signerDomain = null;
        client.crypto.signerCert = null;

        // verify token
        final ValueResult result = client.crypto.taskExecutor.invokeOnMainThread(prettyToken, new SelectSignerVerifier(this, prettyToken));
        TwidBrowserClient.LOG.info("verify token result: {}", result.error);
        // There are two failure layers: an error from the invocation itself, and a value other
        // than OK produced by the verifier. Either one is reported as the task error.
        if (result.error != null) {
            error((TwidErrorCode) result.error);
            return;
        }
        final Object value = result.value;
        if (value != TwidErrorCode.OK) {
            error((TwidErrorCode) value);
            return;
        }

        // start to select signer; flag 0x1000 only fetches the certificates
        if ((flags & 0x1000L) == 0x1000L) {
            client.crypto.getCert(keyLabel, keyAlias, flags, slotId, new CertSelectionHandler(client, (BrowserResultHandler) resultHandler));
        } else {
            // select signer
            final CertSelectionResultHandler certsHandler = new CertSelectionResultHandler(client);
            client.crypto.selectSignerEx(client.context, keyLabel, pin, keyAlias, flags, slotId, certsHandler);
            // Status and results are taken from the handler as soon as selectSignerEx returns.
            final TwidErrorCode status = certsHandler.status;
            if (TwidErrorCode.OK == status) {
                final Uri uri = client.getCurrentUri();
                if (uri == null) {
                    error(TwidErrorCode.ERROR);
                    return;
                }
                TwidBrowserClient.LOG.debug("current url: {}", uri);
                final String[] hosts = uri.getHost().split("\\.", 2);
                client.signerDomain = hosts.length == 2 ? hosts[1] : hosts[0];
                TwidBrowserClient.LOG.info("signer domain: {}", client.signerDomain);
                result(certsHandler.results);
            } else {
                error(status);
            }
        }
    }
}
