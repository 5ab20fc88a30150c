/*
 * Binds the item_ec_certificate layout to public final fields. The layout is a LinearLayout root
 * holding two CardViews, two ImageViews, three inner LinearLayouts and nine TextViews. inflate
 * builds the tree and passes its root to bind. bind checks sixteen descendants by id in field
 * order, with a cast of the root into cvItem placed between them, and builds the holder only when
 * none is missing. As a result, cvItem and the private root refer to the same LinearLayout.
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

public final class ItemEcCertificateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvHaveData;

  /**
   * Holds the root view itself, cast to LinearLayout, not a descendant found by id.
   */
  @NonNull
  public final LinearLayout cvItem;

  @NonNull
  public final CardView cvNoData;

  @NonNull
  public final ImageView ivDateVerify;

  @NonNull
  public final ImageView ivEcNormal;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDateNo;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final TextView tvCn;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvIssdn;

  @NonNull
  public final TextView tvLifeDate;

  @NonNull
  public final TextView tvNoReissue;

  @NonNull
  public final TextView tvReissue;

  @NonNull
  public final TextView tvReissueAdd;

  @NonNull
  public final TextView tvSn;

  /**
   * Takes root and cvItem as separate parameters, but bind passes the same object for both.
   */
  private ItemEcCertificateBinding(@NonNull LinearLayout rootView, @NonNull CardView cvHaveData,
      @NonNull LinearLayout cvItem, @NonNull CardView cvNoData, @NonNull ImageView ivDateVerify,
      @NonNull ImageView ivEcNormal, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llDateNo, @NonNull LinearLayout llNoData, @NonNull TextView tvCn,
      @NonNull TextView tvData, @NonNull TextView tvDate, @NonNull TextView tvIssdn,
      @NonNull TextView tvLifeDate, @NonNull TextView tvNoReissue, @NonNull TextView tvReissue,
      @NonNull TextView tvReissueAdd, @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.cvHaveData = cvHaveData;
    this.cvItem = cvItem;
    this.cvNoData = cvNoData;
    this.ivDateVerify = ivDateVerify;
    this.ivEcNormal = ivEcNormal;
    this.llContent = llContent;
    this.llDateNo = llDateNo;
    this.llNoData = llNoData;
    this.tvCn = tvCn;
    this.tvData = tvData;
    this.tvDate = tvDate;
    this.tvIssdn = tvIssdn;
    this.tvLifeDate = tvLifeDate;
    this.tvNoReissue = tvNoReissue;
    this.tvReissue = tvReissue;
    this.tvReissueAdd = tvReissueAdd;
    this.tvSn = tvSn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEcCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEcCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies LayoutParams, because attach is false. The optional attach
    // happens on the next lines.
    View root = inflater.inflate(R.layout.item_ec_certificate, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEcCertificateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cv_have_data;
      // This is the first lookup, so a missing cv_have_data is reported even if later views are
      // missing too.
      CardView cvHaveData = ViewBindings.findChildViewById(rootView, id);
      if (cvHaveData == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, because findChildViewById skips the
      // root. The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after cv_have_data has been found.
      LinearLayout cvItem = (LinearLayout) rootView;

      id = R.id.cv_no_data;
      CardView cvNoData = ViewBindings.findChildViewById(rootView, id);
      if (cvNoData == null) {
        break missingId;
      }

      id = R.id.iv_date_verify;
      ImageView ivDateVerify = ViewBindings.findChildViewById(rootView, id);
      if (ivDateVerify == null) {
        break missingId;
      }

      id = R.id.iv_ec_normal;
      ImageView ivEcNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivEcNormal == null) {
        break missingId;
      }

      // ll_content, ll_date_no and ll_no_data must each resolve to a LinearLayout. A different
      // view type under one of these ids fails at the assignment, not through the missing-view
      // path.
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_date_no;
      LinearLayout llDateNo = ViewBindings.findChildViewById(rootView, id);
      if (llDateNo == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.tv_cn;
      TextView tvCn = ViewBindings.findChildViewById(rootView, id);
      if (tvCn == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_issdn;
      TextView tvIssdn = ViewBindings.findChildViewById(rootView, id);
      if (tvIssdn == null) {
        break missingId;
      }

      id = R.id.tv_life_date;
      TextView tvLifeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeDate == null) {
        break missingId;
      }

      id = R.id.tv_no_reissue;
      TextView tvNoReissue = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReissue == null) {
        break missingId;
      }

      id = R.id.tv_reissue;
      TextView tvReissue = ViewBindings.findChildViewById(rootView, id);
      if (tvReissue == null) {
        break missingId;
      }

      id = R.id.tv_reissue_add;
      TextView tvReissueAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvReissueAdd == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      // Every lookup above has succeeded, so the root and all sixteen found views are non-null
      // here.
      return new ItemEcCertificateBinding((LinearLayout) rootView, cvHaveData, cvItem, cvNoData,
          ivDateVerify, ivEcNormal, llContent, llDateNo, llNoData, tvCn, tvData, tvDate, tvIssdn,
          tvLifeDate, tvNoReissue, tvReissue, tvReissueAdd, tvSn);
    }
    // If both tv_reissue and tv_sn are absent, the break happens at tv_reissue, the earlier
    // lookup. id holds R.id.tv_reissue and the message names that view alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
