/*
 * Copies the connect, read and write timeouts and the middleware, OCR, upload and download URLs
 * from AppInfo once, in the constructor. There are no setters, so changes made to AppInfo
 * afterwards are not seen here.
 */
package tw.com.obdanor.android.chaileasecore.network.config;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;

/**
 * API Connection Setting class.
 */
public class ApiHttpConfig {

    private int API_CONNECT_TIMEOUT;
    private int API_READ_TIMEOUT;
    private int API_WRITE_TIMEOUT;
    private String DOWNLOAD_SERVER_URL;
    private String UPLOAD_SERVER_URL;

    /**
     * Returns the value copied from AppInfo's middleware URL in the constructor.
     */
    public String getMIDDLE_WARE_URL() {
        return MIDDLE_WARE_URL;
    }

    private String MIDDLE_WARE_URL;
    private String OCR_SERVER_URL;


    public ApiHttpConfig(AppInfo appInfo) {
        API_CONNECT_TIMEOUT = appInfo.getAPI_CONNECT_TIMEOUT();
        API_READ_TIMEOUT = appInfo.getAPI_READ_TIMEOUT();
        API_WRITE_TIMEOUT = appInfo.getAPI_WRITE_TIMEOUT();
        MIDDLE_WARE_URL = appInfo.getMIDDLE_WARE_URL();
        OCR_SERVER_URL = appInfo.getOCR_SERVER_URL();
        UPLOAD_SERVER_URL = appInfo.getUPLOAD_URL();
        DOWNLOAD_SERVER_URL = appInfo.getDOWNLOAD_URL();
    }


    public String getUPLOAD_SERVER_URL() {
        return UPLOAD_SERVER_URL;
    }

    /**
     * Returns the same field as getOCR_SERVER_URL.
     */
    public String getOCR_Server() {
        return OCR_SERVER_URL;
    }


    public int getAPI_CONNECT_TIMEOUT() {
        return API_CONNECT_TIMEOUT;
    }

    public int getAPI_READ_TIMEOUT() {
        return API_READ_TIMEOUT;
    }

    public int getAPI_WRITE_TIMEOUT() {
        return API_WRITE_TIMEOUT;
    }

    public String getDOWNLOAD_SERVER_URL() {
        return DOWNLOAD_SERVER_URL;
    }

    /**
     * 返回OCR Server相關服務URL.
     */
    public String getOCR_SERVER_URL() {
        return OCR_SERVER_URL;
    }

}
