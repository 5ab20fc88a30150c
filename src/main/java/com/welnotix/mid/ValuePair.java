/*
 * Mutable pair of two strings, key and value, with no behavior of its own.
 */
package com.welnotix.mid;

public final class ValuePair {
    public String key;
    public String value;
}
