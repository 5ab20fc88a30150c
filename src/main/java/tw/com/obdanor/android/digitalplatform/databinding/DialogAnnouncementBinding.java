/*
 * Binds the two text views of the dialog_announcement layout, whose root is a RelativeLayout.
 * Either inflate method produces the tree and hands it to bind. bind requires both
 * tv_announcement_dialog_close and tv_announcement_dialog_msg to exist beneath the root, and
 * otherwise throws naming the first one missing.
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

public final class DialogAnnouncementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAnnouncementDialogClose;

  @NonNull
  public final TextView tvAnnouncementDialogMsg;

  /**
   * Only bind reaches this, after both lookups have returned non-null views.
   */
  private DialogAnnouncementBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAnnouncementDialogClose, @NonNull TextView tvAnnouncementDialogMsg) {
    this.rootView = rootView;
    this.tvAnnouncementDialogClose = tvAnnouncementDialogClose;
    this.tvAnnouncementDialogMsg = tvAnnouncementDialogMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind receives the layout root. A true attachToParent
    // then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.dialog_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnnouncementBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its ID in id.
    int id;
    // If the close view is missing, the message lookup is skipped and the close ID is reported.
    missingId: {
      id = R.id.tv_announcement_dialog_close;
      TextView tvAnnouncementDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementDialogClose == null) {
        break missingId;
      }

      id = R.id.tv_announcement_dialog_msg;
      TextView tvAnnouncementDialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementDialogMsg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogAnnouncementBinding((RelativeLayout) rootView, tvAnnouncementDialogClose,
          tvAnnouncementDialogMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
