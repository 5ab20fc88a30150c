/*
 * Holds a file answer of name, id and content string, read through getters with no setters.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.GET_FILE;

public class GET_FILEData {

    /**
     * FILE_NAME : test
     * FILE_ID : string        檔案secret
     * BASE64 : string         檔案格式base64
     */
    private String FILE_NAME;
    private String FILE_ID;
    private String BASE64;

    /**
     * Returns the raw field with no null guard.
     */
    public String getBASE64() {
        return BASE64;
    }

    public String getFILE_NAME() {
        return FILE_NAME;
    }

    public String getFILE_ID() {
        return FILE_ID;
    }

}
