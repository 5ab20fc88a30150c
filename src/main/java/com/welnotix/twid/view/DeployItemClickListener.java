/*
 * A row tap records the selection, ends the dialog and, for a browser request, opens the request's
 * uri in the app that was tapped.
 */
package com.welnotix.twid.view;

import android.view.View;
import android.widget.AdapterView;

import com.welnotix.twid.client.BrowserOpenRequest;
import com.welnotix.twid.client.TwidBrowserClient;

public final class DeployItemClickListener implements AdapterView.OnItemClickListener {

    public final AppSelectDialog dialog;

    public DeployItemClickListener(AppSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        dialog.adapter.selected = position;
        // Set before dismiss() so that DeployDismissListener does not log a cancel.
        dialog.finished = true;
        dialog.dismiss();

        BrowserOpenRequest browser = dialog.browser;
        if (browser != null) {
            // Positions match because AppSelectDialog filters packageNames in step with the
            // adapter's rows.
            String packageName = dialog.packageNames.get(position);
            TwidBrowserClient.LOG.info("DeployDelegate: browser selected: {}", packageName);
            TwidBrowserClient.openInBrowser(browser.client, browser.uri, packageName, false);
        }
    }

}
