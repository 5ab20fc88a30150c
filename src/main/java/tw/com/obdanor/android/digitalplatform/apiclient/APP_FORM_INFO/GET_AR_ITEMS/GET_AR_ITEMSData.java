/*
 * Holds seven values with one getter and setter each. The three string getters return their field
 * through TextUtils.StrNotNull, and the four int getters return the field exactly as stored. No
 * getter reads or changes any other field.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_AR_ITEMS;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GET_AR_ITEMSData {
    private String CNTRT_NO;
    /**
     * The int counts and amounts default to 0 when never set, so a 0 from their getters cannot
     * tell an unset value from a real zero.
     */
    private int PAY_AR_CNT;
    private int TOTAL_AR_CNT;
    private int AR_AMT;
    private int UNPAID_AR_AMT;
    private String LAST_PAYDT;
    private String IS_PROXY;

    public String getCNTRT_NO() {
        return TextUtils.StrNotNull(CNTRT_NO);
    }

    public void setCNTRT_NO(String CNTRT_NO) {
        this.CNTRT_NO = CNTRT_NO;
    }

    public int getPAY_AR_CNT() {
        return PAY_AR_CNT;
    }

    public void setPAY_AR_CNT(int PAY_AR_CNT) {
        this.PAY_AR_CNT = PAY_AR_CNT;
    }

    public int getTOTAL_AR_CNT() {
        return TOTAL_AR_CNT;
    }

    public void setTOTAL_AR_CNT(int TOTAL_AR_CNT) {
        this.TOTAL_AR_CNT = TOTAL_AR_CNT;
    }

    public int getAR_AMT() {
        return AR_AMT;
    }

    public void setAR_AMT(int AR_AMT) {
        this.AR_AMT = AR_AMT;
    }

    public String getLAST_PAYDT() {
        return TextUtils.StrNotNull(LAST_PAYDT);
    }

    public void setLAST_PAYDT(String LAST_PAYDT) {
        this.LAST_PAYDT = LAST_PAYDT;
    }

    public String getIS_PROXY() {
        return TextUtils.StrNotNull(IS_PROXY);
    }

    public void setIS_PROXY(String IS_PROXY) {
        this.IS_PROXY = IS_PROXY;
    }

    /**
     * UNPAID_AR_AMT is stored on its own, apart from AR_AMT; nothing here computes one from the
     * other or keeps the two consistent.
     */
    public int getUNPAID_AR_AMT() {
        return UNPAID_AR_AMT;
    }

    public void setUNPAID_AR_AMT(int UNPAID_AR_AMT) {
        this.UNPAID_AR_AMT = UNPAID_AR_AMT;
    }
}
