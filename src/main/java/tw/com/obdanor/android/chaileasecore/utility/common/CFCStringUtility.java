/*
 * Checks strings for null, empty and blank. isEmpty and isBlank log and return false for null,
 * while the isNullOr forms and their negations treat null as empty or blank. Blank means made only
 * of the space character, so tabs and newlines do not count.
 */
package tw.com.obdanor.android.chaileasecore.utility.common;

import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

public class CFCStringUtility {
    public static boolean isNullOrEmpty(String str) {
        return ((str == null) || (isEmpty(str)));
    }


    public static boolean isNullOrBlank(String str) {
        return ((str == null) || (isBlank(str)));
    }

    /**
     * 字串為空
     * */
    public static boolean isEmpty(String str) {
        try {
            // Same result as str.length() == 0, compared through boxed Integers.
            return Integer.valueOf(str.length()).equals(Integer.valueOf(0));
        } catch (NullPointerException e) {
            CFCLog.error("Obdanor_Core", "isEmpty", "字串為null", e);
            // isEmpty(null) returns false, while isNullOrEmpty(null) is true.
            return false;
        }
    }

    /**
     * 字串為空白、空格
     * */
    public static boolean isBlank(String str) {
        try {
            // An empty string counts as blank. So does a string made only of ' ' characters.
            return (Integer.valueOf(str.length()).equals(Integer.valueOf(0))) || (isAllWhiteSpace(str));
        } catch (NullPointerException e) {
            CFCLog.error("Obdanor_Core", "isEmpty", "字串為null", e);
            return false;
        }
    }

    /**
     * 字串不為空白
     * */
    public static boolean isNotBlank(String str){
        // Returns false for null, for "" and for "   ". Returns true for "\t", because a tab is
        // not a space here.
        return !isNullOrBlank(str);
    }

    /**
     * 字串不為空
     * */
    public static boolean isNotEmpty(String str){
        return !isNullOrEmpty(str);
    }

    /**
     * 字串為null則回傳""
     * */
    public static String getNotNullString(String str) {
        if(str != null){
            return str;
        } else {
            return "";
        }
    }

    /**
     * 字串為空白
     * */
    private static boolean isAllWhiteSpace(String str) throws NullPointerException {
        char[] chars = str.toCharArray();
        boolean isAllWhiteSpace = true;
        for (char c : chars) {
            // Only ' ' counts as whitespace. The loop checks every character with no early exit,
            // and an empty array leaves the result true.
            if (c != ' ') {
                isAllWhiteSpace = false;
            }
        }
        return isAllWhiteSpace;
    }
}
