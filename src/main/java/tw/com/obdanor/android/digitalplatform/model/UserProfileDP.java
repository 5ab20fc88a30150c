/*
 * Extends UserProfile with member fields copied once at construction from the options map under
 * "USR_PRFL." keys; a missing key leaves its field null. String getters pass their values through
 * TextUtils.StrNotNull, while the first-login and OTP-auth flags default to "N" when null or
 * empty. setMbrId returns this for chaining, and the other setters return nothing.
 */
package tw.com.obdanor.android.digitalplatform.model;

import java.util.Map;

import tw.com.obdanor.android.chaileasecore.login.UserProfile;
import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class UserProfileDP extends UserProfile {
    private String mbrId;
    private String mbrName;
    private String loginToken;
    private String custId;
    private String account;
    private String phone;
    private String firstLogin;
    private String otpAuth;


    private boolean isClose;
    private boolean isLock;

    /**
     * The superclass sees the same map first; the fields here are read afterwards and are not
     * otherwise checked.
     */
    public UserProfileDP(Map<String, String> options) {
        super(options);
        mbrId = options.get("USR_PRFL.MEMBER_ID");
        mbrName = options.get("USR_PRFL.MEMBER_NAME");
        loginToken = options.get("USR_PRFL.LOGIN_TOKEN");
        custId = options.get("USR_PRFL.ID");
        account = options.get("USR_PRFL.ACCOUNT");
        phone = options.get("USR_PRFL.PHONE");
        firstLogin = options.get("USR_PRFL.FIRST_LOGIN");
        otpAuth = options.get("USR_PRFL.OTP_AUTH");
    }

    public String getMbrId() {
        return TextUtils.StrNotNull(mbrId);
    }

    public String getMbrName() {
        return TextUtils.StrNotNull(mbrName);
    }

    public String getLoginToken() {
        return TextUtils.StrNotNull(loginToken);
    }

    public String getCustId() {
        return TextUtils.StrNotNull(custId);
    }

    public String getAccount() {
        return TextUtils.StrNotNull(account);
    }

    public String getPhone() {
        return TextUtils.StrNotNull(phone);
    }

    /**
     * Both null and "" become "N", and any other value such as "Y" is returned unchanged.
     */
    public String getFirstLogin() {
        if (firstLogin == null || "".equals(firstLogin))
            return "N";
        return firstLogin;
    }

    /**
     * Uses the same defaulting as getFirstLogin, so an unset OTP authorisation reads as "N".
     */
    public String getOtpAuth() {
        if (otpAuth == null || "".equals(otpAuth))
            return "N";
        return otpAuth;
    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isLock() {
        return isLock;
    }

    public UserProfileDP setMbrId(String mbrId) {
        this.mbrId = mbrId;
        return this;
    }

    public void setMbrName(String mbrName) {
        this.mbrName = mbrName;
    }
    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setOtpAuth(String otpAuth) {
        this.otpAuth = otpAuth;
    }
}
