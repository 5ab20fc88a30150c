/*
 * Shows a warning dialog with the invalid-parameter error message. It is run as a Runnable and
 * takes its Context from the client of the OpenUrlWithFallbackTask it was given.
 */
package com.welnotix.twid.client;

import android.content.Context;

import com.welnotix.twid.core.R;
import com.welnotix.twid.util.DialogHelper;

public final class AlertInvalidParamTask implements Runnable {
    public final OpenUrlWithFallbackTask request;

    public AlertInvalidParamTask(OpenUrlWithFallbackTask request) {
        this.request = request;
    }

    @Override
    public final void run() {
        final Context context = request.client.context;

        DialogHelper.showConfirmDialog(context, context.getString(R.string.twid_alert_title_warn)
            , TwidErrorCode.INVALID_PARAM.msg(), null);
    }
}
