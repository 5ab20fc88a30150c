/*
 * Request input carrying one file id, set through the constructor.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.GET_FILE;

public class GET_FILEParam {


    /**
     * FILE_ID : xxxx      檔案secret  L1file
     */

    public String FILE_ID;

    public GET_FILEParam(String file_id) {
        this.FILE_ID = file_id;
    }
}
