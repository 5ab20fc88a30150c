/*
 * Gives typed access to the dialog_info layout: its top RelativeLayout and four TextViews under
 * the btn_negative, btn_positive, content and title ids. inflate builds the tree and calls bind,
 * which finds all four by id before the private constructor runs, so an instance never holds a
 * null view. Unlike the dialog_custom variants, no title RelativeLayout or ImageView is looked up.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDialogBtnNegative;

  @NonNull
  public final TextView tvDialogBtnPositive;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDialogBtnNegative, @NonNull TextView tvDialogBtnPositive,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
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
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the field order: negative, positive, content, title. The first null ends the
    // block with id at that view. Example: if only tv_dialog_title is missing, the three earlier
    // lookups succeed and the message names tv_dialog_title.
    missingId: {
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

      // Reached only after all four lookups return non-null views.
      return new DialogInfoBinding((RelativeLayout) rootView, tvDialogBtnNegative,
          tvDialogBtnPositive, tvDialogContent, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
