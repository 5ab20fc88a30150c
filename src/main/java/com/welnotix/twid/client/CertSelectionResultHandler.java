/*
 * Serves as both the certificate query service and the result handler for a browser client. query
 * shows a CertChooserDialog filtered by the given conditions, hands the caller's callback to it,
 * and registers the dialog in the client's dialog list. onResult stores the status and the results
 * map reported for the operation.
 */
package com.welnotix.twid.client;

import android.content.Context;

import com.welnotix.android.task.ValueCallback;
import com.welnotix.twid.view.CertChooserDialog;

import java.util.List;
import java.util.Map;

public final class CertSelectionResultHandler implements
        TwidCrypto.ResultHandler,
        ListQueryService,
        MarkerInterface {

    public TwidErrorCode status;
    public Map results;
    public final TwidBrowserClient client;

    public CertSelectionResultHandler(TwidBrowserClient client) {

        this.client = client;
    }

    @Override
    public final void query(List queryCondition,
                            final ValueCallback callback) {

        final TwidBrowserClient client = this.client;
        final Context context = client.context;

        TwidBrowserClient.LOG.debug("prompt for cert selection");
        final CertChooserDialog certChooser = new CertChooserDialog(context, queryCondition);

        certChooser.callback = new ValueCallbackHolder(callback);
        certChooser.show();

        client.dialogs.add(certChooser);
    }

    @Override
    public final void onResult(String rc, String em, Map results) {

        // Converts the string result code into a TwidErrorCode; the new results map replaces any
        // earlier one.
        status = TwidErrorCode.fromCode(rc);
        this.results = results;
    }
}
