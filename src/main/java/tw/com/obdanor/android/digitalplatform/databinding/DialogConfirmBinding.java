/*
 * Binds the six child views of the dialog_confirm layout: an image, a RelativeLayout and four text
 * views under a RelativeLayout root. Both inflate methods create the tree detached and pass its
 * root to bind. bind resolves the IDs in a fixed order and throws on the first absent one. A built
 * object always holds all six views, and getRoot returns its root as a RelativeLayout.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogConfirmBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDialogTitle;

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

  /**
   * Only bind calls this, once all six views are found.
   */
  private DialogConfirmBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDialogTitle,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvDialogBtnNegative,
      @NonNull TextView tvDialogBtnPositive, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.ivDialogTitle = ivDialogTitle;
    this.rlTitle = rlTitle;
    this.tvDialogBtnNegative = tvDialogBtnNegative;
    this.tvDialogBtnPositive = tvDialogBtnPositive;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets bind work on the layout root. The view joins the parent afterward
    // only if attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its ID in id.
    int id;
    // Checks run iv_dialog_title, rl_title, then the four text views. A layout missing both
    // rl_title and tv_dialog_content is reported as missing rl_title.
    missingId: {
      id = R.id.iv_dialog_title;
      ImageView ivDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogTitle == null) {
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

      // Throws ClassCastException here if the root is not a RelativeLayout.
      return new DialogConfirmBinding((RelativeLayout) rootView, ivDialogTitle, rlTitle,
          tvDialogBtnNegative, tvDialogBtnPositive, tvDialogContent, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message ends with the resource name of the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
