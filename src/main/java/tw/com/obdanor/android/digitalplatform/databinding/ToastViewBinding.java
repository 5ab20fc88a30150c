/*
 * Binds the toast layout, whose LinearLayout root holds a single TextView. inflate builds the tree
 * and hands its root to bind, which requires the text view and otherwise throws with its resource
 * name. Because the root fills both rootView and toastLayoutt, the two fields always refer to the
 * same object.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearLayout toastLayoutt;

  private ToastViewBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull LinearLayout toastLayoutt) {
    this.rootView = rootView;
    this.text = text;
    this.toastLayoutt = toastLayoutt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastViewBinding bind(@NonNull View rootView) {
    // Only one child is looked up, so no labeled block is needed; on failure its id is reported
    // directly.
    TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root layout itself doubles as the toast layout.
    LinearLayout toastLayoutt = (LinearLayout) rootView;

    // Casting the root to LinearLayout throws ClassCastException if the layout's root is of
    // another type.
    return new ToastViewBinding((LinearLayout) rootView, text, toastLayoutt);
  }
}
