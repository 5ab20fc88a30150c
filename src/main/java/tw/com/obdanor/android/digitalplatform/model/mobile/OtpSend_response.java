/*
 * Reply to a one-time password send. The token and expiry time read back as an empty string when
 * absent, while expiry seconds and retry count read zero when never set.
 */
package tw.com.obdanor.android.digitalplatform.model.mobile;

public class OtpSend_response {
  private String token;
  private String expTime; //  過期時間
  private int expSec;     //  過期秒數
  private int retryTimes; //  重試次數

  public String getOtpToken() {
    return this.token == null ? "" : this.token;
  }

  public String getExpTime() {
    return this.expTime == null ? "" : this.expTime;
  }

  public int getExpSec() {
    return this.expSec;
  }

  public int getRetryTimes() {
    return this.retryTimes;
  }

}
