/*
 * Carries six write-only string fields with one setter each; a field never set stays null.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_AR_ITEMS;

public class GET_AR_ITEMSParam {
    private String ID;
    private String COMP_ID;
    private String SYS_ID;
    private String MbrId;
    private String DevId;
    private String Token;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setCOMP_ID(String COMP_ID) {
        this.COMP_ID = COMP_ID;
    }

    public void setSYS_ID(String SYS_ID) {
        this.SYS_ID = SYS_ID;
    }

    /**
     * MbrId and ID are distinct fields, so setting one leaves the other unchanged.
     */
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
