package tw.com.obdanor.android.digitalplatform.model.mobile;

/**
 * Holds fields for both login types; the unused ones stay null.
 */
public class RemoveAccount {
  public String userId; //  ID 代號
  public String appId;  //  移除帳號應用程式識別碼

  //--  0.一般會員(預設):行動裝置帳號
  public String account; //  登入帳號
  public String pwd;     //  登入密碼

  //--   1.第三方登入: 就是 FB&Gmail 登入的 ID
  public String mbrId;   //  會員代號
}
