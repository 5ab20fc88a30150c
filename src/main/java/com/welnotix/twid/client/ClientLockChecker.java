/*
 * Lets the browser client act as a PermissionChecker by delegating checkPermission to it and
 * returning its error code unchanged.
 */
package com.welnotix.twid.client;

public final class ClientLockChecker implements PermissionChecker {

    public final TwidBrowserClient client;

    public ClientLockChecker(final TwidBrowserClient client) {
        this.client = client;
    }

    @Override
    public final TwidErrorCode checkPermission() throws InterruptedException {
        return this.client.checkPermission();
    }
}
