/*
 * Gives typed access to the twenty-two required children of the fragment_proxy_loan_info_dialog
 * layout, so callers use fields instead of searching the tree by id. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up every child by id and calls the
 * private constructor only when all of them are present. If any is absent, bind throws a
 * NullPointerException that names the first missing id, so no instance ever has a null field. The
 * layout's top view must be a RelativeLayout, and getRoot returns it.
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

public final class FragmentProxyLoanInfoDialogBinding implements ViewBinding {
  /**
   * Stores the view handed to bind, already cast to RelativeLayout. It is private and exposed only
   * through getRoot, and every public field is a descendant of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any kind of view carrying the divider_plate id satisfies bind.
   */
  @NonNull
  public final View dividerPlate;

  /**
   * The six EditText fields are references into the live tree, not copies. Reading their text
   * gives whatever is in the box at that moment, not the value at bind time.
   */
  @NonNull
  public final EditText edtLoaninfoBirthdt;

  @NonNull
  public final EditText edtLoaninfoCustName;

  @NonNull
  public final EditText edtLoaninfoCustTel;

  @NonNull
  public final EditText edtLoaninfoCustid;

  @NonNull
  public final EditText edtLoaninfoPlate1;

  @NonNull
  public final EditText edtLoaninfoPlate2;

  /**
   * The label and container fields are required just like the inputs: bind fails if any of them is
   * missing, even if no caller ever reads them.
   */
  @NonNull
  public final TextView labelBirth;

  @NonNull
  public final TextView labelId;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelTel;

  @NonNull
  public final RelativeLayout layoutProxyCustBirth;

  @NonNull
  public final RelativeLayout layoutProxyCustId;

  @NonNull
  public final RelativeLayout layoutProxyCustName;

  @NonNull
  public final RelativeLayout layoutProxyCustTel;

  @NonNull
  public final RelativeLayout rlLoaninfo;

  @NonNull
  public final RelativeLayout rlLoaninfoPlate;

  @NonNull
  public final TextView tvLoaninfoBack;

  @NonNull
  public final TextView tvLoaninfoSend;

  @NonNull
  public final TextView tvLoaninfoSplit;

  @NonNull
  public final TextView tvProxyLoanInfoAlert;

  @NonNull
  public final TextView tvTelAlert;

  /**
   * Private, so bind is the only way to build an instance. It stores the views bind has already
   * checked and does not check them again.
   */
  private FragmentProxyLoanInfoDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerPlate, @NonNull EditText edtLoaninfoBirthdt,
      @NonNull EditText edtLoaninfoCustName, @NonNull EditText edtLoaninfoCustTel,
      @NonNull EditText edtLoaninfoCustid, @NonNull EditText edtLoaninfoPlate1,
      @NonNull EditText edtLoaninfoPlate2, @NonNull TextView labelBirth, @NonNull TextView labelId,
      @NonNull TextView labelName, @NonNull TextView labelTel,
      @NonNull RelativeLayout layoutProxyCustBirth, @NonNull RelativeLayout layoutProxyCustId,
      @NonNull RelativeLayout layoutProxyCustName, @NonNull RelativeLayout layoutProxyCustTel,
      @NonNull RelativeLayout rlLoaninfo, @NonNull RelativeLayout rlLoaninfoPlate,
      @NonNull TextView tvLoaninfoBack, @NonNull TextView tvLoaninfoSend,
      @NonNull TextView tvLoaninfoSplit, @NonNull TextView tvProxyLoanInfoAlert,
      @NonNull TextView tvTelAlert) {
    this.rootView = rootView;
    this.dividerPlate = dividerPlate;
    this.edtLoaninfoBirthdt = edtLoaninfoBirthdt;
    this.edtLoaninfoCustName = edtLoaninfoCustName;
    this.edtLoaninfoCustTel = edtLoaninfoCustTel;
    this.edtLoaninfoCustid = edtLoaninfoCustid;
    this.edtLoaninfoPlate1 = edtLoaninfoPlate1;
    this.edtLoaninfoPlate2 = edtLoaninfoPlate2;
    this.labelBirth = labelBirth;
    this.labelId = labelId;
    this.labelName = labelName;
    this.labelTel = labelTel;
    this.layoutProxyCustBirth = layoutProxyCustBirth;
    this.layoutProxyCustId = layoutProxyCustId;
    this.layoutProxyCustName = layoutProxyCustName;
    this.layoutProxyCustTel = layoutProxyCustTel;
    this.rlLoaninfo = rlLoaninfo;
    this.rlLoaninfoPlate = rlLoaninfoPlate;
    this.tvLoaninfoBack = tvLoaninfoBack;
    this.tvLoaninfoSend = tvLoaninfoSend;
    this.tvLoaninfoSplit = tvLoaninfoSplit;
    this.tvProxyLoanInfoAlert = tvProxyLoanInfoAlert;
    this.tvTelAlert = tvTelAlert;
  }

  /**
   * Returns the same instance on every call, the top of the tree that holds all the other fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is attached
   * to nothing.
   */
  @NonNull
  public static FragmentProxyLoanInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so the root's layout params can be worked out. The
   * inflater is always told not to attach, and this method adds the root itself when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentProxyLoanInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, and
    // that root is what bind needs to search and cast.
    View root = inflater.inflate(R.layout.fragment_proxy_loan_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before binding, so if bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Checks children in field declaration order and stops at the first absent one. id is declared
   * outside the labeled block so that after a break it still holds the identifier that failed.
   */
  @NonNull
  public static FragmentProxyLoanInfoDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break skips the return and lands on the throw below. The code after the block
    // therefore runs only on failure, and success always returns from inside it.
    missingId: {
      id = R.id.divider_plate;
      // findChildViewById searches below rootView and returns null when nothing matches, and each
      // check below tests for that null. Other bindings use the same R.id.rl_loaninfo constant,
      // which cannot clash because the search stays inside this root.
      View dividerPlate = ViewBindings.findChildViewById(rootView, id);
      if (dividerPlate == null) {
        break missingId;
      }

      id = R.id.edt_loaninfo_birthdt;
      EditText edtLoaninfoBirthdt = ViewBindings.findChildViewById(rootView, id);
      if (edtLoaninfoBirthdt == null) {
        break missingId;
      }

      id = R.id.edt_loaninfo_cust_name;
      EditText edtLoaninfoCustName = ViewBindings.findChildViewById(rootView, id);
      if (edtLoaninfoCustName == null) {
        break missingId;
      }

      id = R.id.edt_loaninfo_cust_tel;
      EditText edtLoaninfoCustTel = ViewBindings.findChildViewById(rootView, id);
      if (edtLoaninfoCustTel == null) {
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

      id = R.id.label_birth;
      TextView labelBirth = ViewBindings.findChildViewById(rootView, id);
      if (labelBirth == null) {
        break missingId;
      }

      id = R.id.label_id;
      TextView labelId = ViewBindings.findChildViewById(rootView, id);
      if (labelId == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.label_tel;
      TextView labelTel = ViewBindings.findChildViewById(rootView, id);
      if (labelTel == null) {
        break missingId;
      }

      id = R.id.layout_proxy_cust_birth;
      RelativeLayout layoutProxyCustBirth = ViewBindings.findChildViewById(rootView, id);
      if (layoutProxyCustBirth == null) {
        break missingId;
      }

      id = R.id.layout_proxy_cust_id;
      RelativeLayout layoutProxyCustId = ViewBindings.findChildViewById(rootView, id);
      if (layoutProxyCustId == null) {
        break missingId;
      }

      id = R.id.layout_proxy_cust_name;
      RelativeLayout layoutProxyCustName = ViewBindings.findChildViewById(rootView, id);
      if (layoutProxyCustName == null) {
        break missingId;
      }

      id = R.id.layout_proxy_cust_tel;
      RelativeLayout layoutProxyCustTel = ViewBindings.findChildViewById(rootView, id);
      if (layoutProxyCustTel == null) {
        break missingId;
      }

      id = R.id.rl_loaninfo;
      RelativeLayout rlLoaninfo = ViewBindings.findChildViewById(rootView, id);
      if (rlLoaninfo == null) {
        break missingId;
      }

      id = R.id.rl_loaninfo_plate;
      RelativeLayout rlLoaninfoPlate = ViewBindings.findChildViewById(rootView, id);
      if (rlLoaninfoPlate == null) {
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

      id = R.id.tv_loaninfo_split;
      TextView tvLoaninfoSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvLoaninfoSplit == null) {
        break missingId;
      }

      id = R.id.tv_proxy_loan_info_alert;
      TextView tvProxyLoanInfoAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyLoanInfoAlert == null) {
        break missingId;
      }

      id = R.id.tv_tel_alert;
      TextView tvTelAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvTelAlert == null) {
        break missingId;
      }

      // Runs only after all twenty-two lookups succeed. The cast still throws ClassCastException
      // if the layout's top view is not a RelativeLayout.
      return new FragmentProxyLoanInfoDialogBinding((RelativeLayout) rootView, dividerPlate,
          edtLoaninfoBirthdt, edtLoaninfoCustName, edtLoaninfoCustTel, edtLoaninfoCustid,
          edtLoaninfoPlate1, edtLoaninfoPlate2, labelBirth, labelId, labelName, labelTel,
          layoutProxyCustBirth, layoutProxyCustId, layoutProxyCustName, layoutProxyCustTel,
          rlLoaninfo, rlLoaninfoPlate, tvLoaninfoBack, tvLoaninfoSend, tvLoaninfoSplit,
          tvProxyLoanInfoAlert, tvTelAlert);
    }
    // Example: if only tv_tel_alert is absent, id still holds R.id.tv_tel_alert. getResourceName
    // turns it into the package:id/tv_tel_alert form, so the message reads "Missing required view
    // with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
