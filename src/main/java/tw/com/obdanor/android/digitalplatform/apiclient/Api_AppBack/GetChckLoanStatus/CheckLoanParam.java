/*
 * Holds three query values written only through setters; an unset caseType stays 0, an unset ID or
 * phone stays null, and nothing in this class reads them back.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetChckLoanStatus;

/**
 * CeheckLoanStatus 的查詢條件：案件類別、客戶身分證字號及手機
 */
public class CheckLoanParam {

    private int caseType;
    private String customerId;
    private String customerPhone;

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }
}
