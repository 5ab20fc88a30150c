/*
 * View binding for the activity_ec_faq_content layout. inflate builds the root LinearLayout,
 * optionally adds it to a parent and passes it to bind. bind finds five required child views,
 * among them a WebView for the answer content. Any missing view makes bind throw
 * NullPointerException naming it.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ActivityEcFaqContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEcClose;

  @NonNull
  public final RelativeLayout rlEcClose;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvEcFaqContent;

  private ActivityEcFaqContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEcClose, @NonNull RelativeLayout rlEcClose,
      @NonNull RelativeLayout rlTopBar, @NonNull TextView tvTitle,
      @NonNull WebView wvEcFaqContent) {
    this.rootView = rootView;
    this.ivEcClose = ivEcClose;
    this.rlEcClose = rlEcClose;
    this.rlTopBar = rlTopBar;
    this.tvTitle = tvTitle;
    this.wvEcFaqContent = wvEcFaqContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcFaqContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcFaqContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned View as the layout root rather than the
    // parent; attaching is done by hand when requested.
    View root = inflater.inflate(R.layout.activity_ec_faq_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcFaqContentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id set to the view being sought,
    // and the lines after it report that id.
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the first,
      // e.g. iv_ec_close before wv_ec_faq_content.
      id = R.id.iv_ec_close;
      ImageView ivEcClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEcClose == null) {
        break missingId;
      }

      id = R.id.rl_ec_close;
      RelativeLayout rlEcClose = ViewBindings.findChildViewById(rootView, id);
      if (rlEcClose == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wv_ec_faq_content;
      WebView wvEcFaqContent = ViewBindings.findChildViewById(rootView, id);
      if (wvEcFaqContent == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast needs the layout root to be a
      // LinearLayout.
      return new ActivityEcFaqContentBinding((LinearLayout) rootView, ivEcClose, rlEcClose,
          rlTopBar, tvTitle, wvEcFaqContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
