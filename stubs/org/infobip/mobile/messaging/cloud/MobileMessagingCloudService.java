// Stand-in for org.infobip.mobile.messaging.cloud.MobileMessagingCloudService (the Infobip SDK is
// not served): received messages are kept in this process's queue; nothing is sent on.
package org.infobip.mobile.messaging.cloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.infobip.mobile.messaging.Message;

public class MobileMessagingCloudService {
    private static final List<Message> sReceived = new ArrayList<>();

    public static synchronized void enqueueNewMessage(Context context, Message message) {
        sReceived.add(message);
    }
}
