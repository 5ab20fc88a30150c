/*
 * Collects Places text-search query parameters. Each setter stores the value in its public field
 * and also puts it under the matching query key in params, which GooglePlaceConntion turns into
 * the request URL.
 */
package tw.com.obdanor.android.digitalplatform.network.model;

import java.util.HashMap;
import java.util.Map;

import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;

/*
 * TODO 最好把所有要塞進去的參數都記在手冊上，然後有機會再來改善程式中要加入時可以有更方便的setting
 *
 * */
public class GooglePlaceRequest extends ApiParams {

    //查詢詞彙(Required)(如: “test”)
    public String query;

    //取得指定經緯度附近的查詢範圍(如: 111.111,333.333)
    public String location;

    //查詢範圍半徑
    public String radius;

    //取得API的key
    public String key;

    //解析結果的語言，預設一般是英文，選擇不同語言，會回傳不同語言的資訊
    public String language;

    /**
     * Only keys put by a setter are sent. Calling a setter again overwrites that key, and
     * assigning a public field directly leaves the map unchanged.
     */
    public Map<String, String> params = new HashMap<>();

    public void setQuery(String query) {
        this.query = query;
        params.put("query", query);
    }

    /**
     * Formats the pair as lat,lng using Java's double-to-string conversion, e.g. 25.03 and 121.56
     * give "25.03,121.56".
     */
    public void setLocation(double lat, double lng) {
        this.location = lat + "," + lng;
        params.put("location", location);
    }

    public void setRadius(String radius) {
        this.radius = radius;
        params.put("radius", radius);
    }

    public void setKey(String key) {
        this.key = key;
        params.put("key", key);
    }

    public void setLanguage(String language) {
        this.language = language;
        params.put("language", language);
    }

    public Map<String, String> getStringParams() {
        return params;
    }

    @Override
    public void setAPI_INPUT_JSON(String API_INPUT_JSON) {
    }

    @Override
    public String getApiName() {
        return "googleplace";
    }
}
