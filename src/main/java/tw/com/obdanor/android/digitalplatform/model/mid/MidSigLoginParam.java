/*
 * Request of four strings that each start as an empty string, so any value left unset holds empty
 * text rather than null. Only setters exist, and each one accepts null.
 */
package tw.com.obdanor.android.digitalplatform.model.mid;

public class MidSigLoginParam {

    String UserId = "";
    String PhoneNumber = "";
    String SystemId = "";
    String ActionType = "";

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setSystemId(String systemId) {
        SystemId = systemId;
    }

    public void setActionType(String actionType) {
        ActionType = actionType;
    }
}
