/*
 * Binds the dialog_category_selecter layout: a LinearLayout root with a RecyclerView and a text
 * view. bind looks up rv_category, then tv_timeselecter_cancel, below the root and builds the
 * object only when both exist. The inflate methods just create the tree and defer to bind.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogCategorySelecterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final TextView tvTimeselecterCancel;

  /**
   * Private, so the non-null fields are guaranteed by the checks in bind.
   */
  private DialogCategorySelecterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCategory, @NonNull TextView tvTimeselecterCancel) {
    this.rootView = rootView;
    this.rvCategory = rvCategory;
    this.tvTimeselecterCancel = tvTimeselecterCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategorySelecterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCategorySelecterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from returning the parent in place of the layout root.
    View root = inflater.inflate(R.layout.dialog_category_selecter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategorySelecterBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its ID in id.
    int id;
    // With rv_category absent, the block stops at the first check, so tv_timeselecter_cancel is
    // never looked up.
    missingId: {
      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.tv_timeselecter_cancel;
      TextView tvTimeselecterCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeselecterCancel == null) {
        break missingId;
      }

      return new DialogCategorySelecterBinding((LinearLayout) rootView, rvCategory,
          tvTimeselecterCancel);
    }
    // Turns the stored int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
