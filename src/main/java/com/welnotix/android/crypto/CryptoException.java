package com.welnotix.android.crypto;

/**
 * Checked error of the crypto helpers. The message is either a description or, where the caller
 * maps it back to an error code, the code's number as text.
 */
public class CryptoException extends Exception {

    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(Throwable cause) {
        super(cause);
    }

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * A native library call failed; result is the code it returned.
     */
    public CryptoException(String message, int result) {
        super(message + ": " + result);
    }
}
