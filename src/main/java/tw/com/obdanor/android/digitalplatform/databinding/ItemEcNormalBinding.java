/*
 * Binds the item_ec_normal layout to public final fields. The layout is a CardView root holding an
 * ImageView, a LinearLayout and four TextViews. inflate produces the tree and delegates to bind.
 * bind casts the root to CardView first and then resolves the six descendants by id in field
 * order. It builds the holder only if all six exist, and otherwise throws NullPointerException
 * with the missing view's resource name.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ItemEcNormalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The root view itself, exposed publicly; it is identical to what getRoot returns.
   */
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final ImageView ivEcNormal;

  @NonNull
  public final LinearLayout llDateNo;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvPlateNumberAndUser;

  @NonNull
  public final TextView tvToAuthentication;

  /**
   * Private, so a holder exists only after bind has confirmed that all six descendants are
   * present.
   */
  private ItemEcNormalBinding(@NonNull CardView rootView, @NonNull CardView cvItem,
      @NonNull ImageView ivEcNormal, @NonNull LinearLayout llDateNo,
      @NonNull TextView tvCreateDate, @NonNull TextView tvFinish,
      @NonNull TextView tvPlateNumberAndUser, @NonNull TextView tvToAuthentication) {
    this.rootView = rootView;
    this.cvItem = cvItem;
    this.ivEcNormal = ivEcNormal;
    this.llDateNo = llDateNo;
    this.tvCreateDate = tvCreateDate;
    this.tvFinish = tvFinish;
    this.tvPlateNumberAndUser = tvPlateNumberAndUser;
    this.tvToAuthentication = tvToAuthentication;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEcNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attachment, so the root gets no LayoutParams from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEcNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root that bind casts to
    // CardView.
    View root = inflater.inflate(R.layout.item_ec_normal, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEcNormalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    CardView cvItem = (CardView) rootView;

    int id;
    missingId: {
      // Because the root cast comes before this block, a root that is not a CardView fails with
      // ClassCastException before any lookup runs.
      id = R.id.iv_ec_normal;
      ImageView ivEcNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivEcNormal == null) {
        break missingId;
      }

      id = R.id.ll_date_no;
      LinearLayout llDateNo = ViewBindings.findChildViewById(rootView, id);
      if (llDateNo == null) {
        break missingId;
      }

      id = R.id.tv_create_date;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_plate_number_and_user;
      TextView tvPlateNumberAndUser = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateNumberAndUser == null) {
        break missingId;
      }

      id = R.id.tv_to_authentication;
      TextView tvToAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (tvToAuthentication == null) {
        break missingId;
      }

      // All six lookups succeeded; the second cast yields the same object already stored in
      // cvItem.
      return new ItemEcNormalBinding((CardView) rootView, cvItem, ivEcNormal, llDateNo,
          tvCreateDate, tvFinish, tvPlateNumberAndUser, tvToAuthentication);
    }
    // If tv_finish is absent, the lookups for iv_ec_normal, ll_date_no and tv_create_date succeed
    // first. The break then leaves id at R.id.tv_finish, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
