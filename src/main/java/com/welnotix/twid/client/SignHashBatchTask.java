/*
 * Signs a batch of hashes for the page shown in the browser client. It refuses when no signer
 * domain is set, or when the current page's host is neither that domain nor one of its subdomains.
 * It then splits the message on '#', decodes each piece from Base64 to a UTF-8 string, and hands
 * the list to the crypto object, whose result reaches resultHandler through EndPointResultHandler.
 */
package com.welnotix.twid.client;

import android.net.Uri;
import android.text.TextUtils;

import com.welnotix.android.util.EncodingUtils;

import java.util.ArrayList;
import java.util.List;

public final class SignHashBatchTask extends CryptoTask {
    public final TwidBrowserClient client;
    public final TwidCrypto.ResultHandler resultHandler;
    public final String messages;

    public SignHashBatchTask(
            final TwidBrowserClient client,
            final TwidCrypto crypto,
            final BrowserResultHandler handler,
            final String messages,
            final BrowserResultHandler resultHandler) {
        super(crypto, handler);
        this.client = client;
        this.messages = messages;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void runTask() throws InterruptedException {
        if (TextUtils.isEmpty(client.signerDomain)) {
            error(TwidErrorCode.SIGNER_NOT_SELECTED);
            return;
        }
        // A page address that cannot be read ends with the generic ERROR code.
        final Uri uri = client.getCurrentUri();
        if (uri == null) {
            error(TwidErrorCode.ERROR);
            return;
        }
        final String host = uri.getHost();
        TwidBrowserClient.LOG.info("signing domain: {}, signer domain: {}", host, client.signerDomain);
        // For example, signer domain d accepts hosts d and x.d but not xd, because a subdomain
        // must end with a dot plus the domain. A page without a host is rejected as well.
        if (host == null || (!host.equals(client.signerDomain) && !host.endsWith("." + client.signerDomain))) {
            error(TwidErrorCode.UNAUTHORIZED_DOMAIN);
            return;
        }
        // For example, 'a#b' yields two entries, each decoded separately, and an empty message
        // yields one empty entry. A decoding failure in any entry rejects the whole batch with
        // INVALID_PARAM before anything is signed.
        final String[] hashArr = messages.split("#");
        final List<String> hashList = new ArrayList<>(hashArr.length);
        try {
            for (final String hash : hashArr) {
                hashList.add(EncodingUtils.fromUTF8(EncodingUtils.fromB64(hash)));
            }
        } catch (final Exception e) {
            TwidBrowserClient.LOG.info("parse message list error", e);
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }
        client.crypto.signPkcs1FromHashBatch(hashList, new EndPointResultHandler((BrowserResultHandler) resultHandler));
    }
}
