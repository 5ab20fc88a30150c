/*
 * Starts the server-authentication handshake for a browser client. It picks a random nonce and
 * hashes it with the page's auth IV, or with the app's default server auth code when no IV is set.
 * It returns the hash and the nonce as content and marks the client's auth status as waiting.
 * VerifyServerResponseTask later reads the same nonce from the client to check the server's reply.
 */
package com.welnotix.twid.client;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.config.TwidAppInfo;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class GetServerAuthTask extends CryptoTask {

    public final TwidBrowserClient client;

    public GetServerAuthTask(TwidBrowserClient client, TwidCrypto crypto, BrowserResultHandler handler) {

        super(crypto, handler);
        this.client = client;
    }

    @Override
    public final void runTask() throws CryptoException {

        TwidBrowserClient.LOG.info("GetServerAuth");

        final String servAuth;

        {
            final Random random = new SecureRandom();

            // Redraws until the nonce exceeds 0x10000000, so it is positive and always formats as
            // exactly eight hex digits; for example, 0x2A3B4C5D passes.
            do {

                client.authNonce = random.nextInt();
            } while (client.authNonce <= 0x10000000);

            String appServAuth = client.webInfo.authIv;

            if (appServAuth == null) {

                appServAuth = ((TwidAppInfo) client.appConfig).serverAuthCode;
                TwidBrowserClient.LOG.debug("put with default authIV");
            }

            // For IV "abc" and nonce 0x2A3B4C5D, the hashed text is "abc-2A3B4C5D", and the
            // content is that SHA-256 hex followed by "-708529245", the nonce in decimal.
            servAuth = EncodingUtils.toHex(CryptoUtils.doSha256(String.format("%s-%08X", appServAuth, client.authNonce)))
                    + "-" + client.authNonce;
        }

        // 3001 is the waiting state; VerifyServerResponseTask replaces it with 3004, and then with
        // 0 on a match.
        client.authStatus = 3001;

        final Map<String, Object> data = new HashMap<>();
        data.put("content", servAuth);
        crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, data);
    }
}
