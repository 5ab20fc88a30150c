/*
 * Gives typed access to the activty_certificate_result layout, whose RelativeLayout root holds
 * twelve required views: image views, text views, and the LinearLayout and RelativeLayout
 * containers around them. inflate builds the view tree and passes its root to bind. bind looks up
 * every child by id in a fixed order and builds the binding only after all are found; the first
 * missing id ends the search with a NullPointerException that names it. The fields are final and
 * non-null, so callers can use them without null checks.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ActivtyCertificateResultBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEcClose;

  @NonNull
  public final ImageView ivResultIcon;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llSn;

  @NonNull
  public final RelativeLayout rlEcBack;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvForgotCerPw;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create a binding, and each of the twelve views has been
   * checked for null before it arrives here.
   */
  private ActivtyCertificateResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEcClose, @NonNull ImageView ivResultIcon, @NonNull LinearLayout llDate,
      @NonNull LinearLayout llSn, @NonNull RelativeLayout rlEcBack, @NonNull RelativeLayout rlTopBar,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvDate,
      @NonNull TextView tvForgotCerPw, @NonNull TextView tvSn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEcClose = ivEcClose;
    this.ivResultIcon = ivResultIcon;
    this.llDate = llDate;
    this.llSn = llSn;
    this.rlEcBack = rlEcBack;
    this.rlTopBar = rlTopBar;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvForgotCerPw = tvForgotCerPw;
    this.tvSn = tvSn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivtyCertificateResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtyCertificateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; attaching happens only through the explicit addView
    // below. That call throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activty_certificate_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivtyCertificateResultBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, and id always holds the id being searched. If both
      // iv_result_icon and tv_title are absent, only iv_result_icon is reported, because it is
      // checked first.
      id = R.id.iv_ec_close;
      ImageView ivEcClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEcClose == null) {
        break missingId;
      }

      id = R.id.iv_result_icon;
      ImageView ivResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResultIcon == null) {
        break missingId;
      }

      id = R.id.ll_date;
      // findChildViewById returns whatever type the variable expects, so a view with this id that
      // is not a LinearLayout fails here with ClassCastException rather than with the missing-view
      // message.
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_sn;
      LinearLayout llSn = ViewBindings.findChildViewById(rootView, id);
      if (llSn == null) {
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

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_forgot_cer_pw;
      TextView tvForgotCerPw = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotCerPw == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views.
      return new ActivtyCertificateResultBinding((RelativeLayout) rootView, ivEcClose, ivResultIcon,
          llDate, llSn, rlEcBack, rlTopBar, tvConfirm, tvContent, tvDate, tvForgotCerPw, tvSn,
          tvTitle);
    }
    // Converts the numeric id into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
