/*
 * Wraps the item_first layout, whose root is a LinearLayout, and exposes one ImageView and two
 * TextViews as final fields. inflate builds the view tree and delegates to bind. bind finds each
 * child by id and throws NullPointerException naming the first missing id, so callers may use
 * every field without null checks.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ItemFirstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemFirst;

  @NonNull
  public final TextView tvItemFirst;

  @NonNull
  public final TextView tvItemVersion;

  private ItemFirstBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItemFirst,
      @NonNull TextView tvItemFirst, @NonNull TextView tvItemVersion) {
    this.rootView = rootView;
    this.ivItemFirst = ivItemFirst;
    this.tvItemFirst = tvItemFirst;
    this.tvItemVersion = tvItemVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout root itself; with true it would return the
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFirstBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked in order: iv_item_first, then tv_item_first, then tv_item_version. id always holds
      // the one being tried, which is what the throw below reports.
      id = R.id.iv_item_first;
      ImageView ivItemFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivItemFirst == null) {
        break missingId;
      }

      id = R.id.tv_item_first;
      TextView tvItemFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFirst == null) {
        break missingId;
      }

      id = R.id.tv_item_version;
      TextView tvItemVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvItemVersion == null) {
        break missingId;
      }

      return new ItemFirstBinding((LinearLayout) rootView, ivItemFirst, tvItemFirst, tvItemVersion);
    }
    // For example, a layout lacking only tv_item_version yields that view's full resource name
    // appended to the fixed text.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
