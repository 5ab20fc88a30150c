/*
 * Binds the dialog_time_selecter layout. inflate inflates it and calls bind, which looks up five
 * TextView children under the root and passes them, with the root cast to RelativeLayout, to the
 * private constructor. A binding is built only when all five are found; otherwise bind throws with
 * the name of the first missing id.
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

public final class DialogTimeSelecterBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the view it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTimeselecter131730;

  @NonNull
  public final TextView tvTimeselecter173021;

  @NonNull
  public final TextView tvTimeselecter912;

  @NonNull
  public final TextView tvTimeselecterAnytime;

  @NonNull
  public final TextView tvTimeselecterCancel;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private DialogTimeSelecterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTimeselecter131730, @NonNull TextView tvTimeselecter173021,
      @NonNull TextView tvTimeselecter912, @NonNull TextView tvTimeselecterAnytime,
      @NonNull TextView tvTimeselecterCancel) {
    this.rootView = rootView;
    this.tvTimeselecter131730 = tvTimeselecter131730;
    this.tvTimeselecter173021 = tvTimeselecter173021;
    this.tvTimeselecter912 = tvTimeselecter912;
    this.tvTimeselecterAnytime = tvTimeselecterAnytime;
    this.tvTimeselecterCancel = tvTimeselecterCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeSelecterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeSelecterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root that bind expects, not
    // parent.
    View root = inflater.inflate(R.layout.dialog_time_selecter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeSelecterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.tv_timeselecter_13_1730;
      TextView tvTimeselecter131730 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeselecter131730 == null) {
        break missingId;
      }

      id = R.id.tv_timeselecter_1730_21;
      TextView tvTimeselecter173021 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeselecter173021 == null) {
        break missingId;
      }

      id = R.id.tv_timeselecter_9_12;
      TextView tvTimeselecter912 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeselecter912 == null) {
        break missingId;
      }

      id = R.id.tv_timeselecter_anytime;
      TextView tvTimeselecterAnytime = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeselecterAnytime == null) {
        break missingId;
      }

      id = R.id.tv_timeselecter_cancel;
      TextView tvTimeselecterCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeselecterCancel == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new DialogTimeSelecterBinding((RelativeLayout) rootView, tvTimeselecter131730,
          tvTimeselecter173021, tvTimeselecter912, tvTimeselecterAnytime, tvTimeselecterCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, e.g. "Missing required view with ID:
    // tw.com.obdanor.android.digitalplatform:id/tv_timeselecter_cancel".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
