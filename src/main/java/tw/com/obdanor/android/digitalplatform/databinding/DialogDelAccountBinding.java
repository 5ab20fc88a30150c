/*
 * Gives typed access to the dialog_del_account layout: its top RelativeLayout, a nested
 * RelativeLayout, an ImageView and four TextViews, two of them under the btn_negative and
 * btn_positive ids. inflate builds the tree and calls bind, which finds all six children by id
 * before the private constructor runs, so an instance never holds a null view. getRoot hands back
 * the top view for display.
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

public final class DialogDelAccountBinding implements ViewBinding {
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

  private DialogDelAccountBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDialogTitle,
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

  /**
   * Returns the same RelativeLayout on every call; the return type is narrowed from View, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below rather than the inflater, so the method always returns
    // the layout root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_del_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDelAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six ids are tried in the order written, and the first absent one stops the search.
    // Example: with iv_dialog_title and rl_title present but tv_dialog_btn_negative missing, id
    // holds R.id.tv_dialog_btn_negative and the exception message names that id.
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

      return new DialogDelAccountBinding((RelativeLayout) rootView, ivDialogTitle, rlTitle,
          tvDialogBtnNegative, tvDialogBtnPositive, tvDialogContent, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
