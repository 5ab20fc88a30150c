/*
 * Holds typed references to the seven views of the appbar layout, under an AppBarLayout root. Both
 * inflate methods funnel into bind. bind resolves each child ID in turn and throws on the first
 * one it cannot find, so a returned object has every field filled. getRoot hands back the root
 * typed as AppBarLayout.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.com.obdanor.android.digitalplatform.R;

public final class AppbarBinding implements ViewBinding {
  /**
   * The AppBarLayout itself; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final FrameLayout flRightFuncs;

  @NonNull
  public final ImageButton imgBtnBack;

  @NonNull
  public final ImageView ivRightFunc;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRightFunc;

  @NonNull
  public final TextView txtAppBarTitle;

  /**
   * Declared as a plain View, so any view class under view_shadow satisfies the lookup.
   */
  @NonNull
  public final View viewShadow;

  /**
   * Only bind calls this, after checking each view, so no argument is ever null.
   */
  private AppbarBinding(@NonNull AppBarLayout rootView, @NonNull FrameLayout flRightFuncs,
      @NonNull ImageButton imgBtnBack, @NonNull ImageView ivRightFunc, @NonNull Toolbar toolbar,
      @NonNull TextView tvRightFunc, @NonNull TextView txtAppBarTitle, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.flRightFuncs = flRightFuncs;
    this.imgBtnBack = imgBtnBack;
    this.ivRightFunc = ivRightFunc;
    this.toolbar = toolbar;
    this.tvRightFunc = tvRightFunc;
    this.txtAppBarTitle = txtAppBarTitle;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form, with no parent and no attaching.
   */
  @NonNull
  public static AppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is forced to false so that bind sees the inflated layout root rather than the
    // parent. The parent, if given, only shapes the layout params.
    View root = inflater.inflate(R.layout.appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its ID in id.
    int id;
    // The order of the checks decides which ID is named: with fl_right_funcs and toolbar both
    // absent, the message names fl_right_funcs.
    missingId: {
      id = R.id.fl_right_funcs;
      FrameLayout flRightFuncs = ViewBindings.findChildViewById(rootView, id);
      if (flRightFuncs == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageButton imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.iv_right_func;
      ImageView ivRightFunc = ViewBindings.findChildViewById(rootView, id);
      if (ivRightFunc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_right_func;
      TextView tvRightFunc = ViewBindings.findChildViewById(rootView, id);
      if (tvRightFunc == null) {
        break missingId;
      }

      id = R.id.txtAppBarTitle;
      TextView txtAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAppBarTitle == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // The cast assumes the layout root is an AppBarLayout and throws ClassCastException
      // otherwise.
      return new AppbarBinding((AppBarLayout) rootView, flRightFuncs, imgBtnBack, ivRightFunc,
          toolbar, tvRightFunc, txtAppBarTitle, viewShadow);
    }
    // getResourceName yields the readable package:type/entry form of the ID for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
