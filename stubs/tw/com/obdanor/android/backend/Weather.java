package tw.com.obdanor.android.backend;

import static tw.com.obdanor.android.backend.BackendServer.obj;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the weather bureau's open-data forecast (F-C0032-001, 36-hour forecast by county),
 * which can't be had here. GET .../api/v1/rest/datastore/F-C0032-001 with Authorization,
 * locationName (comma-separated), elementName (Wx, MaxT, MinT; comma-separated, none = all),
 * limit and offset answers {"success":"true","result":{...},"records":{"location":[...]}} for the
 * current 12-hour period (06-18, 18-06). One plain rule, as no forecast can be had:
 * <ul>
 * <li>the month's mean temperature in the north (16 in January up to 30 in July and August), plus
 * 1 in the centre, 2 in the south and east, less 3 on Matsu and 1 on Kinmen; MaxT is 4 above it,
 * MinT 3 below;</li>
 * <li>Wx 8 (cloudy, showers) in May and June, 15 (afternoon thunderstorms) from July to September,
 * otherwise 12 (cloudy, rain) in the north-east monsoon's cities and 2 (fair, partly cloudy)
 * elsewhere.</li>
 * </ul>
 */
class Weather {

    static final List<String> NORTH = Arrays.asList("臺北市", "新北市", "基隆市", "桃園市", "新竹縣", "新竹市", "宜蘭縣", "澎湖縣");
    static final List<String> CENTRE = Arrays.asList("苗栗縣", "臺中市", "彰化縣", "南投縣", "雲林縣");
    static final List<String> SOUTH = Arrays.asList("嘉義縣", "嘉義市", "臺南市", "高雄市", "屏東縣", "臺東縣", "花蓮縣");
    static final List<String> MONSOON = Arrays.asList("臺北市", "新北市", "基隆市", "宜蘭縣");
    static final int[] MEAN = {16, 17, 19, 22, 25, 28, 30, 30, 28, 25, 22, 18};
    static final String[] WX = {"", "晴天", "晴時多雲", "", "", "", "", "", "多雲短暫陣雨", "", "", "", "多雲時陰短暫雨", "", "", "多雲午後短暫雷陣雨"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final State state;

    Weather(State state) {
        this.state = state;
    }

    Map<String, Object> forecast(Map<String, String> query) {
        if (query.getOrDefault("Authorization", "").isEmpty()) {
            return obj("success", "false", "message", "Authorization is required");
        }
        List<String> wanted = split(query.get("elementName"));
        List<Object> locations = new ArrayList<>();
        for (String name : split(query.get("locationName"))) {
            if (offset(name) != null) locations.add(location(name, wanted));
        }
        int from = Math.min(number(query.get("offset"), 0), locations.size());
        int to = Math.min(from + number(query.get("limit"), locations.size()), locations.size());
        List<Object> fields = new ArrayList<>();
        for (String id : new String[]{"datasetDescription", "locationName", "parameterName", "parameterValue", "startTime", "endTime"}) {
            fields.add(obj("id", id, "type", id.endsWith("Time") ? "Timestamp" : "String"));
        }
        return obj("success", "true", "result", obj("resource_id", "F-C0032-001", "fields", fields),
                "records", obj("datasetDescription", "三十六小時天氣預報", "location", locations.subList(from, to)));
    }

    private Map<String, Object> location(String name, List<String> wanted) {
        LocalDateTime now = state.now();
        int month = now.getMonthValue();
        int mean = MEAN[month - 1] + offset(name);
        int wx = month >= 5 && month <= 6 ? 8 : month >= 7 && month <= 9 ? 15 : MONSOON.contains(name) ? 12 : 2;
        LocalDateTime start = now.getHour() >= 6 && now.getHour() < 18 ? now.toLocalDate().atTime(6, 0)
                : (now.getHour() < 6 ? now.toLocalDate().minusDays(1) : now.toLocalDate()).atTime(18, 0);
        List<Object> elements = new ArrayList<>();
        for (String element : new String[]{"Wx", "MaxT", "MinT"}) {
            if (!wanted.isEmpty() && !wanted.contains(element)) continue;
            Map<String, Object> parameter = element.equals("Wx") ? obj("parameterName", WX[wx], "parameterValue", String.valueOf(wx))
                    : obj("parameterName", String.valueOf(element.equals("MaxT") ? mean + 4 : mean - 3), "parameterUnit", "C");
            elements.add(obj("elementName", element, "time", Arrays.asList(obj("startTime", start.format(TIME),
                    "endTime", start.plusHours(12).format(TIME), "parameter", parameter))));
        }
        return obj("locationName", name, "weatherElement", elements);
    }

    /** The county's offset from the north's mean, or null for a name the forecast doesn't hold */
    private static Integer offset(String name) {
        return NORTH.contains(name) ? 0 : CENTRE.contains(name) ? 1 : SOUTH.contains(name) ? 2
                : name.equals("連江縣") ? -3 : name.equals("金門縣") ? -1 : null;
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String s : (list == null ? "" : list).split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    private static int number(String text, int otherwise) {
        return text != null && text.matches("\\d+") ? Integer.parseInt(text) : otherwise;
    }
}
