// Stand-in for org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetThreads (the Infobip
// in-app chat SDK is not served).
package org.infobip.mobile.messaging.chat.core.widget;

import java.util.List;

public class LivechatWidgetThreads {
    private final List<LivechatWidgetThread> threads;

    public LivechatWidgetThreads(List<LivechatWidgetThread> threads) {
        this.threads = threads;
    }

    public List<LivechatWidgetThread> getThreads() {
        return threads;
    }
}
