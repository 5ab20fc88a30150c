/*
 * Gives typed access to the dialog_del_account_policy layout: its top RelativeLayout, a nested
 * RelativeLayout, an ImageView, three TextViews and a WebView. inflate builds the tree and calls
 * bind, which finds all six children by id and then calls the private constructor, so each field
 * is non-null once an instance exists. It shares the negative and positive text ids with
 * dialog_del_account but has a WebView where that layout has tv_dialog_content.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogDelAccountPolicyBinding implements ViewBinding {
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
  public final TextView tvDialogTitle;

  @NonNull
  public final WebView wbDialogContent;

  /**
   * Private, so instances come only from bind; the constructor just stores the views bind located.
   */
  private DialogDelAccountPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDialogTitle, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvDialogBtnNegative, @NonNull TextView tvDialogBtnPositive,
      @NonNull TextView tvDialogTitle, @NonNull WebView wbDialogContent) {
    this.rootView = rootView;
    this.ivDialogTitle = ivDialogTitle;
    this.rlTitle = rlTitle;
    this.tvDialogBtnNegative = tvDialogBtnNegative;
    this.tvDialogBtnPositive = tvDialogBtnPositive;
    this.tvDialogTitle = tvDialogTitle;
    this.wbDialogContent = wbDialogContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDelAccountPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDelAccountPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_del_account_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDelAccountPolicyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is looked up below rootView in turn, and a null result breaks out with id left at
    // that id. Since wb_dialog_content is checked last, a layout missing only the WebView still
    // fails, with the message naming wb_dialog_content.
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

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.wb_dialog_content;
      WebView wbDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (wbDialogContent == null) {
        break missingId;
      }

      return new DialogDelAccountPolicyBinding((RelativeLayout) rootView, ivDialogTitle, rlTitle,
          tvDialogBtnNegative, tvDialogBtnPositive, tvDialogTitle, wbDialogContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the id's resource name, never
    // as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
