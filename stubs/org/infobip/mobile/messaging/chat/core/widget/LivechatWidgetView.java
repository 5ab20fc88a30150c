// Stand-in for org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetView (the Infobip in-app
// chat SDK is not served).
package org.infobip.mobile.messaging.chat.core.widget;

public enum LivechatWidgetView {
    LOADING, THREAD_LIST, THREAD, CLOSED_THREAD
}
