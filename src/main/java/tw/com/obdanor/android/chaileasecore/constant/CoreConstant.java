/*
 * Shared constants for the core library: action-type codes, log tags, alert texts paired with
 * numeric error codes, manifest meta-data keys, preference keys, asset file paths, server
 * addresses, endpoint names and JSON templates for failure replies built on the device. AppInfo
 * reads the MATA_DATA_ keys from the app's manifest meta-data. When an entry is absent, it falls
 * back to TEST_API_FACTORY or VERIFY_TYPE_DEFINED. Most members are compile-time constants, so the
 * compiler copies their values into the code that uses them, and a change here needs that code
 * recompiled.
 */
package tw.com.obdanor.android.chaileasecore.constant;

public class CoreConstant
{

    /**
     * Action-type codes are strings, not ints, so callers compare them with equals. The values
     * skip 3 and 4.
     */
    public static final String ACTION_TYPE_LOGIN = "1";
    public static final String ACTION_TYPE_FUNC = "2";
    public static final String ACTION_TYPE_NONAUTH_FUNC = "5";


    /**
     * Log tag that AppInfo passes to CFCLog.error when its package lookup fails.
     */
    public static final String TAG_ObdanorCore = "Obdanor_Core";
    public static final String TAG_FILE_PROVIDER_AUTHOR = "FILE_PROVIDER_AUTHOR";

    /**
     * User-facing alert texts in Traditional Chinese. Each one matches by name a NETWORK_ERROR_
     * code below.
     */
    public static final String ALERT_PARSING_RESPONSE_DATA_FAILED = "解析 Middleware 返回的資料時發生錯誤(JSON 格式錯誤或 AES 解密失敗)";
    public static final String ALERT_INTERNET_NOT_REACHABLE = "當前網路無連線能力,無法進行請求訪問";
    public static final String ALERT_AUTHORIZATION_EXPIRED = "當前授權(或 VerifyCode)已逾時";
    public static final String ALERT_INVOKED_FAILED = "Middleware 請求訪問後台 API Service 時發生錯誤";
    public static final String ALERT_ERROR_MIDDLEWARE_EXCEPTION = "請求訪問 Middleware 時發生異常錯誤";


    /**
     * Codes run from 1001 to 1005, but the declaration order is not numeric:
     * PARSING_RESPONSE_DATA_FAILED is 1003. Any of them can fill the %d of
     * ApiConnectFailStrFormat.
     */
    public static final int NETWORK_ERROR_PARSING_RESPONSE_DATA_FAILED = 1003;
    public static final int NETWORK_ERROR_INTERNET_NOT_REACHABLE = 1001;
    public static final int NETWORK_ERROR_AUTHORIZATION_EXPIRED = 1002;
    public static final int NETWORK_ERROR_INVOKED_FAILED = 1004;
    public static final int NETWORK_ERROR_MIDDLEWARE_EXCEPTION = 1005;

    public static final String VERSION = "VERSION";
    /**
     * Kept as the text "2", so a match against it is a string comparison, not a numeric one.
     */
    public static final String HAS_NEW_VERSION = "2";

    /**
     * Preference keys whose stored key equals the constant's own name.
     */
    public static final String SHAREPREFERENCES_ISFIRSTINTO = "SHAREPREFERENCES_ISFIRSTINTO";
    public static final String SHAREPREFERENCES_ISFIRSTBUY = "SHAREPREFERENCES_ISFIRSTBUY";
    public static final String SHAREPREFERENCES_DATA = "SHAREPREFERENCES_DATA";


    /**
     * The config and fake-user paths include a folder part, while the two key file names are bare
     * file names.
     */
    public static final String API_RES_DEFAULT_FILE_NAME = "api_config/api_config.json";
    public static final String PUBLICKEY_FILENAME = "public.der";
    public static final String TESTKEY_FILENAME = "testkey.der";

    public static final String FILE_NAME_FAKE_USER = "fake_user/fake_users.json";

    public static final String CLOUD_DOWNLOAD = "CLOUD_DOWNLOAD";

    /**
     * Request names mix upper case and camel case, and string matching is case-sensitive, so the
     * exact spelling matters.
     */
    public static final String LOGIN = "LOGIN";
    public static final String GET_FUNC_LIST = "GetFuncList";
    public static final String OCR = "OCR";
    public static final String CHECK_VERSION = "CHECK_VERSION";

    public static final String DOWNLOAD = "DOWNLOAD";
    public static final String UPLOAD = "UPLOAD";

    public static final String GFLS = "GFLS";

    /**
     * AppInfo stores one of these short names as API_FACTORY_NAME and uses TEST_API_FACTORY when
     * the manifest gives none.
     */
    public static final String PROD_API_FACTORY = "ProdApiFactory";
    public static final String TEST_API_FACTORY = "TestApiFactory";

    /**
     * These are plain strings, so renaming or moving either factory class is not caught by the
     * compiler, and the string must be edited by hand.
     */
    public static final String PROD_API_FACTORY_FULL_CLASS_NAME = "tw.com.obdanor.android.chaileasecore.network.factory.ProdApiFactory";
    public static final String TEST_API_FACTORY_FULL_CLASS_NAME = "tw.com.obdanor.android.chaileasecore.network.factory.TestApiFactory";


    /**
     * Keys that AppInfo.loadAppInfo looks up in the manifest meta-data. The MATA_DATA_ prefix is
     * kept as spelled.
     */
    public static final String MATA_DATA_LOGGABLE = "LOGGABLE";
    public static final String MATA_DATA_API_FACTORY_NAME = "API_FACTORY_NAME";
    public static final String MATA_DATA_MIDDLE_WARE_URL = "MIDDLE_WARE_URL";
    public static final String MATA_DATA_API_CONNECT_TIMEOUT = "API_CONNECT_TIMEOUT";
    public static final String MATA_DATA_API_READ_TIMEOUT = "API_READ_TIMEOUT";
    public static final String MATA_DATA_API_WRITE_TIMEOUT = "API_WRITE_TIMEOUT";
    public static final String MATA_DATA_OCR_SERVER_URL = "OCR_SERVER_URL";
    public static final String MATA_DATA_OCR_SYS_ID = "OCR_SYS_ID";
    public static final String MATA_DATA_UPLOAD_SERVER_URL = "UPLOAD_SERVER_URL";
    public static final String MATA_DATA_DOWNLOAD_SERVER_URL = "DOWNLOAD_SERVER_URL";
    public static final String MATA_DATA_APP_ID = "APP_ID";
    public static final String MATA_DATA_VERIFY_TYPE = "VERIFY_TYPE";
    public static final String MATA_DATA_TEST_MODE = "TEST_MODE";


    /**
     * 32 and 16 agree with the byte sizes of an AES-256 key and of the AES block.
     */
    public static final int AES_KEY_LENGTH = 32;
    public static final int AES_VI_LENGTH = 16;

    /**
     * Both bases end with a slash, so an endpoint name below can be joined on without adding a
     * separator. The test variant differs only in host.
     */
    public static final String URL_UPLOAD_BASE = "https://api.filetransfer.example/FileTransPoint/CloudMove/v1/";
    public static final String URL_UPLOAD_BASE_TEST = "https://uatapi.filetransfer.example/FileTransPoint/CloudMove/v1/";

    /**
     * Endpoint path names, spelled exactly as the path segment; changing a letter changes the
     * address.
     */
    public static final String URL_UPLOAD_U = "UoloadFile";
    public static final String URL_UPLOAD_E = "UoloadSecurityFile";
    public static final String URL_UPLOAD_E_DAY = "UoloadSecurityFileDeleteOneDay";
    public static final String URL_UPLOAD_E_WEEK = "UoloadSecurityFileDeleteOneWeek";
    public static final String URL_UPLOAD_E_MONTH = "UoloadSecurityFileDeleteOneMonth";


    /**
     * Five upload kind keys, matching the five endpoint names above in count and order.
     */
    public static final String UPLOAD_U = "UPLOAD_U";
    public static final String UPLOAD_E = "UPLOAD_E";
    public static final String UPLOAD_DAY = "UPLOAD_DAY";
    public static final String UPLOAD_WEEK = "UPLOAD_WEEK";
    public static final String UPLOAD_MONTH = "UPLOAD_MONTH";


    /**
     * Unlike the upload bases, the download addresses are complete and already include the
     * DownloadFile segment.
     */
    public static final String URL_DOWNLOAD_TEST = "https://uatapi.filetransfer.example/FileTransPoint/CloudMove/v1/DownloadFile";
    public static final String URL_DOWNLOAD = "https://api.filetransfer.example/FileTransPoint/CloudMove/v1/DownloadFile";

    /**
     * Every profile key shares the USR_PRFL. prefix, which groups them in the store; PREF_UUID
     * stands outside that group.
     */
    public static final String PREF_USR_PRFL_DEPT_ID = "USR_PRFL.DEPTID";
    public static final String PREF_USR_PRFL_DEPT_COMP_ID = "USR_PRFL.DEPTCOMP";
    public static final String PREF_USR_PRFL_DEPTCOMP_NAME = "USR_PRFL.DEPTCOMP_NAME";
    public static final String PREF_USR_PRFL_DEPT_LVL = "USR_PRFL.DEPTLVL";
    public static final String PREF_USR_PRFL_DEPT_NAME = "USR_PRFL.DEPTNAME";
    public static final String PREF_USR_PRFL_USR_ID = "USR_PRFL.USRID";
    public static final String PREF_USR_PRFL_USR_NAME = "USR_PRFL.USRNAME";
    public static final String PREF_USR_PRFL_EMAIL = "USR_PRFL.EMAIL";
    public static final String PREF_USR_PRFL_DEPT_HD_USR_ID = "USR_PRFL.DEPT_HD_USR_ID";
    public static final String PREF_USR_PRFL_DEPT_CD = "USR_PRFL.DEPT_CD";
    public static final String PREF_USR_PRFL_VERIFY_CODE = "USR_PRFL.VERIFY_CODE";
    public static final String PREF_USR_PRFL_ARRAY = "USR_PRFL.ARRAY";
    public static final String PREF_USR_PRFL_WORK_TYPE = "USR_PRFL.WORK_TYPE";
    public static final String PREF_USR_PRFL_MAIN_DUTY = "USR_PRFL.MAIN_DUTY";
    public static final String PREF_UUID = "UUID";


    /**
     * OCR document type codes, sent as text.
     */
    public static final String OCR_TYPE_ID_FRONT = "ID-F";
    public static final String OCR_TYPE_ID_BACK = "ID-B";
    public static final String OCR_TYPE_HEALTH = "HIC";


    public static final String API_WAY_READ = "R";
    public static final String API_WAY_WRITE = "W";

    /**
     * These two are not final, so they can be reassigned at run time and are read on each use
     * rather than inlined.
     */
    public static String API_OUTPUT_SUCCESS = "Y";
    public static String API_OUTPUT_FAILURE = "N";

    public static final int HTTP_STATUS_OK = 200;
    public static final int HTTP_STATUS_NOT_FOUND = 404;


    /**
     * The value expected in the ReturnCode field that ApiConnectFailStrFormat also carries.
     */
    public static final int API_RETURN_CODE_SUCCESS = 0;

    public static final String LOGIN_TAG_OTP_AUTH = "LOGIN_TAG_OTP_AUTH";
    public static final String LOGIN_TAG_FIRST_LOGIN = "LOGIN_TAG_FIRST_LOGIN";
    public static final String LOGIN_TAG_IS_LOCK = "LOGIN_TAG_IS_LOCK";
    public static final String LOGIN_TAG_IS_CLOSE = "LOGIN_TAG_IS_CLOSE";
    public static final String LOGIN_TAG_OLD_LOGIN = "LOGIN_TAG_OLD_LOGIN";

    public static final String GROUP_READY = "GROUP_READY";


    /**
     * Template for String.format with one %s for STATUS. ERROR_MSG and ALERT_MSG stay empty, so
     * String.format(ApiLoginFailStrFormat, "N") gives
     * {"STATUS":"N","ERROR_MSG":"","ALERT_MSG":""}.
     */
    public static final String ApiLoginFailStrFormat = "{\"STATUS\":\"%s\",\"ERROR_MSG\":\"\",\"ALERT_MSG\":\"\"}";
    /**
     * Builds a failure reply shaped like a normal one, with an empty Data array and Count 0. For
     * example, String.format(ApiConnectFailStrFormat, NETWORK_ERROR_INTERNET_NOT_REACHABLE) yields
     * ReturnCode 1001. The %d needs an int, and passing a String makes format throw
     * IllegalFormatConversionException.
     */
    public static final String ApiConnectFailStrFormat = "{\"Data\":[], \"Result\": {\"ReturnCode\": %d, \"ReturnMsg\": \"\", \"Alert\":\"\", \"Count\":0}}";


    /**
     * 62 characters: 10 digits, 26 lower-case and 26 upper-case letters.
     */
    public static final String BASE_RANDOM_STRING = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";


    public static final String DEVICE_TYPE_ANDROID = "1";
    public static final String DEVICE_TYPE_iOS = "2";
    /**
     * AppInfo parses VERIFY_TYPE_DEFINED to the int 1 and uses it as the default when the manifest
     * has no VERIFY_TYPE entry.
     */
    public static final String VERIFY_TYPE_DEFINED = "1";
    public static final String VERIFY_TYPE_WINAD = "2";
    public static final String VERIFY_TYPE_THIRD = "3";


    /**
     * Work types are ints from 1 to 5, unlike the string-coded types above.
     */
    public static final int WORK_TYPE_SALES = 1;
    public static final int WORK_TYPE_CRS = 2;
    public static final int WORK_TYPE_SERVICE = 3;
    public static final int WORK_TYPE_DUN = 4;
    public static final int WORK_TYPE_STAFF = 5;


}
