/*
 * Immutable min/max pair parsed from and printed to text. Two shared instances in RangeConstants
 * stand for the unset and the any cases and are recognized by reference.
 */
package com.welnotix.twid.data.type;

/**
 * 適配於 keyRange, pinRange。
 *
 */
public final class Range {
    public final int min;

    public final int max;

    public Range(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public String toString() {
        // Because these are identity checks, a separately built Range(-1, -1) prints "-1,-1"; only
        // the shared constant prints as empty.
        if (this == RangeConstants.EMPTY_RANGE) {
            return "";
        }

        if (this == RangeConstants.ANY_RANGE) {
            return "*";
        }

        return this.min + "," + this.max;
    }

    /**
     * The third argument is ignored.
     */
    public Range(int min, int max, int _flag_) {
        this(min, max);
    }

    /**
     * @param s accepts: null, "", "*", "1,2"
     */
    public static Range parse(String s) {
        if (s == null) {
            return null;
        }

        if (s.equals("")) { // UNSET
            return RangeConstants.EMPTY_RANGE;
        }

        if (s.equals("*")) {
            return RangeConstants.ANY_RANGE;
        }

        // "7" yields min = max = 7 and "1,5" yields 1 and 5; parts after the second are ignored,
        // and non-numeric text throws NumberFormatException.
        final String[] pair = s.split(",");
        if (pair.length == 1) {
            int value = Integer.valueOf(pair[0]);
            return new Range(value, value);
        }
        return new Range(Integer.valueOf(pair[0]), Integer.valueOf(pair[1]));
    }
}
