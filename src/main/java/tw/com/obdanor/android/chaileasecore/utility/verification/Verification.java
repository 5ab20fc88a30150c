/*
 * Static checks for identifiers, mobile numbers and email; the ID checks delegate to the checker
 * classes.
 */
package tw.com.obdanor.android.chaileasecore.utility.verification;

import android.text.TextUtils;
import android.util.Patterns;

public class Verification {

    public static boolean isTwId(String id){
        return TwIdChecker.isCorrectId(id);
    }

    public static boolean isTwBID(String bid){
        return TWBIDChecker.isCorrectId(bid);
    }

    public static boolean isTwMobile(String mobile){
        // matches needs the whole string: exactly ten digits beginning with 09.
        return mobile.matches("^09\\d{8}");
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input returns false before the pattern runs.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
