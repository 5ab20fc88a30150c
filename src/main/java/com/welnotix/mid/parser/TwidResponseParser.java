/*
 * Parses a JSON reply, keeping the raw text in data and copying msisdn and reqSeq when present. A
 * code equal to SUCCESS's code returns SUCCESS. Any other outcome is written into the shared
 * ErrorCode.SDK_COMBINED_ERRNO, which each failing parse overwrites.
 */
package com.welnotix.mid.parser;

import com.welnotix.mid.cert.CertApi;
import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.MidLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class TwidResponseParser extends Parser {
    public String code;
    public String msisdn;
    public String reqSeq;

    public TwidResponseParser() {

    }

    @Override
    public final ErrorCode parse(String input) {
        try {
            data = input;
            JSONObject reader = new JSONObject(input);
            // msisdn and reqSeq keep their earlier values when the key is absent or null.
            if (!reader.isNull("msisdn"))
                msisdn = reader.getString("msisdn");
            if (!reader.isNull("reqSeq"))
                reqSeq = reader.getString("reqSeq");
            code = reader.optString("code");

            MidLog.debug("TwidParser", reader.toString());

            if (new String(ErrorCode.SUCCESS.code).equals(code))
                return ErrorCode.SUCCESS;

            String fullcode = reader.optString("fullcode");
            // The fallbacks run in this order, so with neither key present fullcode becomes
            // 1133003 and code becomes 3003; errorMode 1 then yields 1133003 and any other mode
            // yields M3003. A reply with only code 1234 yields 1234 or M1234.
            if (fullcode.trim().isEmpty())
                fullcode = code;
            if (fullcode.trim().isEmpty())
                fullcode = "1133003";
            if (code.trim().isEmpty())
                code = "3003";

            code = CertApi.errorMode == 1 ? fullcode : code;

            String msg = reader.optString("message");

            if (CertApi.errorMode == 1) {
                ErrorCode.SDK_COMBINED_ERRNO.code = code;
            } else {
                ErrorCode.SDK_COMBINED_ERRNO.code = "M" + code;
            }
            ErrorCode.SDK_COMBINED_ERRNO.message = new String(msg);
            return ErrorCode.SDK_COMBINED_ERRNO;
        } catch (JSONException e) {
            MidLog.error("parser failed: " + e.toString());
        }
        return ErrorCode.combineError(ErrorCode.MID_PARSE_RESPONSE_ERR);

    }
}
