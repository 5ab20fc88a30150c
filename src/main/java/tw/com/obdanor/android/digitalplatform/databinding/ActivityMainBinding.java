/*
 * Keeps typed references to the views of the activity_main layout. Both inflate overloads build
 * the tree and pass it to bind. bind finds each required view by ID in a fixed order, wraps the
 * bottom navigation include in its own binding and hands everything to the private constructor.
 * bind also works on a tree inflated elsewhere. Every field is set once at construction and never
 * changes.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.utility.CircleMaskView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private top view, exposed only through getRoot; bind casts the passed view to
   * ConstraintLayout, so the layout's root must have that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleMaskView circleMaskView;

  @NonNull
  public final FrameLayout flMain;

  /**
   * A nested binding rather than a raw view, so the views inside the included subtree are reached
   * through this field.
   */
  @NonNull
  public final LayoutNavigationBottomBinding llNavigationbottom;

  @NonNull
  public final LinearLayout llNoticeHint;

  @NonNull
  public final LinearLayout llPayHint;

  @NonNull
  public final TextView tvPayText;

  @NonNull
  public final TextView tvToNoticeBtn;

  @NonNull
  public final TextView tvTurnOnNotice;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no field is null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleMaskView circleMaskView, @NonNull FrameLayout flMain,
      @NonNull LayoutNavigationBottomBinding llNavigationbottom,
      @NonNull LinearLayout llNoticeHint, @NonNull LinearLayout llPayHint,
      @NonNull TextView tvPayText, @NonNull TextView tvToNoticeBtn,
      @NonNull TextView tvTurnOnNotice) {
    this.rootView = rootView;
    this.circleMaskView = circleMaskView;
    this.flMain = flMain;
    this.llNavigationbottom = llNavigationbottom;
    this.llNoticeHint = llNoticeHint;
    this.llPayHint = llPayHint;
    this.tvPayText = tvPayText;
    this.tvToNoticeBtn = tvToNoticeBtn;
    this.tvTurnOnNotice = tvTurnOnNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only shapes the root's layout params;
   * addView does the attaching and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before every lookup so a break leaves the ID of the view not found; the first
      // missing view in this order is the one reported.
      id = R.id.circle_mask_view;
      CircleMaskView circleMaskView = ViewBindings.findChildViewById(rootView, id);
      if (circleMaskView == null) {
        break missingId;
      }

      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.ll_navigationbottom;
      View llNavigationbottom = ViewBindings.findChildViewById(rootView, id);
      if (llNavigationbottom == null) {
        break missingId;
      }
      // Bound only after the null check; LayoutNavigationBottomBinding.bind may throw for views
      // missing inside the include.
      LayoutNavigationBottomBinding binding_llNavigationbottom = LayoutNavigationBottomBinding.bind(llNavigationbottom);

      id = R.id.ll_notice_hint;
      LinearLayout llNoticeHint = ViewBindings.findChildViewById(rootView, id);
      if (llNoticeHint == null) {
        break missingId;
      }

      id = R.id.ll_pay_hint;
      LinearLayout llPayHint = ViewBindings.findChildViewById(rootView, id);
      if (llPayHint == null) {
        break missingId;
      }

      id = R.id.tv_pay_text;
      TextView tvPayText = ViewBindings.findChildViewById(rootView, id);
      if (tvPayText == null) {
        break missingId;
      }

      id = R.id.tv_to_notice_btn;
      TextView tvToNoticeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvToNoticeBtn == null) {
        break missingId;
      }

      id = R.id.tv_turn_on_notice;
      TextView tvTurnOnNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnOnNotice == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, circleMaskView, flMain,
          binding_llNavigationbottom, llNoticeHint, llPayHint, tvPayText, tvToNoticeBtn,
          tvTurnOnNotice);
    }
    // getResourceName yields the "package:type/entry" form, so if fl_main were missing the message
    // would end in ":id/fl_main".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
