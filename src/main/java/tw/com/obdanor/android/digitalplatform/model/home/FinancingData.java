/*
 * Groups three string fields for one financing entry. Each getter returns its field through
 * TextUtils.StrNotNull and each setter stores its argument unchanged, so any conversion happens on
 * read, not on write.
 */
package tw.com.obdanor.android.digitalplatform.model.home;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class FinancingData {
    /**
     * 借款金額
     */
    private String LOAN_AMT_MOBILE;
    /**
     * 融資類型
     */
    private String OBJ_ITEM_NAME;
    /**
     * 備註
     */
    private String hint;

    public String getLOAN_AMT_MOBILE() {
        return TextUtils.StrNotNull(LOAN_AMT_MOBILE);
    }

    public void setLOAN_AMT_MOBILE(String LOAN_AMT_MOBILE) {
        this.LOAN_AMT_MOBILE = LOAN_AMT_MOBILE;
    }

    public String getOBJ_ITEM_NAME() {
        return TextUtils.StrNotNull(OBJ_ITEM_NAME);
    }

    public void setOBJ_ITEM_NAME(String OBJ_ITEM_NAME) {
        this.OBJ_ITEM_NAME = OBJ_ITEM_NAME;
    }

    public String getHint() {
        return TextUtils.StrNotNull(hint);
    }

    /**
     * Accepts null; getHint still routes the value through StrNotNull.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }
}
