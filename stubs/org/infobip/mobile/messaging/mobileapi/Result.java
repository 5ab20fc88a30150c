// Stand-in for org.infobip.mobile.messaging.mobileapi.Result (the Infobip SDK is not served).
package org.infobip.mobile.messaging.mobileapi;

public class Result<T, E> {
    private final E error;

    private Result(E error) {
        this.error = error;
    }

    /**
     * This stub drops data, unlike the SDK's Result, which keeps it.
     */
    public static <T, E> Result<T, E> success(T data) {
        return new Result<>(null);
    }

    public static <T, E> Result<T, E> failure(E error) {
        return new Result<>(error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public E getError() {
        return error;
    }
}
