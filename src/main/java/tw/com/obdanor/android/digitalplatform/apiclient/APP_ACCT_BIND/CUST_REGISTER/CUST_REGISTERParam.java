/*
 * Write-only request for a customer register call: four string setters and no getters, with each
 * field staying null until its setter runs.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_REGISTER;

public class CUST_REGISTERParam {
    private String PfmToken;
    private String MBR_ID;
    private String CELLPHONE;
    private String ID_NO;

    public void setMBR_ID(String MBR_ID) {
        this.MBR_ID = MBR_ID;
    }

    public void setCELLPHONE(String CELLPHONE) {
        this.CELLPHONE = CELLPHONE;
    }

    public void setPfmToken(String pfmToken) {
        PfmToken = pfmToken;
    }

    public void setID_NO(String ID_NO) {
        this.ID_NO = ID_NO;
    }
}
