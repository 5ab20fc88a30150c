/*
 * Signs data for the page currently open in the browser client. It first checks that a signer
 * domain is selected, that a current URI exists, and that its host is that domain or a subdomain
 * of it. Each failed check reports an error code through the task's handler and stops. On success
 * the PKCS#7 result goes to signResultHandler instead.
 */
package com.welnotix.twid.client;

import android.net.Uri;
import android.text.TextUtils;

public final class BrowserSignTask extends CryptoTask {
    public final TwidBrowserClient client;
    public final long flags;
    public final String data;
    public final TwidCrypto.ResultHandler signResultHandler;

    public BrowserSignTask(long flags, final BrowserResultHandler resultHandler, final BrowserResultHandler signResultHandler, final TwidBrowserClient client, final TwidCrypto crypto, final String data) {
        super(crypto, resultHandler);
        this.client = client;
        this.flags = flags;
        this.data = data;
        this.signResultHandler = signResultHandler;
    }

    @Override
    public final void runTask() throws InterruptedException {
        // 已經根據當下網域找到相應簽章 key，直接簽章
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
        // 當簽章 key 與當前網域名稱不相同時，進行中止
        if (host == null || !isDomainMatch(host, client.signerDomain)) {
            error(TwidErrorCode.UNAUTHORIZED_DOMAIN);
            return;
        }

        // the low four bits of the flags are replaced by 1
        final long signFlags = flags & ~0xFL | 1L;
        // Example for the flag rewrite above: 0x32 becomes 0x31. The signing outcome is delivered
        // through an EndPointResultHandler wrapping signResultHandler.
        client.crypto.signPkcs7(data, signFlags, new EndPointResultHandler((BrowserResultHandler) signResultHandler));
    }

    // host must be the signer domain itself or one of its subdomains
    private static boolean isDomainMatch(final String host, final String domain) {
        // For domain d, host "d" or "x.d" matches but "xd" does not, because the suffix checked
        // always starts with a dot. A domain given with a leading dot matches only subdomains.
        return host.equals(domain) || host.endsWith(domain.startsWith(".") ? domain : "." + domain);
    }
}
