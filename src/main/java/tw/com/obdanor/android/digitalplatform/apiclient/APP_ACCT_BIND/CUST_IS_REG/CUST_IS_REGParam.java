/*
 * Holds the ID to check together with the session values MbrId, DevId and Token. It has setters
 * only, and any field never set stays null.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_IS_REG;

public class CUST_IS_REGParam {
    private String MbrId;
    private String DevId;
    private String Token;
    private String ID;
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
}
