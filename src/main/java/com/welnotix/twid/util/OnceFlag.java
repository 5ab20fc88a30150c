package com.welnotix.twid.util;

/**
 * 配合 *OnceListener 使用，在多個 callback 內互相共享狀態
 */
public final class OnceFlag {

    /**
     * Starts false; the once-listeners only set it to true, never back.
     */
    public boolean done;

    public OnceFlag() {
        done = false;
    }

}
