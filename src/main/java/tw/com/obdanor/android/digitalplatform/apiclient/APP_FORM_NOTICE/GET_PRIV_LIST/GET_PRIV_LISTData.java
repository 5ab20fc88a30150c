/*
 * Holds one entry of seven values: an int SEQ and six strings whose getters pass their field
 * through TextUtils.StrNotNull.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.GET_PRIV_LIST;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GET_PRIV_LISTData {
    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly, bypassing both the setters and StrNotNull.
     */
    int SEQ;
    String TITLE;
    String CONTENT;
    String IS_READ;
    String CATG_ID;
    String RMK;
    String CRT_DT;

    public int getSEQ() {
        return SEQ;
    }

    public void setSEQ(int SEQ) {
        this.SEQ = SEQ;
    }

    public String getTITLE() {
        return TextUtils.StrNotNull(TITLE);
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getCONTENT() {
        return TextUtils.StrNotNull(CONTENT);
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    /**
     * IS_READ is held as a string, not a boolean, so callers must compare its text; no parsing
     * happens here.
     */
    public String getIS_READ() {
        return TextUtils.StrNotNull(IS_READ);
    }

    public void setIS_READ(String IS_READ) {
        this.IS_READ = IS_READ;
    }

    public String getCATG_ID() {
        return TextUtils.StrNotNull(CATG_ID);
    }

    public void setCATG_ID(String CATG_ID) {
        this.CATG_ID = CATG_ID;
    }

    public String getRMK() {
        return TextUtils.StrNotNull(RMK);
    }

    public void setRMK(String RMK) {
        this.RMK = RMK;
    }

    public String getCRT_DT() {
        return TextUtils.StrNotNull(CRT_DT);
    }

    public void setCRT_DT(String CRT_DT) {
        this.CRT_DT = CRT_DT;
    }
}
