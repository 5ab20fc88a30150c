/*
 * Validates a ten-character personal identifier (a letter, then 1 or 2, then eight digits) by a
 * weighted checksum; input is upper-cased first, so a lowercase letter is accepted.
 */
package tw.com.obdanor.android.chaileasecore.utility.verification;

public class TwIdChecker {

    private static int letterNumbers[] =
            {  10,  11,  12,  13,  14,  15,  16,  17,  34,  18,  19,
                    20,  21,  22,  35,  23,  24,  25,  26,  27,  28,
                    29,  32,  30,  31,  33 };

    public static boolean isCorrectId(String checkValue) {
        String temp = checkValue.toUpperCase();
        //fail if not in format, or longer than 10
        if (!temp.matches("[A-Z][1-2][0-9]{8}") || !(temp.toCharArray().length<=10))
            return false;

        char firstLetter = temp.charAt(0);

        StringBuilder newId = new StringBuilder();

        // The letter becomes the table's two-digit number at its offset from 'A', which yields an
        // eleven-digit string.
        newId.append(letterNumbers[firstLetter-'A'])
                .append(temp.substring(1,10));

        String tempId = newId.toString();
        // The first and last of the eleven digits count once, positions 1 to 9 get weights 9 down
        // to 1, and the total must be a multiple of ten.
        int sum = tempId.charAt(0) - '0' + tempId.charAt(10) - '0',
                multi = 9;

        for (int i= 1; i<10; ++i)
            sum += (tempId.charAt(i) - '0') * (multi--);
        if (sum%10==0)
            return true;
        return false;
    }
}
