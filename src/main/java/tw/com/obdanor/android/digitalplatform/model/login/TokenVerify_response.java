/*
 * Token check result with the same four values as StandardVerify_response, but with capitalized
 * field names. Each getter returns an empty string in place of null.
 */
package tw.com.obdanor.android.digitalplatform.model.login;

public class TokenVerify_response {

    private String MbrId;
    private String MbrName;
    private String LoginToken;
    private String PfmToken;

    public String getMbrId() {
        return MbrId == null ? "" : MbrId;
    }

    public String getMbrName() {
        return MbrName == null ? "" : MbrName;
    }

    public String getLoginToken() {
        return LoginToken == null ? "" : LoginToken;
    }

    public String getPfmToken() {
        return PfmToken == null ? "" : PfmToken;
    }
}
