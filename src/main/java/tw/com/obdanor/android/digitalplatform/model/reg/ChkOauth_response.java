/*
 * Result of the OAuth lookup. Member id, phone and the first-auth flag read as an empty string
 * when null. Auth type and user id are read through TextUtils.StrNotNull, and they are the only
 * two fields that have setters.
 */
package tw.com.obdanor.android.digitalplatform.model.reg;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class ChkOauth_response {

  private String mbrId;
  private String mbrPhone;
  private String authType;
  private String userId;

  private String IsFirstAuth;

  public String getMbrId() {
    return this.mbrId == null ? "" : this.mbrId;
  }

  public String getIsFirstAuth() {
    return this.IsFirstAuth == null ? "" : this.IsFirstAuth;
  }

  public String getMbrPhone() {
    return this.mbrPhone == null ? "" : this.mbrPhone;
  }

  public String getAuthType() {
    return TextUtils.StrNotNull(this.authType);
  }

  public String getUserId() {
    return TextUtils.StrNotNull(this.userId);
  }


  public void setAuthType(String authType){
    this.authType = authType;
  }

  public void setUserId(String userId){
    this.userId = userId;
  }



}
