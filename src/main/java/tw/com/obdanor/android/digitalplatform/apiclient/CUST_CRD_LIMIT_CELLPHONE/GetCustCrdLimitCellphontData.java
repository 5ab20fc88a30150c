/*
 * Holds a lookup result: a numeric return code, alert title, message and type, role, status and an
 * integer begin/end range pair, each with a plain getter and setter.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.CUST_CRD_LIMIT_CELLPHONE;

import android.text.TextUtils;

public class GetCustCrdLimitCellphontData {

    /**
     * The int fields default to 0, so an unset return code or range bound reads as 0 rather than
     * as missing.
     */
    private int RTN_CD;
    private String ALERT_TITLE;
    private String ALERT_MSG;
    private String ALERT_TYPE;
    private String ROLE;
    private String STATUS;
    private int CRD_LIMIT_RANGE_B;
    private int CRD_LIMIT_RANGE_E;

    public int getRTN_CD() {
        return RTN_CD;
    }

    public void setRTN_CD(int RTN_CD) {
        this.RTN_CD = RTN_CD;
    }

    public String getALERT_TITLE() {
        // android TextUtils.isEmpty is true for both null and "", so every string getter here
        // returns "" instead of null.
        return TextUtils.isEmpty(ALERT_TITLE)? "":ALERT_TITLE;
    }

    public void setALERT_TITLE(String ALERT_TITLE) {
        this.ALERT_TITLE = ALERT_TITLE;
    }

    public String getALERT_MSG() {
        return TextUtils.isEmpty(ALERT_MSG)? "":ALERT_MSG;
    }

    public void setALERT_MSG(String ALERT_MSG) {
        this.ALERT_MSG = ALERT_MSG;
    }

    public String getALERT_TYPE() {
        return TextUtils.isEmpty(ALERT_TYPE)? "":ALERT_TYPE;
    }

    public void setALERT_TYPE(String ALERT_TYPE) {
        this.ALERT_TYPE = ALERT_TYPE;
    }

    public String getROLE() {
        return TextUtils.isEmpty(ROLE)? "":ROLE;
    }

    public void setROLE(String ROLE) {
        this.ROLE = ROLE;
    }

    public String getSTATUS() {
        return TextUtils.isEmpty(STATUS)? "":STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    /**
     * Nothing ties begin to end; a begin above end is stored and returned unchanged.
     */
    public int getCRD_LIMIT_RANGE_B() {
        return CRD_LIMIT_RANGE_B;
    }

    public void setCRD_LIMIT_RANGE_B(int CRD_LIMIT_RANGE_B) {
        this.CRD_LIMIT_RANGE_B = CRD_LIMIT_RANGE_B;
    }

    public int getCRD_LIMIT_RANGE_E() {
        return CRD_LIMIT_RANGE_E;
    }

    public void setCRD_LIMIT_RANGE_E(int CRD_LIMIT_RANGE_E) {
        this.CRD_LIMIT_RANGE_E = CRD_LIMIT_RANGE_E;
    }
}
