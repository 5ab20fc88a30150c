/*
 * Parses a JSON profile into connection settings. "url" and the integer "type" go into their
 * fields, each entry of the "param" object goes into params, and, if present, each entry of
 * "options" goes into a newly created options map. "name" must be present, but its value is
 * discarded.
 */
package com.welnotix.mid;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.MidLog;

public final class ConnectSetup {
    public final HashMap params = new HashMap();
    public HashMap options = null;
    public int protocolType = 0;
    public String url = "";

    /**
     * A missing key, a wrong type or bad JSON lands in the catch, which logs and returns a
     * combined AAA_PARSE_PROFILE_ERR. Fields set before the failure keep their new values, and
     * params is never cleared, so repeated calls merge their keys.
     */
    public final ErrorCode parseProfile(String profileStr) {
        try {
            JSONObject p = new JSONObject(profileStr);

            p.getString("name");          // not used
            this.url = p.getString("url");
            this.protocolType = p.getInt("type");

            JSONObject param = (JSONObject)p.get("param");
            Iterator keys = param.keys();

            while (keys.hasNext()) {
                String key = (String)keys.next();
                this.params.put(key, param.getString(key));
            }

            if (p.has("options")) {
                this.options = new HashMap();
                JSONObject opt = (JSONObject)p.get("options");
                keys = opt.keys();

                while (keys.hasNext()) {
                    String key = (String)keys.next();
                    this.options.put(key, opt.getString(key));
                }
            }

            return ErrorCode.SUCCESS;
        } catch (Exception e) {
            MidLog.error("parse profile failed: " + e.toString());
            MidLog.error("raw profile: " + profileStr);

            return ErrorCode.combineError(ErrorCode.AAA_PARSE_PROFILE_ERR);
        }
    }

    @Override
    public final String toString() {
        return "ConnectSetup{" + "params=" + params + ", protocolType=" + protocolType + ", url='" + url + '\'' + '}';
    }
}
