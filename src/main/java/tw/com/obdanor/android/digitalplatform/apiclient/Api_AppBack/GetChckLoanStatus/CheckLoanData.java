/*
 * Holds one string field, hasCase, which is read-only: there is no setter, and the getter passes
 * the value through TextUtils.StrNotNull.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetChckLoanStatus;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class CheckLoanData {

    private String hasCase;

    public String getHasCase() {
        return TextUtils.StrNotNull(hasCase);
    }
}
