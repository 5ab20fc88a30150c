// Stand-in for org.infobip.mobile.messaging.Installation (the Infobip SDK is not served).
package org.infobip.mobile.messaging;

public class Installation {
    private Boolean primaryDevice;

    public void setPrimaryDevice(Boolean primaryDevice) {
        this.primaryDevice = primaryDevice;
    }
}
