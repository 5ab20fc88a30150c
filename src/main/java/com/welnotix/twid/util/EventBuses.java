/*
 * Holds one process-wide EventBus that stays quiet when an event has no subscriber and does not
 * rethrow exceptions raised by subscribers.
 */
package com.welnotix.twid.util;

import de.greenrobot.event.EventBus;

public abstract class EventBuses {

    public static final EventBus EVENT_BUS = EventBus.builder()
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false)
            .throwSubscriberException(false)
            .build();

}
