package tw.com.obdanor.android.chaileasecore.utility.verification;

import android.text.TextUtils;
import android.util.Patterns;

public class Verification {

    public static boolean isTwId(String _this){
        return TwIdChecker.isCorrectId(_this);
    }

    public static boolean isTwBID(String _this){
        return _this.length() == 8;
    }

    public static boolean isTwMobile(String _this){
        return _this.matches("^09\\d{8}");
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
