/*
 * Checks a permission and returns OK or an error code. It may block, so it can throw
 * InterruptedException.
 */
package com.welnotix.twid.client;

public interface PermissionChecker {
    TwidErrorCode checkPermission() throws InterruptedException;
}
