/*
 * Holds the RESULT of a validation response. The field has no setter, so only field-level access
 * can fill it, and the getter passes it through CFCStringUtility.getNotNullString.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_INFO_VALID;

import tw.com.obdanor.android.chaileasecore.utility.common.CFCStringUtility;

public class CUST_INFO_VALIDData {
    private String RESULT;
    public String getRESULT() {
        return CFCStringUtility.getNotNullString(RESULT);
    };
}
