/*
 * Existence answer whose flag reads as N when the reply carried none.
 */
package tw.com.obdanor.android.digitalplatform.model.mobile;

public class QryMobile_response {

  private String isExists; // 是否已存在可用 ( Y:存在 N:不存在 )

  public String getIsExists() {
    return this.isExists == null ? "N" : this.isExists;
  }

}
