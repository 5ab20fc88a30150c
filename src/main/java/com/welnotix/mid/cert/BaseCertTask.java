/*
 * Base for certificate tasks: start() claims one shared running flag and then calls the subclass's
 * execute(), and finish() clears that flag and posts the error and result map to the shared task
 * executor. Results come back to apply() as a ResultBean, which may have its message replaced by a
 * text from the plugin settings for the current plugin id before it is handed to filter. The
 * static executor and crypto component must be assigned before any task starts.
 */
package com.welnotix.mid.cert;

import android.content.Context;

import com.welnotix.android.task.QueuedTaskExecutor;
import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.Function;
import com.welnotix.mid.core.ResultBean;
import com.welnotix.mid.plugin.PluginSettings;
import com.welnotix.twid.client.TwidCrypto;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/** 
 * 定義成用來執行憑證任務的有效策略
 */
public abstract class BaseCertTask implements TaskResultHandler {
	/**
	 * 任務佇列執行器
	 */
	public static QueuedTaskExecutor taskExecutor;
	
	/**
	 * Shared by every task instance, so no second task of any subclass can start while one runs;
	 * it is cleared only in finish(), so a task that never calls finish blocks every later start.
	 */
	public static final AtomicBoolean running = new AtomicBoolean(false);
	
	/**
	 *  Android App 項目的執行環境
	 */
	public Context context ;
	
	/**
	 * TWID 憑證元件
	 */
	public static TwidCrypto twidCrypto;
	
	/**
	 * 接收處理後的結果
	 */
	public Function<ResultBean, Void> filter;
	/**
	 * The default filter discards results by returning null; context stays null until a caller
	 * assigns it, and CertLookupTask passes it to selectSignerEx.
	 */
	public BaseCertTask() { 
		this.filter = (resultBean) -> null;
	    this.context = null;
	}
	@Override
	@SuppressWarnings("unchecked")
	public final Object apply(Object result) {
        ResultBean resultBean = (ResultBean) result;
        String code = resultBean.code;
        String msg;
        boolean msgCustomized = false;
        JSONObject ini;

        // A code carrying the type marker has its first character dropped, and the message counts
        // as customized only if the plugin's settings object has the remaining text as a key.
        if (code.contains(PluginSettings.TYPE_MARKER)) {
            code = code.substring(1);
            ini = PluginSettings.settings.optJSONObject(PluginSettings.pluginId);
            msgCustomized = ini != null && ini.has(code);
        } else if (code.trim().length() == 7) {
            ini = PluginSettings.settings.optJSONObject(PluginSettings.pluginId);
            String c = code.substring(3);
            msgCustomized = ini != null && (ini.has(code) || ini.has(c));
        }

        String key;
        // Repeats the lookup rules used to set msgCustomized; when both the full and the short key
        // exist, the full code wins, and an empty string is stored if nothing matches, while
        // uncustomized beans keep their original msg.
        if (msgCustomized) {
            key = resultBean.code;

            if (key.contains(PluginSettings.TYPE_MARKER)) {
                key = key.substring(1);

                JSONObject root = PluginSettings.settings.optJSONObject(PluginSettings.pluginId);

                if (root == null) {
                    msg = "";
                } else {
                    msg = root.optString(key);
                }
            } else if (key.trim().length() != 7) {
                msg = "";
            } else {
                JSONObject root = PluginSettings.settings.optJSONObject(PluginSettings.pluginId);

                if (root == null) {
                    msg = "";
                } else {
                    String shortCode = key.substring(3);

                    if (root.has(key)) {
                        msg = root.optString(key);
                    } else if (root.has(shortCode)) {
                        msg = root.optString(shortCode);
                    } else {
                        msg = "";
                    }
                }
            }

            resultBean.msg = msg;
        }

        return (Void) filter.apply(resultBean);
    }

	/**
	 * 執行後通知結束狀況
	 * 
	 * @param error  錯誤代碼
	 * @param result 後端回應資料
	 */
    public final void finish(ErrorCode error, Map result) {
        // Clearing the flag before posting means a task started while the result is being posted
        // is not refused.
        running.set(false);
        taskExecutor.postResult(this, error, result);
    }

    /**
     * 由子類別實作實際的任務內容
     */
    public abstract void execute();

    public final void start() {
        // 已有任務執行中時不重複啟動
        if (!running.getAndSet(true)) {
            execute();
        }
    }
}
