/*
 * Login result whose getters each return an empty string in place of a null field, so callers
 * never get null from them.
 */
package tw.com.obdanor.android.digitalplatform.model.login;

public class StandardVerify_response {

    private String mbrId;
    private String mbrName;
    private String loginToken;
    private String pfmToken;

    public String getMbrId() {
        return mbrId == null ? "" : mbrId;
    }

    public String getMbrName() {
        return mbrName == null ? "" : mbrName;
    }

    public String getLoginToken() {
        return loginToken == null ? "" : loginToken;
    }

    public String getPfmToken() {
        return pfmToken == null ? "" : pfmToken;
    }


}
