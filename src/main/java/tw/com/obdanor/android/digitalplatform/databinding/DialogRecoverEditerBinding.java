/*
 * Holds typed references to the children of the dialog_recover_editer layout, so callers reach
 * them without doing their own lookups. Either inflate overload inflates that layout and passes
 * its root to bind. bind finds nine required children under the root and hands them, with the root
 * cast to RelativeLayout, to the private constructor. Every field is final and set once. If any
 * required child is absent, bind throws instead of returning a partly filled binding, so a
 * returned binding always has all nine views.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

/**
 * Implements ViewBinding so generic code can get the layout root through getRoot.
 */
public final class DialogRecoverEditerBinding implements ViewBinding {
  /**
   * The root of the layout, cast to RelativeLayout in bind, so a root of another type fails there
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtIdnoEditor;

  @NonNull
  public final EditText edtOtpEditor;

  @NonNull
  public final EditText edtPhoneEditor;

  @NonNull
  public final LinearLayout llIdnoEditor;

  @NonNull
  public final LinearLayout llOtp;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvEditerBack;

  @NonNull
  public final TextView tvEditerConfirm;

  @NonNull
  public final TextView tvSendOtp;

  /**
   * Private, so instances come only from bind, which has already null-checked each argument.
   */
  private DialogRecoverEditerBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtIdnoEditor, @NonNull EditText edtOtpEditor,
      @NonNull EditText edtPhoneEditor, @NonNull LinearLayout llIdnoEditor,
      @NonNull LinearLayout llOtp, @NonNull TextView tvCountdown, @NonNull TextView tvEditerBack,
      @NonNull TextView tvEditerConfirm, @NonNull TextView tvSendOtp) {
    this.rootView = rootView;
    this.edtIdnoEditor = edtIdnoEditor;
    this.edtOtpEditor = edtOtpEditor;
    this.edtPhoneEditor = edtPhoneEditor;
    this.llIdnoEditor = llIdnoEditor;
    this.llOtp = llOtp;
    this.tvCountdown = tvCountdown;
    this.tvEditerBack = tvEditerBack;
    this.tvEditerConfirm = tvEditerConfirm;
    this.tvSendOtp = tvSendOtp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecoverEditerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecoverEditerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout's own root rather than
    // parent, which is what bind needs. A non-null parent only lets the inflater build the root's
    // layout params.
    View root = inflater.inflate(R.layout.dialog_recover_editer, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, using the layout params produced during
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecoverEditerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.edt_idno_editor;
      EditText edtIdnoEditor = ViewBindings.findChildViewById(rootView, id);
      if (edtIdnoEditor == null) {
        break missingId;
      }

      id = R.id.edt_otp_editor;
      EditText edtOtpEditor = ViewBindings.findChildViewById(rootView, id);
      if (edtOtpEditor == null) {
        break missingId;
      }

      id = R.id.edt_phone_editor;
      EditText edtPhoneEditor = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneEditor == null) {
        break missingId;
      }

      id = R.id.ll_idno_editor;
      LinearLayout llIdnoEditor = ViewBindings.findChildViewById(rootView, id);
      if (llIdnoEditor == null) {
        break missingId;
      }

      id = R.id.ll_otp;
      LinearLayout llOtp = ViewBindings.findChildViewById(rootView, id);
      if (llOtp == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_editer_back;
      TextView tvEditerBack = ViewBindings.findChildViewById(rootView, id);
      if (tvEditerBack == null) {
        break missingId;
      }

      id = R.id.tv_editer_confirm;
      TextView tvEditerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvEditerConfirm == null) {
        break missingId;
      }

      id = R.id.tv_send_otp;
      TextView tvSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvSendOtp == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new DialogRecoverEditerBinding((RelativeLayout) rootView, edtIdnoEditor, edtOtpEditor,
          edtPhoneEditor, llIdnoEditor, llOtp, tvCountdown, tvEditerBack, tvEditerConfirm,
          tvSendOtp);
    }
    // getResourceName gives the package:type/entry form, e.g.
    // "tw.com.obdanor.android.digitalplatform:id/tv_send_otp".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
