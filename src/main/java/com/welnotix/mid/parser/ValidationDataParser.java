/*
 * Stores the validation_data string from a JSON reply in data and returns SUCCESS; a missing, null
 * or empty value, or text that is not a JSON object, returns AAA_GET_TOKEN_ERR.
 */
package com.welnotix.mid.parser;

import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.MidLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValidationDataParser extends Parser {
    private static final String LOG_TAG = "com.welnotix.mid.parser.d";

    public ValidationDataParser() {
    }

    @Override
    public final ErrorCode parse(String response) {
        try {
            JSONObject reader = new JSONObject(response);
            if (reader.has("validation_data")) {
                // has alone is not enough, because a key holding JSON null passes has; isNull
                // screens it out before getString.
                if (!reader.isNull("validation_data")) {
                    String validationData = reader.getString("validation_data");
                    if (validationData.length() != 0) {
                        data = validationData;
                        return ErrorCode.SUCCESS;
                    }
                }
            }
        } catch (JSONException e) {
            MidLog.error(LOG_TAG, "JSONException:" + e.toString());
        } catch (Exception e) {
            MidLog.error(LOG_TAG, "Exception:" + e.toString());
        }
        return ErrorCode.AAA_GET_TOKEN_ERR;
    }
}
