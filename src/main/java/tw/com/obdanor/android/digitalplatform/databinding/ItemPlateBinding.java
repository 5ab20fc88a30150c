/*
 * Binds item_plate, a RelativeLayout root with one TextView, tv_plateitem. inflate builds the tree
 * and calls bind. bind throws NullPointerException naming tv_plateitem if that view is absent;
 * otherwise it returns a binding whose getRoot is the inflated root.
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

public final class ItemPlateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPlateitem;

  private ItemPlateBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvPlateitem) {
    this.rootView = rootView;
    this.tvPlateitem = tvPlateitem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the item root. With attachToParent true and a
    // null parent, addView below throws.
    View root = inflater.inflate(R.layout.item_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_plateitem;
      TextView tvPlateitem = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateitem == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // RelativeLayout.
      return new ItemPlateBinding((RelativeLayout) rootView, tvPlateitem);
    }
    // The error text is the fixed prefix followed by the full resource name of tv_plateitem, the
    // only id checked.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
