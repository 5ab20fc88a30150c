/*
 * Binds e_service_layout, whose root is a LinearLayout, so getRoot and the cast in bind use that
 * type. inflate inflates the layout and calls bind, which finds fourteen required children under
 * the root and passes them with the root to the private constructor. The children include two
 * numbered sets, each with an ImageView, a RelativeLayout and two TextViews, named with suffix 1
 * or 2. bind throws on the first missing id, so a returned binding has all fourteen views set.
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

public final class EServiceLayoutBinding implements ViewBinding {
  /**
   * The root view given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eServiceTitle;

  @NonNull
  public final ImageView ivCenterIcon;

  @NonNull
  public final ImageView ivEcClose;

  @NonNull
  public final ImageView ivSign1;

  @NonNull
  public final ImageView ivSign2;

  /**
   * A LinearLayout child, distinct from the LinearLayout root.
   */
  @NonNull
  public final LinearLayout llHaveData;

  @NonNull
  public final RelativeLayout rlEcClose;

  @NonNull
  public final RelativeLayout rlSignButton1;

  @NonNull
  public final RelativeLayout rlSignButton2;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvSignCount1;

  @NonNull
  public final TextView tvSignCount2;

  @NonNull
  public final TextView tvSignTitle1;

  @NonNull
  public final TextView tvSignTitle2;

  /**
   * Private; reached only from bind after all fourteen lookups succeeded, so no field is null.
   */
  private EServiceLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView eServiceTitle,
      @NonNull ImageView ivCenterIcon, @NonNull ImageView ivEcClose, @NonNull ImageView ivSign1,
      @NonNull ImageView ivSign2, @NonNull LinearLayout llHaveData,
      @NonNull RelativeLayout rlEcClose, @NonNull RelativeLayout rlSignButton1,
      @NonNull RelativeLayout rlSignButton2, @NonNull TextView tvButton,
      @NonNull TextView tvSignCount1, @NonNull TextView tvSignCount2,
      @NonNull TextView tvSignTitle1, @NonNull TextView tvSignTitle2) {
    this.rootView = rootView;
    this.eServiceTitle = eServiceTitle;
    this.ivCenterIcon = ivCenterIcon;
    this.ivEcClose = ivEcClose;
    this.ivSign1 = ivSign1;
    this.ivSign2 = ivSign2;
    this.llHaveData = llHaveData;
    this.rlEcClose = rlEcClose;
    this.rlSignButton1 = rlSignButton1;
    this.rlSignButton2 = rlSignButton2;
    this.tvButton = tvButton;
    this.tvSignCount1 = tvSignCount1;
    this.tvSignCount2 = tvSignCount2;
    this.tvSignTitle1 = tvSignTitle1;
    this.tvSignTitle2 = tvSignTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EServiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EServiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.e_service_layout, parent, false);
    if (attachToParent) {
      // Appends the root as parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EServiceLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.e_service_title;
      TextView eServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (eServiceTitle == null) {
        break missingId;
      }

      id = R.id.iv_center_icon;
      ImageView ivCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterIcon == null) {
        break missingId;
      }

      id = R.id.iv_ec_close;
      ImageView ivEcClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEcClose == null) {
        break missingId;
      }

      id = R.id.iv_sign_1;
      ImageView ivSign1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSign1 == null) {
        break missingId;
      }

      id = R.id.iv_sign_2;
      ImageView ivSign2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSign2 == null) {
        break missingId;
      }

      id = R.id.ll_have_data;
      LinearLayout llHaveData = ViewBindings.findChildViewById(rootView, id);
      if (llHaveData == null) {
        break missingId;
      }

      id = R.id.rl_ec_close;
      RelativeLayout rlEcClose = ViewBindings.findChildViewById(rootView, id);
      if (rlEcClose == null) {
        break missingId;
      }

      id = R.id.rl_sign_button_1;
      RelativeLayout rlSignButton1 = ViewBindings.findChildViewById(rootView, id);
      if (rlSignButton1 == null) {
        break missingId;
      }

      id = R.id.rl_sign_button_2;
      RelativeLayout rlSignButton2 = ViewBindings.findChildViewById(rootView, id);
      if (rlSignButton2 == null) {
        break missingId;
      }

      id = R.id.tv_button;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_sign_count_1;
      TextView tvSignCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignCount1 == null) {
        break missingId;
      }

      id = R.id.tv_sign_count_2;
      TextView tvSignCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignCount2 == null) {
        break missingId;
      }

      id = R.id.tv_sign_title_1;
      TextView tvSignTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_sign_title_2;
      TextView tvSignTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTitle2 == null) {
        break missingId;
      }

      // Reached only if no lookup broke out of the block.
      return new EServiceLayoutBinding((LinearLayout) rootView, eServiceTitle, ivCenterIcon,
          ivEcClose, ivSign1, ivSign2, llHaveData, rlEcClose, rlSignButton1, rlSignButton2,
          tvButton, tvSignCount1, tvSignCount2, tvSignTitle1, tvSignTitle2);
    }
    // For example "tw.com.obdanor.android.digitalplatform:id/ll_have_data" when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
