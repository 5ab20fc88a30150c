package com.welnotix.mid.core;

public abstract class IntSequence {
    public static final int[] SEQUENCE = {1, 2, 3, 4, 5, 6, 7, 8};

    // Converts a 1-based value to a 0-based index; 0 is not a valid value.
    public static int decrement(int i) {
        // throw null throws a NullPointerException.
        if (i == 0)
            throw null;

        return i - 1;
    }

    /**
     * copyPrefix(3) gives {1, 2, 3}. A value above 8 or a negative value throws.
     */
    public static int[] copyPrefix(int i) {
        int[] rsl = new int[i];

        System.arraycopy(SEQUENCE, 0, rsl, 0, i);
        return rsl;
    }
}
