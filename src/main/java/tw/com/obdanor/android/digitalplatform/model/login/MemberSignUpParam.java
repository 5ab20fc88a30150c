/*
 * Public string fields for a member sign-up request: an id number and a site id.
 */
package tw.com.obdanor.android.digitalplatform.model.login;

public class MemberSignUpParam {

    public String idNo;
    public String siteID;
}
