/*
 * Keeps typed references to the activity_service layout: an included app bar bound as
 * AppbarBinding, five LinearLayout rows, a RelativeLayout and four text views. inflate builds the
 * tree and hands it to bind. bind checks eleven IDs in a fixed order, binds the app bar include as
 * soon as it is found, and builds the instance only when nothing is missing. References are set
 * once and not changed.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ActivityServiceBinding implements ViewBinding {
  /**
   * Cast to ConstraintLayout in bind, so the layout's root must have that type; exposed only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the include's own binding, so the app bar's views are reached through this field.
   */
  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final LinearLayout llCallAccount;

  @NonNull
  public final LinearLayout llFaq;

  @NonNull
  public final LinearLayout llFb;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final LinearLayout llTraining;

  @NonNull
  public final RelativeLayout rlAppAccount;

  @NonNull
  public final TextView tvRecoverAccount;

  @NonNull
  public final TextView tvServiceNumber;

  @NonNull
  public final TextView tvTitleApp;

  @NonNull
  public final TextView tvTitleZero;

  /**
   * Called only by bind, with every argument already checked for null.
   */
  private ActivityServiceBinding(@NonNull ConstraintLayout rootView, @NonNull AppbarBinding appbar,
      @NonNull LinearLayout llCallAccount, @NonNull LinearLayout llFaq,
      @NonNull LinearLayout llFb, @NonNull LinearLayout llLine, @NonNull LinearLayout llTraining,
      @NonNull RelativeLayout rlAppAccount, @NonNull TextView tvRecoverAccount,
      @NonNull TextView tvServiceNumber, @NonNull TextView tvTitleApp,
      @NonNull TextView tvTitleZero) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.llCallAccount = llCallAccount;
    this.llFaq = llFaq;
    this.llFb = llFb;
    this.llLine = llLine;
    this.llTraining = llTraining;
    this.rlAppAccount = rlAppAccount;
    this.tvRecoverAccount = tvRecoverAccount;
    this.tvServiceNumber = tvServiceNumber;
    this.tvTitleApp = tvTitleApp;
    this.tvTitleZero = tvTitleZero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is left detached and gets no container layout params.
   */
  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the parent only shapes the root's layout params. addView attaches
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so a break carries the absent view's ID. With appbar missing,
      // nothing after it is searched and the message names appbar.
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // AppbarBinding.bind runs only on a found include and may throw for a view missing inside
      // it, before the later IDs here are checked.
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.ll_call_account;
      LinearLayout llCallAccount = ViewBindings.findChildViewById(rootView, id);
      if (llCallAccount == null) {
        break missingId;
      }

      id = R.id.ll_faq;
      LinearLayout llFaq = ViewBindings.findChildViewById(rootView, id);
      if (llFaq == null) {
        break missingId;
      }

      id = R.id.ll_fb;
      LinearLayout llFb = ViewBindings.findChildViewById(rootView, id);
      if (llFb == null) {
        break missingId;
      }

      id = R.id.ll_line;
      LinearLayout llLine = ViewBindings.findChildViewById(rootView, id);
      if (llLine == null) {
        break missingId;
      }

      id = R.id.ll_training;
      LinearLayout llTraining = ViewBindings.findChildViewById(rootView, id);
      if (llTraining == null) {
        break missingId;
      }

      id = R.id.rl_app_account;
      RelativeLayout rlAppAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAppAccount == null) {
        break missingId;
      }

      id = R.id.tv_recover_account;
      TextView tvRecoverAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoverAccount == null) {
        break missingId;
      }

      id = R.id.tv_service_number;
      TextView tvServiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceNumber == null) {
        break missingId;
      }

      id = R.id.tv_title_app;
      TextView tvTitleApp = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleApp == null) {
        break missingId;
      }

      id = R.id.tv_title_zero;
      TextView tvTitleZero = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleZero == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all eleven lookups succeeded, so a wrong root
      // type fails here rather than in the missing-view path.
      return new ActivityServiceBinding((ConstraintLayout) rootView, binding_appbar, llCallAccount,
          llFaq, llFb, llLine, llTraining, rlAppAccount, tvRecoverAccount, tvServiceNumber,
          tvTitleApp, tvTitleZero);
    }
    // getResourceName gives the "package:type/entry" name, so a missing tv_title_zero yields a
    // message ending in ":id/tv_title_zero".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
