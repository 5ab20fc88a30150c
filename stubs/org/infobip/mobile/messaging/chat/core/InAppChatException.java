// Stand-in for org.infobip.mobile.messaging.chat.core.InAppChatException (the Infobip in-app chat
// SDK is not served).
package org.infobip.mobile.messaging.chat.core;

public class InAppChatException extends Exception {
    public InAppChatException(String message) {
        super(message);
    }
}
