/*
 * Plain holder that Gson fills field by field from each test-account JSON object.
 */
package tw.com.obdanor.android.digitalplatform.utility.testaccount;

public class TestAccountModel {
    public String type;
    public String account;
    public String password;
    public String memo;

}
