/*
 * Binds the dialog_payment_selecter layout to three TextViews. Both inflate overloads inflate the
 * layout and pass the root to bind. bind checks each required child in a fixed order and builds
 * the binding only if all three are found; otherwise it throws a NullPointerException that names
 * the first missing ID.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogPaymentSelecterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPaymentselecterAtm;

  @NonNull
  public final TextView tvPaymentselecterCancel;

  @NonNull
  public final TextView tvPaymentselecterCvs;

  private DialogPaymentSelecterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPaymentselecterAtm, @NonNull TextView tvPaymentselecterCancel,
      @NonNull TextView tvPaymentselecterCvs) {
    this.rootView = rootView;
    this.tvPaymentselecterAtm = tvPaymentselecterAtm;
    this.tvPaymentselecterCancel = tvPaymentselecterCancel;
    this.tvPaymentselecterCvs = tvPaymentselecterCvs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentSelecterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_* attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentSelecterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent, and addView attaches it
    // afterwards. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_payment_selecter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentSelecterBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so after a break it points to the view that was missing.
    // For example, if only tv_paymentselecter_cvs is absent, the ATM and cancel lookups pass and
    // the error names tv_paymentselecter_cvs.
    missingId: {
      id = R.id.tv_paymentselecter_atm;
      TextView tvPaymentselecterAtm = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentselecterAtm == null) {
        break missingId;
      }

      id = R.id.tv_paymentselecter_cancel;
      TextView tvPaymentselecterCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentselecterCancel == null) {
        break missingId;
      }

      id = R.id.tv_paymentselecter_cvs;
      TextView tvPaymentselecterCvs = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentselecterCvs == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new DialogPaymentSelecterBinding((RelativeLayout) rootView, tvPaymentselecterAtm,
          tvPaymentselecterCancel, tvPaymentselecterCvs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
