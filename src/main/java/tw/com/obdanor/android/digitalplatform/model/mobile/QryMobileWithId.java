/*
 * The same mobile and app id query as QryMobile, plus an ID number.
 */
package tw.com.obdanor.android.digitalplatform.model.mobile;

public class QryMobileWithId {
  public String idno;
  public String mobile;
  public String appId;
}
