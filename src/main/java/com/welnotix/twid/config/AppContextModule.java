/*
 * Holds the Android Context that ContextFactory hands to the component.
 */
package com.welnotix.twid.config;

import android.content.Context;

public final class AppContextModule {
    public final Context context;

    public AppContextModule(Context context) {
        this.context = context;
    }
}
