/*
 * Validates an eight-digit business identifier by a weighted checksum, where each digit times its
 * weight adds the digit sum of that product.
 */
package tw.com.obdanor.android.chaileasecore.utility.verification;

import java.util.regex.Pattern;

public class TWBIDChecker {

    public static final Pattern TWBID_PATTERN = Pattern.compile("^[0-9]{8}$");

    /**
     * Checker of TW Business Id
     *
     * @param  bidString  BID String
     * @return  is BID valid ?
     */
    public static boolean isCorrectId(String bidString)
    {
        // weights of each digit
        final String TABLE = "12121241";
        if (!TWBID_PATTERN.matcher(bidString).matches()) return false;
        int sum = 0;
        boolean seventhDigitIsSeven = false;

        for (int i = 0; i < 8; ++i)
        {
            int val = (bidString.charAt(i) - '0') * (TABLE.charAt(i) - '0');
            // A product is at most 9×4=36, so tens plus ones is its digit sum; for example 9×2=18
            // adds 1+8=9.
            sum += val / 10 + val % 10;
            if (i == 6 && bidString.charAt(i) == '7')
                seventhDigitIsSeven = true;
        }

        // When the seventh digit is 7, a sum one short of a multiple of ten also passes.
        return seventhDigitIsSeven ? (sum % 10 == 0 || (sum + 1) % 10 == 0) : sum % 10 == 0;
    }
}
