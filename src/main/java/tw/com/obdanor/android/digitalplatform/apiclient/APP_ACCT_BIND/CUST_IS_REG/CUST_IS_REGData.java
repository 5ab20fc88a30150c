/*
 * Holds a registration-check response: IS_MEMBER, MBR_ID, CELLPHONE and CUST_ID. Each getter
 * passes its field through TextUtils.StrNotNull rather than returning it raw, and each setter
 * stores its value unchanged.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_IS_REG;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class CUST_IS_REGData {
    private String IS_MEMBER;
    private String MBR_ID;
    private String CELLPHONE;
    private String CUST_ID;
    public String getIS_MEMBER() {
        return TextUtils.StrNotNull(IS_MEMBER);
    };
    public void setIS_MEMBER(String IS_MEMBER) {
        this.IS_MEMBER = IS_MEMBER;
    };
    public String getMBR_ID() {
        return TextUtils.StrNotNull(MBR_ID);
    };
    public void setMBR_ID(String MBR_ID) {
        this.MBR_ID = MBR_ID;
    };
    public String getCELLPHONE() {
        return TextUtils.StrNotNull(CELLPHONE);
    };
    public void setCELLPHONE(String CELLPHONE) {
        this.CELLPHONE = CELLPHONE;
    };
    public String getCUST_ID() {
        return TextUtils.StrNotNull(CUST_ID);
    };
    public void setCUST_ID(String CUST_ID) {
        this.CUST_ID = CUST_ID;
    };
}
