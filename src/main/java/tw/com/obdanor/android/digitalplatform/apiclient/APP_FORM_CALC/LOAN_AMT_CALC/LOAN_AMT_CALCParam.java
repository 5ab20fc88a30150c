/*
 * Request for a loan amount calculation that pairs six string fields with three int inputs:
 * TOTAL_AR_CNT, INCOME and EXPENSES. Every string getter passes its field through
 * TextUtils.StrNotNull, while the int getters return the raw value.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_CALC.LOAN_AMT_CALC;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class LOAN_AMT_CALCParam {
    private String Token;
    private String MbrId;
    private String DevId;
    private String COMP_ID;
    private String SYS_ID;
    private String CASE_TYPE;
    /**
     * The three ints default to 0, so an object built without setTOTAL_AR_CNT, setINCOME or
     * setEXPENSES reads back 0, and an unset value cannot be told apart from an explicit 0.
     */
    private int TOTAL_AR_CNT;
    private int INCOME;
    private int EXPENSES;

    public int getTOTAL_AR_CNT() {
        return TOTAL_AR_CNT;
    }

    public void setTOTAL_AR_CNT(int TOTAL_AR_CNT) {
        this.TOTAL_AR_CNT = TOTAL_AR_CNT;
    }

    public int getINCOME() {
        return INCOME;
    }

    /**
     * No check is made here, so negative values or values near Integer.MAX_VALUE are kept exactly
     * as given.
     */
    public void setINCOME(int INCOME) {
        this.INCOME = INCOME;
    }

    public int getEXPENSES() {
        return EXPENSES;
    }

    public void setEXPENSES(int EXPENSES) {
        this.EXPENSES = EXPENSES;
    }

    public String getCOMP_ID() {
        return TextUtils.StrNotNull(COMP_ID);
    }

    public void setCOMP_ID(String COMP_ID) {
        this.COMP_ID = COMP_ID;
    }

    public String getSYS_ID() {
        return TextUtils.StrNotNull(SYS_ID);
    }

    public void setSYS_ID(String SYS_ID) {
        this.SYS_ID = SYS_ID;
    }

    public String getMbrId() {
        return TextUtils.StrNotNull(MbrId);
    }

    public void setMbrId(String mbrId) {
        MbrId = mbrId;
    }

    public String getDevId() {
        return TextUtils.StrNotNull(DevId);
    }

    public void setDevId(String devId) {
        DevId = devId;
    }

    /**
     * The setters store null as given, but this getter hands back TextUtils.StrNotNull of the
     * field.
     */
    public String getToken() {
        return TextUtils.StrNotNull(Token);
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getCASE_TYPE() {
        return TextUtils.StrNotNull(CASE_TYPE);
    }

    public void setCASE_TYPE(String CASE_TYPE) {
        this.CASE_TYPE = CASE_TYPE;
    }
}
