/*
 * Formats the current time and measures the gap between two time strings, both in the pattern
 * yyyy/MM/dd HH:mm:ss with the default locale and time zone.
 */
package tw.com.obdanor.android.chaileasecore.utility.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 共用工具：時間字串格式為 yyyy/MM/dd HH:mm:ss
 */
public class CommonUtils {

    private static final String TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";

    public enum DATETYPE {
        SECOND
    }

    public static String getCurTime() {
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date());
    }

    /**
     * 回傳 endTime 減 startTime 的差距（以 type 為單位）；無法解析時回傳 0
     */
    public long compareTime(String startTime, String endTime, DATETYPE type) {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        try {
            // For 10:00:00 to 10:01:30 on the same day, the gap is 90000 ms, which gives 90.
            // Division truncates (1500 ms gives 1), and an end before the start gives a negative
            // result.
            long diff = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
            return diff / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
