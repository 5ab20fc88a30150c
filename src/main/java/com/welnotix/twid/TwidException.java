package com.welnotix.twid;

/**
 * Checked error of the TWID library.
 */
public class TwidException extends Exception {

    public TwidException(String message) {
        super(message);
    }

    public TwidException(String message, Throwable cause) {
        super(message, cause);
    }
}
