/*
 * Receives an API call's result part and data part together.
 */
package tw.com.obdanor.android.chaileasecore.network.client;

/**
 * Api回呼用戶端需要實作的方法介面
 * <p>
 * 由用戶端在Api請求返回後，取得Api回傳的Result及Data資料
 *
 */
public interface ApiCallback<Result, Data> {
    void onApiBack(Result result, Data data);
}
