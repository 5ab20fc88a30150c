// Stand-in for org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetResult (the Infobip
// in-app chat SDK is not served): the outcome of a chat widget action.
package org.infobip.mobile.messaging.chat.core.widget;

import org.infobip.mobile.messaging.chat.core.InAppChatException;

public class LivechatWidgetResult<T> {
    private final T payload;
    private final InAppChatException error;

    private LivechatWidgetResult(T payload, InAppChatException error) {
        this.payload = payload;
        this.error = error;
    }

    public static <T> LivechatWidgetResult<T> success(T payload) {
        return new LivechatWidgetResult<>(payload, null);
    }

    public static <T> LivechatWidgetResult<T> error(InAppChatException error) {
        return new LivechatWidgetResult<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getPayload() {
        return payload;
    }

    public InAppChatException getError() {
        return error;
    }
}
