// Stand-in for org.infobip.mobile.messaging.Message (the Infobip SDK is not served): a push message
// as FirebaseMessageMapper reads it.
package org.infobip.mobile.messaging;

import org.json.JSONObject;

public class Message {
    private final String messageId;
    private final String title;
    private final String body;
    private final JSONObject customPayload;

    public Message(String messageId, String title, String body, JSONObject customPayload) {
        this.messageId = messageId;
        this.title = title;
        this.body = body;
        this.customPayload = customPayload;
    }
}
