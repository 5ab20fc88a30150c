/*
 * Wraps a biometric load result as a string map: the task's index under "idx" and the decrypted
 * bytes, decoded as UTF-8, under "item".
 */
package com.welnotix.twid.client;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class AuthResultMap extends HashMap<String, String> {

    public AuthResultMap(BioItemLoadCallback callback, byte[] plain) {
        put("idx", callback.task.index);
        put("item", new String(plain, StandardCharsets.UTF_8));
    }
}
