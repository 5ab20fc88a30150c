/*
 * Gives typed access to the activty_document_sign layout: one text entry field with an image view
 * beside it, and top bar, close, cancel, next and forgot-password controls under a RelativeLayout
 * root. inflate builds the view tree and passes its root to bind. bind checks the eight children
 * by id and returns a binding only when all of them exist; otherwise it throws
 * NullPointerException, naming the first missing id. The binding holds final references, so it
 * always refers to the views found at bind time.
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

public final class ActivtyDocumentSignBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtPwEdt;

  @NonNull
  public final ImageView ivEcClose;

  @NonNull
  public final ImageView ivPwSee;

  @NonNull
  public final RelativeLayout rlEcBack;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvForgotCerPw;

  @NonNull
  public final TextView tvNext;

  /**
   * Private, so instances come only from bind, and every argument has already passed a null check.
   */
  private ActivtyDocumentSignBinding(@NonNull RelativeLayout rootView, @NonNull EditText edtPwEdt,
      @NonNull ImageView ivEcClose, @NonNull ImageView ivPwSee, @NonNull RelativeLayout rlEcBack,
      @NonNull RelativeLayout rlTopBar, @NonNull TextView tvCancel, @NonNull TextView tvForgotCerPw,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.edtPwEdt = edtPwEdt;
    this.ivEcClose = ivEcClose;
    this.ivPwSee = ivPwSee;
    this.rlEcBack = rlEcBack;
    this.rlTopBar = rlTopBar;
    this.tvCancel = tvCancel;
    this.tvForgotCerPw = tvForgotCerPw;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivtyDocumentSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtyDocumentSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; parent, when given, only supplies layout params.
    // If attachToParent is true and parent is null, the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.activty_document_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivtyDocumentSignBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so on failure it holds the first absent id in this order. If
      // edt_pw_edt is found but iv_ec_close is not, the message names iv_ec_close.
      id = R.id.edt_pw_edt;
      EditText edtPwEdt = ViewBindings.findChildViewById(rootView, id);
      if (edtPwEdt == null) {
        break missingId;
      }

      id = R.id.iv_ec_close;
      ImageView ivEcClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEcClose == null) {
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

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_forgot_cer_pw;
      TextView tvForgotCerPw = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotCerPw == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed.
      return new ActivtyDocumentSignBinding((RelativeLayout) rootView, edtPwEdt, ivEcClose, ivPwSee,
          rlEcBack, rlTopBar, tvCancel, tvForgotCerPw, tvNext);
    }
    // Turns the numeric id into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
