/*
 * Binds the third OTP screen's fifteen child views to public fields: one CheckBox, the etIdno,
 * etOtp and etOtpPhone edit texts, three RelativeLayout containers and eight text views. Both
 * inflate overloads create the tree and pass it to bind. bind looks up every view in a fixed order
 * and either constructs the binding or throws, naming the first ID it could not find. getRoot
 * returns the RelativeLayout that a fragment uses as its view.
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

/**
 * Instances come only from bind, so holding one means all fifteen views were present in the
 * inflated tree.
 */
public final class FragmentThirdOtpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbOtpAgreePolicy;

  @NonNull
  public final EditText etIdno;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final EditText etOtpPhone;

  @NonNull
  public final RelativeLayout layoutPolicy;

  @NonNull
  public final RelativeLayout rlIdno;

  @NonNull
  public final RelativeLayout rlMobile;

  @NonNull
  public final TextView tvDesCheckOtp;

  @NonNull
  public final TextView tvOtpDes;

  @NonNull
  public final TextView tvOtpPolicyLink;

  @NonNull
  public final TextView tvPolicyAgree;

  @NonNull
  public final TextView tvResendOtpMobile;

  @NonNull
  public final TextView tvThirdOtpBack;

  @NonNull
  public final TextView tvThirdOtpCheck;

  @NonNull
  public final TextView tvThirdOtpTitle;

  /**
   * Private, and reached only after all fifteen lookups succeed, so none of the stored references
   * is null.
   */
  private FragmentThirdOtpBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbOtpAgreePolicy, @NonNull EditText etIdno, @NonNull EditText etOtp,
      @NonNull EditText etOtpPhone, @NonNull RelativeLayout layoutPolicy,
      @NonNull RelativeLayout rlIdno, @NonNull RelativeLayout rlMobile,
      @NonNull TextView tvDesCheckOtp, @NonNull TextView tvOtpDes, @NonNull TextView tvOtpPolicyLink,
      @NonNull TextView tvPolicyAgree, @NonNull TextView tvResendOtpMobile,
      @NonNull TextView tvThirdOtpBack, @NonNull TextView tvThirdOtpCheck,
      @NonNull TextView tvThirdOtpTitle) {
    this.rootView = rootView;
    this.cbOtpAgreePolicy = cbOtpAgreePolicy;
    this.etIdno = etIdno;
    this.etOtp = etOtp;
    this.etOtpPhone = etOtpPhone;
    this.layoutPolicy = layoutPolicy;
    this.rlIdno = rlIdno;
    this.rlMobile = rlMobile;
    this.tvDesCheckOtp = tvDesCheckOtp;
    this.tvOtpDes = tvOtpDes;
    this.tvOtpPolicyLink = tvOtpPolicyLink;
    this.tvPolicyAgree = tvPolicyAgree;
    this.tvResendOtpMobile = tvResendOtpMobile;
    this.tvThirdOtpBack = tvThirdOtpBack;
    this.tvThirdOtpCheck = tvThirdOtpCheck;
    this.tvThirdOtpTitle = tvThirdOtpTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThirdOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller adds the root later, and it has no parent
    // layout params until then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned root the layout itself instead of the parent.
    // Passing parent still lets the inflater create layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_third_otp, parent, false);
    // When attachToParent is true, parent must be non-null, and the view is added only after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThirdOtpBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup the ID is written to id, so a break out of this labelled block leaves id
    // holding the view that failed. Order matters for the message: lookups follow field order, so
    // a layout missing both et_otp and tv_policy_agree reports et_otp.
    missingId: {
      id = R.id.cb_otp_agree_policy;
      // A CheckBox is required here; a view of another type under this ID would fail the
      // assignment with a ClassCastException, not with the missing-view exception.
      CheckBox cbOtpAgreePolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbOtpAgreePolicy == null) {
        break missingId;
      }

      id = R.id.et_idno;
      EditText etIdno = ViewBindings.findChildViewById(rootView, id);
      if (etIdno == null) {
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

      id = R.id.layout_policy;
      // layout_policy, rl_idno and rl_mobile are containers. They are required like the leaf
      // views, so removing one from the layout makes bind throw even if its children remain.
      RelativeLayout layoutPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPolicy == null) {
        break missingId;
      }

      id = R.id.rl_idno;
      RelativeLayout rlIdno = ViewBindings.findChildViewById(rootView, id);
      if (rlIdno == null) {
        break missingId;
      }

      id = R.id.rl_mobile;
      RelativeLayout rlMobile = ViewBindings.findChildViewById(rootView, id);
      if (rlMobile == null) {
        break missingId;
      }

      id = R.id.tv_des_check_otp;
      TextView tvDesCheckOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvDesCheckOtp == null) {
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

      id = R.id.tv_policy_agree;
      TextView tvPolicyAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyAgree == null) {
        break missingId;
      }

      id = R.id.tv_resend_otp_mobile;
      TextView tvResendOtpMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOtpMobile == null) {
        break missingId;
      }

      id = R.id.tv_third_otp_back;
      TextView tvThirdOtpBack = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdOtpBack == null) {
        break missingId;
      }

      id = R.id.tv_third_otp_check;
      TextView tvThirdOtpCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdOtpCheck == null) {
        break missingId;
      }

      id = R.id.tv_third_otp_title;
      TextView tvThirdOtpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdOtpTitle == null) {
        break missingId;
      }

      // All fifteen lookups succeeded at this point. The cast assumes the layout root is a
      // RelativeLayout and throws a ClassCastException otherwise.
      return new FragmentThirdOtpBinding((RelativeLayout) rootView, cbOtpAgreePolicy, etIdno, etOtp,
          etOtpPhone, layoutPolicy, rlIdno, rlMobile, tvDesCheckOtp, tvOtpDes, tvOtpPolicyLink,
          tvPolicyAgree, tvResendOtpMobile, tvThirdOtpBack, tvThirdOtpCheck, tvThirdOtpTitle);
    }
    // Reached only through a break; the resource name for id goes into the exception, so the
    // message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
