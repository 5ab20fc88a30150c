/*
 * Static helpers that read screen size from the context's display metrics and maker, brand, model
 * and SDK level from Build; none of them keeps state.
 */
package tw.com.obdanor.android.chaileasecore.info;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;

/**
 * 裝置資訊（螢幕尺寸、廠牌型號、系統版本）
 */
public class DeviceInfo {

    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getHeightPixelsStr(Context context) {
        return String.valueOf(getHeightPixels(context));
    }

    public static String getWidthPixelsStr(Context context) {
        return String.valueOf(getWidthPixels(context));
    }

    /**
     * Scales by density and rounds to the nearest pixel: 16 dp at density 2.75 gives 44 px.
     */
    public static int getDpToPx(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * metrics.density);
    }

    /**
     * 螢幕高寬比小於 1.8 (例如 1920x1080) 時需使用較矮的版面
     */
    public static boolean neededAdjustLayout(Context context) {
        // Float division keeps the fraction: 2400x1080 gives 2.22 (no adjustment) and 1920x1080
        // gives 1.78 (adjust); in landscape the ratio is below 1, so the result is true there.
        float ratio = (float) getHeightPixels(context) / getWidthPixels(context);
        return ratio < 1.8f;
    }

    public static String getSdkVersionStr() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getPHONE_MODEL() {
        return Build.MODEL;
    }

    public static String getDeviceType() {
        return CoreConstant.DEVICE_TYPE_ANDROID;
    }
}
