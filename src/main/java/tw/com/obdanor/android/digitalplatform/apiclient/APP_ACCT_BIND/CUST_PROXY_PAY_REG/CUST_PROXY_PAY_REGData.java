/*
 * Read-only RESULT of a proxy pay registration, returned through
 * CFCStringUtility.getNotNullString; the class never assigns it.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PROXY_PAY_REG;

import tw.com.obdanor.android.chaileasecore.utility.common.CFCStringUtility;

public class CUST_PROXY_PAY_REGData {
    private String RESULT;

    public String getRESULT() {
        return CFCStringUtility.getNotNullString(this.RESULT);
    }
}
