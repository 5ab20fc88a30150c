/*
 * Binds the item_bill layout, a RelativeLayout root with thirteen descendant views, to public
 * final fields. Those views are one ImageView, two LinearLayouts, two RelativeLayouts and eight
 * TextViews. The inflate overloads produce the tree and then delegate to bind. bind resolves each
 * descendant by id in a fixed order and constructs the holder only after every lookup has
 * succeeded, so a returned instance never has a null field.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ItemBillBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout llMobileContent;

  @NonNull
  public final LinearLayout llTopTitle;

  @NonNull
  public final RelativeLayout rlBackground;

  @NonNull
  public final RelativeLayout rlBill;

  @NonNull
  public final TextView tvAramt;

  @NonNull
  public final TextView tvArcnt;

  @NonNull
  public final TextView tvBill;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMobileAccumulatedPayable;

  @NonNull
  public final TextView tvMobileContent;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ItemBillBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBackground,
      @NonNull LinearLayout llMobileContent, @NonNull LinearLayout llTopTitle,
      @NonNull RelativeLayout rlBackground, @NonNull RelativeLayout rlBill,
      @NonNull TextView tvAramt, @NonNull TextView tvArcnt, @NonNull TextView tvBill,
      @NonNull TextView tvBtn, @NonNull TextView tvContent,
      @NonNull TextView tvMobileAccumulatedPayable, @NonNull TextView tvMobileContent,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.llMobileContent = llMobileContent;
    this.llTopTitle = llTopTitle;
    this.rlBackground = rlBackground;
    this.rlBill = rlBill;
    this.tvAramt = tvAramt;
    this.tvArcnt = tvArcnt;
    this.tvBill = tvBill;
    this.tvBtn = tvBtn;
    this.tvContent = tvContent;
    this.tvMobileAccumulatedPayable = tvMobileAccumulatedPayable;
    this.tvMobileContent = tvMobileContent;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams from parent but
    // still return the inflated root, which bind needs. Passing true would return parent instead.
    View root = inflater.inflate(R.layout.item_bill, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run in field order. If several views are absent, only the first one checked is
      // reported, for example iv_background rather than tv_type.
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ll_mobile_content;
      LinearLayout llMobileContent = ViewBindings.findChildViewById(rootView, id);
      if (llMobileContent == null) {
        break missingId;
      }

      id = R.id.ll_top_title;
      LinearLayout llTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTopTitle == null) {
        break missingId;
      }

      id = R.id.rl_background;
      RelativeLayout rlBackground = ViewBindings.findChildViewById(rootView, id);
      if (rlBackground == null) {
        break missingId;
      }

      id = R.id.rl_bill;
      RelativeLayout rlBill = ViewBindings.findChildViewById(rootView, id);
      if (rlBill == null) {
        break missingId;
      }

      id = R.id.tv_aramt;
      TextView tvAramt = ViewBindings.findChildViewById(rootView, id);
      if (tvAramt == null) {
        break missingId;
      }

      id = R.id.tv_arcnt;
      TextView tvArcnt = ViewBindings.findChildViewById(rootView, id);
      if (tvArcnt == null) {
        break missingId;
      }

      id = R.id.tv_bill;
      TextView tvBill = ViewBindings.findChildViewById(rootView, id);
      if (tvBill == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_mobile_accumulated_payable;
      TextView tvMobileAccumulatedPayable = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileAccumulatedPayable == null) {
        break missingId;
      }

      id = R.id.tv_mobile_content;
      TextView tvMobileContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileContent == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast succeeds only if the layout root is a RelativeLayout. Otherwise it throws
      // ClassCastException, even though every child was found.
      return new ItemBillBinding((RelativeLayout) rootView, ivBackground, llMobileContent,
          llTopTitle, rlBackground, rlBill, tvAramt, tvArcnt, tvBill, tvBtn, tvContent,
          tvMobileAccumulatedPayable, tvMobileContent, tvType);
    }
    // At this point id still holds the value assigned just before the failing lookup. For example,
    // if only tv_content is absent, the nine lookups before it pass and the message names
    // tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
