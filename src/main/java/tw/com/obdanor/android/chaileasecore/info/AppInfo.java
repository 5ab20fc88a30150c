/*
 * Collects the app's id, version and package name and its manifest meta-data settings into one
 * shared instance, which the rest of the library reads through getters. getInstance must be called
 * before loadAppInfo, because loadAppInfo writes into the static INSTANCE without creating it and
 * throws NullPointerException while it is null. Until a successful load, fields keep Java
 * defaults: null strings, zero numbers and false flags. Some String getters turn null into an
 * empty string, while the others return the stored value, null included.
 */
package tw.com.obdanor.android.chaileasecore.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

public class AppInfo
{

    private String APP_ID;
    private String APP_VERSION_NAME;
    private String APP_PACKAGE_NAME;
    private int APP_VERSION_CODE;
    private long APP_LONG_VERSION_CODE;

    private boolean LOGGABLE;
    private String API_FACTORY_NAME;
    private String MIDDLE_WARE_URL;
    private String SECU;


    private String OCR_URL;
    private String OCR_SYS_ID;
    private String UPLOAD_URL;
    private String DOWNLOAD_URL;


    private int API_CONNECT_TIMEOUT;
    private int API_READ_TIMEOUT;
    private int API_WRITE_TIMEOUT;

    private String VERIFY_TYPE;
    private boolean TEST_MODE;

    /**
     * Kept whole so getUrlSetting can look up keys that have no field of their own.
     */
    private Bundle META_DATA;


    private static AppInfo INSTANCE = null;

    private AppInfo()
    {
    }

    /**
     * Creates the instance on first call and returns that same one afterwards. It loads nothing,
     * so values stay at their defaults until loadAppInfo runs.
     */
    public static AppInfo getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new AppInfo();
        }
        return INSTANCE;
    }

    /**
     * applicationInfo.metaData is null when the manifest declares no meta-data, so the first
     * getString would throw NullPointerException. The manifest must therefore declare at least one
     * entry.
     */
    public static void loadAppInfo(Context context)
    {
        PackageManager pm = context.getPackageManager();

        try
        {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // app info from package
            INSTANCE.APP_ID = applicationInfo.metaData.getString(CoreConstant.MATA_DATA_APP_ID);
            INSTANCE.APP_VERSION_NAME = packageInfo.versionName;



            // Below API 28 only the int code exists, so the long field copies it; for example,
            // versionCode 42 gives 42 in both fields.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                INSTANCE.APP_LONG_VERSION_CODE = packageInfo.getLongVersionCode();

                // the int version code is only kept when the long one fits in an int
                if (INSTANCE.APP_LONG_VERSION_CODE < Integer.MAX_VALUE)
                {
                    // When the long code is Integer.MAX_VALUE or more, this line is skipped and
                    // APP_VERSION_CODE keeps its previous value, which is 0 on a first load.
                    INSTANCE.APP_VERSION_CODE = packageInfo.versionCode;
                }
            }
            else
            {
                INSTANCE.APP_VERSION_CODE = packageInfo.versionCode;
                INSTANCE.APP_LONG_VERSION_CODE = INSTANCE.APP_VERSION_CODE;
            }


            INSTANCE.APP_PACKAGE_NAME = packageInfo.packageName;


            // app setting
            INSTANCE.LOGGABLE = applicationInfo.metaData.getBoolean(CoreConstant.MATA_DATA_LOGGABLE, false);
            // getString with a default also returns the default for a key mapped to null. This
            // makes the factory name non-null after a load and leaves the URLs empty rather than
            // null.
            INSTANCE.API_FACTORY_NAME = applicationInfo.metaData.getString(CoreConstant.MATA_DATA_API_FACTORY_NAME, CoreConstant.TEST_API_FACTORY);
            INSTANCE.MIDDLE_WARE_URL = applicationInfo.metaData.getString(CoreConstant.MATA_DATA_MIDDLE_WARE_URL, "");

            // Each timeout defaults to 60 when its entry is missing.
            INSTANCE.API_CONNECT_TIMEOUT = applicationInfo.metaData.getInt(CoreConstant.MATA_DATA_API_CONNECT_TIMEOUT, 60);
            INSTANCE.API_READ_TIMEOUT = applicationInfo.metaData.getInt(CoreConstant.MATA_DATA_API_READ_TIMEOUT, 60);
            INSTANCE.API_WRITE_TIMEOUT = applicationInfo.metaData.getInt(CoreConstant.MATA_DATA_API_WRITE_TIMEOUT, 60);

            INSTANCE.OCR_URL = applicationInfo.metaData.getString(CoreConstant.MATA_DATA_OCR_SERVER_URL, "");
            INSTANCE.OCR_SYS_ID = applicationInfo.metaData.getString(CoreConstant.MATA_DATA_OCR_SYS_ID, "");

            INSTANCE.UPLOAD_URL = applicationInfo.metaData.getString(CoreConstant.MATA_DATA_UPLOAD_SERVER_URL, "");
            INSTANCE.DOWNLOAD_URL = applicationInfo.metaData.getString(CoreConstant.MATA_DATA_DOWNLOAD_SERVER_URL, "");

            // The entry is read as an int, with default 1 parsed from VERIFY_TYPE_DEFINED, and
            // then stored as text. That text compares with the VERIFY_TYPE_ string constants, so a
            // manifest value of 2 becomes "2".
            int verifyTypeNum = applicationInfo.metaData.getInt(CoreConstant.MATA_DATA_VERIFY_TYPE, Integer.parseInt(CoreConstant.VERIFY_TYPE_DEFINED));
            INSTANCE.VERIFY_TYPE = String.valueOf(verifyTypeNum);

            INSTANCE.TEST_MODE = applicationInfo.metaData.getBoolean(CoreConstant.MATA_DATA_TEST_MODE, false);
            // This is stored last, so a throw earlier in the block leaves META_DATA null and
            // getUrlSetting then returns its default.
            INSTANCE.META_DATA = applicationInfo.metaData;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A missing package is only logged, and no exception reaches the caller; every field
            // keeps whatever it held before.
            CFCLog.error(CoreConstant.TAG_ObdanorCore, "loadAppInfo", "load APP INFO failure", e);
        }
    }

    public String getAPP_ID()
    {
        return (APP_ID == null) ? "" : APP_ID;
    }

    public int getAPP_VERSION_CODE()
    {
        return APP_VERSION_CODE;
    }

    public String getAPP_VERSION_CODE_Str()
    {
        // Gives "0" before a successful load, or when the long code did not fit in an int.
        return String.valueOf(APP_VERSION_CODE);
    }

    public long getAPP_LONG_VERSION_CODE()
    {
        return APP_LONG_VERSION_CODE;
    }

    public String getAPP_VERSION_NAME()
    {
        return (APP_VERSION_NAME == null) ? "" : APP_VERSION_NAME;
    }

    public String getAPP_PACKAGE_NAME()
    {
        return (APP_PACKAGE_NAME == null) ? "" : APP_PACKAGE_NAME;
    }

    public boolean isLOGGABLE()
    {
        return LOGGABLE;
    }

    public String getAPI_FACTORY_NAME()
    {
        // This can be null before a load, but after one it falls back to TEST_API_FACTORY.
        return API_FACTORY_NAME;
    }

    public String getMIDDLE_WARE_URL()
    {
        return MIDDLE_WARE_URL;
    }

    public String getSECU()
    {
        return SECU;
    }

    public String getUPLOAD_URL()
    {
        return UPLOAD_URL;
    }

    public String getOCR_SERVER_URL()
    {
        // Same field as getOCR_URL, but this one returns null before a load instead of an empty
        // string.
        return OCR_URL;
    }

    public String getDOWNLOAD_URL()
    {
        return DOWNLOAD_URL;
    }

    public int getAPI_CONNECT_TIMEOUT()
    {
        return API_CONNECT_TIMEOUT;
    }

    public int getAPI_READ_TIMEOUT()
    {
        return API_READ_TIMEOUT;
    }

    public int getAPI_WRITE_TIMEOUT()
    {
        return API_WRITE_TIMEOUT;
    }

    public String getVERIFY_TYPE()
    {
        // Empty before a load; afterwards it is always set, at least to "1".
        return VERIFY_TYPE == null ? "" : VERIFY_TYPE;
    }

    public boolean isTEST_MODE()
    {
        return TEST_MODE;
    }

    public String getOCR_URL()
    {
        return (OCR_URL == null) ? "" : OCR_URL;
    }

    public String getOCR_SYS_ID()
    {
        return (OCR_SYS_ID == null) ? "" : OCR_SYS_ID;
    }

    /**
     * A server address the code names itself: the manifest meta-data under key, when set, takes
     * the place of defaultUrl.
     */
    public String getUrlSetting(String key, String defaultUrl)
    {
        // Before loadAppInfo succeeds, META_DATA is null and defaultUrl comes back. After it,
        // Bundle.getString also returns defaultUrl for a missing key or one mapped to null.
        return (META_DATA == null) ? defaultUrl : META_DATA.getString(key, defaultUrl);
    }
}
