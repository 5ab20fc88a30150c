package com.welnotix.twid.data;

import com.welnotix.twid.TwidException;

/**
 * Certificate Data operation Exception
 */
public final class DataException extends TwidException {
    /**
     * a simple exception with description
     *
     * @param message the description
     */
    public DataException(String message) {
        super(message);
    }

    /**
     * Wraps another exception and description
     * @param message the description
     * @param cause the wrapped exception
     */
    public DataException(String message, Exception cause) {
        // Keeps the original exception as the cause of the data error.
        super(message, cause);
    }
}
