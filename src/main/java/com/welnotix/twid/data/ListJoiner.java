package com.welnotix.twid.data;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ListJoiner {
    public static String join(ArrayList<?> list, String separator) {
        // An empty list gives an empty string.
        if (list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator iter = list.iterator();
        // The separator goes only between elements, so [a, b] with ", " gives "a, b".
        sb.append(iter.next().toString());
        while (iter.hasNext()) {
            sb.append(separator).append(iter.next().toString());
        }
        return sb.toString();
    }
}
