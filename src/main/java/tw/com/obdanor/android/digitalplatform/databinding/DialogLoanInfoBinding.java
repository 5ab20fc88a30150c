/*
 * Binds the dialog_loan_info layout to typed fields, so callers get its four EditText inputs,
 * inner RelativeLayout and five TextViews without doing their own lookups. Both inflate overloads
 * build the view tree and pass it to bind. bind resolves each required ID in a fixed order and
 * then calls the private constructor. The binding holds only view references, so each inflated
 * tree needs its own instance.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogLoanInfoBinding implements ViewBinding {
  /**
   * The root of the inflated tree. bind casts the given view to RelativeLayout, so the layout's
   * top element must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtLoaninfoBirthdt;

  @NonNull
  public final EditText edtLoaninfoCustid;

  @NonNull
  public final EditText edtLoaninfoPlate1;

  @NonNull
  public final EditText edtLoaninfoPlate2;

  /**
   * A RelativeLayout found by R.id.rl_loaninfo below the root. It is a separate view from rootView
   * even though both have the same type.
   */
  @NonNull
  public final RelativeLayout rlLoaninfo;

  @NonNull
  public final TextView tvLoaninfoAlert;

  @NonNull
  public final TextView tvLoaninfoBack;

  @NonNull
  public final TextView tvLoaninfoHint;

  @NonNull
  public final TextView tvLoaninfoSend;

  @NonNull
  public final TextView tvLoaninfoSplit;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so each public field is
   * set once and is never null.
   */
  private DialogLoanInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtLoaninfoBirthdt, @NonNull EditText edtLoaninfoCustid,
      @NonNull EditText edtLoaninfoPlate1, @NonNull EditText edtLoaninfoPlate2,
      @NonNull RelativeLayout rlLoaninfo, @NonNull TextView tvLoaninfoAlert,
      @NonNull TextView tvLoaninfoBack, @NonNull TextView tvLoaninfoHint,
      @NonNull TextView tvLoaninfoSend, @NonNull TextView tvLoaninfoSplit) {
    this.rootView = rootView;
    this.edtLoaninfoBirthdt = edtLoaninfoBirthdt;
    this.edtLoaninfoCustid = edtLoaninfoCustid;
    this.edtLoaninfoPlate1 = edtLoaninfoPlate1;
    this.edtLoaninfoPlate2 = edtLoaninfoPlate2;
    this.rlLoaninfo = rlLoaninfo;
    this.tvLoaninfoAlert = tvLoaninfoAlert;
    this.tvLoaninfoBack = tvLoaninfoBack;
    this.tvLoaninfoHint = tvLoaninfoHint;
    this.tvLoaninfoSend = tvLoaninfoSend;
    this.tvLoaninfoSplit = tvLoaninfoSplit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_* attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that it returns the layout root rather than the parent;
    // parent still supplies layout params. If attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_loan_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoanInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first view that is missing. For example, if edt_loaninfo_plate1 is
    // absent, the birthdt and custid checks pass, id is left as R.id.edt_loaninfo_plate1, and no
    // later view is looked up.
    missingId: {
      id = R.id.edt_loaninfo_birthdt;
      EditText edtLoaninfoBirthdt = ViewBindings.findChildViewById(rootView, id);
      if (edtLoaninfoBirthdt == null) {
        break missingId;
      }

      id = R.id.edt_loaninfo_custid;
      EditText edtLoaninfoCustid = ViewBindings.findChildViewById(rootView, id);
      if (edtLoaninfoCustid == null) {
        break missingId;
      }

      id = R.id.edt_loaninfo_plate1;
      EditText edtLoaninfoPlate1 = ViewBindings.findChildViewById(rootView, id);
      if (edtLoaninfoPlate1 == null) {
        break missingId;
      }

      id = R.id.edt_loaninfo_plate2;
      EditText edtLoaninfoPlate2 = ViewBindings.findChildViewById(rootView, id);
      if (edtLoaninfoPlate2 == null) {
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

      id = R.id.tv_loaninfo_hint;
      TextView tvLoaninfoHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoaninfoHint == null) {
        break missingId;
      }

      id = R.id.tv_loaninfo_send;
      TextView tvLoaninfoSend = ViewBindings.findChildViewById(rootView, id);
      if (tvLoaninfoSend == null) {
        break missingId;
      }

      id = R.id.tv_loaninfo_split;
      TextView tvLoaninfoSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvLoaninfoSplit == null) {
        break missingId;
      }

      return new DialogLoanInfoBinding((RelativeLayout) rootView, edtLoaninfoBirthdt,
          edtLoaninfoCustid, edtLoaninfoPlate1, edtLoaninfoPlate2, rlLoaninfo, tvLoaninfoAlert,
          tvLoaninfoBack, tvLoaninfoHint, tvLoaninfoSend, tvLoaninfoSplit);
    }
    // id still holds the failed lookup, and getResourceName turns it into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
