/*
 * Holds nine string values, each written by a setter that stores the argument as given. The class
 * declares no constructor of its own, so every field starts null.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.PUB_PUSH;

public class PUB_PUSHParam {
    private String ORG_DT;
    private String TITLE;
    private String CONTENT;
    private String RMK;
    private String COMP_ID;
    private String SYS_ID;
    /**
     * MbrId, DevId and Token each have their own setter, and setting one leaves the others null
     * until they are set too.
     */
    private String MbrId;
    private String DevId;
    private String Token;

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public void setRMK(String RMK) {
        this.RMK = RMK;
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

    public void setORG_DT(String ORG_DT) {
        this.ORG_DT = ORG_DT;
    }
}
