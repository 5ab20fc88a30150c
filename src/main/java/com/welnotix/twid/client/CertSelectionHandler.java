/*
 * Answers a list query by showing a certificate chooser dialog built over the given list. The
 * caller's callback is wrapped in a ValueCallbackHolder and attached to the dialog, and the dialog
 * is recorded in the client's dialog list.
 */
package com.welnotix.twid.client;

import android.content.Context;

import com.welnotix.android.task.ValueCallback;
import com.welnotix.twid.data.entity.CertEntity;
import com.welnotix.twid.view.CertChooserDialog;

import java.util.List;

public final class CertSelectionHandler extends EndPointResultHandler implements ListQueryService {
    public final TwidBrowserClient client;

    public CertSelectionHandler(TwidBrowserClient client, BrowserResultHandler handler) {
        super(handler);
        this.client = client;
    }

    @Override
    public final void query(List list, ValueCallback callback) {
        Context context = client.context;
        TwidBrowserClient.LOG.debug("prompt for cert selection");
        CertChooserDialog certChooserDialog = new CertChooserDialog(context, list);
        certChooserDialog.callback = new ValueCallbackHolder(callback);
        certChooserDialog.show();
        // Registering the dialog keeps it in the same client list as the other dialogs this
        // package shows.
        client.dialogs.add(certChooserDialog);
    }
}
