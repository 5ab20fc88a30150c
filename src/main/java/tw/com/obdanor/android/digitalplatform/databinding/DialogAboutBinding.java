/*
 * Binds the four child views of the dialog_about layout, whose root is a RelativeLayout. The
 * inflate methods build the view tree and pass it to bind. bind resolves each ID and throws on the
 * first missing one, so callers get either a complete object or an exception.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout; a view of any other class under rl_about_copyright fails the implicit
   * cast at its lookup in bind.
   */
  @NonNull
  public final LinearLayout rlAboutCopyright;

  @NonNull
  public final TextView tvAboutCancel;

  @NonNull
  public final TextView tvAboutPolicy;

  @NonNull
  public final TextView tvAboutService;

  /**
   * Private; only bind constructs instances, after every lookup has succeeded.
   */
  private DialogAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout rlAboutCopyright, @NonNull TextView tvAboutCancel,
      @NonNull TextView tvAboutPolicy, @NonNull TextView tvAboutService) {
    this.rootView = rootView;
    this.rlAboutCopyright = rlAboutCopyright;
    this.tvAboutCancel = tvAboutCancel;
    this.tvAboutPolicy = tvAboutPolicy;
    this.tvAboutService = tvAboutService;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects; it is added
    // to the parent only when requested.
    View root = inflater.inflate(R.layout.dialog_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its ID in id.
    int id;
    // Checks run rl_about_copyright, tv_about_cancel, tv_about_policy, then tv_about_service. If
    // the last two are missing, the message names tv_about_policy.
    missingId: {
      id = R.id.rl_about_copyright;
      LinearLayout rlAboutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutCopyright == null) {
        break missingId;
      }

      id = R.id.tv_about_cancel;
      TextView tvAboutCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutCancel == null) {
        break missingId;
      }

      id = R.id.tv_about_policy;
      TextView tvAboutPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutPolicy == null) {
        break missingId;
      }

      id = R.id.tv_about_service;
      TextView tvAboutService = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutService == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root, or it throws ClassCastException.
      return new DialogAboutBinding((RelativeLayout) rootView, rlAboutCopyright, tvAboutCancel,
          tvAboutPolicy, tvAboutService);
    }
    // Uses the resource name of the failed ID, so the error names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
