/*
 * Describes one file to upload: a settable UUID plus its name, path, extra parameters and file
 * UID.
 */
package tw.com.obdanor.android.chaileasecore.network.model;

public interface CFCUploadFile {
    String getUUID();

    void setUUID(String uuid);

    String getFileName();

    String getFilePath();

    String getFileParams();

    String getFileUId();
}
