package tw.com.obdanor.android.digitalplatform.base;

import android.view.View;

/**
 * LoginActivity功能按鈕按下回拋接口
 */
public interface OnLoginFragmentInteractionListener {
    /**
     * 功能按鈕按下
     * @param view view
     */
    void onLoginFuncClick(View view);
}
