// Stand-in for org.infobip.mobile.messaging.api.chat.WidgetInfo (the Infobip in-app chat SDK is not
// served): only the type the chat listener names.
package org.infobip.mobile.messaging.api.chat;

public class WidgetInfo {
}
