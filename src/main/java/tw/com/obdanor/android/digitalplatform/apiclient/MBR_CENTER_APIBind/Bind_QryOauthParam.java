/*
 * Request input of app id, member id and login token; with setters only, the class itself never
 * reads them back.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.MBR_CENTER_APIBind;

public class Bind_QryOauthParam {

    private String appId;
    private String mbrId;
    private String loginToken;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMbrId(String mbrId) {
        this.mbrId = mbrId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
