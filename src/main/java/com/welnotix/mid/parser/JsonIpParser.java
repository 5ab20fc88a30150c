/*
 * Reads a JSON reply that must carry error_code and error_message; when error_code is 00, the ip
 * string is stored in data and SUCCESS is returned.
 */
package com.welnotix.mid.parser;

import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.MidLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonIpParser extends Parser {
    private static final String LOG_TAG = "com.welnotix.mid.parser.a";

    @Override
    public final ErrorCode parse(String response) {
        try {
            JSONObject reader = new JSONObject(response);
            String code = reader.getString("error_code");
            String msg = reader.getString("error_message");
            if ("00".equals(code)) {
                data = reader.getString("ip");
                return ErrorCode.SUCCESS;
            }
            MidLog.debug("error code: " + code + ", error message: " + msg);
        } catch (JSONException e) {
            MidLog.error(LOG_TAG, "JSONException:" + e.toString());
        } catch (Exception e) {
            MidLog.error(LOG_TAG, "Exception:" + e.toString());
        }
        // A non-00 code, a missing key or unparsable text all fall through to AAA_GET_TOKEN_ERR
        // and leave data unchanged.
        return ErrorCode.AAA_GET_TOKEN_ERR;
    }
}
