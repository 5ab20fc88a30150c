/*
 * Carries a phone check result: an int CNT, which starts at 0 until set, and a CUST_ID string.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PHONE_VALID;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class CUST_PHONE_VALIDData {
    private int CNT;
    private String CUST_ID;

    public int getCNT() {
        return CNT;
    }

    public void setCNT(int CNT) {
        this.CNT = CNT;
    }

    /**
     * Passes the field through TextUtils.StrNotNull before returning it.
     */
    public String getCUST_ID() {
        return TextUtils.StrNotNull(CUST_ID);
    }

    public void setCUST_ID(String CUST_ID) {
        this.CUST_ID = CUST_ID;
    }
}
