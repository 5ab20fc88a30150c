/*
 * Wraps the ad list item layout, exposing its single TextView as tvAdItem and its RelativeLayout
 * root through getRoot, and throws from bind if that text view is absent.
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

public final class ItemAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAdItem;

  private ItemAdBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvAdItem) {
    this.rootView = rootView;
    this.tvAdItem = tvAdItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller places the root later; it carries no
    // parent layout params until then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then adding keeps the returned root the item layout rather than the
    // parent; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBinding bind(@NonNull View rootView) {
    int id;
    // tv_ad_item is the only required view, so a break here always reports that ID.
    missingId: {
      id = R.id.tv_ad_item;
      TextView tvAdItem = ViewBindings.findChildViewById(rootView, id);
      if (tvAdItem == null) {
        break missingId;
      }

      // Throws a ClassCastException if the item layout's root is not a RelativeLayout.
      return new ItemAdBinding((RelativeLayout) rootView, tvAdItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
