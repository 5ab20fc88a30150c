// Stand-in for org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetMessage (the Infobip
// in-app chat SDK is not served): one message the chat view sent.
package org.infobip.mobile.messaging.chat.core.widget;

public class LivechatWidgetMessage {
    private final String message;
    private final long timestamp;

    public LivechatWidgetMessage(String message, long timestamp) {
        this.message = message;
        this.timestamp = timestamp;
    }
}
