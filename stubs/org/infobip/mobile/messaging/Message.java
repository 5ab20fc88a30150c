// Stand-in for org.infobip.mobile.messaging.Message (the Infobip SDK is not served): a push message
// as FirebaseMessageMapper makes it; its parts are not kept, as nothing reads them.
package org.infobip.mobile.messaging;

public class Message {
}
