/*
 * Turns a CryptoException into an unchecked throw; rethrow never returns normally.
 */
package com.welnotix.twid.util;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.twid.TwidRuntimeException;

public abstract class CryptoExceptionHandler {

    /**
     * 拋出對應的 RuntimeException 或 TwidRuntimeException。
     */
    public static void rethrow(CryptoException e) {
        // Casting through Object lets this instanceof compile whatever CryptoException extends; a
        // runtime instance is rethrown unchanged, and anything else is wrapped.
        if ((Object) e instanceof RuntimeException) {
            throw (RuntimeException) (Object) e;
        }

        throw new TwidRuntimeException(e);
    }

}
