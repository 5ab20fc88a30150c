/*
 * Holds typed references to the views of the activty_mid_certificate layout, so callers reach them
 * without repeated lookups. Both inflate methods end in bind. bind looks up ten child IDs in a
 * fixed order and builds the object only when all of them are found. The root stays private and
 * comes back from getRoot as a RelativeLayout. Every field is final, so the object never changes
 * once built.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ActivtyMidCertificateBinding implements ViewBinding {
  /**
   * Top of the bound tree; it is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEcClose;

  @NonNull
  public final RelativeLayout rlEcBack;

  @NonNull
  public final RelativeLayout rlFileContent;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final RecyclerView rvFileContent;

  @NonNull
  public final RecyclerView rvFileName;

  @NonNull
  public final TextView tvContentHint;

  @NonNull
  public final TextView tvDisableNext;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNext;

  /**
   * Private, which leaves bind as the only way to build one; that is why each public field can be
   * marked non-null.
   */
  private ActivtyMidCertificateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEcClose, @NonNull RelativeLayout rlEcBack,
      @NonNull RelativeLayout rlFileContent, @NonNull RelativeLayout rlTopBar,
      @NonNull RecyclerView rvFileContent, @NonNull RecyclerView rvFileName,
      @NonNull TextView tvContentHint, @NonNull TextView tvDisableNext, @NonNull TextView tvHint,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.ivEcClose = ivEcClose;
    this.rlEcBack = rlEcBack;
    this.rlFileContent = rlFileContent;
    this.rlTopBar = rlTopBar;
    this.rvFileContent = rvFileContent;
    this.rvFileName = rvFileName;
    this.tvContentHint = tvContentHint;
    this.tvDisableNext = tvDisableNext;
    this.tvHint = tvHint;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root is left detached and without container layout params, so
   * the caller must attach it.
   */
  @NonNull
  public static ActivtyMidCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtyMidCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent only supplies layout params, and attaching is
    // done by hand below. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activty_mid_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivtyMidCertificateBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its ID in id.
    int id;
    // Lookups run in this fixed order, so if both tv_hint and tv_next are absent, only tv_hint is
    // reported.
    missingId: {
      id = R.id.iv_ec_close;
      // findChildViewById searches the children of rootView, not rootView itself, and gives null
      // when rootView is not a ViewGroup.
      ImageView ivEcClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEcClose == null) {
        break missingId;
      }

      id = R.id.rl_ec_back;
      RelativeLayout rlEcBack = ViewBindings.findChildViewById(rootView, id);
      if (rlEcBack == null) {
        break missingId;
      }

      id = R.id.rl_file_content;
      RelativeLayout rlFileContent = ViewBindings.findChildViewById(rootView, id);
      if (rlFileContent == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.rv_file_content;
      RecyclerView rvFileContent = ViewBindings.findChildViewById(rootView, id);
      if (rvFileContent == null) {
        break missingId;
      }

      id = R.id.rv_file_name;
      RecyclerView rvFileName = ViewBindings.findChildViewById(rootView, id);
      if (rvFileName == null) {
        break missingId;
      }

      id = R.id.tv_content_hint;
      TextView tvContentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvContentHint == null) {
        break missingId;
      }

      id = R.id.tv_disable_next;
      TextView tvDisableNext = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableNext == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast fails with ClassCastException if the
      // given root is not a RelativeLayout.
      return new ActivtyMidCertificateBinding((RelativeLayout) rootView, ivEcClose, rlEcBack,
          rlFileContent, rlTopBar, rvFileContent, rvFileName, tvContentHint, tvDisableNext, tvHint,
          tvNext);
    }
    // Converts the numeric ID into its package:type/entry resource name, so the message names the
    // view, for example one ending in id/rv_file_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
