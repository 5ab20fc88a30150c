/*
 * Loads a stored item by key after a biometric check, run as a queued task. execute only queues
 * loadItemByBio. That method rejects a null key at once; otherwise it hands the request to
 * twidCrypto with onItemLoaded as the callback, and onItemLoaded finishes with the item and its
 * index or with the combined error.
 */
package com.welnotix.mid.cert;

import androidx.fragment.app.FragmentActivity;

import com.welnotix.mid.core.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public final class BioCertLoader extends BaseCertTask {
	public final String itemKey;

	public BioCertLoader(String itemKey) {
		this.itemKey = itemKey;
	}
	@Override
	public final void execute() {
        taskExecutor.addTask(this::loadItemByBio);
	}
	/**
	 * 進行生物辨識，需要在Android的Activity下執行
	 */
	public final void loadItemByBio() {
			ErrorCode resultCode;
			if (itemKey == null) {
				resultCode = ErrorCode.PORTAL_INVALID_PARAM;
				finish(resultCode, null);
				return;
			}
			// context is cast to FragmentActivity, so a task created with any other kind of
			// context throws ClassCastException here.
			twidCrypto.loadItemByBio((FragmentActivity) context, itemKey, this::onItemLoaded);
	}
	
	public final void onItemLoaded(String errorCode, String msg, Map<String, Object> result) {
		ErrorCode resultCode;
		if (CertApi.isTwidOk(errorCode)) {
			HashMap<String, Object> result1 = new HashMap<>();
			// Only idx and item are copied from the library result; other keys are dropped.
			result1.put("idx", result.get("idx"));
			result1.put("item", result.get("item"));
			resultCode = ErrorCode.combineError(ErrorCode.SUCCESS);
			finish(resultCode, result1);
		} else {
			ErrorCode.setCombinedError(errorCode, msg);
			finish(ErrorCode.SDK_COMBINED_ERRNO, null);
		}
	}
}
