/*
 * Plain public-field request for a proxy info check; MBR_ID and MbrId are separate fields, so
 * setting one leaves the other null.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PROXY_INFO_VALID;

public class CUST_PROXY_INFO_VALIDParam {
    public String BIRTH_DT;
    public String CASE_TYPE;
    public String COMP_ID;
    public String CUST_NME;
    public String DevId;
    public String ID;
    public String LIC_NO;
    public String MBR_ID;
    public String MbrId;
    public String PHONE_NO;
    public String SYS_ID;
    public String Token;
}
