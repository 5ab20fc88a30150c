/*
 * Holds one user's profile, built either from a string map keyed by the CoreConstant preference
 * keys or from a login USR_PRFL record. Besides plain getters and setters it keeps a
 * CFCUserPermission whose login ID and company ID are re-copied from UserId and DeptCompId on
 * every getPermission call, while its verify code changes only through setVerifyCode.
 */
package tw.com.obdanor.android.chaileasecore.login;

import java.util.Map;

import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;

/**
 * 使用者資料，來源為偏好設定中 USR_PRFL. 開頭的資料或登入回傳的 USR_PRFL
 */
public class UserProfile {
    private String UserId;
    private String UserName;
    private String DeptId;
    private String DeptName;
    private String DeptLvl;
    private String DeptCompId;
    private String DeptCompName;
    private String DeptCd;
    private String Email;
    private String WorkType;
    private String MainDuty;
    private String DeptHdUserId;

    /**
     * Only getPermission creates this, so code reading the field directly may see null.
     */
    private CFCUserPermission permission;

    public UserProfile(Map<String, String> options) {
        // Absent keys leave the matching field null; the map is only read.
        UserId = options.get(CoreConstant.PREF_USR_PRFL_USR_ID);
        UserName = options.get(CoreConstant.PREF_USR_PRFL_USR_NAME);
        DeptId = options.get(CoreConstant.PREF_USR_PRFL_DEPT_ID);
        DeptName = options.get(CoreConstant.PREF_USR_PRFL_DEPT_NAME);
        DeptLvl = options.get(CoreConstant.PREF_USR_PRFL_DEPT_LVL);
        DeptCompId = options.get(CoreConstant.PREF_USR_PRFL_DEPT_COMP_ID);
        DeptCompName = options.get(CoreConstant.PREF_USR_PRFL_DEPTCOMP_NAME);
        DeptCd = options.get(CoreConstant.PREF_USR_PRFL_DEPT_CD);
        Email = options.get(CoreConstant.PREF_USR_PRFL_EMAIL);
        WorkType = options.get(CoreConstant.PREF_USR_PRFL_WORK_TYPE);
        MainDuty = options.get(CoreConstant.PREF_USR_PRFL_MAIN_DUTY);
        DeptHdUserId = options.get(CoreConstant.PREF_USR_PRFL_DEPT_HD_USR_ID);
        // Done last, so the permission object is created holding the IDs just read; a null verify
        // code becomes an empty string.
        setVerifyCode(options.get(CoreConstant.PREF_USR_PRFL_VERIFY_CODE));
    }

    public UserProfile(LoginData.USR_PRFL prfl) {
        UserId = prfl.USRID;
        UserName = prfl.USRNAME;
        DeptId = prfl.DEPTID;
        DeptName = prfl.DEPTNAME;
        DeptLvl = prfl.DEPTLVL;
        DeptCompId = prfl.DEPTCOMP;
        DeptCompName = prfl.DEPTCOMP_NAME;
        DeptCd = prfl.DEPT_CD;
        Email = prfl.EMAIL;
        WorkType = prfl.WORK_TYPE;
        MainDuty = prfl.MAIN_DUTY;
        DeptHdUserId = prfl.DEPT_HD_USR_ID;
        setVerifyCode(prfl.VERIFY_CODE);
    }

    /**
     * 權限資料（登入帳號、公司代碼、VerifyCode）；由 Gson 建立的物件在第一次讀取時補上
     */
    public CFCUserPermission getPermission() {
        // Lazy creation covers instances whose permission field was never set.
        if (permission == null) {
            permission = new CFCUserPermission();
        }
        // Refreshed on each call, so a later setUserId or setDeptCompId shows up at the next read;
        // null IDs become empty strings, e.g. DeptCompId null gives compId "".
        permission.loginId = UserId == null ? "" : UserId;
        permission.compId = DeptCompId == null ? "" : DeptCompId;
        return permission;
    }

    public void setVerifyCode(String verifyCode) {
        // Goes through getPermission, so it also refreshes the two IDs; null is stored as "".
        getPermission().verifyCode = verifyCode == null ? "" : verifyCode;
    }

    public String getUserId() { return UserId; }

    /**
     * Does not touch the permission object; the new ID reaches it on the next getPermission call.
     */
    public void setUserId(String userId) { UserId = userId; }

    public String getUserName() { return UserName; }

    public void setUserName(String userName) { UserName = userName; }

    public String getDeptId() { return DeptId; }

    public void setDeptId(String deptId) { DeptId = deptId; }

    public String getDeptName() { return DeptName; }

    public void setDeptName(String deptName) { DeptName = deptName; }

    public String getDeptLvl() { return DeptLvl; }

    public void setDeptLvl(String deptLvl) { DeptLvl = deptLvl; }

    public String getDeptCompId() { return DeptCompId; }

    public void setDeptCompId(String deptCompId) { DeptCompId = deptCompId; }

    public String getDeptCompName() { return DeptCompName; }

    public void setDeptCompName(String deptCompName) { DeptCompName = deptCompName; }

    public String getDeptCd() { return DeptCd; }

    public void setDeptCd(String deptCd) { DeptCd = deptCd; }

    public String getEmail() { return Email; }

    public void setEmail(String email) { Email = email; }

    public String getWorkType() { return WorkType; }

    public void setWorkType(String workType) { WorkType = workType; }

    public String getMainDuty() { return MainDuty; }

    public void setMainDuty(String mainDuty) { MainDuty = mainDuty; }

    public String getDeptHdUserId() { return DeptHdUserId; }

    public void setDeptHdUserId(String deptHdUserId) { DeptHdUserId = deptHdUserId; }
}
