/*
 * Gives typed access to the activty_certificate_pw_setting layout: two text entry fields, the
 * image views beside them, and top bar, close and next controls under a RelativeLayout root.
 * inflate builds the view tree and passes its root to bind. bind resolves all eight children by id
 * and returns a binding only when each one is present; otherwise it throws NullPointerException,
 * naming the first missing id. Callers then reach the views through the public final fields and
 * show getRoot.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ActivtyCertificatePwSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtPwEdt;

  @NonNull
  public final EditText edtPwReedt;

  @NonNull
  public final ImageView ivEcClose;

  @NonNull
  public final ImageView ivPwResee;

  @NonNull
  public final ImageView ivPwSee;

  @NonNull
  public final RelativeLayout rlEcBack;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvNext;

  /**
   * Private, so bind is the only way to create a binding, and it passes only views that were
   * found.
   */
  private ActivtyCertificatePwSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtPwEdt, @NonNull EditText edtPwReedt, @NonNull ImageView ivEcClose,
      @NonNull ImageView ivPwResee, @NonNull ImageView ivPwSee, @NonNull RelativeLayout rlEcBack,
      @NonNull RelativeLayout rlTopBar, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.edtPwEdt = edtPwEdt;
    this.edtPwReedt = edtPwReedt;
    this.ivEcClose = ivEcClose;
    this.ivPwResee = ivPwResee;
    this.ivPwSee = ivPwSee;
    this.rlEcBack = rlEcBack;
    this.rlTopBar = rlTopBar;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivtyCertificatePwSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtyCertificatePwSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; parent, when present, only supplies layout params. If
    // attachToParent is true and parent is null, the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.activty_certificate_pw_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivtyCertificatePwSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // id is updated before each lookup, so on failure it holds the first absent id in this
      // order. If edt_pw_edt exists but edt_pw_reedt does not, the message names edt_pw_reedt.
      id = R.id.edt_pw_edt;
      EditText edtPwEdt = ViewBindings.findChildViewById(rootView, id);
      if (edtPwEdt == null) {
        break missingId;
      }

      id = R.id.edt_pw_reedt;
      EditText edtPwReedt = ViewBindings.findChildViewById(rootView, id);
      if (edtPwReedt == null) {
        break missingId;
      }

      id = R.id.iv_ec_close;
      ImageView ivEcClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEcClose == null) {
        break missingId;
      }

      id = R.id.iv_pw_resee;
      ImageView ivPwResee = ViewBindings.findChildViewById(rootView, id);
      if (ivPwResee == null) {
        break missingId;
      }

      id = R.id.iv_pw_see;
      ImageView ivPwSee = ViewBindings.findChildViewById(rootView, id);
      if (ivPwSee == null) {
        break missingId;
      }

      id = R.id.rl_ec_back;
      RelativeLayout rlEcBack = ViewBindings.findChildViewById(rootView, id);
      if (rlEcBack == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed.
      return new ActivtyCertificatePwSettingBinding((RelativeLayout) rootView, edtPwEdt, edtPwReedt,
          ivEcClose, ivPwResee, ivPwSee, rlEcBack, rlTopBar, tvNext);
    }
    // Turns the numeric id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
