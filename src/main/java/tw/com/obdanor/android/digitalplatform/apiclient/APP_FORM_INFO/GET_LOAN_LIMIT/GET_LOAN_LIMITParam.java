/*
 * Carries eight write-only string fields with one setter each: CASE_TYPE and VERSION_V2 plus the
 * same six fields found in the other Param classes here.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT;

public class GET_LOAN_LIMITParam {
    private String CASE_TYPE;
    private String VERSION_V2;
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

    public void setMbrId(String mbrId) {
        MbrId = mbrId;
    }

    public void setDevId(String devId) {
        DevId = devId;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * CASE_TYPE and VERSION_V2 stay null unless set, since no constructor or field initializer
     * assigns them.
     */
    public void setCASE_TYPE(String CASE_TYPE) {
        this.CASE_TYPE = CASE_TYPE;
    }

    public void setVERSION_V2(String VERSION_V2) {
        this.VERSION_V2 = VERSION_V2;
    }
}
