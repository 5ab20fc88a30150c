/*
 * Public fields for a token check: login token, member id, device id and app id.
 */
package tw.com.obdanor.android.digitalplatform.model.login;

public class TokenVerify {
    public String LoginToken;
    public String MbrId;
    public String DevId;
    public String AppId;

}
