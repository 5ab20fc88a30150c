/*
 * Collects the six request values for a phone check (Token, MbrId, DevId, SYS_ID, COMP_ID and
 * PHONE) through setters only, with no getters, so the class itself never reads them back.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PHONE_VALID;

public class CUST_PHONE_VALIDParam {
    private String Token;
    private String MbrId;
    private String DevId;
    private String SYS_ID;
    private String COMP_ID;
    private String PHONE;

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public void setCOMP_ID(String COMP_ID) {
        this.COMP_ID = COMP_ID;
    }

    public void setSYS_ID(String SYS_ID) {
        this.SYS_ID = SYS_ID;
    }

    public void setMbrId(String mbrId) {
        MbrId = mbrId;
    }

    public void setDevId(String devId) {
        DevId = devId;
    }

    public void setToken(String token) {
        Token = token;
    }
}
