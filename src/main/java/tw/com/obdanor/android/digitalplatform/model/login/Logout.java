/*
 * Builds a logout request from a UserProfileDP's member id and login token.
 */
package tw.com.obdanor.android.digitalplatform.model.login;

import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;

public class Logout {

    public String MbrId;
    public String LoginToken;

    /**
     * Copies both values once, so later profile changes are not seen; a null profile throws
     * NullPointerException.
     */
    public Logout(UserProfileDP profile) {
        this.MbrId = profile.getMbrId();
        this.LoginToken = profile.getLoginToken();
    }
}
