/*
 * Binds the dialog_platform layout, whose only required child is a FrameLayout. Both inflate
 * overloads pass the inflated root to bind. bind builds the binding or throws if that child is
 * missing.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogPlatformBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPlatform;

  private DialogPlatformBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPlatform) {
    this.rootView = rootView;
    this.flPlatform = flPlatform;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root. Attaching happens through addView, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlatformBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_platform;
      FrameLayout flPlatform = ViewBindings.findChildViewById(rootView, id);
      if (flPlatform == null) {
        break missingId;
      }

      // Reached only when the FrameLayout was found. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new DialogPlatformBinding((RelativeLayout) rootView, flPlatform);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
