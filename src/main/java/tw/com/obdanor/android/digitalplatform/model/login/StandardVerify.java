/*
 * Public fields for a login request that pairs account credentials with device, app and Firebase
 * instance details. Every value is a string, flags included.
 */
package tw.com.obdanor.android.digitalplatform.model.login;

public class StandardVerify {

    public String ip;
    public String account;
    public String pwd;
    public String devId;
    public String devType;
    public String devOs;
    public String devOsVer;
    public String devBrand;
    public String devModel;
    public String usrId;
    public String appId;
    public String authType;
    public String rememberPwd;
    public String FIREBASE_INSTANCE_ID;
}
