/*
 * Holds values for one bill entry, each behind a getter and a setter. Setters store the argument
 * as given, null included; three of the getters read their field through TextUtils.StrNotNull.
 */
package tw.com.obdanor.android.digitalplatform.model.home;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class BillData {

    private String aramt;
    private String arcnt;
    private String content;
    private String LOAN_AMT_MOBILE;

    /**
     * Returns the stored value unchanged, unlike the other getters here, so it is null until a
     * non-null value is set.
     */
    public String getLOAN_AMT_MOBILE() {
        return LOAN_AMT_MOBILE;
    }

    public void setLOAN_AMT_MOBILE(String LOAN_AMT_MOBILE) {
        this.LOAN_AMT_MOBILE = LOAN_AMT_MOBILE;
    }

    public String getAramt() {
        return TextUtils.StrNotNull(aramt);
    }

    public void setAramt(String aramt) {
        this.aramt = aramt;
    }

    public String getContent() {
        return TextUtils.StrNotNull(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArcnt() {
        return TextUtils.StrNotNull(arcnt);
    }

    public void setArcnt(String arcnt) {
        this.arcnt = arcnt;
    }
}
