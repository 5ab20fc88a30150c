/*
 * Holds typed references to the nine named views of the item_financing layout under a
 * RelativeLayout root. Callers get an instance from inflate, which builds the tree from the layout
 * and passes it to bind, or from bind on a tree inflated elsewhere. bind resolves each id in a
 * fixed order and stops at the first absent one, throwing with that id's resource name, so a
 * constructed binding never holds a null field. getRoot returns the root for placing on screen or
 * in a list.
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

public final class ItemFinancingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout llCarNumber;

  @NonNull
  public final LinearLayout llMobileHint;

  @NonNull
  public final RelativeLayout rlBackground;

  @NonNull
  public final TextView tvApplyBtn;

  @NonNull
  public final TextView tvBill;

  @NonNull
  public final TextView tvCarNumber;

  @NonNull
  public final TextView tvHintText;

  @NonNull
  public final TextView tvMobileHintText;

  private ItemFinancingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBackground,
      @NonNull LinearLayout llCarNumber, @NonNull LinearLayout llMobileHint,
      @NonNull RelativeLayout rlBackground, @NonNull TextView tvApplyBtn, @NonNull TextView tvBill,
      @NonNull TextView tvCarNumber, @NonNull TextView tvHintText,
      @NonNull TextView tvMobileHintText) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.llCarNumber = llCarNumber;
    this.llMobileHint = llMobileHint;
    this.rlBackground = rlBackground;
    this.tvApplyBtn = tvApplyBtn;
    this.tvBill = tvBill;
    this.tvCarNumber = tvCarNumber;
    this.tvHintText = tvHintText;
    this.tvMobileHintText = tvMobileHintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinancingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-derived layout parameters and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinancingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the next step so that the inflater returns the inflated root; with
    // true it would return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_financing, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinancingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order. If both iv_background and tv_bill were absent, the error
      // names iv_background, the first one checked.
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ll_car_number;
      LinearLayout llCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (llCarNumber == null) {
        break missingId;
      }

      id = R.id.ll_mobile_hint;
      LinearLayout llMobileHint = ViewBindings.findChildViewById(rootView, id);
      if (llMobileHint == null) {
        break missingId;
      }

      id = R.id.rl_background;
      RelativeLayout rlBackground = ViewBindings.findChildViewById(rootView, id);
      if (rlBackground == null) {
        break missingId;
      }

      id = R.id.tv_apply_btn;
      TextView tvApplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyBtn == null) {
        break missingId;
      }

      id = R.id.tv_bill;
      TextView tvBill = ViewBindings.findChildViewById(rootView, id);
      if (tvBill == null) {
        break missingId;
      }

      id = R.id.tv_car_number;
      TextView tvCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNumber == null) {
        break missingId;
      }

      id = R.id.tv_hint_text;
      TextView tvHintText = ViewBindings.findChildViewById(rootView, id);
      if (tvHintText == null) {
        break missingId;
      }

      id = R.id.tv_mobile_hint_text;
      TextView tvMobileHintText = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileHintText == null) {
        break missingId;
      }

      // The root is cast without a check, so this throws ClassCastException if the layout root is
      // not a RelativeLayout.
      return new ItemFinancingBinding((RelativeLayout) rootView, ivBackground, llCarNumber,
          llMobileHint, rlBackground, tvApplyBtn, tvBill, tvCarNumber, tvHintText,
          tvMobileHintText);
    }
    // Reached only through a break, when id still holds the last id tried. getResourceName turns
    // that id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
