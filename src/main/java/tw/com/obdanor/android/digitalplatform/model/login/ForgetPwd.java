/*
 * Public string fields for a password reset request, with no constructor, accessors or checks of
 * its own.
 */
package tw.com.obdanor.android.digitalplatform.model.login;

public class ForgetPwd {

    public String OtpToken;
    public String Mobile;
    public String Pwd;
    public String RePwd;
    public String appid;
}
