package com.welnotix.mid.cert;

import com.welnotix.android.task.BaseResultHandler;
import com.welnotix.mid.core.Function;
import com.welnotix.mid.core.ResultBean;

import java.util.Map;

/** 
 * 定義 callback function 結果處理的方式
 */
public interface TaskResultHandler extends BaseResultHandler, Function{
	/**
	 * 後端交易結果
	 * 
	 * @param code   通用錯誤代碼
	 * @param msg    錯誤訊息
	 * @param result 後端回應資料
	 */
	@Override
	public default void onResult(String code, String msg, Object result) {
		// result must be a Map or null; any other type throws ClassCastException.
		apply(new ResultBean(code, msg, (Map)result));
	}
}
