package com.welnotix.twid.data;

import com.welnotix.twid.crypto.NativeLibHolder;

import java.util.Iterator;
import java.util.List;

public abstract class ListJoiner {
    public static String join(List<?> list, String separator) {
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

    /**
     * SQLCipher key of the certificate database: the native component's secret, so that no key
     * stands in the Java code.
     */
    public static String dbPassword() {
        return new NativeLibHolder().getSecret();
    }
}
