// Stand-in for org.infobip.mobile.messaging.mobileapi.MobileMessagingError (the Infobip SDK is not
// served).
package org.infobip.mobile.messaging.mobileapi;

public class MobileMessagingError {
    private final String code;
    private final String message;

    public MobileMessagingError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
