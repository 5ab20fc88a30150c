/*
 * Enumerates fifteen client result codes, from OK through APP_OUT_OF_DATE, declared without
 * numbers or messages of their own.
 */
package com.welnotix.twid.client;

import java.util.EnumMap;

public enum ErrorCode {

    OK,
    TWID_NOT_INSTALLED,
    PARAM_INVALID,
    PLAINTEXT_ABSENT,
    APPNAME_UNAVAILABLE,
    TOKEN_UNAVAILABLE,
    APPNAME_INVALID,
    TOKEN_INVALID,
    TOKEN_EXPIRED,
    TOKEN_UNKNOWN_ERROR,
    CERT_NOT_APPLIED,
    CERT_UNAVAILABLE,
    SIGNING_TIME_UNAVAILABLE,
    GENERAL_ERROR,
    APP_OUT_OF_DATE;

    /**
     * An EnumMap whose keys are restricted to these constants, created empty.
     */
    public static final EnumMap codeMap = new EnumMap<>(ErrorCode.class);
}
