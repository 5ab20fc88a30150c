package tw.com.obdanor.android.digitalplatform.base;

import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;

/**
 * API回拋接口
 */

public interface OnApiBackListener {
    /**
     * API回拋
     * @param apiId api id
     * @param apiResult ApiResult
     * @param response 回應資料
     */
    void onApiBack(String apiId, ApiResponse.ApiResult apiResult, Object response);
}
