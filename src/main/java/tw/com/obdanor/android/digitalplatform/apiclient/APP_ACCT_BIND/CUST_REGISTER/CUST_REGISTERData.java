/*
 * Wraps the RESULT of a customer register call; getRESULT passes it through TextUtils.StrNotNull.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_REGISTER;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class CUST_REGISTERData {
    private String RESULT;

    public String getRESULT() {
        return TextUtils.StrNotNull(RESULT);
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }
}
