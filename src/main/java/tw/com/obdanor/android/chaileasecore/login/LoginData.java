/*
 * Holders for the login response: STATUS and Alert at top level, OUTPUT with the login result, and
 * USR_PRFL for one user record, whose fields UserProfile copies one for one.
 */
package tw.com.obdanor.android.chaileasecore.login;

/**
 * 登入 Api 的回傳結果
 */
public class LoginData {
    public String STATUS;
    public String Alert;
    public LOGIN_DATA OUTPUT;

    /**
     * 登入成功的輸出：使用者資料 JSON 字串與之後電文解密用的 VerifyCode
     */
    public static class LOGIN_DATA {
        public String LOGIN_OUTPUT_JSON;
        public String VERIFY_CODE;
    }

    /**
     * 使用者資料陣列中的一筆
     */
    public static class USR_PRFL {
        public String USRID;
        public String USRNAME;
        public String DEPTID;
        public String DEPTNAME;
        public String DEPTLVL;
        public String DEPTCOMP;
        public String DEPTCOMP_NAME;
        public String DEPT_CD;
        public String EMAIL;
        /**
         * UserProfile stores this through setVerifyCode, which turns null into an empty string.
         */
        public String VERIFY_CODE;
        public String WORK_TYPE;
        public String MAIN_DUTY;
        public String DEPT_HD_USR_ID;
    }
}
