/*
 * Result of a loan amount calculation: two int fields, LOAN_AMT and AR_AMT, both 0 until set and
 * stored without any range check.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_CALC.LOAN_AMT_CALC;

public class LOAN_AMT_CALCData {
    private int LOAN_AMT;
    private int AR_AMT;

    public int getLOAN_AMT() {
        return LOAN_AMT;
    }

    public void setLOAN_AMT(int LOAN_AMT) {
        this.LOAN_AMT = LOAN_AMT;
    }

    public int getAR_AMT() {
        return AR_AMT;
    }

    public void setAR_AMT(int AR_AMT) {
        this.AR_AMT = AR_AMT;
    }
}
