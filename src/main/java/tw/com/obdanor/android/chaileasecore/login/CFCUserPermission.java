/*
 * Read-only holder for a login id, company id and verification code, each an empty string until a
 * subclass or same-package code sets it.
 */
package tw.com.obdanor.android.chaileasecore.login;

public class CFCUserPermission {
    protected String loginId = "";

    protected String compId = "";

    protected String verifyCode = "";

    public String getLoginId() {
        return loginId;
    }

    public String getCompId() {
        return compId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
