/*
 * Class with no members; LoggerModuleFactory returns new instances of it.
 */
package com.welnotix.twid.client;

public final class PlaceholderHolder {
}
