// Stand-in for org.infobip.mobile.messaging.api.chat.WidgetInfo (the Infobip in-app chat SDK is not
// served).
package org.infobip.mobile.messaging.api.chat;

public class WidgetInfo {
    private final String id;
    private final String title;

    public WidgetInfo(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
