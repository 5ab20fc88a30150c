/*
 * Read-only view of a member sign-up result, with getters only.
 */
package tw.com.obdanor.android.digitalplatform.model.login;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class MemberSignUp_response {

    private String memberNo;
    private String phone;
    private String firstLogin;
    private String otpAuth;
    private int failCnt;
    private String isLock;

    /**
     * Returns the raw field, unlike the string getters below that use TextUtils.StrNotNull, so it
     * may be null.
     */
    public String getMemberNo() {
        return memberNo;
    }

    public String getPhone() {
        return TextUtils.StrNotNull(phone);
    }

    public String getFirstLogin() {
        return TextUtils.StrNotNull(firstLogin);
    }

    public String getOtpAuth() {
        return TextUtils.StrNotNull(otpAuth);
    }

    /**
     * Primitive int, so it reads 0 when the value was never set.
     */
    public int getFailCnt() {
        return failCnt;
    }

    public String getIsLock() {
        return TextUtils.StrNotNull(isLock);
    }
}
