/*
 * Holds five string values, each written by its own setter with no check. A new instance starts
 * with every field null, and a setter given null leaves its field null.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.GET_PUB_LIST;

public class GET_PUB_LISTParam {
    private String COMP_ID;
    private String SYS_ID;
    private String MbrId;
    private String DevId;
    private String Token;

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
