/*
 * Binds item_sample, whose RelativeLayout root holds one TextView with id tv_plateitem, the same
 * id that ItemPlateBinding looks up. inflate builds the view tree and hands it to bind. bind
 * returns a binding when that TextView is found below the root and throws NullPointerException
 * naming it otherwise.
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

public final class ItemSampleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPlateitem;

  private ItemSampleBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvPlateitem) {
    this.rootView = rootView;
    this.tvPlateitem = tvPlateitem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the item root; any requested attachment follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSampleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_plateitem;
      TextView tvPlateitem = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateitem == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a RelativeLayout, even after the
      // TextView was found.
      return new ItemSampleBinding((RelativeLayout) rootView, tvPlateitem);
    }
    // Only one id is checked, so a failure here always names tv_plateitem.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
