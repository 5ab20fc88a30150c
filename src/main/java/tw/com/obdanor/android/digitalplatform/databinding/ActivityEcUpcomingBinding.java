/*
 * Inflates the activity_ec_upcoming layout, or binds a view already inflated from it, and keeps
 * typed references to its LinearLayout root and thirteen named child views. Among those views are
 * a RecyclerView, two LinearLayout containers, and numbered sign title and count text views. Both
 * inflate overloads end in bind, which resolves each id in a fixed order and throws, naming the
 * first one that is absent. Only a fully resolved binding is ever constructed.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ActivityEcUpcomingBinding implements ViewBinding {
  /**
   * bind casts the incoming view to LinearLayout, so the layout's top element must be one or
   * binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEcClose;

  @NonNull
  public final ImageView ivSign1;

  @NonNull
  public final ImageView ivSign2;

  @NonNull
  public final LinearLayout llHaveData;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RelativeLayout rlEcClose;

  @NonNull
  public final RelativeLayout rlSignButton1;

  @NonNull
  public final RelativeLayout rlSignButton2;

  /**
   * Held only as a view reference: nothing here sets an adapter or layout manager, and a
   * RecyclerView without an adapter shows no items.
   */
  @NonNull
  public final RecyclerView rvEcu;

  @NonNull
  public final TextView tvSignCount1;

  @NonNull
  public final TextView tvSignCount2;

  @NonNull
  public final TextView tvSignTitle1;

  @NonNull
  public final TextView tvSignTitle2;

  private ActivityEcUpcomingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEcClose,
      @NonNull ImageView ivSign1, @NonNull ImageView ivSign2, @NonNull LinearLayout llHaveData,
      @NonNull LinearLayout llNoData, @NonNull RelativeLayout rlEcClose,
      @NonNull RelativeLayout rlSignButton1, @NonNull RelativeLayout rlSignButton2,
      @NonNull RecyclerView rvEcu, @NonNull TextView tvSignCount1, @NonNull TextView tvSignCount2,
      @NonNull TextView tvSignTitle1, @NonNull TextView tvSignTitle2) {
    this.rootView = rootView;
    this.ivEcClose = ivEcClose;
    this.ivSign1 = ivSign1;
    this.ivSign2 = ivSign2;
    this.llHaveData = llHaveData;
    this.llNoData = llNoData;
    this.rlEcClose = rlEcClose;
    this.rlSignButton1 = rlSignButton1;
    this.rlSignButton2 = rlSignButton2;
    this.rvEcu = rvEcu;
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

  /**
   * No parent is passed, so root layout parameters are not resolved against a container, and the
   * caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityEcUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that LayoutInflater returns the layout's own root, not the
    // parent; that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_ec_upcoming, parent, false);
    // parent is dereferenced here, so passing true with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first records its id, so a null result leaves id naming the missing view. With
   * ll_no_data and rv_ecu both absent, for instance, only ll_no_data is reported, because it is
   * checked earlier.
   */
  @NonNull
  public static ActivityEcUpcomingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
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

      id = R.id.rv_ecu;
      RecyclerView rvEcu = ViewBindings.findChildViewById(rootView, id);
      if (rvEcu == null) {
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

      // Runs only after all thirteen lookups returned non-null, which is what the @NonNull fields
      // rely on.
      return new ActivityEcUpcomingBinding((LinearLayout) rootView, ivEcClose, ivSign1, ivSign2,
          llHaveData, llNoData, rlEcClose, rlSignButton1, rlSignButton2, rvEcu, tvSignCount1,
          tvSignCount2, tvSignTitle1, tvSignTitle2);
    }
    // Converts the leftover id to its package:id/name resource name for the exception message, for
    // example ending in :id/rv_ecu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
