/*
 * Gives typed access to the dialog_home_ad layout, whose top view is a LinearLayout holding two
 * required ImageViews. inflate builds the tree and calls bind, which finds both by id before
 * constructing the binding, so neither field is ever null on an instance.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogHomeAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHomeAdClose;

  @NonNull
  public final ImageView ivHomeAdImg;

  private DialogHomeAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHomeAdClose,
      @NonNull ImageView ivHomeAdImg) {
    this.rootView = rootView;
    this.ivHomeAdClose = ivHomeAdClose;
    this.ivHomeAdImg = ivHomeAdImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // iv_home_ad_close is checked before iv_home_ad_img, so when both are missing the exception
    // names iv_home_ad_close.
    missingId: {
      id = R.id.iv_home_ad_close;
      ImageView ivHomeAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeAdClose == null) {
        break missingId;
      }

      id = R.id.iv_home_ad_img;
      ImageView ivHomeAdImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeAdImg == null) {
        break missingId;
      }

      // Unlike the other dialog bindings here, the root is cast to LinearLayout; a layout whose
      // top view is not a LinearLayout throws ClassCastException.
      return new DialogHomeAdBinding((LinearLayout) rootView, ivHomeAdClose, ivHomeAdImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
