/*
 * Takes one string from a browser page, made of '#'-separated Base64 segments that each hold UTF-8
 * text, and turns it into a batch PKCS#7 request on TwidCrypto. It first needs a non-empty
 * message, a selected signer domain and a current page host within that domain; failures are
 * reported through this task's own handler. The decoded list and the flags then go to
 * signPkcs7Batch, whose outcome reaches the separate handler wrapped in an EndPointResultHandler.
 */
package com.welnotix.twid.client;

import static com.welnotix.twid.client.TwidErrorCode.*;

import android.net.Uri;
import android.text.TextUtils;

import com.welnotix.android.util.EncodingUtils;

import java.util.ArrayList;

public final class SignPkcs7SplitBatchTask extends BaseCryptoTask {

    public final String message;

    public final long flags;

    public final TwidCrypto.ResultHandler handler;

    public final TwidBrowserClient client;

    public SignPkcs7SplitBatchTask(long flags,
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

        if (TextUtils.isEmpty(message)) {
            error(INVALID_PARAM);
            return;
        }

        // check signer
        if (TextUtils.isEmpty(client.signerDomain)) {
            error(SIGNER_NOT_SELECTED);
            return;
        }

        // check host
        Uri uri = client.getCurrentUri();
        if (uri == null) {
            error(ERROR);
            return;
        }
        String host = uri.getHost();

        TwidBrowserClient.LOG.info("signing domain: {}, signer domain: {}",
                host, client.signerDomain);

        if (!isWithinDomain(host, client.signerDomain)) {
            error(UNAUTHORIZED_DOMAIN);
            return;
        }

        // String.split drops trailing empty strings, so a message ending in '#' gives no extra
        // entry. A single segment that fails to decode rejects the whole message with
        // INVALID_PARAM.
        String[] base64StrArr  = message.split("#");
        ArrayList<String> list = new ArrayList<>(base64StrArr.length);

        for (String base64Str : base64StrArr) {
            try {
                byte[] decoded = EncodingUtils.fromB64(base64Str);
                String utf8Str = EncodingUtils.fromUTF8(decoded);
                list.add(utf8Str);
            } catch (Exception e) {
                TwidBrowserClient.LOG.info("parse message list error", e);
                error(INVALID_PARAM);
                return;
            }
        }

        // This task posts no result of its own here; the batch outcome comes back through the
        // wrapped handler.
        client.crypto.signPkcs7Batch(list, flags,
                new EndPointResultHandler((BrowserResultHandler) handler));
    }

    /**
     * Same domain rule as in BrowserSignPkcs7Task: an exact match, or a suffix that starts at a dot.
     */
    private static boolean isWithinDomain(String host, String domain) {
        if (host == null || !host.endsWith(domain)) {
            return false;
        }
        int start = host.length() - domain.length();
        return start == 0 || domain.startsWith(".") || host.charAt(start - 1) == '.';
    }
}
