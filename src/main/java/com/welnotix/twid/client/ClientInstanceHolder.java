/*
 * Lazily creates one shared instance on the first getInstance call and returns that same instance
 * afterwards; the static block fetches a logger without keeping it.
 */
package com.welnotix.twid.client;

import org.slf4j.LoggerFactory;

public final class ClientInstanceHolder {

    public static ClientInstanceHolder instance;

    static {
        LoggerFactory.getLogger(ClientInstanceHolder.class);
    }

    public static ClientInstanceHolder getInstance() {
        if (instance == null) {
            instance = new ClientInstanceHolder();
        }
        return instance;
    }
}
