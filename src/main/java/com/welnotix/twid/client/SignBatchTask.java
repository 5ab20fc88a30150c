/*
 * Signs a batch of messages with a chosen key for the page currently loaded in the browser client.
 * runTask needs a non-empty message string and a selected signer domain, and the current page's
 * host must match that domain. It then decodes the '#'-separated Base64 UTF-8 messages and passes
 * the list to signPkcs1Batch, with resultHandler wrapped in an EndPointResultHandler. Each failed
 * check reports its own error code and stops.
 */
package com.welnotix.twid.client;

import android.net.Uri;
import android.text.TextUtils;

import com.welnotix.android.util.EncodingUtils;

import java.util.ArrayList;

public final class SignBatchTask extends BaseCryptoTask {
    public final long keyId;
    public final String messages;
    public final TwidCrypto.ResultHandler resultHandler;
    public final TwidBrowserClient client;

    public SignBatchTask(long keyId,
                         BrowserResultHandler baseHandler, BrowserResultHandler resultHandler,
                         TwidBrowserClient client, TwidCrypto crypto, String message) {
        super(crypto, baseHandler);
        this.client = client;
        this.messages = message;
        this.keyId = keyId;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void runTask() throws InterruptedException {
        if (TextUtils.isEmpty(messages)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        if (TextUtils.isEmpty(client.signerDomain)) {
            error(TwidErrorCode.SIGNER_NOT_SELECTED);
            return;
        }

        Uri uri = client.getCurrentUri();
        if (uri == null) {
            error(TwidErrorCode.ERROR);
            return;
        }

        String domain = uri.getHost();
        TwidBrowserClient.LOG.info("signing domain: {}, signer domain: {}", domain, client.signerDomain);
        if (!matchesSignerDomain(domain, client.signerDomain)) {
            error(TwidErrorCode.UNAUTHORIZED_DOMAIN);
            return;
        }

        // String.split drops trailing empty pieces, so "YQ==#Yg==#" gives two entries. Any piece
        // that fails to decode rejects the whole batch with INVALID_PARAM.
        String[] strings = messages.split("#");
        ArrayList<String> dataList = new ArrayList<>(strings.length);
        try {
            for (String s : strings) {
                dataList.add(EncodingUtils.fromUTF8(EncodingUtils.fromB64(s)));
            }
        } catch (Exception e) {
            TwidBrowserClient.LOG.info("parse message list error", e);
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        client.crypto.signPkcs1Batch(dataList, keyId, new EndPointResultHandler((BrowserResultHandler) this.resultHandler));
    }

    private static boolean matchesSignerDomain(String host, String signerDomain) {
        if (host == null) {
            return false;
        }
        if (host.equals(signerDomain)) {
            return true;
        }
        String suffix = signerDomain.startsWith(".") ? signerDomain : "." + signerDomain;
        return host.endsWith(suffix);
    }
}
