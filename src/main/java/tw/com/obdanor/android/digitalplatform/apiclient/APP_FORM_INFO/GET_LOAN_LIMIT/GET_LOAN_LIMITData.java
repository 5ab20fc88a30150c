/*
 * Holds one entry made of a string number, an int amount, a list of OBJ_ITEM values, two more
 * strings and a boolean flag. The string getters pass their field through TextUtils.StrNotNull,
 * while the list, int and boolean getters return the raw field.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT;

import java.util.List;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GET_LOAN_LIMITData {
    private String CNTRT_NO;
    private int LOAN_AMT;
    private List<OBJ_ITEM> OBJ_ITEMS;
    /**
     * The accessors for this flag are isSelect and setSelect; it starts as false, and nothing in
     * this class sets it from the other fields.
     */
    private boolean isSelect;
    private String CNTRT_TYPE;
    private String HAS_CNTRT;

    public String getCNTRT_NO() {
        return TextUtils.StrNotNull(CNTRT_NO);
    }

    public void setCNTRT_NO(String CNTRT_NO) {
        this.CNTRT_NO = CNTRT_NO;
    }

    /**
     * Returns the stored list reference itself, so it is null if never set, and changes made
     * through it change this object's list.
     */
    public List<OBJ_ITEM> getOBJ_ITEMS() {
        return OBJ_ITEMS;
    }

    public void setOBJ_ITEMS(List<OBJ_ITEM> OBJ_ITEMS) {
        this.OBJ_ITEMS = OBJ_ITEMS;
    }

    public int getLOAN_AMT() {
        return LOAN_AMT;
    }

    public void setLOAN_AMT(int LOAN_AMT) {
        this.LOAN_AMT = LOAN_AMT;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCNTRT_TYPE() {
        return TextUtils.StrNotNull(CNTRT_TYPE);
    }

    public void setCNTRT_TYPE(String CNTRT_TYPE) {
        this.CNTRT_TYPE = CNTRT_TYPE;
    }

    public String getHAS_CNTRT() {
        return TextUtils.StrNotNull(HAS_CNTRT);
    }

    public void setHAS_CNTRT(String HAS_CNTRT) {
        this.HAS_CNTRT = HAS_CNTRT;
    }
}
