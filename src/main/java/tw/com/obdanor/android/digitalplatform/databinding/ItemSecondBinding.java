/*
 * Binds item_second, a LinearLayout root containing two TextViews. inflate produces the tree and
 * forwards it to bind, which resolves tv_item_second and then tv_item_second_bind. The first id
 * not found is reported in a NullPointerException, so a returned binding never holds a null field.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ItemSecondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemSecond;

  @NonNull
  public final TextView tvItemSecondBind;

  private ItemSecondBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItemSecond,
      @NonNull TextView tvItemSecondBind) {
    this.rootView = rootView;
    this.tvItemSecond = tvItemSecond;
    this.tvItemSecondBind = tvItemSecondBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the item root, which bind needs; a requested
    // attachment is done next and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecondBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_item_second;
      TextView tvItemSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSecond == null) {
        break missingId;
      }

      id = R.id.tv_item_second_bind;
      TextView tvItemSecondBind = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSecondBind == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have succeeded.
      return new ItemSecondBinding((LinearLayout) rootView, tvItemSecond, tvItemSecondBind);
    }
    // When both TextViews are absent, only tv_item_second is named, because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
