/*
 * Request with auth type, user id, email and app id for the OAuth lookup.
 */
package tw.com.obdanor.android.digitalplatform.model.reg;

/**
 * 檢查 Oauth 是否已存在DB
 */

public class ChkOauth {
  public String authType;
  public String userId;
  public String email;
  public String appId;
}
