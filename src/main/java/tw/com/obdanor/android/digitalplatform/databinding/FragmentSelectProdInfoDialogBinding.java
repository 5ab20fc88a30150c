/*
 * Binds the nine required children of the fragment_select_prod_info_dialog layout to typed fields:
 * a title, three RadioButtons with their RadioGroup, a container and three TextViews. Both inflate
 * overloads lead to bind. bind looks up each id in declaration order and calls the private
 * constructor only when all are found, so an instance never holds a null field. On the first
 * missing id it throws a NullPointerException naming that id. The root must be a RelativeLayout,
 * which getRoot returns.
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

public final class FragmentSelectProdInfoDialogBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout and reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  /**
   * rbCar, rbMoto and rbPhone are bound on their own. bind verifies that their ids exist under the
   * root, not that they sit inside rgProdInfo.
   */
  @NonNull
  public final RadioButton rbCar;

  @NonNull
  public final RadioButton rbMoto;

  @NonNull
  public final RadioButton rbPhone;

  @NonNull
  public final RadioGroup rgProdInfo;

  @NonNull
  public final RelativeLayout rlLoaninfo;

  @NonNull
  public final TextView tvLoaninfoAlert;

  @NonNull
  public final TextView tvLoaninfoBack;

  @NonNull
  public final TextView tvLoaninfoSend;

  /**
   * Private, so bind is the single entry point. The arguments are stored as given.
   */
  private FragmentSelectProdInfoDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogTitle, @NonNull RadioButton rbCar, @NonNull RadioButton rbMoto,
      @NonNull RadioButton rbPhone, @NonNull RadioGroup rgProdInfo,
      @NonNull RelativeLayout rlLoaninfo, @NonNull TextView tvLoaninfoAlert,
      @NonNull TextView tvLoaninfoBack, @NonNull TextView tvLoaninfoSend) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.rbCar = rbCar;
    this.rbMoto = rbMoto;
    this.rbPhone = rbPhone;
    this.rgProdInfo = rgProdInfo;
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
   * Equivalent to passing a null parent and false: no layout params from a container and no
   * attachment.
   */
  @NonNull
  public static FragmentSelectProdInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the layout params, because attachToRoot is always false here. The root
   * is added by hand when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentSelectProdInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_prod_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows any attachment, so if it throws, parent already contains the new view.
    return bind(root);
  }

  @NonNull
  public static FragmentSelectProdInfoDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block, skipping the return, so the lines after it run
    // only on failure. id still holds the identifier that failed.
    missingId: {
      id = R.id.dialog_title;
      // findChildViewById returns null when no view below rootView has the id. The shared
      // R.id.rl_loaninfo constant therefore matches only within this layout's tree.
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.rb_car;
      RadioButton rbCar = ViewBindings.findChildViewById(rootView, id);
      if (rbCar == null) {
        break missingId;
      }

      id = R.id.rb_moto;
      RadioButton rbMoto = ViewBindings.findChildViewById(rootView, id);
      if (rbMoto == null) {
        break missingId;
      }

      id = R.id.rb_phone;
      RadioButton rbPhone = ViewBindings.findChildViewById(rootView, id);
      if (rbPhone == null) {
        break missingId;
      }

      id = R.id.rg_prod_info;
      RadioGroup rgProdInfo = ViewBindings.findChildViewById(rootView, id);
      if (rgProdInfo == null) {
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

      // Reached after all nine lookups succeed. The cast throws ClassCastException if the layout's
      // top view is not a RelativeLayout.
      return new FragmentSelectProdInfoDialogBinding((RelativeLayout) rootView, dialogTitle, rbCar,
          rbMoto, rbPhone, rgProdInfo, rlLoaninfo, tvLoaninfoAlert, tvLoaninfoBack,
          tvLoaninfoSend);
    }
    // Example: if rb_phone is missing, the lookups stop at the fourth id, and the message ends
    // with the package:id/rb_phone name returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
