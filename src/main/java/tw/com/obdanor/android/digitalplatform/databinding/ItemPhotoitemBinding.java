/*
 * Binds item_photoitem, a RelativeLayout root holding two RelativeLayout icons, an ImageView, two
 * plain Views and a count TextView. inflate produces the tree and passes it to bind. bind resolves
 * the six ids in order and builds the binding only if all are found; otherwise it throws
 * NullPointerException with the first absent id's name. All fields are final, so a binding stays
 * tied to the one view tree it was created from.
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

public final class ItemPhotoitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout iconIsCheck;

  @NonNull
  public final RelativeLayout iconNotSelected;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final View pickZone;

  @NonNull
  public final View previewZone;

  @NonNull
  public final TextView tvCount;

  private ItemPhotoitemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout iconIsCheck, @NonNull RelativeLayout iconNotSelected,
      @NonNull ImageView ivPhoto, @NonNull View pickZone, @NonNull View previewZone,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.iconIsCheck = iconIsCheck;
    this.iconNotSelected = iconNotSelected;
    this.ivPhoto = ivPhoto;
    this.pickZone = pickZone;
    this.previewZone = previewZone;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout parameters; attaching here would make inflate
    // return the parent instead of the item root.
    View root = inflater.inflate(R.layout.item_photoitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoitemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each child is cast to its declared type on assignment, so an icon_is_check that is not a
      // RelativeLayout throws ClassCastException before reaching the null check.
      id = R.id.icon_is_check;
      RelativeLayout iconIsCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconIsCheck == null) {
        break missingId;
      }

      id = R.id.icon_not_selected;
      RelativeLayout iconNotSelected = ViewBindings.findChildViewById(rootView, id);
      if (iconNotSelected == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // pickZone and previewZone are typed as View, so any view type carrying these ids is
      // accepted.
      id = R.id.pick_zone;
      View pickZone = ViewBindings.findChildViewById(rootView, id);
      if (pickZone == null) {
        break missingId;
      }

      id = R.id.preview_zone;
      View previewZone = ViewBindings.findChildViewById(rootView, id);
      if (previewZone == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new ItemPhotoitemBinding((RelativeLayout) rootView, iconIsCheck, iconNotSelected,
          ivPhoto, pickZone, previewZone, tvCount);
    }
    // id still holds the id that failed, because each step assigns it before its lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
