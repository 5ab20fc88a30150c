/*
 * Gives typed access to the dialog_custom layout: its top RelativeLayout, a nested RelativeLayout,
 * an ImageView and three TextViews. inflate builds the tree and calls bind, which finds each child
 * by id and only then calls the private constructor, so every field of an instance is non-null. A
 * caller that already has an inflated view can call bind directly.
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

public final class DialogCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDialogTitle;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvDialogBtnPositive;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private so that bind is the only way to create an instance; it stores the views bind found
   * without checking them again.
   */
  private DialogCustomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDialogTitle,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvDialogBtnPositive,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.ivDialogTitle = ivDialogTitle;
    this.rlTitle = rlTitle;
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
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no container to resolve against, and
    // the view is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Searches below rootView for each required id in turn, and the labeled block lets every
    // failure share one throw. If rl_title were absent, id would be left at R.id.rl_title and the
    // message would end with its resource name.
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

      return new DialogCustomBinding((RelativeLayout) rootView, ivDialogTitle, rlTitle,
          tvDialogBtnPositive, tvDialogContent, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
