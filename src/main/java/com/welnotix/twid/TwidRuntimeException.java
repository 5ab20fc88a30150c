package com.welnotix.twid;

/**
 * Unchecked error of the TWID library: failed setup, or a checked error that cannot be declared.
 */
public class TwidRuntimeException extends RuntimeException {

    public TwidRuntimeException(String message) {
        super(message);
    }

    public TwidRuntimeException(Throwable cause) {
        super(cause);
    }
}
