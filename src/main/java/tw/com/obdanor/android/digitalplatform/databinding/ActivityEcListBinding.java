/*
 * Inflates the activity_ec_list layout, or takes a view already inflated from it, and holds typed
 * references to twenty-three of its child views plus its LinearLayout root. Both inflate overloads
 * end in bind, which looks up every required id under the root in a fixed order. It then either
 * builds the instance through the private constructor or throws on the first id it cannot find.
 * Callers read the public final fields directly and hand getRoot() to whatever displays the
 * layout.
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

public final class ActivityEcListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(). bind casts the view it receives to LinearLayout, so the
   * layout's top element has to be a LinearLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEcAdd;

  @NonNull
  public final ImageView ivEcCert;

  @NonNull
  public final ImageView ivEcClose;

  @NonNull
  public final ImageView ivEcFaq;

  @NonNull
  public final ImageView ivEcLperson;

  @NonNull
  public final ImageView ivEcNormal;

  @NonNull
  public final ImageView ivEcPerson;

  @NonNull
  public final RelativeLayout rlEcAdd;

  @NonNull
  public final RelativeLayout rlEcCert;

  @NonNull
  public final RelativeLayout rlEcClose;

  @NonNull
  public final RelativeLayout rlEcFaq;

  @NonNull
  public final RelativeLayout rlEcLperson;

  @NonNull
  public final RelativeLayout rlEcNormal;

  @NonNull
  public final RelativeLayout rlEcPerson;

  @NonNull
  public final TextView tvEcAdd;

  @NonNull
  public final TextView tvEcAddCount;

  @NonNull
  public final TextView tvEcCert;

  @NonNull
  public final TextView tvEcCertCount;

  @NonNull
  public final TextView tvEcFaq;

  @NonNull
  public final TextView tvEcLperson;

  @NonNull
  public final TextView tvEcNormal;

  @NonNull
  public final TextView tvEcNormalCount;

  @NonNull
  public final TextView tvEcPerson;

  /**
   * Private so that instances come only from bind, which has already checked every reference for
   * null; the constructor itself does no checks and just stores them.
   */
  private ActivityEcListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEcAdd,
      @NonNull ImageView ivEcCert, @NonNull ImageView ivEcClose, @NonNull ImageView ivEcFaq,
      @NonNull ImageView ivEcLperson, @NonNull ImageView ivEcNormal, @NonNull ImageView ivEcPerson,
      @NonNull RelativeLayout rlEcAdd, @NonNull RelativeLayout rlEcCert,
      @NonNull RelativeLayout rlEcClose, @NonNull RelativeLayout rlEcFaq,
      @NonNull RelativeLayout rlEcLperson, @NonNull RelativeLayout rlEcNormal,
      @NonNull RelativeLayout rlEcPerson, @NonNull TextView tvEcAdd, @NonNull TextView tvEcAddCount,
      @NonNull TextView tvEcCert, @NonNull TextView tvEcCertCount, @NonNull TextView tvEcFaq,
      @NonNull TextView tvEcLperson, @NonNull TextView tvEcNormal,
      @NonNull TextView tvEcNormalCount, @NonNull TextView tvEcPerson) {
    this.rootView = rootView;
    this.ivEcAdd = ivEcAdd;
    this.ivEcCert = ivEcCert;
    this.ivEcClose = ivEcClose;
    this.ivEcFaq = ivEcFaq;
    this.ivEcLperson = ivEcLperson;
    this.ivEcNormal = ivEcNormal;
    this.ivEcPerson = ivEcPerson;
    this.rlEcAdd = rlEcAdd;
    this.rlEcCert = rlEcCert;
    this.rlEcClose = rlEcClose;
    this.rlEcFaq = rlEcFaq;
    this.rlEcLperson = rlEcLperson;
    this.rlEcNormal = rlEcNormal;
    this.rlEcPerson = rlEcPerson;
    this.tvEcAdd = tvEcAdd;
    this.tvEcAddCount = tvEcAddCount;
    this.tvEcCert = tvEcCert;
    this.tvEcCertCount = tvEcCertCount;
    this.tvEcFaq = tvEcFaq;
    this.tvEcLperson = tvEcLperson;
    this.tvEcNormal = tvEcNormal;
    this.tvEcNormalCount = tvEcNormalCount;
    this.tvEcPerson = tvEcPerson;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, narrowing the ViewBinding return type
   * so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout parameters on the root element are not
   * resolved against any container; the caller must place getRoot() itself, for example with
   * Activity.setContentView.
   */
  @NonNull
  public static ActivityEcListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given. The parent then only
    // supplies layout parameters, and LayoutInflater returns the layout's own root rather than the
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_ec_list, parent, false);
    // Attaching happens by hand afterwards, so a true flag with a null parent fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, whether it came from the methods above
   * or was inflated elsewhere. Each step stores its id in id before searching, so when a lookup
   * returns null the value left behind names exactly the missing view. Checks run in field order:
   * if both iv_ec_cert and tv_ec_faq are absent, only iv_ec_cert is reported.
   */
  @NonNull
  public static ActivityEcListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_ec_add;
      ImageView ivEcAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivEcAdd == null) {
        break missingId;
      }

      id = R.id.iv_ec_cert;
      ImageView ivEcCert = ViewBindings.findChildViewById(rootView, id);
      if (ivEcCert == null) {
        break missingId;
      }

      id = R.id.iv_ec_close;
      ImageView ivEcClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEcClose == null) {
        break missingId;
      }

      id = R.id.iv_ec_faq;
      ImageView ivEcFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivEcFaq == null) {
        break missingId;
      }

      id = R.id.iv_ec_lperson;
      ImageView ivEcLperson = ViewBindings.findChildViewById(rootView, id);
      if (ivEcLperson == null) {
        break missingId;
      }

      id = R.id.iv_ec_normal;
      ImageView ivEcNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivEcNormal == null) {
        break missingId;
      }

      id = R.id.iv_ec_person;
      ImageView ivEcPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivEcPerson == null) {
        break missingId;
      }

      id = R.id.rl_ec_add;
      RelativeLayout rlEcAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlEcAdd == null) {
        break missingId;
      }

      id = R.id.rl_ec_cert;
      RelativeLayout rlEcCert = ViewBindings.findChildViewById(rootView, id);
      if (rlEcCert == null) {
        break missingId;
      }

      id = R.id.rl_ec_close;
      RelativeLayout rlEcClose = ViewBindings.findChildViewById(rootView, id);
      if (rlEcClose == null) {
        break missingId;
      }

      id = R.id.rl_ec_faq;
      RelativeLayout rlEcFaq = ViewBindings.findChildViewById(rootView, id);
      if (rlEcFaq == null) {
        break missingId;
      }

      id = R.id.rl_ec_lperson;
      RelativeLayout rlEcLperson = ViewBindings.findChildViewById(rootView, id);
      if (rlEcLperson == null) {
        break missingId;
      }

      id = R.id.rl_ec_normal;
      RelativeLayout rlEcNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlEcNormal == null) {
        break missingId;
      }

      id = R.id.rl_ec_person;
      RelativeLayout rlEcPerson = ViewBindings.findChildViewById(rootView, id);
      if (rlEcPerson == null) {
        break missingId;
      }

      id = R.id.tv_ec_add;
      TextView tvEcAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvEcAdd == null) {
        break missingId;
      }

      id = R.id.tv_ec_add_count;
      TextView tvEcAddCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEcAddCount == null) {
        break missingId;
      }

      id = R.id.tv_ec_cert;
      TextView tvEcCert = ViewBindings.findChildViewById(rootView, id);
      if (tvEcCert == null) {
        break missingId;
      }

      id = R.id.tv_ec_cert_count;
      TextView tvEcCertCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEcCertCount == null) {
        break missingId;
      }

      id = R.id.tv_ec_faq;
      TextView tvEcFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvEcFaq == null) {
        break missingId;
      }

      id = R.id.tv_ec_lperson;
      TextView tvEcLperson = ViewBindings.findChildViewById(rootView, id);
      if (tvEcLperson == null) {
        break missingId;
      }

      id = R.id.tv_ec_normal;
      TextView tvEcNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvEcNormal == null) {
        break missingId;
      }

      id = R.id.tv_ec_normal_count;
      TextView tvEcNormalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEcNormalCount == null) {
        break missingId;
      }

      id = R.id.tv_ec_person;
      TextView tvEcPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvEcPerson == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded, so every field is non-null, as its
      // annotation promises.
      return new ActivityEcListBinding((LinearLayout) rootView, ivEcAdd, ivEcCert, ivEcClose,
          ivEcFaq, ivEcLperson, ivEcNormal, ivEcPerson, rlEcAdd, rlEcCert, rlEcClose, rlEcFaq,
          rlEcLperson, rlEcNormal, rlEcPerson, tvEcAdd, tvEcAddCount, tvEcCert, tvEcCertCount,
          tvEcFaq, tvEcLperson, tvEcNormal, tvEcNormalCount, tvEcPerson);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message ends in
    // something like :id/iv_ec_add.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means any binding that exists has all its views, and a
    // mismatched layout fails at bind time rather than at the first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
