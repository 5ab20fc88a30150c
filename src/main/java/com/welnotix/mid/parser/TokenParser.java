/*
 * Accepts any non-empty response text as the token and stores it in data; null or empty input
 * yields AAA_GET_TOKEN_ERR.
 */
package com.welnotix.mid.parser;

import android.text.TextUtils;

import com.welnotix.mid.core.ErrorCode;

public final class TokenParser extends Parser {
    @Override
    public final ErrorCode parse(String response) {
        if (!TextUtils.isEmpty(response)) {
            data = response;
            return ErrorCode.SUCCESS;
        }
        return ErrorCode.AAA_GET_TOKEN_ERR;
    }
}
