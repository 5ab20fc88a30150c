// Stand-in for org.infobip.mobile.messaging.UserIdentity (the Infobip SDK is not served).
package org.infobip.mobile.messaging;

import java.util.HashSet;
import java.util.Set;

public class UserIdentity {
    private Set<String> phones = new HashSet<>();

    public void setPhones(Set<String> phones) {
        this.phones = phones == null ? new HashSet<>() : phones;
    }

    public Set<String> getPhones() {
        return phones;
    }

    boolean hasPhone() {
        for (String phone : phones) {
            if (phone != null && !phone.isEmpty()) return true;
        }
        return false;
    }
}
