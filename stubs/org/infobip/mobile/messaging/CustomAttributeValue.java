// Stand-in for org.infobip.mobile.messaging.CustomAttributeValue (the Infobip SDK is not served):
// a text attribute value; the text is not kept, as nothing reads it.
package org.infobip.mobile.messaging;

public class CustomAttributeValue {

    public CustomAttributeValue(String value) {
    }
}
