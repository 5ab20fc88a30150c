/*
 * Request model that carries a single ID, set through its only setter.
 */
package tw.com.obdanor.android.digitalplatform.model;

/**
 * 取得借款額度資訊
 */
public class GetLoanLimitRequest {
    private String ID;

    public void setID(String ID) {
        this.ID = ID;
    }
}
