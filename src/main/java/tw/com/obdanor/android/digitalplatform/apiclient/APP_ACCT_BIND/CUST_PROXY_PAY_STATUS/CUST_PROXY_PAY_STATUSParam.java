/*
 * Public-field status request; MBR_ID and MbrId are distinct fields, each set on its own.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PROXY_PAY_STATUS;

public class CUST_PROXY_PAY_STATUSParam {
    public String DevId;
    public String MBR_ID;
    public String MbrId;
    public String Token;
}
