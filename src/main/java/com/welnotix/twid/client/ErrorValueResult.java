/*
 * A ValueResult whose constructors pass either an error code or a plain value straight to the
 * superclass.
 */
package com.welnotix.twid.client;

import com.welnotix.android.task.ValueResult;

public final class ErrorValueResult extends ValueResult {

    public ErrorValueResult(TwidErrorCode error) {
        super(error);
    }

    public ErrorValueResult(Object value) {
        super(value);
    }

}
