/*
 * Weather query parameters. Each setter stores its typed field and overwrites the string-map entry
 * keyed by the field's name, so a repeated call keeps only the last value. getStringParams returns
 * that same live map, not a copy. Values assigned directly to the public fields never reach the
 * map, and neither do sort, timeTo, timeFrom and startTime, which have no setter.
 */
package tw.com.obdanor.android.digitalplatform.model.weather;

import java.util.HashMap;
import java.util.Map;

import tw.com.obdanor.android.chaileasecore.network.params.ApiParams;

public class WeatherRequest extends ApiParams {

    public Map<String,String> strParams = new HashMap<>();

    public String Authorization;
    public String locationName;
    public String format;
    public int limit;
    public int offset;
    public String sort;
    public String elementName;
    public String timeTo;
    public String timeFrom;
    public String startTime;

    public void setAuthorization(String Authorization) {
        this.Authorization = Authorization;
        strParams.put("Authorization",Authorization);
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
        strParams.put("locationName",locationName);
    }

    public void setFormat(String format) {
        this.format = format;
        strParams.put("format",format);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    // Numbers go in as decimal text; for example, limit 20 is stored as "20".
    strParams.put("limit", String.valueOf(limit));
    }

    public void setOffset(int offset) {
        this.offset = offset;
        strParams.put("offset",String.valueOf(offset));
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
        strParams.put("elementName",elementName);
    }

    public Map<String,String> getStringParams(){return strParams;}

    @Override
    public String getApiName() {
        // Matches the "weather" act name that the factories route to WeatherApiClient.
        return "weather";
    }

    @Override
    public void setAPI_INPUT_JSON(String API_INPUT_JSON) {

    }
}
