/*
 * Holds a return code, alert message, work-day flag and a start and end time string, each with a
 * getter and setter.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.GET_RCV_TIME;

import android.text.TextUtils;

public class GetRcvTimeData {
    private int RTN_CD;
    private String ALERT_MSG;
    private String RCV_TIME_START;
    private String RCV_TIME_END;
    private Boolean IS_WORK_DAY;

    /**
     * Boxed Boolean: null when never set, and unboxing that null to boolean throws
     * NullPointerException.
     */
    public Boolean getIS_WORK_DAY() {
        return IS_WORK_DAY;
    }

    public void setIS_WORK_DAY(Boolean IS_WORK_DAY) {
        this.IS_WORK_DAY = IS_WORK_DAY;
    }

    public String getRCV_TIME_START() {
        // isEmpty treats null and "" alike, so the string getters return "" instead of null.
        return TextUtils.isEmpty(RCV_TIME_START)? "":RCV_TIME_START;
    }

    public void setRCV_TIME_START(String RCV_TIME_START) {
        this.RCV_TIME_START = RCV_TIME_START;
    }

    public String getRCV_TIME_END() {
        return TextUtils.isEmpty(RCV_TIME_END)? "":RCV_TIME_END;
    }

    public void setRCV_TIME_END(String RCV_TIME_END) {
        this.RCV_TIME_END = RCV_TIME_END;
    }

    /**
     * Defaults to 0 when unset.
     */
    public int getRTN_CD() {
        return RTN_CD;
    }

    public void setRTN_CD(int RTN_CD) {
        this.RTN_CD = RTN_CD;
    }

    public String getALERT_MSG() {
        return TextUtils.isEmpty(ALERT_MSG)? "":ALERT_MSG;
    }

    public void setALERT_MSG(String ALERT_MSG) {
        this.ALERT_MSG = ALERT_MSG;
    }
}
