// Stand-in for org.infobip.mobile.messaging.chat.core.InAppChatException (the Infobip in-app chat
// SDK is not served): only the type the errors handler names.
package org.infobip.mobile.messaging.chat.core;

public class InAppChatException extends Exception {
}
