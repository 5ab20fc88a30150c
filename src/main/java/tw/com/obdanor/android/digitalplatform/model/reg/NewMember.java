/*
 * Registration request for a new member. The three constructors fill in progressively more fields,
 * and anything a constructor leaves out stays null until it is assigned directly.
 */
package tw.com.obdanor.android.digitalplatform.model.reg;

public class NewMember {

  /**
   * 新增會員:行動裝置帳號
   */
  public String rePwd;        //- 確認密碼
  public String declarChk;    //- 聲明

  public String authType;  //-  ★必填 內部授權方式代號及填寫原則如下：
  //-  1.第三方登入:必填欄位 (MBRId,Email,UserId,Sign) / 2.一般會員(預設):必填欄位 (MBRId,Mobile,Password)
  public String userId;    //- MBRId
  public String email;     //- Email
  public String mobile;    //- Mobile

  public String pwd;       //- Password

  public String idno;

  public String appId;     //- ★必填 申請會員帳號應用程式識別碼
  public NewMember() {

  }
  public NewMember(String authType) {
    this.authType = authType;
  }

  /**
   * Covers the mobile-account case: sets mobile, password and its confirmation, leaving userId,
   * email, idno and appId null.
   */
  public NewMember(String authType, String mobile, String pwd, String rePwd) {
    this.authType = authType;
    this.mobile = mobile;
    this.pwd = pwd;
    this.rePwd = rePwd;
  }



}
