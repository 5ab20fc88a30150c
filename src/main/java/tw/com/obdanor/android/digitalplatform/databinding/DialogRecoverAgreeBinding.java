/*
 * Binds the dialog_recover_agree layout to typed fields: a CheckBox, an ImageView, a LinearLayout,
 * a RelativeLayout and six TextViews. Both inflate overloads build the tree and pass it to bind.
 * bind checks all ten required children in a fixed order and calls the private constructor only
 * when every one is present; otherwise it throws and names the first one missing. The binding
 * keeps only these references.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogRecoverAgreeBinding implements ViewBinding {
  /**
   * The inflated root. bind casts the given view to RelativeLayout, so the layout's top element
   * must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbAgreePolicy;

  @NonNull
  public final ImageView ivDialogTitle;

  @NonNull
  public final LinearLayout layoutPolicy;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvDialogBtnNegative;

  @NonNull
  public final TextView tvDialogBtnPositive;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvPrivate;

  /**
   * Only bind calls this, after each of the ten views passed a null check, so every public field
   * holds a non-null view.
   */
  private DialogRecoverAgreeBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbAgreePolicy, @NonNull ImageView ivDialogTitle,
      @NonNull LinearLayout layoutPolicy, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvDialogBtnNegative, @NonNull TextView tvDialogBtnPositive,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvPolicy, @NonNull TextView tvPrivate) {
    this.rootView = rootView;
    this.cbAgreePolicy = cbAgreePolicy;
    this.ivDialogTitle = ivDialogTitle;
    this.layoutPolicy = layoutPolicy;
    this.rlTitle = rlTitle;
    this.tvDialogBtnNegative = tvDialogBtnNegative;
    this.tvDialogBtnPositive = tvDialogBtnPositive;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvPolicy = tvPolicy;
    this.tvPrivate = tvPrivate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecoverAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_* attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecoverAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root. addView attaches it when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_recover_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecoverAgreeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies the view that was not
    // found.
    int id;
    // Several IDs here, such as rl_title, tv_dialog_title and the two button IDs, are also used by
    // other layouts. The lookup searches only this root's tree. The first missing view ends the
    // block; for example, if layout_policy is absent, cb_agree_policy and iv_dialog_title pass, id
    // keeps R.id.layout_policy, and the remaining seven views are not looked up.
    missingId: {
      id = R.id.cb_agree_policy;
      CheckBox cbAgreePolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreePolicy == null) {
        break missingId;
      }

      id = R.id.iv_dialog_title;
      ImageView ivDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogTitle == null) {
        break missingId;
      }

      id = R.id.layout_policy;
      LinearLayout layoutPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPolicy == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_btn_negative;
      TextView tvDialogBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBtnNegative == null) {
        break missingId;
      }

      id = R.id.tv_dialog_btn_positive;
      TextView tvDialogBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBtnPositive == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_private;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new DialogRecoverAgreeBinding((RelativeLayout) rootView, cbAgreePolicy, ivDialogTitle,
          layoutPolicy, rlTitle, tvDialogBtnNegative, tvDialogBtnPositive, tvDialogContent,
          tvDialogTitle, tvPolicy, tvPrivate);
    }
    // getResourceName converts the leftover id into its full resource name, so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
