/*
 * Holds the six string values of a bind request. It has setters only, so values are read straight
 * from the fields, under names that include both MBR_ID and MbrId. Any field left unset stays
 * null.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_BIND;

public class CUST_BINDParam {
    private String MBR_ID;
    private String ID;
    private String MbrId;
    private String DevId;
    private String Token;
    private String CASE_TYPE;
    public void setMBR_ID(String MBR_ID){
        this.MBR_ID=MBR_ID;
    };
    public void setID(String ID){
        this.ID=ID;
    };
    public void setMbrId(String MbrId){
        this.MbrId=MbrId;
    };
    public void setDevId(String DevId){
        this.DevId=DevId;
    };
    public void setToken(String Token){
        this.Token=Token;
    };
    public void setCASE_TYPE(String CASE_TYPE){
        this.CASE_TYPE=CASE_TYPE;
    };
}
