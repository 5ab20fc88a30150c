// Stand-in for org.infobip.mobile.messaging.cloud.firebase.FirebaseMessageMapper (the Infobip SDK is
// not served): reads the payload this app's pushes carry under "org_ib_d" ({"notification":{"title"},
// "text", "custom"}); a push without it is no messaging message and gives null.
package org.infobip.mobile.messaging.cloud.firebase;

import com.google.firebase.messaging.RemoteMessage;

import org.infobip.mobile.messaging.Message;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessageMapper {

    public Message createMessage(RemoteMessage remoteMessage) {
        String payload = remoteMessage.getData().get("org_ib_d");
        if (payload == null) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(payload);
            JSONObject notification = data.optJSONObject("notification");
            String title = notification == null ? "" : notification.optString("title", "");
            return new Message(remoteMessage.getMessageId(), title, data.optString("text", ""),
                    data.optJSONObject("custom"));
        } catch (JSONException e) {
            return null;
        }
    }
}
