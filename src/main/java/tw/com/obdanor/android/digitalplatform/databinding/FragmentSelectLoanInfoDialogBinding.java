/*
 * Binds the eight required children of the fragment_select_loan_info_dialog layout, including a
 * RadioGroup and two RadioButtons, to typed public fields. The inflate overloads create the tree
 * and hand its root to bind. bind looks up each id in order and constructs the object only when
 * every lookup succeeds; the first miss ends in a NullPointerException carrying that id's resource
 * name. The root must be a RelativeLayout.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class FragmentSelectLoanInfoDialogBinding implements ViewBinding {
  /**
   * The RelativeLayout passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  /**
   * rbPersonal and rbProxy are bound separately from rgLoanInfo. bind checks only that each id
   * exists under the root, not that the buttons belong to that group.
   */
  @NonNull
  public final RadioButton rbPersonal;

  @NonNull
  public final RadioButton rbProxy;

  @NonNull
  public final RadioGroup rgLoanInfo;

  @NonNull
  public final RelativeLayout rlLoaninfo;

  @NonNull
  public final TextView tvLoaninfoAlert;

  @NonNull
  public final TextView tvLoaninfoBack;

  @NonNull
  public final TextView tvLoaninfoSend;

  /**
   * Private, so bind is the only way to build an instance. It stores references without copying or
   * checking them again.
   */
  private FragmentSelectLoanInfoDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogTitle, @NonNull RadioButton rbPersonal, @NonNull RadioButton rbProxy,
      @NonNull RadioGroup rgLoanInfo, @NonNull RelativeLayout rlLoaninfo,
      @NonNull TextView tvLoaninfoAlert, @NonNull TextView tvLoaninfoBack,
      @NonNull TextView tvLoaninfoSend) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.rbPersonal = rbPersonal;
    this.rbProxy = rbProxy;
    this.rgLoanInfo = rgLoanInfo;
    this.rlLoaninfo = rlLoaninfo;
    this.tvLoaninfoAlert = tvLoaninfoAlert;
    this.tvLoaninfoBack = tvLoaninfoBack;
    this.tvLoaninfoSend = tvLoaninfoSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent: the root gets no container layout params and stays detached.
   */
  @NonNull
  public static FragmentSelectLoanInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself. This method adds the root to parent only when
   * attachToParent is true, so a true flag needs a non-null parent.
   */
  @NonNull
  public static FragmentSelectLoanInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_loan_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so a failing bind leaves the view already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLoanInfoDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any failed lookup skips the return and reaches the throw. id keeps the last
    // identifier tried, so the error names the first missing view.
    missingId: {
      id = R.id.dialog_title;
      // The search covers only views below rootView. R.id.rl_loaninfo also appears in other
      // bindings but cannot match outside this tree.
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.rb_personal;
      RadioButton rbPersonal = ViewBindings.findChildViewById(rootView, id);
      if (rbPersonal == null) {
        break missingId;
      }

      id = R.id.rb_proxy;
      RadioButton rbProxy = ViewBindings.findChildViewById(rootView, id);
      if (rbProxy == null) {
        break missingId;
      }

      id = R.id.rg_loan_info;
      RadioGroup rgLoanInfo = ViewBindings.findChildViewById(rootView, id);
      if (rgLoanInfo == null) {
        break missingId;
      }

      id = R.id.rl_loaninfo;
      RelativeLayout rlLoaninfo = ViewBindings.findChildViewById(rootView, id);
      if (rlLoaninfo == null) {
        break missingId;
      }

      id = R.id.tv_loaninfo_alert;
      TextView tvLoaninfoAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvLoaninfoAlert == null) {
        break missingId;
      }

      id = R.id.tv_loaninfo_back;
      TextView tvLoaninfoBack = ViewBindings.findChildViewById(rootView, id);
      if (tvLoaninfoBack == null) {
        break missingId;
      }

      id = R.id.tv_loaninfo_send;
      TextView tvLoaninfoSend = ViewBindings.findChildViewById(rootView, id);
      if (tvLoaninfoSend == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // layout's top view is not a RelativeLayout.
      return new FragmentSelectLoanInfoDialogBinding((RelativeLayout) rootView, dialogTitle,
          rbPersonal, rbProxy, rgLoanInfo, rlLoaninfo, tvLoaninfoAlert, tvLoaninfoBack,
          tvLoaninfoSend);
    }
    // Example: with rg_loan_info absent, the lookups stop at the fourth id, and the message ends
    // with the package:id/rg_loan_info name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
