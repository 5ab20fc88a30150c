/*
 * Binds the item_ec_faq layout, a CardView root containing a RelativeLayout and two TextViews, to
 * typed fields. inflate creates the tree and passes its root to bind. bind casts the root into
 * cvItem and then resolves the three descendants by id.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ItemEcFaqBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView as the private root; bind obtains it by casting, not by lookup.
   */
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvEcFaqContent;

  @NonNull
  public final TextView tvEcFaqTitle;

  private ItemEcFaqBinding(@NonNull CardView rootView, @NonNull CardView cvItem,
      @NonNull RelativeLayout rlItem, @NonNull TextView tvEcFaqContent,
      @NonNull TextView tvEcFaqTitle) {
    this.rootView = rootView;
    this.cvItem = cvItem;
    this.rlItem = rlItem;
    this.tvEcFaqContent = tvEcFaqContent;
    this.tvEcFaqTitle = tvEcFaqTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEcFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEcFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only. Attachment, if requested, is done separately so that bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.item_ec_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEcFaqBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    CardView cvItem = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.rl_item;
      // Each id is written to id before its lookup, so the failure path can name whichever lookup
      // failed. Moving an assignment after its lookup would make the message name the previous
      // view.
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.tv_ec_faq_content;
      TextView tvEcFaqContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEcFaqContent == null) {
        break missingId;
      }

      id = R.id.tv_ec_faq_title;
      TextView tvEcFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEcFaqTitle == null) {
        break missingId;
      }

      // The root is cast a second time here, so rootView and cvItem are the same object in the new
      // holder.
      return new ItemEcFaqBinding((CardView) rootView, cvItem, rlItem, tvEcFaqContent, tvEcFaqTitle);
    }
    // With rl_item present but tv_ec_faq_content absent, id is R.id.tv_ec_faq_content and
    // tv_ec_faq_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
