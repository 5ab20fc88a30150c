// Stand-in for org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetThread (the Infobip
// in-app chat SDK is not served).
package org.infobip.mobile.messaging.chat.core.widget;

public class LivechatWidgetThread {
    private final String id;

    public LivechatWidgetThread(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
