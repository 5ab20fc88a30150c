/*
 * Carries a result code, a message and an optional payload, built either from an ErrorCode or from
 * raw values, and maps its code back to an ErrorCode.
 */
package com.welnotix.mid.core;

import java.io.Serializable;

public final class ResultBean implements Serializable {
    public Object data;
    public String msg;
    public String code;

    public ResultBean(ErrorCode errno) {
        this.data = null;
        this.msg = new String(errno.message);
        this.code = new String(errno.code);
    }

    /**
     * Returns the first constant, in declaration order, whose code equals this one, so "0" gives
     * SUCCESS_NEW rather than TWID_OK. An unknown code overwrites the shared SDK_COMBINED_ERRNO
     * with this bean's code and message and returns it, which changes what any earlier holder of
     * that instance sees.
     */
    public final ErrorCode toErrorCode() {
        String str = this.code; // for shorten code only
        ErrorCode errno = null;

        // to find errno match
        for (ErrorCode errNo : ErrorCode.values()) {
            String errCode = new String(errNo.code);
            if (errCode.equals(str)) {
                errno = errNo;
                break;
            }
        }

        if (errno == null) { // not found
            String code = this.code;
            String msg = this.msg;
            ErrorCode e = ErrorCode.SDK_COMBINED_ERRNO;
            e.code = new String(code);
            e.message = new String(msg);
            return e;
        }

        return errno;
    }

    public ResultBean(String code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public final String toString() {
        return "ResultBean{" +
                "code=" + code +
                ", msg=" + msg +
                ", data=" + data +
                '}';
    }
}
