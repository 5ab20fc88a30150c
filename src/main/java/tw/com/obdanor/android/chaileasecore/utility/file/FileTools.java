/*
 * Checks whether a path exists on the file system, and reports a denied access check as false.
 */
package tw.com.obdanor.android.chaileasecore.utility.file;

import java.io.File;

import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

public class FileTools {
    /**
     * 判斷檔案是否存在
     *
     * @param filePath
     * @return
     */
    public static boolean isFileExist(String filePath) {
        try{
            // A null path makes the File constructor throw NullPointerException, which is not
            // caught here.
            File file = new File(filePath);
            return file.exists();
        }catch (SecurityException e){
            CFCLog.error("Obdanor_Core", "isFileExist", "沒有存取權限", e);
            // A denied access check returns false, the same result as a missing file.
            return false;
        }
    }
}
