/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.welnotix.twid.client;

public final class ClientConstants {
}
