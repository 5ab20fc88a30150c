/*
 * Holds the API host and the list of API definitions, with public fields and setters named like
 * configuration keys. ApiInfo getters return "" for null strings, except VERIFY_TYPE, which is
 * returned as stored. getAPI_ID builds the identifier from the ID and action name.
 */
package tw.com.obdanor.android.chaileasecore.network.config;

import android.text.TextUtils;

import com.google.gson.JsonElement;

/**
 * App API config info.
 */
public class ApiConfig {

    public JsonElement API_HOST;
    public ApiInfo[] API_LIST;


    /**
     * A non-static inner class, so each ApiInfo instance belongs to an enclosing ApiConfig.
     */
    public class ApiInfo {

        protected String API_WAY;

        /** 分公司IDX代號 ex.0001總公司 */
        protected String IDX_CODE;

        /** ConfigApiID ex.SYS001 */
        protected String API_ID;

        /** 表單代號int ex.432 */
        protected int FORM_ID;

        /** 權限代號 ex.1 */
        protected int PRIV_ID;

        /** API本身的Action名稱 ex.Do_SelectAll */
        protected String ACT_NAME;

        /** API回傳的範例資料JSON路徑 */
        protected String DEV_SAMPLE_URI;

        /**
         * CFCMobileClient WS 用參數
         * 新增修改刪除查詢等類型 ex.I, M, D, S...
         */
        protected String ACTION_TYPE;

        protected boolean Mock_Mode;

        /**
         * 夾帶在HEADER的類別
         */
        protected String VERIFY_TYPE;

        public String getAPI_WAY() {
            return API_WAY != null ? API_WAY : "";
        }

        public String getIDX_CODE() {
            return IDX_CODE != null ? IDX_CODE : "";
        }

        public String getAPI_ID() {
            // "GFLS" and "VERSION" are returned unchanged even when ACT_NAME is set. Other IDs are
            // joined with the action name: API_ID "SYS001" with ACT_NAME "Do_SelectAll" gives
            // "SYS001_Do_SelectAll", and a null or empty ACT_NAME gives "SYS001". API_ID must be
            // non-null, since equals is called on it.
            if (API_ID.equals("GFLS")) {
                return "GFLS";
            }

            if (API_ID.equals("VERSION")) {
                return "VERSION";
            }
            return TextUtils.isEmpty(ACT_NAME) ? API_ID : API_ID + "_" + ACT_NAME;
        }

        public int getFORM_ID() {
            return FORM_ID;
        }

        public int getPRIV_ID() {
            return PRIV_ID;
        }

        public String getACT_NAME() {
            return ACT_NAME != null ? ACT_NAME : "";
        }

        public String getDEV_SAMPLE_URI() {
            return DEV_SAMPLE_URI != null ? DEV_SAMPLE_URI : "";
        }

        public String getACTION_TYPE() {
            return ACTION_TYPE != null ? ACTION_TYPE : "";
        }

        public boolean isMock_Mode() {
            return Mock_Mode;
        }

        public String getVERIFY_TYPE() {
            // Unlike the other string getters, this one can return null.
            return VERIFY_TYPE;
        }


        public void setAPI_WAY(String API_WAY) {
            this.API_WAY = API_WAY;
        }

        public void setIDX_CODE(String IDX_CODE) {
            this.IDX_CODE = IDX_CODE;
        }

        public void setAPI_ID(String API_ID) {
            this.API_ID = API_ID;
        }

        public void setFORM_ID(int FORM_ID) {
            this.FORM_ID = FORM_ID;
        }

        public void setPRIV_ID(int PRIV_ID) {
            this.PRIV_ID = PRIV_ID;
        }

        public void setACT_NAME(String ACT_NAME) {
            this.ACT_NAME = ACT_NAME;
        }

        public void setDEV_SAMPLE_URI(String DEV_SAMPLE_URI) {
            this.DEV_SAMPLE_URI = DEV_SAMPLE_URI;
        }

        public void setACTION_TYPE(String ACTION_TYPE) {
            this.ACTION_TYPE = ACTION_TYPE;
        }
    }
}
