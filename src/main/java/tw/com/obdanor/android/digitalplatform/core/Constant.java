/*
 * Collects the app-wide constants: API status flags, storage path and folder names, login platform
 * codes, preference keys, weather and place lookup parameters, analytics event names and labels,
 * and a sign-in request code. The one piece of logic, GET_WEATHER_ELEMENT, joins ELEMENTS into a
 * comma-separated element list.
 */
package tw.com.obdanor.android.digitalplatform.core;

/**
 * The String and int fields are compile-time constants, so Java copies their values into every
 * class that reads them; after changing one, recompile those classes as well. The two arrays are
 * not inlined this way.
 */
public class Constant {
    /** 系統ID*/
    public static final String SYS_ID = "CHAI_CAR_PAY";
    /** 公司ID*/
    public static final String COMP_ID = "3,103";
    //API回應狀態額外資訊
    public static final String API_RESPONSE_NO = "N";
    public static final String API_RESPONSE_YES = "Y";
    public static final String API_RESPONSE_MOBILEERROR = "MobileError";
    /**檔案路徑*/
    /** camera暫存*/
    public static final String FILE_PATH_CAMERA_TEMP = "/camera_temp";
    /** 相片*/
    public static final String FILE_PATH_PHOTO= "/photo";
    /** 下載*/
    public static final String FILE_PATH_DOWNLOAD = "/download";
    /**檔案路徑專用*/
    /** 檔案*/
    public static final String FILE_PATH_FILE= "/file";
    /** 暫存*/
    public static final String FILE_PATH_FILE_TEMP= "/temp";

    /** 檔案*/
    public static final String FOLDER_FILE= "file";
    /** 暫存*/
    public static final String FOLDER_FILE_TEMP= "temp";

    /**資料夾*/
    /** camera暫存*/
    public static final String FOLDER_CAMERA_TEMP = "camera_temp";
    /** 相片*/
    public static final String FOLDER_PHOTO= "photo";
    /** 下載*/
    public static final String FOLDER_DOWNLOAD = "download";
    /**
     * Holds the FILE_PATH_ forms, each with a leading slash, not the bare FOLDER_ names; of those
     * paths only camera temp, photo and download are listed, while the file and temp paths are
     * left out.
     */
    public final static String[] STANDARD_DIRECTORIES = {FILE_PATH_CAMERA_TEMP,FILE_PATH_PHOTO, FILE_PATH_DOWNLOAD};

    /**OS*/
    public static final String OS_ANDROID = "Android";
    /**裝置*/
    /** 手機*/
    public static final String DEVICE_TYPE_MOBILE = "M";

    /**第三方登入*/
    /** Fb*/
    public static final String PLATFORM_FB= "FB";
    /** google*/
    public static final String PLATFORM_GOOGLE= "GL";
    /** 密碼*/
    public static final String PLATFORM_PW= "PW";
    /** 設定密碼*/
    public static final String SET_PW= "SET_PW";
    /** Fb 綁定*/
    public static final String PLATFORM_BIND_FB= "BIND_FB";
    /** google 綁定*/
    public static final String PLATFORM_BIND_GOOGLE= "BIND_GOOGLE";
    /** 密碼 綁定*/
    public static final String PLATFORM_BIND_PW= "BIND_PW";
    /** OTP驗證*/
    public static final String PLATFORM_OTP_AUTH_TAG = "OTP_AUTH_TAG";
    /**客服電話0元*/
    public static final String CUSTOMER_SERVICE_ZERO_NUMBER = "02-5550-0101";
    /**客服電話*/
    public static final String CUSTOMER_SERVICE_NUMBER = "(02)5550-0100";


    /** 服務狀態*/
    public static final int SERVICE_TYPE_ACCOUNT = 1000;
    public static final int SERVICE_TYPE_ZERO = 1001;

    /**SharePreference*/
    /** 第一次登入*/
    public static final String PREF_USR_PRFL_FIRST_LOGIN ="USR_PRFL.FIRST_LOGIN";
    /** OTP驗證*/
    public static final String PREF_USR_PRFL_OTP_AUTH ="USR_PRFL.OTP_AUTH";
    /** 識別碼*/
    public static final String PREF_USR_PRFL_ID ="USR_PRFL.ID";
    /** 帳號*/
    public static final String PREF_USR_PRFL_ACCOUNT ="USR_PRFL.ACCOUNT";
    /** 手機*/
    public static final String PREF_USR_PRFL_PHONE ="USR_PRFL.PHONE";
    /** token*/
    public static final String PREF_USR_PRFL_LOGIN_TOKEN ="USR_PRFL.LOGIN_TOKEN";
    /** 會員代碼*/
    public static final String PREF_USR_PRFL_MEMBER_ID ="USR_PRFL.MEMBER_ID";
    /** 會員名稱*/
    public static final String PREF_USR_PRFL_MEMBER_NAME ="USR_PRFL.MEMBER_NAME";

    /**預設城市*/
    public static final String CITY_DEFAULT = "臺北市";

    //生活資訊中心
    /** 天氣*/
    public static final String SCHEME = "https";
    /** 天氣 host*/
    public static final String HOST_WEATHER = "opendata.cwb.gov.tw";
    /** 天氣api*/
    public static final String API_WEATHER = "api/v1/rest/datastore";
    /** 36小時天氣預測*/
    public static final String DATA_36HR = "F-C0032-001";
    /** 36小時天氣預測element-天氣*/
    public static final String ELEMENT_WEATHER = "Wx";
    /** 36小時天氣預測element-最低溫*/
    public static final String ELEMENT_MIN_T = "MinT";
    /** 36小時天氣預測element-最高溫*/
    public static final String ELEMENT_MAX_T = "MaxT";


    /**
     * The array order fixes the joined order: GET_WEATHER_ELEMENT returns Wx,MaxT,MinT, with
     * maximum before minimum temperature, not the declaration order of the element constants
     * above.
     */
    public static final String[] ELEMENTS = { ELEMENT_WEATHER, ELEMENT_MAX_T, ELEMENT_MIN_T };
    /**
     * Appends each element followed by a comma, then removes the last character. Example: three
     * elements give "Wx,MaxT,MinT," which is trimmed to "Wx,MaxT,MinT". An empty ELEMENTS would
     * make length() - 1 equal -1, and deleteCharAt would throw StringIndexOutOfBoundsException. A
     * new string is built on every call.
     */
    public static String GET_WEATHER_ELEMENT() {
        StringBuilder result = new StringBuilder();
        for (String s : ELEMENTS)
        {
            result.append(s);
            result.append(",");
        }
        // Only the trailing comma from the last iteration is removed; the separators between
        // elements stay.
        result.deleteCharAt(result.length() - 1);
        return result.toString();
    }

    /** Map*/
    /** host*/
    public static final String HOST_PLACE = "maps.googleapis.com";
    /** map api*/
    public static final String API_PLACE = "maps/api/place/textsearch/json";
    /** 最多搜尋數量*/
    public static final int LIMIT = 1;
    /** 搜尋開始位置*/
    public static final int OFFSET = 0;

    /**TAG*/
    /** Firebase event*/
    public static final String EVENT_CS_CLICK = "CS_click";
    public static final String EVENT_AD_CLICK = "AD_click";
    public static final String EVENT_HOME_FUNC_CLICK = "Home_function_click";
    /**
     * TAG_FIREBASE is a tag name, not an event name like the three constants above it.
     */
    public static final String TAG_FIREBASE = "Firebase";

    /**Firebase param*/
    /** Nav*/
    public static final String PARAM_NAV_NOTIFICATION = "通知";
    /**
     * The PARAM_ values are Chinese display text rather than codes, so editing their wording
     * changes the value itself.
     */
    public static final String PARAM_NAV_HOME = "首頁";
    public static final String PARAM_NAV_ACCOUNT = "會員中心";
    public static final String PARAM_NAV_STORE = "汽車百貨";

    /** Home*/
    public static final String PARAM_HOME_PAYMENT = "立即繳款";
    public static final String PARAM_HOME_CONTACT = "專員連繫";

    /** Ad*/
    public static final String PARAM_AD_CLICK = "廣告點擊";
    public static final String PARAM_AD_EXPAND = "廣告展開";

    /** menu*/
    public static final String PARAM_MENU_PAYMENT = "繳交帳款";
    public static final String PARAM_MENU_0_CARD = "零卡分期";
    public static final String PARAM_MENU_CALCULATE = "融資申請";
    public static final String PARAM_MENU_RENT_CAR = "出遊租車";
    public static final String PARAM_MENU_LIFE_INFO = "生活資訊";




    /**登入回傳碼*/
    public static final int RC_SIGN_IN = 100;
}
