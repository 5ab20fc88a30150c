/*
 * Parameters for a cloud file download, identified only by a file UID.
 */
package tw.com.obdanor.android.chaileasecore.network.params;

import tw.com.obdanor.android.chaileasecore.utility.common.CFCStringUtility;

public class CloudDownloadParam extends ApiParams {
    private String FileUID;

    public CloudDownloadParam(String fileUId) {
        FileUID = fileUId;
    }

    public String getFileUID() {
        return CFCStringUtility.getNotNullString(FileUID);
    }

    public void setFileUID(String fileUId) {
        FileUID = fileUId;
    }

    /**
     * Does nothing: the file UID is the only request data this type carries.
     */
    @Override
    public void setAPI_INPUT_JSON(String apiInputJson) {

    }

    @Override
    public String getApiName() {
        return "CLOUD_DOWNLOAD";
    }
}
