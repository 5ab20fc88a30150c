// Stand-in for org.infobip.mobile.messaging.CustomAttributeValue (the Infobip SDK is not served):
// a text attribute value.
package org.infobip.mobile.messaging;

public class CustomAttributeValue {
    private final String value;

    public CustomAttributeValue(String value) {
        this.value = value;
    }
}
