/*
 * Binds the fragment_account_manager layout into one object holding its RelativeLayout root and 27
 * child views: two ImageViews, twelve RelativeLayouts, one Switch and twelve TextViews. Callers
 * either inflate the layout through one of the inflate overloads, which both finish in bind, or
 * pass an already inflated root to bind directly. bind looks up each child by ID in a fixed order
 * and constructs the binding only after every lookup has succeeded, so a caller never sees an
 * object with an unset field. The first ID that cannot be found stops binding with a
 * NullPointerException naming it.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

/**
 * Every field is final and is assigned once in the private constructor. bind is the only caller of
 * that constructor, so the fields reflect exactly the views found when bind ran.
 */
public final class FragmentAccountManagerBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the same view object that was passed to
   * bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The two ImageViews come from iv_accountmanager and iv_accountmanager_nicknmeedt. Like every
   * field here, each is a reference into the bound tree, so changes made through it apply to that
   * view in the tree.
   */
  @NonNull
  public final ImageView ivAccountmanager;

  @NonNull
  public final ImageView ivAccountmanagerNicknmeedt;

  /**
   * The twelve RelativeLayout fields from here to rlVersion are descendants of the root, not the
   * root itself, because they are found by searching below rootView.
   */
  @NonNull
  public final RelativeLayout rlAccountmanagerAbout;

  @NonNull
  public final RelativeLayout rlAccountmanagerBindfb;

  @NonNull
  public final RelativeLayout rlAccountmanagerBindgoogle;

  @NonNull
  public final RelativeLayout rlAccountmanagerChangepw;

  @NonNull
  public final RelativeLayout rlAccountmanagerCustomer;

  @NonNull
  public final RelativeLayout rlAccountmanagerEserve;

  @NonNull
  public final RelativeLayout rlAccountmanagerLogin;

  @NonNull
  public final RelativeLayout rlAccountmanagerMid;

  @NonNull
  public final RelativeLayout rlAccountmanagerQuickLogin;

  @NonNull
  public final RelativeLayout rlAccountmanagerService;

  @NonNull
  public final RelativeLayout rlDelAccount;

  @NonNull
  public final RelativeLayout rlVersion;

  /**
   * The only Switch, found under switch_accountmanager_quick_login_status; a view with that ID but
   * of another class would make bind fail with a ClassCastException at its lookup.
   */
  @NonNull
  public final Switch switchAccountmanagerQuickLoginStatus;

  /**
   * The twelve TextView fields from here to tvVersionName follow the declaration order, which is
   * also the order in which bind checks them.
   */
  @NonNull
  public final TextView tvAccountmanagerBindfb;

  @NonNull
  public final TextView tvAccountmanagerBindfbStatus;

  @NonNull
  public final TextView tvAccountmanagerBindgoogle;

  @NonNull
  public final TextView tvAccountmanagerBindgoogleStatus;

  @NonNull
  public final TextView tvAccountmanagerChangepw;

  @NonNull
  public final TextView tvAccountmanagerChangepwStatus;

  @NonNull
  public final TextView tvAccountmanagerLogin;

  @NonNull
  public final TextView tvAccountmanagerNicknme;

  @NonNull
  public final TextView tvAccountmanagerQuickLogin;

  @NonNull
  public final TextView tvAccountmanagerQuickLoginStatus;

  @NonNull
  public final TextView tvDelAccount;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Takes the root plus 27 views in field order and stores them without checks; callers must
   * supply non-null views, which bind guarantees by testing each lookup first.
   */
  private FragmentAccountManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAccountmanager, @NonNull ImageView ivAccountmanagerNicknmeedt,
      @NonNull RelativeLayout rlAccountmanagerAbout, @NonNull RelativeLayout rlAccountmanagerBindfb,
      @NonNull RelativeLayout rlAccountmanagerBindgoogle,
      @NonNull RelativeLayout rlAccountmanagerChangepw,
      @NonNull RelativeLayout rlAccountmanagerCustomer,
      @NonNull RelativeLayout rlAccountmanagerEserve, @NonNull RelativeLayout rlAccountmanagerLogin,
      @NonNull RelativeLayout rlAccountmanagerMid,
      @NonNull RelativeLayout rlAccountmanagerQuickLogin,
      @NonNull RelativeLayout rlAccountmanagerService, @NonNull RelativeLayout rlDelAccount,
      @NonNull RelativeLayout rlVersion, @NonNull Switch switchAccountmanagerQuickLoginStatus,
      @NonNull TextView tvAccountmanagerBindfb, @NonNull TextView tvAccountmanagerBindfbStatus,
      @NonNull TextView tvAccountmanagerBindgoogle,
      @NonNull TextView tvAccountmanagerBindgoogleStatus,
      @NonNull TextView tvAccountmanagerChangepw, @NonNull TextView tvAccountmanagerChangepwStatus,
      @NonNull TextView tvAccountmanagerLogin, @NonNull TextView tvAccountmanagerNicknme,
      @NonNull TextView tvAccountmanagerQuickLogin,
      @NonNull TextView tvAccountmanagerQuickLoginStatus, @NonNull TextView tvDelAccount,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.ivAccountmanager = ivAccountmanager;
    this.ivAccountmanagerNicknmeedt = ivAccountmanagerNicknmeedt;
    this.rlAccountmanagerAbout = rlAccountmanagerAbout;
    this.rlAccountmanagerBindfb = rlAccountmanagerBindfb;
    this.rlAccountmanagerBindgoogle = rlAccountmanagerBindgoogle;
    this.rlAccountmanagerChangepw = rlAccountmanagerChangepw;
    this.rlAccountmanagerCustomer = rlAccountmanagerCustomer;
    this.rlAccountmanagerEserve = rlAccountmanagerEserve;
    this.rlAccountmanagerLogin = rlAccountmanagerLogin;
    this.rlAccountmanagerMid = rlAccountmanagerMid;
    this.rlAccountmanagerQuickLogin = rlAccountmanagerQuickLogin;
    this.rlAccountmanagerService = rlAccountmanagerService;
    this.rlDelAccount = rlDelAccount;
    this.rlVersion = rlVersion;
    this.switchAccountmanagerQuickLoginStatus = switchAccountmanagerQuickLoginStatus;
    this.tvAccountmanagerBindfb = tvAccountmanagerBindfb;
    this.tvAccountmanagerBindfbStatus = tvAccountmanagerBindfbStatus;
    this.tvAccountmanagerBindgoogle = tvAccountmanagerBindgoogle;
    this.tvAccountmanagerBindgoogleStatus = tvAccountmanagerBindgoogleStatus;
    this.tvAccountmanagerChangepw = tvAccountmanagerChangepw;
    this.tvAccountmanagerChangepwStatus = tvAccountmanagerChangepwStatus;
    this.tvAccountmanagerLogin = tvAccountmanagerLogin;
    this.tvAccountmanagerNicknme = tvAccountmanagerNicknme;
    this.tvAccountmanagerQuickLogin = tvAccountmanagerQuickLogin;
    this.tvAccountmanagerQuickLoginStatus = tvAccountmanagerQuickLoginStatus;
    this.tvDelAccount = tvDelAccount;
    this.tvVersionName = tvVersionName;
  }

  /**
   * Returns the RelativeLayout root rather than a plain View, which narrows the ViewBinding return
   * type so callers can use it as a RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container from which to derive the root's layout
   * parameters, and the caller must add the root to a container itself.
   */
  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, because true would make inflate return
    // parent and bind would then search the wrong tree. The parent is still given so the root gets
    // matching layout parameters.
    View root = inflater.inflate(R.layout.fragment_account_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view comes out here as an exception from bind, after the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants hold all 27 IDs, whether it was inflated here or elsewhere.
   */
  @NonNull
  public static FragmentAccountManagerBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last assigned value survives a break
    // and can be reported after the block.
    int id;
    // Every lookup follows the same pattern: record the ID, search the descendants of rootView,
    // and leave the block on null. Reaching the end of the block means all 27 views were found,
    // and the method returns from inside it.
    missingId: {
      // Example: if iv_accountmanager exists but iv_accountmanager_nicknmeedt does not, id is set
      // to the second ID, its lookup returns null, the break skips the remaining 25 lookups, and
      // the exception names iv_accountmanager_nicknmeedt.
      id = R.id.iv_accountmanager;
      ImageView ivAccountmanager = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountmanager == null) {
        break missingId;
      }

      id = R.id.iv_accountmanager_nicknmeedt;
      ImageView ivAccountmanagerNicknmeedt = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountmanagerNicknmeedt == null) {
        break missingId;
      }

      id = R.id.rl_accountmanager_about;
      RelativeLayout rlAccountmanagerAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountmanagerAbout == null) {
        break missingId;
      }

      id = R.id.rl_accountmanager_bindfb;
      RelativeLayout rlAccountmanagerBindfb = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountmanagerBindfb == null) {
        break missingId;
      }

      id = R.id.rl_accountmanager_bindgoogle;
      RelativeLayout rlAccountmanagerBindgoogle = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountmanagerBindgoogle == null) {
        break missingId;
      }

      id = R.id.rl_accountmanager_changepw;
      RelativeLayout rlAccountmanagerChangepw = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountmanagerChangepw == null) {
        break missingId;
      }

      id = R.id.rl_accountmanager_customer;
      RelativeLayout rlAccountmanagerCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountmanagerCustomer == null) {
        break missingId;
      }

      id = R.id.rl_accountmanager_eserve;
      RelativeLayout rlAccountmanagerEserve = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountmanagerEserve == null) {
        break missingId;
      }

      id = R.id.rl_accountmanager_login;
      RelativeLayout rlAccountmanagerLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountmanagerLogin == null) {
        break missingId;
      }

      id = R.id.rl_accountmanager_mid;
      RelativeLayout rlAccountmanagerMid = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountmanagerMid == null) {
        break missingId;
      }

      id = R.id.rl_accountmanager_quick_login;
      RelativeLayout rlAccountmanagerQuickLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountmanagerQuickLogin == null) {
        break missingId;
      }

      id = R.id.rl_accountmanager_service;
      RelativeLayout rlAccountmanagerService = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountmanagerService == null) {
        break missingId;
      }

      id = R.id.rl_del_account;
      RelativeLayout rlDelAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlDelAccount == null) {
        break missingId;
      }

      id = R.id.rl_version;
      RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlVersion == null) {
        break missingId;
      }

      // The Switch is checked after all twelve RelativeLayouts, so when both a RelativeLayout and
      // the Switch are missing, the RelativeLayout's ID is the one reported.
      id = R.id.switch_accountmanager_quick_login_status;
      Switch switchAccountmanagerQuickLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (switchAccountmanagerQuickLoginStatus == null) {
        break missingId;
      }

      id = R.id.tv_accountmanager_bindfb;
      TextView tvAccountmanagerBindfb = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountmanagerBindfb == null) {
        break missingId;
      }

      id = R.id.tv_accountmanager_bindfb_status;
      TextView tvAccountmanagerBindfbStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountmanagerBindfbStatus == null) {
        break missingId;
      }

      id = R.id.tv_accountmanager_bindgoogle;
      TextView tvAccountmanagerBindgoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountmanagerBindgoogle == null) {
        break missingId;
      }

      id = R.id.tv_accountmanager_bindgoogle_status;
      TextView tvAccountmanagerBindgoogleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountmanagerBindgoogleStatus == null) {
        break missingId;
      }

      id = R.id.tv_accountmanager_changepw;
      TextView tvAccountmanagerChangepw = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountmanagerChangepw == null) {
        break missingId;
      }

      id = R.id.tv_accountmanager_changepw_status;
      TextView tvAccountmanagerChangepwStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountmanagerChangepwStatus == null) {
        break missingId;
      }

      id = R.id.tv_accountmanager_login;
      TextView tvAccountmanagerLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountmanagerLogin == null) {
        break missingId;
      }

      id = R.id.tv_accountmanager_nicknme;
      TextView tvAccountmanagerNicknme = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountmanagerNicknme == null) {
        break missingId;
      }

      id = R.id.tv_accountmanager_quick_login;
      TextView tvAccountmanagerQuickLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountmanagerQuickLogin == null) {
        break missingId;
      }

      id = R.id.tv_accountmanager_quick_login_status;
      TextView tvAccountmanagerQuickLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountmanagerQuickLoginStatus == null) {
        break missingId;
      }

      id = R.id.tv_del_account;
      TextView tvDelAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDelAccount == null) {
        break missingId;
      }

      // Last lookup: if only tv_version_name is missing, 26 lookups succeed, id ends on
      // R.id.tv_version_name, and the exception names that ID.
      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. The views found above are passed in
      // the constructor's parameter order, which matches the field order.
      return new FragmentAccountManagerBinding((RelativeLayout) rootView, ivAccountmanager,
          ivAccountmanagerNicknmeedt, rlAccountmanagerAbout, rlAccountmanagerBindfb,
          rlAccountmanagerBindgoogle, rlAccountmanagerChangepw, rlAccountmanagerCustomer,
          rlAccountmanagerEserve, rlAccountmanagerLogin, rlAccountmanagerMid,
          rlAccountmanagerQuickLogin, rlAccountmanagerService, rlDelAccount, rlVersion,
          switchAccountmanagerQuickLoginStatus, tvAccountmanagerBindfb, tvAccountmanagerBindfbStatus,
          tvAccountmanagerBindgoogle, tvAccountmanagerBindgoogleStatus, tvAccountmanagerChangepw,
          tvAccountmanagerChangepwStatus, tvAccountmanagerLogin, tvAccountmanagerNicknme,
          tvAccountmanagerQuickLogin, tvAccountmanagerQuickLoginStatus, tvDelAccount, tvVersionName);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its readable name in
    // the form package:type/entry, so the message identifies the view by its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than by returning null, so no
    // caller receives a binding with an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
