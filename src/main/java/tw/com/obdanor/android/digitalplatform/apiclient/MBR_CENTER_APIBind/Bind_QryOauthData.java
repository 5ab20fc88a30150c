/*
 * Holds one oauthList string, returned through the project's TextUtils.StrNotNull rather than raw.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.MBR_CENTER_APIBind;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class Bind_QryOauthData {

    private String oauthList;

    public String getOauthList() {
        return TextUtils.StrNotNull(oauthList);
    }

    public void setOauthList(String oauthList) {
        this.oauthList = oauthList;
    }
}
