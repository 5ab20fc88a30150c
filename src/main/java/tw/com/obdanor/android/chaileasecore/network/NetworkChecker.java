/*
 * Reports whether the active network is connected, returning false when there is no
 * ConnectivityManager or no active network; OkHttpConnection checks it before each request.
 */
package tw.com.obdanor.android.chaileasecore.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 檢查裝置目前是否有網路連線
 */
public class NetworkChecker {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
