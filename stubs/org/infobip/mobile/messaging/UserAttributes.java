// Stand-in for org.infobip.mobile.messaging.UserAttributes (the Infobip SDK is not served).
package org.infobip.mobile.messaging;

import java.util.Map;

public class UserAttributes {
    private String firstName;
    private Map<String, CustomAttributeValue> customAttributes;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setCustomAttributes(Map<String, CustomAttributeValue> customAttributes) {
        this.customAttributes = customAttributes;
    }
}
