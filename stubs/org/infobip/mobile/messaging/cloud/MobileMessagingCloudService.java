// Stand-in for org.infobip.mobile.messaging.cloud.MobileMessagingCloudService (the Infobip SDK is
// not served): a received message is taken and dropped; nothing is kept or sent on.
package org.infobip.mobile.messaging.cloud;

import android.content.Context;

import org.infobip.mobile.messaging.Message;

public class MobileMessagingCloudService {

    public static void enqueueNewMessage(Context context, Message message) {
    }
}
