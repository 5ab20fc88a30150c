/*
 * Carries eight write-only string fields with one setter each: WEATHER_CODE and TEMP plus the six
 * fields shared with the other Param classes here.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_WEATHER_HINT;

public class GET_WEATHER_HINTParam {
    private String WEATHER_CODE;
    private String TEMP;
    private String ID;
    private String COMP_ID;
    private String SYS_ID;
    private String MbrId;
    private String DevId;
    private String Token;

    public void setWEATHER_CODE(String WEATHER_CODE) {
        this.WEATHER_CODE = WEATHER_CODE;
    }

    /**
     * TEMP is typed as String, so any number must be turned into text by the caller; the setter
     * checks no format.
     */
    public void setTEMP(String TEMP) {
        this.TEMP = TEMP;
    }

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
}
