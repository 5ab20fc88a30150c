/*
 * Enumerates two browser package names and also exposes a read-only list of the same two names.
 */
package com.welnotix.twid.client;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum BrowserPackage {
    CHROME("com.android.chrome"),
    ANDROID("com.android.browser");

    public static final List packages = Collections.unmodifiableList(
        Arrays.asList("com.android.browser", "com.android.chrome")
    );

    BrowserPackage(String pkg) {
    }
}
