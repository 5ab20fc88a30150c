/*
 * Request body for an unread-message-count query. COMP_ID, SYS_ID and isAutoRead start with fixed
 * defaults ("3,103", "CHAI_CAR_PAY", "Y") until their setters override them. MbrId, DevId and
 * Token stay null until set.
 */
package tw.com.obdanor.android.digitalplatform.model;

public class MessageUnreadCountParam {
    private String COMP_ID = "3,103";
    private String SYS_ID = "CHAI_CAR_PAY";
    private String MbrId;
    private String DevId;
    private String Token;
    private String isAutoRead = "Y";

    public void setCOMP_ID(String COMP_ID) {
        this.COMP_ID = COMP_ID;
    }

    public void setSYS_ID(String SYS_ID) {
        this.SYS_ID = SYS_ID;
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

    public void setIsAutoRead(String isAutoRead) {
        this.isAutoRead = isAutoRead;
    }
}
