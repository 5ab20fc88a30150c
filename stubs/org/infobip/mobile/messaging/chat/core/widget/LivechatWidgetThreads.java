// Stand-in for org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetThreads (the Infobip
// in-app chat SDK is not served): only the type the chat listener names.
package org.infobip.mobile.messaging.chat.core.widget;

public class LivechatWidgetThreads {
}
