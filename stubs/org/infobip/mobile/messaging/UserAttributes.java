// Stand-in for org.infobip.mobile.messaging.UserAttributes (the Infobip SDK is not served): the
// attributes the app sets are not kept, as nothing reads them.
package org.infobip.mobile.messaging;

import java.util.Map;

public class UserAttributes {

    public void setFirstName(String firstName) {
    }

    public void setCustomAttributes(Map<String, CustomAttributeValue> customAttributes) {
    }
}
