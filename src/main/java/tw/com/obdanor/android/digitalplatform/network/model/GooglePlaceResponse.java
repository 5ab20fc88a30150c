/*
 * Holds a Places search reply: a status, an optional next-page token, attribution strings and a
 * list of results, each with a name, address, rating, geometry and opening hours. Its string
 * getters turn null or empty values into "". Object getters such as getGeometry and
 * getOpening_hours return whatever was set, which may be null.
 */
package tw.com.obdanor.android.digitalplatform.network.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GooglePlaceResponse {

    public List<String> html_attributions = new ArrayList<>();
    public String next_page_token;
    public List<Result> results = new ArrayList<>();
    private String status;

    public GooglePlaceResponse(String status) {
        this.status = status;
    }


    /**
     * Returns the text "true" only when status is exactly "OK"; any other status gives "false".
     */
    public String getSuccess() {
        if (status.equals("OK")) {
            return "true";
        } else {
            return "false";
        }
    }

    public String getStatus() {
        return TextUtils.isEmpty(status) ? "" : status;
    }

    public List<String> getHtml_attributions() {
        return html_attributions;
    }

    public String getNext_page_token() {
        return TextUtils.isEmpty(next_page_token) ? "" : next_page_token;
    }

    public List<Result> getResults() {
        return results;
    }

    /**
     * Result, Geometry, Location and Opening_Hours are inner (non-static) classes, so each
     * instance is tied to an enclosing GooglePlaceResponse.
     */
    public class Result {

        public String formatted_address;
        public Geometry geometry;
        public String name;
        public Opening_Hours opening_hours;
        public String rating;

        public String getName() {
            return TextUtils.isEmpty(name) ? "" : name;
        }

        public String getFormatted_address() {
            return TextUtils.isEmpty(formatted_address) ? "" : formatted_address;
        }

        public String getRating() {
            return TextUtils.isEmpty(rating) ? "" : rating;
        }

        public Geometry getGeometry() {
            return geometry;
        }

        public Opening_Hours getOpening_hours() {
            return opening_hours;
        }
    }

    public class Geometry {

        public Location location;

        public Location getLocation() {
            return location;
        }
    }

    public class Location {

        /**
         * Coordinates that were never set read as 0.0.
         */
        public double lat;
        public double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    public class Opening_Hours {

        /**
         * This is a Boolean rather than a boolean, so null means the reply carried no open_now
         * value.
         */
        public Boolean open_now;

        public Boolean getOpen_now() {
            return open_now;
        }
    }


}
