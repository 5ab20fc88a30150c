// Stand-in for org.infobip.mobile.messaging.cloud.firebase.FirebaseMessageMapper (the Infobip SDK is
// not served): a push is a messaging message when it carries a JSON payload under "org_ib_d"
// ({"notification":{"title"}, "text", "custom"}); one without it, or with a payload that is no JSON,
// gives null.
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
            new JSONObject(payload);
            return new Message();
        } catch (JSONException e) {
            return null;
        }
    }
}
