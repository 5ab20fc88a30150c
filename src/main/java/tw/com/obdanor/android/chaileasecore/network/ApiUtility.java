/*
 * Turns raw backend response strings into ApiResponse or LoginData objects and fills in the alert
 * text shown to the user. Both generate methods first run parseMiddlewareMsg on the raw string.
 * They then choose a branch by substring checks for "BackLogin", "Alert" and "Data": either they
 * build a stub with an error return code, or they deserialise the JSON with Gson. After that, a
 * blank Alert is filled from loadDefaultAlertMsg by return code, and any middleware message found
 * earlier overrides it last. All methods are static and keep no state.
 */
package tw.com.obdanor.android.chaileasecore.network;

import com.google.gson.Gson;

import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;
import tw.com.obdanor.android.chaileasecore.login.LoginData;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

/**
 * 與網路連線、解析資料相關的工具方法集合
 *
 */
public class ApiUtility {

    /**
     * 解析Middleware的訊息物件字串
     *
     * @param appResultStr Middleware後台Api的回傳字串
     * @return Middleware要回傳給App的Alert訊息
     */
    public static
    String parseMiddlewareMsg(String appResultStr) {

        // Api回報成功，或未進入Middleware訊息物件
        if (appResultStr.contains("Data") || (!appResultStr.contains("BackLogin") && !appResultStr.contains("Alert"))) {
            // A string counts as a middleware message only when it has no "Data" and has
            // "BackLogin" or "Alert"; a success body containing "Data" gives null here even if it
            // also mentions "Alert".
            return null;
        }

        // Splitting on double quotes puts the first key's string value at index 3: {"Alert":"msg"}
        // splits into "{", "Alert", ":", "msg", "}", so index 3 is "msg".
        String[] result = appResultStr.split("\"");

        try {
            return result[3];
        } catch (ArrayIndexOutOfBoundsException e) {
            // A string with fewer than four quote-separated pieces lands here and yields null, so
            // callers apply no override.
            CFCLog.error("Acme_Core", "generateResponseObject", "Middleware回傳字串剖析失敗", e);

            return null;
        }
    }

    /**
     * 依據Api ReturnCode給定的預設Alert訊息
     *
     * @param returnCode ReturnCode
     * @return Alert主要顯示的錯誤訊息文字
     */
    public static
    String loadDefaultAlertMsg(int returnCode) {

        // An unmapped return code, including 0, yields the empty string rather than null.
        String alertMsg = "";

        switch (returnCode) {
            case CoreConstant.NETWORK_ERROR_INTERNET_NOT_REACHABLE:
                alertMsg = CoreConstant.ALERT_INTERNET_NOT_REACHABLE;
                break;
            case CoreConstant.NETWORK_ERROR_AUTHORIZATION_EXPIRED:
                alertMsg = CoreConstant.ALERT_AUTHORIZATION_EXPIRED;
                break;
            case CoreConstant.NETWORK_ERROR_PARSING_RESPONSE_DATA_FAILED:
                alertMsg = CoreConstant.ALERT_PARSING_RESPONSE_DATA_FAILED;
                break;
            case CoreConstant.NETWORK_ERROR_INVOKED_FAILED:
                alertMsg = CoreConstant.ALERT_INVOKED_FAILED;
                break;
            case CoreConstant.NETWORK_ERROR_MIDDLEWARE_EXCEPTION:
                alertMsg = CoreConstant.ALERT_ERROR_MIDDLEWARE_EXCEPTION;
                break;
        }

        return alertMsg;
    }

    /**
     * 將JSON格式的Api回傳字串轉換成ApiResponse物件
     *
     * @param responseStr Api回傳的JSON格式字串
     * @return Api回傳結果
     */
    public static ApiResponse generateResponseObject(String responseStr) {
        // A null input gives an ApiResponse with default fields and skips the alert fill.
        if (responseStr == null) {
            return new ApiResponse();
        }

        Gson gson = new Gson();

        ApiResponse apiResponse;

        //parse Middleware訊息物件
        String middlewareMsg = ApiUtility.parseMiddlewareMsg(responseStr);

        /* 處理重導後的Middleware首頁 */
        if (responseStr.contains("RedirectUrl")) {
            // Redirect bodies are checked before the middleware branches and return early, so they
            // get neither the default alert nor the middleware override. The same JSON is parsed
            // twice, once as ApiResponse and once as ApiResult, because the result fields are read
            // from the top level of this body.
            apiResponse = gson.fromJson(responseStr, ApiResponse.class);
            apiResponse.Result = gson.fromJson(responseStr, ApiResponse.ApiResult.class);

            // A nonzero ReturnCode with a non-empty returnMsg copies that message into Alert; a
            // zero code keeps whatever Alert Gson read.
            if (apiResponse.Result.ReturnCode != 0 &&
                    apiResponse.Result.returnMsg != null &&
                    !apiResponse.Result.returnMsg.isEmpty()) {
                apiResponse.Result.Alert = apiResponse.Result.returnMsg;
            }

            return apiResponse;
        }
        /* 處理重導後的Middleware首頁 end */

        /* Middleware "需要重新驗證"回傳字串 */
        if (responseStr.contains("BackLogin") && !responseStr.contains("Data")) {

            // The stub has no Data; its ReturnCode makes the default fill below produce the
            // expired-authorization alert, which the middleware message then replaces when one was
            // parsed.
            apiResponse = new ApiResponse();
            apiResponse.Result = new ApiResponse.ApiResult();
            apiResponse.Result.ReturnCode = CoreConstant.NETWORK_ERROR_AUTHORIZATION_EXPIRED;
        }
        /* Middleware "後端異常,前往首頁"回傳字串 */
        else if (responseStr.contains("Alert") && !responseStr.contains("Data")) {
            apiResponse = new ApiResponse();
            apiResponse.Result = new ApiResponse.ApiResult();
            apiResponse.Result.ReturnCode = CoreConstant.NETWORK_ERROR_MIDDLEWARE_EXCEPTION;
        }
        /* 正常的Api回傳結果 */
        else {
            // Gson returns null for an empty string, which the next check handles.
            apiResponse = gson.fromJson(responseStr, ApiResponse.class);
        }


        if (apiResponse == null) {
            // Both fallbacks format a return code into the shared failure template and parse it: a
            // null parse uses code 0, and a missing Result uses the invoked-failed code. These
            // returns skip the alert fill and the middleware override.
            return gson.fromJson(String.format(CoreConstant.ApiConnectFailStrFormat, 0), ApiResponse.class);
        }

        if (apiResponse.Result == null) {
            return gson.fromJson(String.format(CoreConstant.ApiConnectFailStrFormat, CoreConstant.NETWORK_ERROR_INVOKED_FAILED), ApiResponse.class);
        }


        // An Alert that is null, empty or only whitespace is replaced by the default text for the
        // code.
        if (apiResponse.Result.Alert == null || apiResponse.Result.Alert.trim().isEmpty()) {
            apiResponse.Result.Alert = loadDefaultAlertMsg(apiResponse.Result.ReturnCode);
        }

        //將解析得到的Middleware訊息物件設定結果
        if (middlewareMsg != null) {
            // Applied last, so a middleware message wins over both the server Alert and the
            // default.
            apiResponse.Result.Alert = middlewareMsg;
        }

        return apiResponse;
    }

    /**
     * 將JSON格式的登入相關Api回傳字串轉換成LoginResponse物件
     *
     * @param responseStr Api回傳的JSON格式字串
     * @return Api回傳結果
     */
    public static LoginData generateLoginResponseObject(String responseStr) {
        if (responseStr == null) {
            return new LoginData();
        }

        Gson gson = new Gson();

        LoginData loginResponse;

        //parse Middleware訊息物件
        String middlewareMsg = ApiUtility.parseMiddlewareMsg(responseStr);

        /* Middleware "需要重新驗證"回傳字串 */
        if (responseStr.contains("BackLogin") && !responseStr.contains("Data")) {

            loginResponse = new LoginData();
            // LoginData stores its status as text, so the code is written as its decimal string
            // and parsed back below.
            loginResponse.STATUS = String.valueOf(CoreConstant.NETWORK_ERROR_AUTHORIZATION_EXPIRED);
        }
        /* Middleware "後端異常,前往首頁"回傳字串 */
        else if (responseStr.contains("Alert") && !responseStr.contains("Data")) {
            loginResponse = new LoginData();
            loginResponse.STATUS = String.valueOf(CoreConstant.NETWORK_ERROR_MIDDLEWARE_EXCEPTION);
        }
        /* 正常的Api回傳結果 */
        else {
            // Unlike generateResponseObject, this method has no redirect branch and no fallback
            // for a missing result.
            loginResponse = gson.fromJson(responseStr, LoginData.class);
        }

        try{
            if (loginResponse.Alert == null || loginResponse.Alert.trim().isEmpty()) {
                // A null or non-numeric STATUS makes parseInt throw NumberFormatException, which
                // is logged and leaves Alert as parsed.
                loginResponse.Alert = ApiUtility.loadDefaultAlertMsg(Integer.parseInt(loginResponse.STATUS));  //載入預設ReturnCode-Alert訊息
            }
        }
        catch (NumberFormatException e){
            CFCLog.error("Acme_Core", "generateLoginResponseObject", "LoginData.STATUS格式錯誤", e);
        }

        //將解析的Middleware訊息設定結果
        if (middlewareMsg != null) {
            // Applied last, as in generateResponseObject.
            loginResponse.Alert = middlewareMsg;
        }

        return loginResponse;
    }

}
