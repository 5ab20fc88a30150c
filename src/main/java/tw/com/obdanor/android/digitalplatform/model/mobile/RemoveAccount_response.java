/*
 * Result of an account removal: an int return code that is zero until set, and a message that
 * stays null when absent, each with a plain getter and setter.
 */
package tw.com.obdanor.android.digitalplatform.model.mobile;

public class RemoveAccount_response {
  private int ReturnCode;
  private String Message;

  public int getReturnCode() {
    return ReturnCode;
  }

  public void setReturnCode(int returnCode) {
    ReturnCode = returnCode;
  }

  public String getMessage() {
    return Message;
  }

  public void setMessage(String message) {
    Message = message;
  }
}
