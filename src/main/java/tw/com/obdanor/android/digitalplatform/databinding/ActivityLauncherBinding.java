/*
 * Inflates the activity_launcher layout, or binds an existing view from it, and exposes its
 * ConstraintLayout root with one ImageView and two TextViews. Both inflate overloads pass through
 * bind, which checks the three ids in order and throws naming the first one that is missing.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ActivityLauncherBinding implements ViewBinding {
  /**
   * bind casts the incoming view to ConstraintLayout, so a layout with a different top element
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView tvObdanor;

  @NonNull
  public final TextView tvVersionName;

  private ActivityLauncherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgLogo,
      @NonNull TextView tvObdanor, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.tvObdanor = tvObdanor;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout's own root; when
   * attachToParent is true it adds that root by hand, which requires a non-null parent.
   */
  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so a null result leaves it naming the missing view. If img_logo
   * and tv_version_name were both absent, only img_logo would be reported.
   */
  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tv_obdanor;
      TextView tvObdanor = ViewBindings.findChildViewById(rootView, id);
      if (tvObdanor == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      return new ActivityLauncherBinding((ConstraintLayout) rootView, imgLogo, tvObdanor,
          tvVersionName);
    }
    // getResourceName renders the id in package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
