/*
 * Binds the item_banner layout, a CardView root holding one ImageView, to typed fields. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up the image by id
 * and builds the holder, and a caller that already has the inflated view can call bind directly.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as the private root. bind takes it by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final ImageView imgItem;

  private ItemBannerBinding(@NonNull CardView rootView, @NonNull CardView cvItem,
      @NonNull ImageView imgItem) {
    this.rootView = rootView;
    this.cvItem = cvItem;
    this.imgItem = imgItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    CardView cvItem = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.img_item;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      return new ItemBannerBinding((CardView) rootView, cvItem, imgItem);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view that is absent. A root that is not a CardView has already failed with
    // ClassCastException at the cast before this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
