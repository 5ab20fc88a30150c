/*
 * Converts between plain numeric or date strings and their display forms. Amounts get thousands
 * separators and an optional "$" prefix, and the clean methods strip them again. Dates switch
 * between yyyyMMdd and yyyy/MM/dd, and millisecond spans become zero-padded clock strings.
 */
package tw.com.obdanor.android.digitalplatform.widget;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class FormatUtil {

    /**
     * Currency prefix added by toDecimalFormat and stripped by the clean methods.
     */
    private static String AMOUNT_SIGN = "$";

    /**
     * Removes every comma and "$", e.g. "$1,234" becomes "1234".
     */
    public static String cleanDecimalFormat(String str) {
        return str.replace(",", "").replace(AMOUNT_SIGN, "");
    }

    /**
     * Same stripping, then parsing; text that is not an integer, such as "12.5" or "", throws
     * NumberFormatException.
     */
    public static int cleanDecimalFormatAndTurnToInteger(String str) {
        return Integer.valueOf(str.replace(",", "").replace(AMOUNT_SIGN, ""));
    }

    /**
     * 進位成千分號
     *
     * @param showSign 顯示開頭符號
     * @return
     */
    public static String toDecimalFormat(String str, boolean showSign) {
        // Null or empty input gives an empty string.
        if (android.text.TextUtils.isEmpty(str)) {
            return "";
        }

        // Input that already holds "$" or "," counts as formatted and is returned unchanged, so
        // formatting twice changes nothing.
        if(str.indexOf(AMOUNT_SIGN) != -1 || str.indexOf(",") != -1)
            return str;

        str = cleanDecimalFormat(str);

        // Parsed outside the try, so non-numeric text throws NumberFormatException to the caller.
        Double value = Double.valueOf(str);
        String prefix = showSign ? AMOUNT_SIGN : "";
        try {
            // The pattern has no fraction digits, so values round half-even: "1234567.5" becomes
            // "$1,234,568" when the sign is shown.
            str = prefix + new DecimalFormat("#,###").format(value);

        } catch (Exception ex) {
        }
        return str;
    }

    /**
     * Context-taking variant: unparsable text comes back unchanged instead of throwing, and up to
     * four decimals are kept.
     */
    public static String toDecimalFormat(Context context, String str, boolean showSign) {
        if (android.text.TextUtils.isEmpty(str)) {
            return "";
        }

        if(str.indexOf(AMOUNT_SIGN) != -1 || str.indexOf(",") != -1)
            return str;

        str = cleanDecimalFormat(str);
        Double value;
        try {
            value = Double.valueOf(str);
        } catch (NumberFormatException nfe) {
            return str;
        }

        String prefix = showSign ? AMOUNT_SIGN : "";
        try {
            // "1234.56789" becomes "1,234.5679"; trailing zeros are dropped, so "10.50" becomes
            // "10.5".
            str = prefix + new DecimalFormat("#,###.####").format(value);

        } catch (Exception ex) {
        }
        return str;
    }

    /**
     * Formats a number object directly with no decimals; if DecimalFormat rejects v, its
     * toString() is returned without the prefix.
     */
    public static String toDecimalFormat(Object v, boolean showSign) {
        String prefix = showSign ? AMOUNT_SIGN : "";

        // A double zero is replaced by the integer 0, which also makes -0.0 print as "0" rather
        // than "-0".
        if((v.getClass().equals(double.class) || v.getClass().equals(Double.class) ) && (Double)v == 0) {
            v = 0;
        }

        try {
            return prefix + new DecimalFormat("#,###").format(v);
        } catch (Exception ex) {
            return v.toString();
        }
    }

    /**
     * Removes every slash, turning yyyy/MM/dd text back into yyyyMMdd.
     */
    public static String removeDateFormatted(String str) {
        return str.replace("/", "");
    }

    public static String toDateFormatted(String str) {
        // Both formats are lenient by default, so out-of-range fields roll over instead of
        // failing; text that cannot be parsed at all is returned unchanged.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd");

        try {
            return outputFormat.format(inputFormat.parse(str));
        } catch (ParseException e) {
            return str;
        }
    }

    public static String getTimeDiff(long start, long end) {
        // Milliseconds are cut to whole seconds. Example: 3,725,000 ms is 3725 s, giving second 5,
        // minute 2 and hour 1, so "01:02:05".
        int diffSeconds = (int) ((end - start) / 1000);
        int Second = diffSeconds % 60;
        int Min = ((diffSeconds - Second) / 60) % 60;
        int Hour = (((diffSeconds - Second) / 60) - Min) / 60;
        String strSecond = Second >= 0 && Second < 10 ? "0" + Integer.toString(Second) : Integer.toString(Second);
        String strMin = Min >= 0 && Min < 10 ? "0" + Integer.toString(Min) : Integer.toString(Min);
        String strHour = Hour >= 0 && Hour < 10 ? "0" + Integer.toString(Hour) : Integer.toString(Hour);

        // Spans of 100 hours or more are clamped to the largest value that fits two hour digits.
        if (Hour < 100) {
            return (strHour + ":" + strMin + ":" + strSecond);
        } else {
            return "99:59:59";
        }
    }

    /**
     * Same breakdown with hours taken mod 24 plus a day field: 90,061,000 ms is 90061 s, giving
     * second 1, minute 1, hour 1 and day 1, so "01:01:01:01".
     */
    public static String getTimeDiffhasDay(long start, long end) {
        int diffSeconds = (int) ((end - start) / 1000);
        int Second = diffSeconds % 60;
        int Min = ((diffSeconds - Second) / 60) % 60;
        int Hour = (((diffSeconds - Second) / 60) - Min) / 60 % 24;
        int day = ((((diffSeconds - Second) / 60) - Min) / 60 - Hour) / 24;
        String strSecond = Second >= 0 && Second < 10 ? "0" + Integer.toString(Second) : Integer.toString(Second);
        String strMin = Min >= 0 && Min < 10 ? "0" + Integer.toString(Min) : Integer.toString(Min);
        String strHour = Hour >= 0 && Hour < 10 ? "0" + Integer.toString(Hour) : Integer.toString(Hour);
        // Days are padded to two digits but not clamped, so 100 days prints as "100".
        String strDay = day >= 0 && day < 10 ? "0" + Integer.toString(day) : Integer.toString(day);

        return (strDay + ":" + strHour + ":" + strMin + ":" + strSecond);
    }
}
