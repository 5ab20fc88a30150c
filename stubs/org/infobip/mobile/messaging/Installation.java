// Stand-in for org.infobip.mobile.messaging.Installation (the Infobip SDK is not served): the
// settings the app makes are not kept, as nothing reads them.
package org.infobip.mobile.messaging;

public class Installation {

    public void setPrimaryDevice(Boolean primaryDevice) {
    }
}
