package com.welnotix.mid.parser;

import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.MidLog;

// 解析 Server 端的回應資料
public abstract class Parser {
    /**
     * Set by a subclass's parse.
     */
    public Object data;

    // Hook by subclass
    public ErrorCode parse(String input) {
        MidLog.error("not allow to use default parser");
        return ErrorCode.EXCEPTION_ERR;
    }

    @Override
    public final String toString() {
        return "Parser{" +
                "data='" + data + '\'' +
                '}';
    }
}
