/*
 * Manages files under the app's internal files directory: it resolves named subfolders, copies,
 * deletes and measures files, and compares the "/download" folder with requested names to find
 * what still has to be fetched. getFolderInApp gates folder access. It builds and creates a folder
 * only when the name is in Constant.STANDARD_DIRECTORIES and returns null otherwise. Callers such
 * as getSizeOfTempFolder and the getDownload methods dereference that result directly, so
 * "/download" must be in that list. The instance methods upload and download pass work to API
 * clients from ApiFactory, and results come back through the supplied listener or callback.
 */
package tw.com.obdanor.android.digitalplatform.utility;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.CloudUploadApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.FileTransferListener;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.CFCUploadFile;
import tw.com.obdanor.android.digitalplatform.apiclient.GET_FILE.GET_FILEData;
import tw.com.obdanor.android.digitalplatform.apiclient.GET_FILE.GET_FILEParam;
import tw.com.obdanor.android.digitalplatform.core.Constant;
import tw.com.obdanor.android.digitalplatform.model.PhotoItem;

public class FileManager
{
    public static File getFolderInApp(Context context, String dirName) {
        // The name is appended without a separator, so dirName needs a leading slash: "/download"
        // gives <filesDir>/download.
        File result = new File(getStoragePathInApp(context) + dirName);

        if (isStandardDirectory(dirName)) {
            ensureFolderExist(result);
            return result;
        }

        return null;
    }

    public static String getFolderPathInApp(Context context, String dirName) {
        File file = getFolderInApp(context, dirName);
        // Returns an empty string for a name outside the standard list.
        return file == null ? "" : file.getPath();
    }

    private static boolean isStandardDirectory(String dirName) {
        for (String s: Constant.STANDARD_DIRECTORIES) {
            // The match is exact and case-sensitive, so "/Download" is not accepted for
            // "/download".
            if (s.equals(dirName))
                return true;
        }

        return false;
    }

    public static void ensureFolderExist(File folder) {
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Returns false without touching newPath when the source is missing. Otherwise it creates or
     * overwrites newPath in 1024-byte chunks and lets any IOException propagate to the caller.
     */
    public static boolean fileCopy(String orgPath, String newPath)
        throws IOException {
        if (!fileExists(orgPath)) {
            return false;
        }

        //讀入原文件
        FileInputStream in = new FileInputStream(new File(orgPath)); //讀取原文件
        byte[] buffer = new byte[1024];
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(newPath));//寫入要產生的文件
            while (true) {
                int bytesRead = in.read(buffer);
                // read returns -1 at end of stream. The streams closed here are closed again in
                // finally, and closing an already closed file stream has no effect.
                if (bytesRead <= 0) {
                    in.close();
                    out.close();
                    break;
                } else {
                    out.write(buffer, 0, bytesRead);
                }
            }
        } finally {
            try {
                in.close();
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }

        return true;
    }

    public static boolean fileExists(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    public static boolean fileExists(File file) {
        return file.exists();
    }

    /**
     * Deletes depth-first. It returns false for a non-directory or when any entry survives;
     * otherwise it returns the result of deleting the folder itself.
     */
    public static boolean deleteFolder(File folder) {
        if (!folder.isDirectory())
            return false;

        File[] files = folder.listFiles();

        if (files != null) {
            for (File f: files) {
                if (f.isFile()) {
                    f.delete();
                } else {
                    deleteFolder(f);
                }
            }
        }

        // Lists the folder again to confirm that every child deletion succeeded, since the
        // per-file results above are not checked.
        if (folder.listFiles().length > 0)
            return false;

        return folder.delete();
    }

    /**
     * Removes only the direct children. Plain files and empty subfolders are deleted, while
     * non-empty subfolders stay because File.delete fails on them.
     */
    public static void cleanFolder(File folder) {
        if (!folder.exists())
            return;

        File[] files = folder.listFiles();

        if (files != null) {
            for (File f : files) {
                if (f.exists()) {
                    f.delete();
                }
            }
        }
    }


    /**
     * 取得/data/data/<應用程式名>/files 存放目錄
     * @return 返回/data/data/<應用程式名>/files的路徑
     */
    private static String getStoragePathInApp(Context context) {
        return context.getFilesDir().getPath();
    }

    /**
     * 取得資料夾大小 (MB)
     */
    public static double getSizeOfTempFolder(Context context) {
        // Sums only the direct children, so files inside nested folders are not counted.
        File[] files = FileManager.getFolderInApp(context, "/download").listFiles();
        if(files == null) return 0;

        long totalFileSize = 0L;
        for (File file: files) {
            totalFileSize += file.length();
        }

        // Converts bytes to MB and rounds half-up to two places: 1,000,000 bytes gives 0.9536… and
        // becomes 0.95.
        BigDecimal bd = new BigDecimal(totalFileSize / 1024.0 / 1024.0);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }


    /**
     * 清除暫存區圖片
     */
    public static void clearTempFolder(Context context) {
        cleanFolder(getFolderInApp(context, "/download"));
    }

    /**
     * 比對暫存區與欲取得的資料，找出需要下載的資料
     * @param context Context
     * @param files   檔名集合
     * @return 需接續下載的檔案清單
     */
    public static List<String> getDownloadList(Context context, Set<String> files) {
        File[] tempFiles = getFolderInApp(context, "/download").listFiles();
        List<String> needDownloadFiles = new ArrayList<>();

        // A requested name counts as present only if a cached file's name equals it in upper case.
        // So "a.jpg" is satisfied by "A.JPG" but not by "a.jpg", and it would be returned for
        // download again.
        for (String file: files) {
            boolean isExist = false;
            for (File temp: tempFiles) {
                if (temp.getName().equals(file.toUpperCase())) isExist = true;
            }

            if (!isExist) {
                needDownloadFiles.add(file);
            }
        }

        return needDownloadFiles;
    }

    /**
     * 比對暫存區與欲取得的資料，找出需要下載的資料
     * @param context Context
     * @param files   檔名陣列
     * @return 需接續下載的檔案清單
     */
    public static String[] getDownloadArray(Context context, String[] files) {
        File[] tempFiles = getFolderInApp(context, "/download").listFiles();
        List<String> needDownloadFiles = new ArrayList<>();

        for (String file: files) {
            boolean isExist = false;
            for (File temp: tempFiles) {
                if (temp.getName().equals(file.toUpperCase())) isExist = true;
            }

            if (!isExist) {
                needDownloadFiles.add(file);
            }
        }

        // Uses the same upper-case name rule as the Set version; only the input and output are
        // arrays instead of collections.
        return needDownloadFiles.toArray(new String[needDownloadFiles.size()]);
    }
    /**
     * 比對暫存區與欲取得的資料，找出需要下載的資料
     * @param context Context
     * @param files   PhotoItem 的 List
     * @return 需接續下載的檔案清單
     */
    public static List<PhotoItem> getDownloadList(Context context, List<PhotoItem> files) {
        File[] tempFiles = getFolderInApp(context, "/download").listFiles();
        List<PhotoItem> needDownloadFiles = new ArrayList<>();

        for (PhotoItem file: files) {
            boolean isExist = false;
            for (File temp: tempFiles) {
                // Here the cached file's name without its extension must equal the item's UUID
                // exactly, so "abc.jpg" satisfies UUID "abc".
                if (removeExtension(temp.getName()).equals(file.getUUID())) isExist = true;
            }

            if (!isExist) {
                needDownloadFiles.add(file);
            }
        }

        return needDownloadFiles;
    }


    /**
     * Returns the full name, extension included, of the first entry whose base name equals fileID,
     * or "" if none matches. listFiles has no set order, so when several extensions share an ID,
     * which one is returned is not fixed.
     */
    public static String getFileNameFromID(Context context, String folder, String fileID) {
        File folderFile = getFolderInApp(context, folder);
        File[] files = folderFile.listFiles();

        for (File file: files) {
            if (removeExtension(file.getName()).equals(fileID)) {
                return file.getName();
            }
        }

        return "";
    }

    public static String removeExtension(String path) {
        int extensionIndex = path.lastIndexOf('.');

        // Requiring an index above 0 keeps a leading-dot name such as ".nomedia" whole;
        // "photo.tar.gz" becomes "photo.tar".
        if (extensionIndex > 0 && extensionIndex < path.length())//有副檔名
            return path.substring(0, extensionIndex);
        else
            return path;
    }

    public static String getExtension(String path) {
        int extensionIndex = path.lastIndexOf('.');

        // The result includes the dot: "photo.jpg" gives ".jpg", and "README" gives "".
        if (extensionIndex > 0 && extensionIndex < path.length())//有副檔名
            return path.substring(extensionIndex);
        else
            return "";
    }


    /**
     * Gets the client registered under "UPLOAD_WEEK" and casts it to CloudUploadApiClient. It sets
     * the system id, token and listener before calling upload, so transfer events reach
     * fileTransferListener.
     */
    public void upload(Context context, final CFCUploadFile cfcUploadFile, final FileTransferListener fileTransferListener) {
        final CloudUploadApiClient cloudUploadApiClient = (CloudUploadApiClient) ApiFactory
            .getInstance(context.getApplicationContext()).getApiClient("UPLOAD_WEEK");
        cloudUploadApiClient.setSysId("YOUR_SYS_ID");
        cloudUploadApiClient.setToken("YOUR_UPLOAD_TOKEN");
        cloudUploadApiClient.setFileTransferListener(fileTransferListener);
        cloudUploadApiClient.upload(cfcUploadFile);
    }

    public void download(Context context, String fileName, final ApiCallback callback) {
        final ApiClient apiClient = ApiFactory.getInstance(context.getApplicationContext())
            .getApiClient("DOWNLOAD");
        // The file name is wrapped as the JSON input, and the callback is registered with
        // GET_FILEData as the response type before execute runs the request.
        GET_FILEParam inputJsonModel = new GET_FILEParam(fileName);
        apiClient.setInputJsonModel(inputJsonModel);
        apiClient.setApiCallback(GET_FILEData.class, callback);
        apiClient.execute();
    }

}
