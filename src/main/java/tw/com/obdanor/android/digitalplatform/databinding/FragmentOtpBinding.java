/*
 * Gives typed access to the seventeen views of the fragment_otp layout that this class exposes,
 * under a RelativeLayout root: a checkbox, two text inputs, two RelativeLayout groups and twelve
 * TextViews. The inflate overloads turn the layout into a view tree and hand its root to bind.
 * bind looks the views up one by one in a fixed order and builds the instance only when every one
 * is present. Callers then read the public final fields; the object holds no other state.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class FragmentOtpBinding implements ViewBinding {
  /**
   * The root of the layout, returned by getRoot; it is the view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbOtpAgreePolicy;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final EditText etOtpPhone;

  @NonNull
  public final RelativeLayout layoutPolicy;

  @NonNull
  public final RelativeLayout rlMobile;

  @NonNull
  public final TextView tvAlertOtpError;

  @NonNull
  public final TextView tvDesCheckOtp;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvIntervalMobile;

  @NonNull
  public final TextView tvOtpBack;

  @NonNull
  public final TextView tvOtpCheck;

  @NonNull
  public final TextView tvOtpDes;

  @NonNull
  public final TextView tvOtpPolicyLink;

  @NonNull
  public final TextView tvOtpTitle;

  @NonNull
  public final TextView tvPolicyAgree;

  @NonNull
  public final TextView tvResendOtp;

  @NonNull
  public final TextView tvResendOtpMobile;

  /**
   * Private, so bind is the only way to get an instance. The arguments arrive in the same order as
   * the lookups in bind and are stored without further checks.
   */
  private FragmentOtpBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbOtpAgreePolicy,
      @NonNull EditText etOtp, @NonNull EditText etOtpPhone, @NonNull RelativeLayout layoutPolicy,
      @NonNull RelativeLayout rlMobile, @NonNull TextView tvAlertOtpError,
      @NonNull TextView tvDesCheckOtp, @NonNull TextView tvInterval,
      @NonNull TextView tvIntervalMobile, @NonNull TextView tvOtpBack, @NonNull TextView tvOtpCheck,
      @NonNull TextView tvOtpDes, @NonNull TextView tvOtpPolicyLink, @NonNull TextView tvOtpTitle,
      @NonNull TextView tvPolicyAgree, @NonNull TextView tvResendOtp,
      @NonNull TextView tvResendOtpMobile) {
    this.rootView = rootView;
    this.cbOtpAgreePolicy = cbOtpAgreePolicy;
    this.etOtp = etOtp;
    this.etOtpPhone = etOtpPhone;
    this.layoutPolicy = layoutPolicy;
    this.rlMobile = rlMobile;
    this.tvAlertOtpError = tvAlertOtpError;
    this.tvDesCheckOtp = tvDesCheckOtp;
    this.tvInterval = tvInterval;
    this.tvIntervalMobile = tvIntervalMobile;
    this.tvOtpBack = tvOtpBack;
    this.tvOtpCheck = tvOtpCheck;
    this.tvOtpDes = tvOtpDes;
    this.tvOtpPolicyLink = tvOtpPolicyLink;
    this.tvOtpTitle = tvOtpTitle;
    this.tvPolicyAgree = tvPolicyAgree;
    this.tvResendOtp = tvResendOtp;
    this.tvResendOtpMobile = tvResendOtpMobile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, so layout_ attributes on the layout's root
    // element have no parent to be resolved against. The caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed because inflating with attachToRoot true would return the parent rather than
    // the new root that bind needs; attaching happens on the next line instead.
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    // attachToParent true relies on parent being non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpBinding bind(@NonNull View rootView) {
      int id;
      // Every failed lookup breaks out of this labeled block to the single throw after it, so the
      // seventeen checks share one error path.
      missingId: {
          // id is reassigned before each lookup and left at the failing one, which is what the
          // message reports. The order here decides which missing view is named: with both et_otp
          // and tv_otp_title absent, only et_otp is reported, since the search stops at the first
          // null.
          id = R.id.cb_otp_agree_policy;
          CheckBox cbOtpAgreePolicy = ViewBindings.findChildViewById(rootView, id);
          if (cbOtpAgreePolicy == null) {
              break missingId;
          }
          id = R.id.et_otp;
          EditText etOtp = ViewBindings.findChildViewById(rootView, id);
          if (etOtp == null) {
              break missingId;
          }
          id = R.id.et_otp_phone;
          EditText etOtpPhone = ViewBindings.findChildViewById(rootView, id);
          if (etOtpPhone == null) {
              break missingId;
          }
          // The result of findChildViewById is assigned to a RelativeLayout-typed local. A view of
          // another class under layout_policy would therefore fail with ClassCastException here
          // rather than come back as null.
          id = R.id.layout_policy;
          RelativeLayout layoutPolicy = ViewBindings.findChildViewById(rootView, id);
          if (layoutPolicy == null) {
              break missingId;
          }
          id = R.id.rl_mobile;
          RelativeLayout rlMobile = ViewBindings.findChildViewById(rootView, id);
          if (rlMobile == null) {
              break missingId;
          }
          id = R.id.tv_alert_otp_error;
          TextView tvAlertOtpError = ViewBindings.findChildViewById(rootView, id);
          if (tvAlertOtpError == null) {
              break missingId;
          }
          id = R.id.tv_des_check_otp;
          TextView tvDesCheckOtp = ViewBindings.findChildViewById(rootView, id);
          if (tvDesCheckOtp == null) {
              break missingId;
          }
          id = R.id.tv_interval;
          TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
          if (tvInterval == null) {
              break missingId;
          }
          id = R.id.tv_interval_mobile;
          TextView tvIntervalMobile = ViewBindings.findChildViewById(rootView, id);
          if (tvIntervalMobile == null) {
              break missingId;
          }
          id = R.id.tv_otp_back;
          TextView tvOtpBack = ViewBindings.findChildViewById(rootView, id);
          if (tvOtpBack == null) {
              break missingId;
          }
          id = R.id.tv_otp_check;
          TextView tvOtpCheck = ViewBindings.findChildViewById(rootView, id);
          if (tvOtpCheck == null) {
              break missingId;
          }
          id = R.id.tv_otp_des;
          TextView tvOtpDes = ViewBindings.findChildViewById(rootView, id);
          if (tvOtpDes == null) {
              break missingId;
          }
          id = R.id.tv_otp_policy_link;
          TextView tvOtpPolicyLink = ViewBindings.findChildViewById(rootView, id);
          if (tvOtpPolicyLink == null) {
              break missingId;
          }
          id = R.id.tv_otp_title;
          TextView tvOtpTitle = ViewBindings.findChildViewById(rootView, id);
          if (tvOtpTitle == null) {
              break missingId;
          }
          id = R.id.tv_policy_agree;
          TextView tvPolicyAgree = ViewBindings.findChildViewById(rootView, id);
          if (tvPolicyAgree == null) {
              break missingId;
          }
          id = R.id.tv_resend_otp;
          TextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
          if (tvResendOtp == null) {
              break missingId;
          }
          id = R.id.tv_resend_otp_mobile;
          TextView tvResendOtpMobile = ViewBindings.findChildViewById(rootView, id);
          if (tvResendOtpMobile == null) {
              break missingId;
          }
          // Reached only after all seventeen lookups returned non-null; the cast requires the root
          // passed to bind to be a RelativeLayout.
          return new FragmentOtpBinding((RelativeLayout) rootView, cbOtpAgreePolicy, etOtp, etOtpPhone, layoutPolicy, rlMobile, tvAlertOtpError, tvDesCheckOtp, tvInterval, tvIntervalMobile, tvOtpBack, tvOtpCheck, tvOtpDes, tvOtpPolicyLink, tvOtpTitle, tvPolicyAgree, tvResendOtp, tvResendOtpMobile);
      }
      // getResourceName turns the numeric id into its full resource name, so the message names the
      // view by its XML id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
