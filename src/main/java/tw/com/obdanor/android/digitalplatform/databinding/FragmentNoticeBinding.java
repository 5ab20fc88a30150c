/*
 * Gives typed access to the views of the fragment_notice layout: a RelativeLayout root, a
 * FrameLayout, an ImageView and a nested LayoutNoticeTabBinding. Both inflate overloads build the
 * tree and pass its root to bind. bind looks up each required child by id, then either returns a
 * new instance or throws naming the first id it could not find.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class FragmentNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flNotice;

  @NonNull
  public final ImageView ivEcTransConfirmBack;

  @NonNull
  public final LayoutNoticeTabBinding rlNoticetab;

  private FragmentNoticeBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flNotice,
      @NonNull ImageView ivEcTransConfirmBack, @NonNull LayoutNoticeTabBinding rlNoticetab) {
    this.rootView = rootView;
    this.flNotice = flNotice;
    this.ivEcTransConfirmBack = ivEcTransConfirmBack;
    this.rlNoticetab = rlNoticetab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, because with true the inflater would return the parent instead
    // of the new root that bind needs. The parent is still used to resolve the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticeBinding bind(@NonNull View rootView) {
      int id;
      // Each failed lookup breaks out of this block to the shared throw below, and id keeps the id
      // last tried. For example, if fl_notice is found but iv_ec_trans_confirm_back is not, the
      // message names iv_ec_trans_confirm_back and rl_noticetab is never searched.
      missingId: {
          id = R.id.fl_notice;
          FrameLayout flNotice = ViewBindings.findChildViewById(rootView, id);
          if (flNotice == null) {
              break missingId;
          }
          id = R.id.iv_ec_trans_confirm_back;
          ImageView ivEcTransConfirmBack = ViewBindings.findChildViewById(rootView, id);
          if (ivEcTransConfirmBack == null) {
              break missingId;
          }
          id = R.id.rl_noticetab;
          View rlNoticetab = ViewBindings.findChildViewById(rootView, id);
          // Unlike the checks above, success is handled inside the if; falling through means
          // rl_noticetab was missing.
          if (rlNoticetab != null) {
              LayoutNoticeTabBinding binding_rlNoticetab = LayoutNoticeTabBinding.bind(rlNoticetab);
              return new FragmentNoticeBinding((RelativeLayout) rootView, flNotice,
                      ivEcTransConfirmBack, binding_rlNoticetab);
          }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
