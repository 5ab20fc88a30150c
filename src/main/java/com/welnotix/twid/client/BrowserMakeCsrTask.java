/*
 * Checks a page's request to create a key pair and certificate request, then hands it to
 * crypto.makeCSREx, whose result goes back through an EndPointResultHandler wrapping callback. The
 * caller's keyAlgorithm is mapped to an internal algorithm number, which only decides whether a
 * password is needed. Options, when given, are parsed as JSON into CsrOptions. A hardware key
 * needs a key label. A software key needs a bit count that is a multiple of 1024 and, unless
 * algorithm is 0, a password, asked for through a main-thread dialog when none was sent.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import com.welnotix.android.task.ValueResult;

import java.util.Objects;

import org.json.JSONException;

public final class BrowserMakeCsrTask extends BaseCryptoTask {

    public final int keyBits;
    public final String webcomId;
    public final String commonName;
    public final String pin;
    public final int keyAlgorithm;
    public final String options;
    public final TwidCrypto.ResultHandler callback;
    public final TwidBrowserClient client;

    public BrowserMakeCsrTask(
            TwidBrowserClient client, TwidCrypto crypto, BrowserResultHandler handler,
            int keyBits, String webcomId, String commonName, String pin,
            int keyAlgorithm, String options, BrowserResultHandler callback) {
        super(Objects.requireNonNull(crypto), handler);
        this.client = client;
        this.keyBits = keyBits;
        this.webcomId = webcomId;
        this.commonName = commonName;
        this.pin = pin;
        this.keyAlgorithm = keyAlgorithm;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public final void runTask() throws InterruptedException {
        // The pin is logged as given only when it is empty; otherwise it is masked.
        TwidBrowserClient.LOG.info("MakeCSR: {}, {}, {}, {}, {}, {}", keyBits, webcomId, commonName,
                TextUtils.isEmpty(pin) ? pin : "******", keyAlgorithm, options);

        // only algorithm 0 goes without a password
        final int algorithm;
        // Example: keyAlgorithm 3 gives algorithm 0, so the password stays null and no dialog is
        // shown; 1 gives 3, 2 gives 2, and any other value, 0 included, gives 1.
        if (keyAlgorithm == 1) {
            algorithm = 3;
        } else if (keyAlgorithm == 2) {
            algorithm = 2;
        } else if (keyAlgorithm == 3) {
            algorithm = 0;
        } else {
            algorithm = 1;
        }

        final String web_comid = TwidCrypto.nullToEmpty(webcomId);
        final String cn = TwidCrypto.nullToEmpty(commonName);
        String password = algorithm == 0
                ? null : TwidCrypto.nullToEmpty(pin);

        final String params = TwidCrypto.nullToEmpty(options);

        // keyBits 0 is rejected here; the multiple-of-1024 check further down is reached only for
        // software keys.
        if ( // has error
                TextUtils.isEmpty(web_comid) || TextUtils.isEmpty(cn) || keyBits == 0
        ) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        final CsrOptions config;
        // Empty options fall back to a default CsrOptions.
        if (!TextUtils.isEmpty(params)) {
            try {
                config = CsrOptions.parse(params);
            } catch (JSONException e) {
                TwidBrowserClient.LOG.info("MakeCsr options parsing error", e);
                error(TwidErrorCode.INVALID_PARAM);
                return;
            }
        } else {
            config = new CsrOptions();
        }

        // webcom_id check
        if (!client.webInfo.comNo.equals(web_comid)) {
            error(TwidErrorCode.UNAUTHORIZED_WEBCOM);
            return;
        }

        if (config.hardware) {
            // A hardware key skips the bit-count and password checks but needs a key label.
            if (TextUtils.isEmpty(config.keyLabel)) {
                error(TwidErrorCode.INVALID_PARAM);
                return;
            }
        } else {
            // Example: 2048 passes, while 1536 leaves a remainder of 512 and gives
            // INVALID_KEY_BITS.
            if (keyBits % 1024 != 0) {
                error(TwidErrorCode.INVALID_KEY_BITS);
                return;
            }

            // if there's no pin input ...
            if (algorithm != 0
                    && TextUtils.isEmpty(password)) {
                final ValueResult data_or_error = client.crypto.taskExecutor.invokeOnMainThread(
                        null, new PwdSetDialogInvokable(this)); // show pin setting dialog
                // A dialog error is passed on unchanged; an empty password from the dialog gives
                // ERROR.
                if (data_or_error.error != null) {
                    error((TwidErrorCode) data_or_error.error);
                    return;
                } else if (TextUtils.isEmpty((CharSequence) data_or_error.value)) {
                    error(TwidErrorCode.ERROR);
                    return;
                }
                password = (String) data_or_error.value;
            }
        }

        // makeCSREx gets the caller's keyAlgorithm, commonName and options rather than the mapped
        // algorithm or the null-to-empty copies; password is null for algorithm 0.
        client.crypto.makeCSREx(
                client.context, keyBits, web_comid, commonName, password, keyAlgorithm,
                options, new EndPointResultHandler((BrowserResultHandler) callback));
    }

}
