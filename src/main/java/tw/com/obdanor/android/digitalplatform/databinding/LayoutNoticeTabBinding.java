/*
 * Holds typed references to the views of the notice tab layout: two rows, each a RelativeLayout
 * with an icon and a label. Callers either use one of the inflate overloads or pass an already
 * inflated root to bind, and both paths end in bind, which looks up each required child by id and
 * fails fast if any is absent. The resulting binding is immutable, and getRoot hands back the root
 * RelativeLayout so it can be set as content or added to a container.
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

public final class LayoutNoticeTabBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; bind casts it to RelativeLayout
   * before it is stored here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAccounttabAccount;

  @NonNull
  public final ImageView ivAccounttabFinancing;

  @NonNull
  public final RelativeLayout rlAccounttabAccount;

  @NonNull
  public final RelativeLayout rlAccounttabFinancing;

  @NonNull
  public final TextView tvAccounttabAccount;

  @NonNull
  public final TextView tvAccounttabFinancing;

  /**
   * Private so every instance comes from bind, which has already checked each view for null before
   * calling this.
   */
  private LayoutNoticeTabBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAccounttabAccount, @NonNull ImageView ivAccounttabFinancing,
      @NonNull RelativeLayout rlAccounttabAccount, @NonNull RelativeLayout rlAccounttabFinancing,
      @NonNull TextView tvAccounttabAccount, @NonNull TextView tvAccounttabFinancing) {
    this.rootView = rootView;
    this.ivAccounttabAccount = ivAccounttabAccount;
    this.ivAccounttabFinancing = ivAccounttabFinancing;
    this.rlAccounttabAccount = rlAccounttabAccount;
    this.rlAccounttabFinancing = rlAccounttabFinancing;
    this.tvAccounttabAccount = tvAccounttabAccount;
    this.tvAccounttabFinancing = tvAccounttabFinancing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoticeTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoticeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToParent is always passed as
    // false; attaching is done separately by addView when requested, and bind then runs on the
    // root either way.
    View root = inflater.inflate(R.layout.layout_notice_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoticeTabBinding bind(@NonNull View rootView) {
    // The first child view that is not found is reported by its resource id.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first
    // missing view and jumps to the throw after the block; the only normal exit is the return at
    // the end.
    missingId: {
      id = R.id.iv_accounttab_account;
      ImageView ivAccounttabAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivAccounttabAccount == null) {
        break missingId;
      }

      id = R.id.iv_accounttab_financing;
      ImageView ivAccounttabFinancing = ViewBindings.findChildViewById(rootView, id);
      if (ivAccounttabFinancing == null) {
        break missingId;
      }

      id = R.id.rl_accounttab_account;
      RelativeLayout rlAccounttabAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAccounttabAccount == null) {
        break missingId;
      }

      id = R.id.rl_accounttab_financing;
      RelativeLayout rlAccounttabFinancing = ViewBindings.findChildViewById(rootView, id);
      if (rlAccounttabFinancing == null) {
        break missingId;
      }

      id = R.id.tv_accounttab_account;
      TextView tvAccounttabAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccounttabAccount == null) {
        break missingId;
      }

      id = R.id.tv_accounttab_financing;
      TextView tvAccounttabFinancing = ViewBindings.findChildViewById(rootView, id);
      if (tvAccounttabFinancing == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, which
      // happens before any missing-id message could be built.
      return new LayoutNoticeTabBinding((RelativeLayout) rootView, ivAccounttabAccount,
          ivAccounttabFinancing, rlAccounttabAccount, rlAccounttabFinancing, tvAccounttabAccount,
          tvAccounttabFinancing);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing financing
    // label is reported by its tv_accounttab_financing name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
