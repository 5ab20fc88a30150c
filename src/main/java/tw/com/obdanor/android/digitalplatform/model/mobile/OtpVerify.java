/*
 * Request carrying the OTP token, entered code, mobile number and member number for verification.
 */
package tw.com.obdanor.android.digitalplatform.model.mobile;

public class OtpVerify {
  public String otpToken;
  public String verifyCode;
  public String mobile;
  public String memberNo;
}
