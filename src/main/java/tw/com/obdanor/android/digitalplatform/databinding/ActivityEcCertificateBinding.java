/*
 * View binding for the activity_ec_certificate layout. inflate builds the layout's root
 * LinearLayout and can add it to a parent, then hands it to bind. bind looks up eight required
 * child views by id and stores them in public final fields. If any lookup fails, bind throws
 * NullPointerException naming the missing resource, so a binding object always holds every view.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ActivityEcCertificateBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, which ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvNoData;

  @NonNull
  public final ImageView ivEcClose;

  @NonNull
  public final ImageView ivEcNormal;

  @NonNull
  public final LinearLayout llDateNo;

  @NonNull
  public final RecyclerView rlEc;

  @NonNull
  public final RelativeLayout rlEcClose;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvReissue;

  private ActivityEcCertificateBinding(@NonNull LinearLayout rootView, @NonNull CardView cvNoData,
      @NonNull ImageView ivEcClose, @NonNull ImageView ivEcNormal,
      @NonNull LinearLayout llDateNo, @NonNull RecyclerView rlEc,
      @NonNull RelativeLayout rlEcClose, @NonNull TextView tvData, @NonNull TextView tvReissue) {
    this.rootView = rootView;
    this.cvNoData = cvNoData;
    this.ivEcClose = ivEcClose;
    this.ivEcNormal = ivEcNormal;
    this.llDateNo = llDateNo;
    this.rlEc = rlEc;
    this.rlEcClose = rlEcClose;
    this.tvData = tvData;
    this.tvReissue = tvReissue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is inflated without parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned View is the layout root rather than the
    // parent; when attaching is asked for, it is done by hand just after.
    View root = inflater.inflate(R.layout.activity_ec_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcCertificateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view being
    // sought, and the code after the block builds the error from it.
    missingId: {
      // Views are checked in this fixed order, so when several are missing the message names the
      // first one, e.g. cv_no_data before tv_reissue.
      id = R.id.cv_no_data;
      CardView cvNoData = ViewBindings.findChildViewById(rootView, id);
      if (cvNoData == null) {
        break missingId;
      }

      id = R.id.iv_ec_close;
      ImageView ivEcClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEcClose == null) {
        break missingId;
      }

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

      id = R.id.rl_ec;
      RecyclerView rlEc = ViewBindings.findChildViewById(rootView, id);
      if (rlEc == null) {
        break missingId;
      }

      id = R.id.rl_ec_close;
      RelativeLayout rlEcClose = ViewBindings.findChildViewById(rootView, id);
      if (rlEcClose == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_reissue;
      TextView tvReissue = ViewBindings.findChildViewById(rootView, id);
      if (tvReissue == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast needs the layout root to be a
      // LinearLayout.
      return new ActivityEcCertificateBinding((LinearLayout) rootView, cvNoData, ivEcClose,
          ivEcNormal, llDateNo, rlEc, rlEcClose, tvData, tvReissue);
    }
    // getResourceName gives the package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
