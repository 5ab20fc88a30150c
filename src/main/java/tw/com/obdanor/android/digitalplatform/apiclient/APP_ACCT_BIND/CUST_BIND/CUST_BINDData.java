/*
 * Holds the RESULT and TOKEN of a bind response. Each getter passes its field through
 * TextUtils.StrNotNull instead of returning it raw.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_BIND;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class CUST_BINDData {
    private String RESULT;
    private String TOKEN;
    public String getRESULT() {
        return TextUtils.StrNotNull(RESULT);
    };
    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    };

    public String getTOKEN() {
        return TextUtils.StrNotNull(TOKEN);
    };
    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    };
}
