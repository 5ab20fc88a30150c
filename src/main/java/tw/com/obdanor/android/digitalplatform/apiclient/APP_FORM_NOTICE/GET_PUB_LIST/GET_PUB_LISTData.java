/*
 * Holds one record of five values, an int SEQ and four strings. Setters store each argument as
 * given, while each string getter passes its field through TextUtils.StrNotNull before returning
 * it.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.GET_PUB_LIST;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GET_PUB_LISTData {
    /**
     * A primitive int, so it reads 0 until setSEQ is called and can never be null, which is why
     * getSEQ returns it directly instead of going through StrNotNull.
     */
    private int SEQ;
    private String TITLE;
    private String CONTENT;
    private String RMK;
    private String ORG_DT;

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

    public String getRMK() {
        return TextUtils.StrNotNull(RMK);
    }

    public void setRMK(String RMK) {
        this.RMK = RMK;
    }

    public String getORG_DT() {
        return TextUtils.StrNotNull(ORG_DT);
    }

    public void setORG_DT(String ORG_DT) {
        this.ORG_DT = ORG_DT;
    }
}
