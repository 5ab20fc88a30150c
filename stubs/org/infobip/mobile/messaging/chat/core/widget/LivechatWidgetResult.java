// Stand-in for org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetResult (the Infobip
// in-app chat SDK is not served): the outcome of a chat widget action; its payload is not kept, as
// nothing reads it.
package org.infobip.mobile.messaging.chat.core.widget;

public class LivechatWidgetResult<T> {

    private LivechatWidgetResult() {
    }

    public static <T> LivechatWidgetResult<T> success(T payload) {
        return new LivechatWidgetResult<>();
    }
}
