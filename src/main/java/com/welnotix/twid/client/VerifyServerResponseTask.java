/*
 * Completes the server-authentication handshake started by GetServerAuthTask. It recomputes the
 * SHA-256 hex the server should return for the client's nonce plus one, using the same IV choice,
 * and compares it with the reply. The client's auth status becomes 0 on a match and stays 3004
 * otherwise. That status is posted as "result" with an OK code.
 */
package com.welnotix.twid.client;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.config.TwidAppInfo;

import java.util.HashMap;
import java.util.Map;

public final class VerifyServerResponseTask extends CryptoTask {

    public final TwidBrowserClient client;
    public final String serverResponse;

    public VerifyServerResponseTask(TwidBrowserClient client, TwidCrypto crypto, BrowserResultHandler handler, String serverResponse) {

        super(crypto, handler);
        this.client = client;
        this.serverResponse = serverResponse;
    }

    @Override
    public final void runTask() throws CryptoException {

        TwidBrowserClient.LOG.info("VerifyServerResponse: {}", serverResponse);

        // Set before the check, so a mismatch leaves 3004 as the reported status.
        client.authStatus = 3004;

        // the server answers with the hash of the next nonce
        final int servCount = client.authNonce + 1;
        String appServAuth = client.webInfo.authIv;

        if (appServAuth == null) {

            appServAuth = ((TwidAppInfo) client.appConfig).serverAuthCode;
            TwidBrowserClient.LOG.debug("response with default authIV");
        }

        // For IV "abc" and nonce 0x2A3B4C5D, servCount is 0x2A3B4C5E and the expected reply is the
        // SHA-256 hex of "abc-2A3B4C5E".
        final String myServAuth = EncodingUtils.toHex(

                CryptoUtils.doSha256(String.format("%s-%08X", appServAuth, servCount)));


        // The comparison ignores case, so both an uppercase and a lowercase hex reply match.
        if (myServAuth.equalsIgnoreCase(serverResponse)) {

            client.authStatus = 0;
        }

        final Map<String, Object> data = new HashMap<>();
        // Widened to long before boxing, so the map holds a Long such as 0 or 3004.
        data.put("result", (long) client.authStatus);
        crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, data);
    }
}
