// Stand-in for org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetMessage (the Infobip
// in-app chat SDK is not served): one message the chat view sent; its text and time are not kept,
// as nothing reads them.
package org.infobip.mobile.messaging.chat.core.widget;

public class LivechatWidgetMessage {
}
