/*
 * Accepts a password only when its length is 8 to 20 characters and it has at least one ASCII
 * letter and at least one ASCII digit.
 */
package tw.com.obdanor.android.digitalplatform.utility;

/**
 * 密碼強度。規則：8 到 20 碼，須同時有英文字母及數字。
 */
public class Password {
    private static final int MIN_LENGTH = 8;
    private static final int MAX_LENGTH = 20;

    public static boolean isStrongEnough(String password) {
        if (password == null || password.length() < MIN_LENGTH || password.length() > MAX_LENGTH) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        // Other characters are allowed but count toward neither flag: "abc_defg" fails, while
        // "abc_def1" passes.
        for (char c : password.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else if (c >= '0' && c <= '9') {
                hasDigit = true;
            }
        }
        return hasLetter && hasDigit;
    }
}
