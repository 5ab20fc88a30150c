/*
 * Holds forecast query options for WeatherConntion. The two setters copy their value into both the
 * public field and the params map, and only that map is read when the URL is built. Fields without
 * a setter in this class are not added to params.
 */
package tw.com.obdanor.android.digitalplatform.network.model;

import java.util.HashMap;
import java.util.Map;

import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;

/*
 * TODO 最好把所有要塞進去的參數都記在手冊上，然後有機會再來改善程式中要加入時可以有更方便的setting
 *
 * */
public class WeatherRequest extends ApiParams {

    //取得Token(Required)
    public String Authorization;

    //縣市名稱(不加則全部回傳)
    public String locationName;

    //元素名稱
    public String elementName;

    //排序 GrowingAscending/GrowingDescending 遞增/遞減排序
    public String sort;

    //回傳資料格式 JSON/XML
    public String format;

    //起始值 預設 0
    public int offset;

    //回傳資料數量 預設全部回傳
    public int limit;

    //起始時間
    public String timeFrom;

    //結束時間
    public String timeTo;

    public String startTime;

    public Map<String, String> params = new HashMap<>();

    public void setAuthorization(String authorization) {
        this.Authorization = authorization;
        // The token travels as an Authorization query parameter, not as an HTTP header, because
        // WeatherConntion puts every map entry into the URL query.
        params.put("Authorization", authorization);
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
        params.put("locationName", locationName);
    }

    @Override
    public void setAPI_INPUT_JSON(String API_INPUT_JSON) {
    }

    @Override
    public String getApiName() {
        return "weather";
    }
}
