/*
 * Holds the nine string values of a customer-info validation request. They fall into COMP_ID and
 * SYS_ID, the session values MbrId, DevId and Token, CASE_TYPE, and the identity values ID, LIC_NO
 * and BIRTH_DT. There are setters only, so no value can be read back through a method, and any
 * field left unset stays null.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_INFO_VALID;

public class CUST_INFO_VALIDParam {
    private String COMP_ID;
    private String SYS_ID;
    private String MbrId;
    private String DevId;
    private String Token;
    private String CASE_TYPE;
    private String ID;
    private String LIC_NO;
    private String BIRTH_DT;
    public void setID(String ID){
        this.ID=ID;
    };
    public void setBIRTH_DT(String BIRTH_DT){
        this.BIRTH_DT=BIRTH_DT;
    };
    public void setLIC_NO(String LIC_NO){
        this.LIC_NO=LIC_NO;
    };
    public void setCOMP_ID(String COMP_ID){
        this.COMP_ID=COMP_ID;
    };
    public void setSYS_ID(String SYS_ID){
        this.SYS_ID=SYS_ID;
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
