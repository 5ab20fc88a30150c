/*
 * Carries six write-only string fields with one setter each, the same set as GET_PRIV_LISTParam;
 * any field never set stays null.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.GET_PRIV_UNREAD_CNT;

public class GET_PRIV_UNREAD_CNTParam {
    private String MBR_ID;
    private String COMP_ID;
    private String SYS_ID;
    private String MbrId;
    private String DevId;
    private String Token;

    /**
     * MBR_ID and MbrId are distinct fields, so filling only one leaves the other null.
     */
    public void setMBR_ID(String MBR_ID) {
        this.MBR_ID = MBR_ID;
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
