/*
 * Request pairing a mobile number with an app id for the existence lookup.
 */
package tw.com.obdanor.android.digitalplatform.model.mobile;

/**
 * 確認手機號碼是否存在
 */
public class QryMobile {
  public String mobile;
  public String appId;
}
