/*
 * Models a server reply: a Result block with status type, messages, return code, affected row
 * count, title and redirect URL, plus Data kept as an unparsed Gson JsonElement so each caller can
 * convert it to its own type.
 */
package tw.com.obdanor.android.chaileasecore.network.model;

import com.google.gson.JsonElement;

public class ApiResponse {
    public ApiResult Result;
    public JsonElement Data;

    public ApiResponse() {
    }

    public ApiResponse(ApiResult Result) {
        this.Result = Result;
    }

    public static class ApiResult {
        //string Result.ReturnType；資料處理結果回傳類型
        public String ReturnType;
        //string Result. ReturnMsg；資料處理結果回傳系統說明
        public String ReturnMsg;
        //int Result.ReturnCode；資料處理結果回傳對應代碼
        public int ReturnCode;
        //string Result.Alert；資料處理結果回傳警告訊息
        public String Alert;
        //int Result.Count；伺服器執行SQL後影響的資料筆數
        public int Count;
        //string Result.IndexCode；伺服器記錄摘要索引
        public String IndexCode;
        //string Result.ReturnTitle；資料處理結果回傳訊息標題(App端使用)
        public String ReturnTitle;
        //string Result.RedirectUrl；導轉頁面(App端使用)
        public String RedirectUrl;

        /**
         * Separate from ReturnMsg: Java names are case-sensitive, so the two fields are set and
         * read independently.
         */
        public String returnMsg;

        public ApiResult() {
        }

        public ApiResult(int ReturnCode) {
            this.ReturnCode = ReturnCode;
        }
    }

}
