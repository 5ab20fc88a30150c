/*
 * Registration reply whose member id and platform token each read as an empty string when missing.
 */
package tw.com.obdanor.android.digitalplatform.model.reg;

public class NewMember_response {

  private String mbrId;
  private String pfmToken;

  public String getMbrId() {
    return this.mbrId == null ? "" : this.mbrId;
  }

  public String getPfmToken() {
    return this.pfmToken == null ? "" : this.pfmToken;
  }

}
