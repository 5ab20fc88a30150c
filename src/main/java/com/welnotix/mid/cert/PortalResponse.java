/*
 * Adapts a four-argument callback to the ResultBean function used as a task filter. apply passes
 * the code, message and data, with null for the third argument, and returns null.
 */
package com.welnotix.mid.cert;

import com.welnotix.mid.core.ResultBean;
import com.welnotix.mid.core.Function;

import java.util.Map;

public interface PortalResponse extends Function<ResultBean, Void> {
    @Override
    default Void apply(ResultBean resultBean) {
        exec(resultBean.code, resultBean.msg, null, (Map<String, Object>) resultBean.data);
        return null;
    }

    void exec(String action, String statusCode, String clientUrl, Map<String, Object> params);
}
