/*
 * Public string fields for a password change request, with no constructor, accessors or checks of
 * its own.
 */
package tw.com.obdanor.android.digitalplatform.model.login;

public class ChgPwd {

    public String orgPwd;
    public String newPwd;
    public String rePwd;
    public String mbrId;
    public String loginToken;

}
