/*
 * Read-only result of a proxy info check; no code here assigns its three fields, so each stays
 * null unless filled from outside.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PROXY_INFO_VALID;

import tw.com.obdanor.android.chaileasecore.utility.common.CFCStringUtility;

public class CUST_PROXY_INFO_VALIDData {
    private String CNTRT_NO;
    private String CUST_ID;
    private String RESULT;

    /**
     * Like the other two getters, returns CFCStringUtility.getNotNullString of the field.
     */
    public String getRESULT() {
        return CFCStringUtility.getNotNullString(this.RESULT);
    }

    public String getCNTRT_NO() {
        return CFCStringUtility.getNotNullString(this.CNTRT_NO);
    }

    public String getCUST_ID() {
        return CFCStringUtility.getNotNullString(this.CUST_ID);
    }
}
