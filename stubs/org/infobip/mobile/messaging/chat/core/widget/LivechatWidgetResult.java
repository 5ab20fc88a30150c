// Stand-in for org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetResult (the Infobip
// in-app chat SDK is not served): the outcome of a chat widget action.
package org.infobip.mobile.messaging.chat.core.widget;

public class LivechatWidgetResult<T> {
    private final T payload;

    private LivechatWidgetResult(T payload) {
        this.payload = payload;
    }

    public static <T> LivechatWidgetResult<T> success(T payload) {
        return new LivechatWidgetResult<>(payload);
    }
}
