/*
 * Holds an account and password whose getters return an empty string in place of null, so callers
 * such as LoginApiClient.setAccount never receive null.
 */
package tw.com.obdanor.android.chaileasecore.login;

public class LoginAccount {

    private String account, password;

    public LoginAccount (String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account==null?"":account;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

}
