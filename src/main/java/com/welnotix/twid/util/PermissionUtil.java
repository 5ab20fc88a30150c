/*
 * Checks a permission for the calling process's own pid and uid through the Context and returns
 * the Context's grant result.
 */
package com.welnotix.twid.util;

import android.content.Context;
import android.os.Process;

public abstract class PermissionUtil {
    public static int checkPermission(final Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
