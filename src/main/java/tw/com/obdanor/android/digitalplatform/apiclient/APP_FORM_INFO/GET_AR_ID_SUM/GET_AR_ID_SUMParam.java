/*
 * Carries six string fields that can only be written, with one setter per field; each setter
 * overwrites its field, and any field never set stays null.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_AR_ID_SUM;

public class GET_AR_ID_SUMParam {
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
     * MbrId is a separate field from ID, and the assignment works without this because the
     * parameter name differs only in letter case.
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
