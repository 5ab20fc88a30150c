/*
 * Holds three strings, WEATHER_HINT, TEMP_HINT and WEATHER_ID, each stored as given and returned
 * through TextUtils.StrNotNull.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_WEATHER_HINT;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GET_WEATHER_HINTData {
    private String WEATHER_HINT;
    private String TEMP_HINT;
    private String WEATHER_ID;

    public String getWEATHER_HINT() {
        return TextUtils.StrNotNull(WEATHER_HINT);
    }

    public void setWEATHER_HINT(String WEATHER_HINT) {
        this.WEATHER_HINT = WEATHER_HINT;
    }

    public String getTEMP_HINT() {
        return TextUtils.StrNotNull(TEMP_HINT);
    }

    public void setTEMP_HINT(String TEMP_HINT) {
        this.TEMP_HINT = TEMP_HINT;
    }

    /**
     * WEATHER_ID is typed as a string, so no numeric parsing or range check happens when it is set
     * or read.
     */
    public String getWEATHER_ID() {
        return TextUtils.StrNotNull(WEATHER_ID);
    }

    public void setWEATHER_ID(String WEATHER_ID) {
        this.WEATHER_ID = WEATHER_ID;
    }
}
