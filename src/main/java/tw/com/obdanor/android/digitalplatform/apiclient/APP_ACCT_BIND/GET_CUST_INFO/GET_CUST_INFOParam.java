/*
 * Write-only request for customer info with four string fields; MBR_ID and MbrId are stored
 * separately, so filling one leaves the other null.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.GET_CUST_INFO;

public class GET_CUST_INFOParam {
    private String Token;
    private String MBR_ID;
    private String MbrId;
    private String DevId;

    public void setMBR_ID(String MBR_ID) {
        this.MBR_ID = MBR_ID;
    }


    public void setMbrId(String mbrId) {
        MbrId = mbrId;
    }

    public void setDevId(String devId) {
        DevId = devId;
    }

    public void setToken(String token) {
        Token = token;
    }
}
