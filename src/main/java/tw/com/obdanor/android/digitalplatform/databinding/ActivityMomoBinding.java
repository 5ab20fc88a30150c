/*
 * Keeps typed references to the five required views of the activity_momo layout, among them a
 * WebView, under a RelativeLayout root. inflate builds the tree and calls bind, which finds each
 * view by ID in a fixed order and builds the instance only when none is missing.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ActivityMomoBinding implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMomoClose;

  @NonNull
  public final RelativeLayout rlMomoHeader;

  @NonNull
  public final TextView tvMomo;

  @NonNull
  public final TextView tvMomoTitle;

  @NonNull
  public final WebView wvMomo;

  /**
   * Reached only from bind after all five lookups returned views.
   */
  private ActivityMomoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMomoClose,
      @NonNull RelativeLayout rlMomoHeader, @NonNull TextView tvMomo,
      @NonNull TextView tvMomoTitle, @NonNull WebView wvMomo) {
    this.rootView = rootView;
    this.ivMomoClose = ivMomoClose;
    this.rlMomoHeader = rlMomoHeader;
    this.tvMomo = tvMomo;
    this.tvMomoTitle = tvMomoTitle;
    this.wvMomo = wvMomo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMomoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is left to addView rather than the inflater, so the parent shapes only the root's
   * layout params. When attachToParent is true the parent must be non-null.
   */
  @NonNull
  public static ActivityMomoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_momo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMomoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Setting id first means a break carries the ID of the absent view; the earliest missing
      // view in this order is the one reported.
      id = R.id.iv_momo_close;
      ImageView ivMomoClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMomoClose == null) {
        break missingId;
      }

      id = R.id.rl_momo_header;
      RelativeLayout rlMomoHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlMomoHeader == null) {
        break missingId;
      }

      id = R.id.tv_momo;
      TextView tvMomo = ViewBindings.findChildViewById(rootView, id);
      if (tvMomo == null) {
        break missingId;
      }

      id = R.id.tv_momo_title;
      TextView tvMomoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMomoTitle == null) {
        break missingId;
      }

      id = R.id.wv_momo;
      WebView wvMomo = ViewBindings.findChildViewById(rootView, id);
      if (wvMomo == null) {
        break missingId;
      }

      return new ActivityMomoBinding((RelativeLayout) rootView, ivMomoClose, rlMomoHeader, tvMomo,
          tvMomoTitle, wvMomo);
    }
    // Turns the numeric ID into its "package:type/entry" name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
