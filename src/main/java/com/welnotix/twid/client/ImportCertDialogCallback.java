/*
 * Callback for BrowserImportCertTask that builds and shows a password-verification dialog from the
 * twid_dialog_custom_pwd_verify layout. The listener p holds the pending result and gets the
 * inflated view. One f instance serves both buttons and a g instance handles dismissal, and both
 * share the same a_2 state object. The shown dialog is then added to the client's l_2 set.
 */
package com.welnotix.twid.client;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welnotix.android.task.d$b$a;
import com.welnotix.twid.core.R;

import java.util.HashSet;

public final class ImportCertDialogCallback implements com.welnotix.android.task.c<Void, String> {
  public final BrowserImportCertTask task;

  public ImportCertDialogCallback(BrowserImportCertTask task) {this.task = task;}

  @Override public final void a(Object o, d$b$a result) {
    TwidBrowserClient browserClient = task.browserClient;
    HashSet dialogs = browserClient.l_2;
    Context context = browserClient.i;
    String title = context.getString(R.string.twid_title_dialog_pwd_verify_cert);
    int layout = R.layout.twid_dialog_custom_pwd_verify;
    com.welnotix.twid.util.h.b listener = new p(this, result);
    int dialogHelperState = com.welnotix.twid.util.h.a;
    String cancel = context.getString(R.string.twid_btn_cancel);
    String confirm = context.getString(R.string.twid_btn_confirm);
    View view = LayoutInflater.from(context).inflate(layout, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setView(view);
    // The view is stored on the listener before the dialog exists, so it is already set when any
    // button or dismiss event reaches p.
    listener.a = view;
    builder.setTitle(title);
    com.welnotix.twid.util.h.a_2 state = new com.welnotix.twid.util.h.a_2();
    com.welnotix.twid.util.f clickListener = new com.welnotix.twid.util.f(state, listener);
    builder.setPositiveButton(confirm, clickListener);
    builder.setNegativeButton(cancel, clickListener);
    Dialog dialog = builder.create();
    // Dismissal is given the same state object as the buttons, so the click and dismiss listeners
    // work on one shared state.
    dialog.setOnDismissListener(new com.welnotix.twid.util.g(state, listener));
    dialog.show();
    // The message view is looked up only after show(); the null check covers a dialog that has no
    // message view, and when one exists LinkMovementMethod makes links in it clickable.
    TextView message = (TextView) dialog.findViewById(android.R.id.message);
    if (message != null) {
      message.setMovementMethod(LinkMovementMethod.getInstance());
    }
    // Keeps a reference to the shown dialog in the client's shared l_2 set.
    dialogs.add(dialog);
  }
}
