/*
 * Holds the RESULT of a customer update call; getRESULT returns it through TextUtils.StrNotNull
 * rather than raw.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_UPDATE;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class CUST_UPDATEData {
    private String RESULT;

    public String getRESULT() {
        return TextUtils.StrNotNull(RESULT);
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }
}
