/*
 * Shared Range instances for the unset case (-1, -1) and the any case (0 to Integer.MAX_VALUE).
 */
package com.welnotix.twid.data.type;

public abstract class RangeConstants {

    public static final Range EMPTY_RANGE = new Range(-1, -1, 0);

    public static final Range ANY_RANGE = new Range(0, Integer.MAX_VALUE, 0);
}
