/*
 * Gives typed access to the three views of the dialog_ad layout: an image, a RelativeLayout and a
 * text view, under a RelativeLayout root. Inflation and binding meet in bind. bind builds the
 * object only once all three IDs resolve, and otherwise throws with the name of the first missing
 * ID.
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

public final class DialogAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdDialog;

  @NonNull
  public final RelativeLayout rlAdDialog;

  @NonNull
  public final TextView tvAdDialog;

  /**
   * Called only from bind, so each stored view is known to be non-null.
   */
  private DialogAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdDialog,
      @NonNull RelativeLayout rlAdDialog, @NonNull TextView tvAdDialog) {
    this.rootView = rootView;
    this.ivAdDialog = ivAdDialog;
    this.rlAdDialog = rlAdDialog;
    this.tvAdDialog = tvAdDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the result is the layout root, not the parent. Attaching,
    // when asked, happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its ID in id.
    int id;
    // The order here is iv_ad_dialog, rl_ad_dialog, tv_ad_dialog; if the image is missing, the
    // other two are never looked up.
    missingId: {
      id = R.id.iv_ad_dialog;
      ImageView ivAdDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivAdDialog == null) {
        break missingId;
      }

      id = R.id.rl_ad_dialog;
      RelativeLayout rlAdDialog = ViewBindings.findChildViewById(rootView, id);
      if (rlAdDialog == null) {
        break missingId;
      }

      id = R.id.tv_ad_dialog;
      TextView tvAdDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDialog == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new DialogAdBinding((RelativeLayout) rootView, ivAdDialog, rlAdDialog, tvAdDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
