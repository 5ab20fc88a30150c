/*
 * Request with mobile, ID number, email and app id for restoring an account.
 */
package tw.com.obdanor.android.digitalplatform.model.mobile;

public class RestoreAccount {
  public String mobile;
  public String idno;
  public String email;
  public String appId;
}
