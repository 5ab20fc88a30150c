/*
 * Checks a PIN change request from the browser client and hands it to the crypto layer. runTask
 * rejects an empty web company, old PIN or new PIN, and refuses a web company that differs from
 * the client's own comNo. It then calls changePin with a ChangePinResultHandler, which clears the
 * session on success and forwards the outcome to resultHandler. Failed checks go through error()
 * with the base handler; the result of the change itself goes to resultHandler.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

public final class ChangePinTask extends BaseCryptoTask {
    public final String webCom;
    public final String oldPin;
    public final String newPin;
    public final String third;
    public final String fourth;
    public final TwidCrypto.ResultHandler resultHandler;
    public final TwidBrowserClient client;

    public ChangePinTask(TwidBrowserClient client,
            TwidCrypto crypto, BrowserResultHandler baseHandler,
            String webCom, String oldPin, String newPin, String third,
            String fourth, BrowserResultHandler resultHandler) {
        super(crypto, baseHandler);
        this.client = client;
        this.webCom = webCom;
        this.oldPin = oldPin;
        this.newPin = newPin;
        this.third = third;
        this.fourth = fourth;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void runTask() {
        TwidBrowserClient.LOG.info("ChangePIN: {}", webCom);
        String sanWebCom = TwidCrypto.nullToEmpty(webCom);
        String sanOldPin = TwidCrypto.nullToEmpty(oldPin);
        String sanNewPin = TwidCrypto.nullToEmpty(newPin);
        String sanThird = TwidCrypto.nullToEmpty(third);
        String sanFourth = TwidCrypto.nullToEmpty(fourth);

        // The third and fourth values may be empty; they are passed on as "" rather than null.
        if (TextUtils.isEmpty(sanWebCom) || TextUtils.isEmpty(sanOldPin)
                || TextUtils.isEmpty(sanNewPin)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        // The comparison is exact and case-sensitive, so a web company that differs only in letter
        // case is refused.
        if (!client.webInfo.comNo.equals(sanWebCom)) {
            error(TwidErrorCode.UNAUTHORIZED_WEBCOM);
            return;
        }

        client.crypto.changePin(sanOldPin, sanNewPin, sanThird, sanFourth,
                new ChangePinResultHandler(this, (BrowserResultHandler) this.resultHandler));
    }
}
