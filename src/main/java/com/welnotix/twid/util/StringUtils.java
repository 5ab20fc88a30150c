/*
 * Stateless helpers that turn values into display or wire strings; each call builds its result
 * fresh.
 */
package com.welnotix.twid.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class StringUtils {

    // -- const --
    private static final Logger LOGGER = LoggerFactory.getLogger(StringUtils.class);
    public static final int ZERO = 0;
    // ------------

    /**
     * 利用 TextUtils 判斷是否為 empty，是即傳回。
     */
    public static String capitalizeWords(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        char[] arr = text.toCharArray();
        // True at the start and after each whitespace character, and only a letter clears it, so
        // digits and punctuation leave it pending: "1st place" becomes "1St Place". Other letters
        // are kept as they are, so "hELLO" becomes "HELLO".
        boolean capitalizeNext = true;

        StringBuilder builder = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                builder.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                builder.append(c);
            }
        }

        return builder.toString();
    }

    /**
     * 利用 "||" 連接多個項目。
     */
    public static String joinWithPipes(List list) {
        // A null list throws NullPointerException here.
        if (list.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        Iterator iter = list.iterator();

        // The first item goes in without a separator, so "||" only appears between items: ["a",
        // "b", 3] gives "a||b||3". A null item throws on toString().
        Object first = iter.next();
        builder.append(first instanceof CharSequence ? (CharSequence) first : first.toString());

        while (iter.hasNext()) {
            Object item = iter.next();
            builder.append("||").append(item instanceof CharSequence ? (CharSequence) item : item.toString());
        }

        return builder.toString();
    }

    /**
     * 將 Date 轉成數位化格式的字串 (yyyyMMddHHmmss)。
     */
    public static String formatTimestamp(Date date) {
        // A new SimpleDateFormat on each call avoids sharing that non-thread-safe class. Output is
        // always Taipei time, whatever the device's zone, as 14 digits for four-digit years.
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN);
        df.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
        return df.format(date);
    }

    /**
     * The JVM's current count of available processors, which is at least 1.
     */
    public static int countProcessors() {
        // 取得可用的 CPU 數量
        return Runtime.getRuntime().availableProcessors();
    }

}
