/*
 * Holds seven string values, each written by its own setter with no check. Any field left unset
 * stays null.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.SET_READ;

public class SET_READParam {
    /**
     * MBR_ID and MbrId are two distinct fields: setMBR_ID writes only MBR_ID and setMbrId writes
     * only MbrId, so each must be set separately.
     */
    private String MBR_ID;
    private String SEQ;
    private String COMP_ID;
    private String SYS_ID;
    private String MbrId;
    private String DevId;
    private String Token;

    public void setMBR_ID(String MBR_ID) {
        this.MBR_ID = MBR_ID;
    }

    public void setSEQ(String SEQ) {
        this.SEQ = SEQ;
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
