/*
 * Binds the ten required children of the fragment_register layout to typed public fields: a
 * CheckBox, four EditText inputs and five TextViews. Both inflate overloads end in bind. bind
 * finds each child by id and builds the object only when none is missing; otherwise it throws a
 * NullPointerException that names the first absent id. The root must be a RelativeLayout, which
 * getRoot returns.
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

public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * The root given to bind, reachable only through getRoot; every public field sits inside its
   * tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the live CheckBox, so its checked state is read when a caller asks, not fixed at
   * bind time.
   */
  @NonNull
  public final CheckBox cbAgreePolicy;

  /**
   * The four EditText fields, including both password boxes, are plain references. This class does
   * no comparison or validation of their contents.
   */
  @NonNull
  public final EditText etIdno;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final EditText etRegisterAccount;

  @NonNull
  public final TextView tvPolicyAgree;

  @NonNull
  public final TextView tvPolicyLink;

  @NonNull
  public final TextView tvRegisterBack;

  @NonNull
  public final TextView tvRegisterRegister;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way in. It assigns the views bind has already checked without
   * checking them again.
   */
  private FragmentRegisterBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbAgreePolicy,
      @NonNull EditText etIdno, @NonNull EditText etPassword, @NonNull EditText etPasswordConfirm,
      @NonNull EditText etRegisterAccount, @NonNull TextView tvPolicyAgree,
      @NonNull TextView tvPolicyLink, @NonNull TextView tvRegisterBack,
      @NonNull TextView tvRegisterRegister, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbAgreePolicy = cbAgreePolicy;
    this.etIdno = etIdno;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etRegisterAccount = etRegisterAccount;
    this.tvPolicyAgree = tvPolicyAgree;
    this.tvPolicyLink = tvPolicyLink;
    this.tvRegisterBack = tvRegisterBack;
    this.tvRegisterRegister = tvRegisterRegister;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so no container layout params apply and nothing is attached.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot fixed to false, so the layout's own root comes back, then adds it
   * to parent only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from cb_agree_policy to tv_title, and the first null breaks to the throw.
    missingId: {
      id = R.id.cb_agree_policy;
      CheckBox cbAgreePolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreePolicy == null) {
        break missingId;
      }

      id = R.id.et_idno;
      EditText etIdno = ViewBindings.findChildViewById(rootView, id);
      if (etIdno == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_confirm;
      EditText etPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_register_account;
      EditText etRegisterAccount = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterAccount == null) {
        break missingId;
      }

      id = R.id.tv_policy_agree;
      TextView tvPolicyAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyAgree == null) {
        break missingId;
      }

      id = R.id.tv_policy_link;
      TextView tvPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyLink == null) {
        break missingId;
      }

      id = R.id.tv_register_back;
      TextView tvRegisterBack = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterBack == null) {
        break missingId;
      }

      id = R.id.tv_register_register;
      TextView tvRegisterRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterRegister == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The cast throws ClassCastException if the
      // layout's top view is not a RelativeLayout.
      return new FragmentRegisterBinding((RelativeLayout) rootView, cbAgreePolicy, etIdno,
          etPassword, etPasswordConfirm, etRegisterAccount, tvPolicyAgree, tvPolicyLink,
          tvRegisterBack, tvRegisterRegister, tvTitle);
    }
    // Example: if et_password_confirm is absent, the message ends with its full resource name in
    // package:id/et_password_confirm form, because id still holds that value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
