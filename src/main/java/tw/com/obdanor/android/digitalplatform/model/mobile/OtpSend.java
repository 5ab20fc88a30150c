/*
 * Request body carrying an app id and mobile number for sending a one-time password.
 */
package tw.com.obdanor.android.digitalplatform.model.mobile;

public class OtpSend {
  public String AppId;
  public String Mobile;
}
