/*
 * Public-field request for a proxy pay registration: six strings that all start null.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PROXY_PAY_REG;

public class CUST_PROXY_PAY_REGParam {
    public String CASE_TYPE;
    public String CNTRT_NO;
    public String CUST_ID;
    public String LIC_NO;
    public String MBR_ID;
    public String MOBILE;
}
