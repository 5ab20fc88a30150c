// Stand-in for org.infobip.mobile.messaging.User (the Infobip SDK is not served): the personalized
// user as MobileMessaging keeps it.
package org.infobip.mobile.messaging;

import java.util.HashSet;
import java.util.Set;

public class User {
    private final Set<String> phones;

    User(UserIdentity identity) {
        phones = new HashSet<>(identity.getPhones());
    }

    public Set<String> getPhones() {
        return phones;
    }
}
