/*
 * Gives typed access to the dialog_custom_progress layout, whose top RelativeLayout holds a single
 * required ImageView. inflate builds the tree and calls bind, which finds that ImageView by id
 * before constructing the binding, so ivCustomProgress is never null on an instance.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogCustomProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCustomProgress;

  private DialogCustomProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCustomProgress) {
    this.rootView = rootView;
    this.ivCustomProgress = ivCustomProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_custom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one view is required here, so the block either returns a binding or falls through to
    // the throw with id set to R.id.iv_custom_progress.
    missingId: {
      id = R.id.iv_custom_progress;
      ImageView ivCustomProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomProgress == null) {
        break missingId;
      }

      return new DialogCustomProgressBinding((RelativeLayout) rootView, ivCustomProgress);
    }
    // getResourceName turns the numeric id back into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
