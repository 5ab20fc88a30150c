// Stand-in for org.infobip.mobile.messaging.User (the Infobip SDK is not served): the personalized
// user as MobileMessaging keeps it.
package org.infobip.mobile.messaging;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class User {
    private final Set<String> phones;
    private final String firstName;
    private final Map<String, CustomAttributeValue> customAttributes = new HashMap<>();

    User(UserIdentity identity, UserAttributes attributes, User previous) {
        phones = new HashSet<>(identity.getPhones());
        if (previous != null) {
            customAttributes.putAll(previous.customAttributes);
        }
        if (attributes != null && attributes.getCustomAttributes() != null) {
            customAttributes.putAll(attributes.getCustomAttributes());
        }
        if (attributes != null && attributes.getFirstName() != null) {
            firstName = attributes.getFirstName();
        } else {
            firstName = previous == null ? null : previous.firstName;
        }
    }

    public Set<String> getPhones() {
        return phones;
    }

    public String getFirstName() {
        return firstName;
    }

    public Map<String, CustomAttributeValue> getCustomAttributes() {
        return customAttributes;
    }
}
