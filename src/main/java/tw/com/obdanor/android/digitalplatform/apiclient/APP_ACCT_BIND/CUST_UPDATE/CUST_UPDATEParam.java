/*
 * Write-only request for a customer update carrying Token, MbrId, DevId, MBR_ID and NICK_NME.
 * MbrId and MBR_ID are separate fields, so each needs its own setter call.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_UPDATE;

public class CUST_UPDATEParam {
    private String Token;
    private String MbrId;
    private String DevId;
    private String MBR_ID;
    private String NICK_NME;

    public void setMBR_ID(String MBR_ID) {
        this.MBR_ID = MBR_ID;
    }

    public void setNICK_NME(String NICK_NME) {
        this.NICK_NME = NICK_NME;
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
