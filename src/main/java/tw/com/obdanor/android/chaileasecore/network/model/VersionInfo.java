/*
 * Holds a version-check reply: status, error and alert messages, a login type, and an OUTPUT block
 * with the version string and app URL.
 */
package tw.com.obdanor.android.chaileasecore.network.model;

public class VersionInfo {
    private String STATUS;
    private String ERROR_MSG;
    private String ALERT_MSG; //異常需提示訊息(ALL 全部使用者會顯示的訊息)

    private int LoginType;

    private OUTPUT OUTPUT;

    public String getSTATUS() {
        return STATUS == null ? "" : STATUS;
    }

    public String getERROR_MSG() {
        return ERROR_MSG == null ? "" : ERROR_MSG;
    }

    public String getALERT_MSG() {
        return ALERT_MSG == null ? "" : ALERT_MSG;
    }

    public OUTPUT getOUTPUT() {
        // Never null: a missing block yields a fresh empty OUTPUT whose getVERSION() gives "0" and
        // whose getAPP_URL() gives an empty string.
        return OUTPUT == null ? new OUTPUT() : OUTPUT;
    }

    public int getLoginType() {
        return LoginType;
    }

    public class OUTPUT {
        private String VERSION;
        private String APP_URL;

        public String getVERSION() {
            return VERSION == null ? "0" : VERSION;
        }

        public String getAPP_URL() {
            return APP_URL == null ? "" : APP_URL;
        }
    }
}
