/*
 * Parsed weather reply. records holds locations, each with weather elements whose time slots carry
 * a start, an end and one named parameter. result lists field ids and types alongside a resource
 * id.
 */
package tw.com.obdanor.android.digitalplatform.model.weather;

public class WeatherResponse {

    public Record records;

    public Result result;

    public class Record {
        public String dataDescription;
        public Location[] location;
    }

    public class Location {
        public String locationName;
        public WeatherElement[] weatherElement;
    }

    public class WeatherElement {
        public String elementName;
        public Time[] time;
    }

    public class Time {
        public String endTime;
        public Parameter parameter;
        public String startTime;
    }

    public class Parameter {
        public String parameterName;
        public String parameterValue;
    }

    public class Result {
        public Field[] fields;
        public String resource_id;
    }

    public class Field {
        public String id;
        public String type;
    }

    /**
     * Reads "false" when no flag was set, so Boolean.valueOf in the client yields false; only
     * "true" in any letter case yields true.
     */
    public String getSuccess() {
        return this.success == null ? "false" : this.success;
    }

    public WeatherResponse(String success){
        this.success= success;
    }

    private String success;

}
