/*
 * Gives typed access to the activity_webview layout, whose views include a WebView, header and
 * error containers, and text and image controls. inflate builds the view tree and passes its root
 * to bind. bind finds the six children by id in a fixed order and returns a binding only when
 * every one exists; otherwise it throws, naming the first missing id. The fields are final, so a
 * binding keeps referring to the same view objects for its whole life.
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

public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWebviewClose;

  @NonNull
  public final RelativeLayout rlWebviewConnecterr;

  @NonNull
  public final RelativeLayout rlWebviewHeader;

  @NonNull
  public final TextView tvWebviewBack;

  @NonNull
  public final TextView tvWebviewTitle;

  @NonNull
  public final WebView wvWebview;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWebviewClose,
      @NonNull RelativeLayout rlWebviewConnecterr, @NonNull RelativeLayout rlWebviewHeader,
      @NonNull TextView tvWebviewBack, @NonNull TextView tvWebviewTitle, @NonNull WebView wvWebview) {
    this.rootView = rootView;
    this.ivWebviewClose = ivWebviewClose;
    this.rlWebviewConnecterr = rlWebviewConnecterr;
    this.rlWebviewHeader = rlWebviewHeader;
    this.tvWebviewBack = tvWebviewBack;
    this.tvWebviewTitle = tvWebviewTitle;
    this.wvWebview = wvWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; parent, if given, only supplies layout params.
    // attachToParent true with a null parent makes the addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // If iv_webview_close and wv_webview are both absent, the exception names only
      // iv_webview_close, because it is checked first.
      id = R.id.iv_webview_close;
      ImageView ivWebviewClose = ViewBindings.findChildViewById(rootView, id);
      if (ivWebviewClose == null) {
        break missingId;
      }

      id = R.id.rl_webview_connecterr;
      RelativeLayout rlWebviewConnecterr = ViewBindings.findChildViewById(rootView, id);
      if (rlWebviewConnecterr == null) {
        break missingId;
      }

      id = R.id.rl_webview_header;
      RelativeLayout rlWebviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlWebviewHeader == null) {
        break missingId;
      }

      id = R.id.tv_webview_back;
      TextView tvWebviewBack = ViewBindings.findChildViewById(rootView, id);
      if (tvWebviewBack == null) {
        break missingId;
      }

      id = R.id.tv_webview_title;
      TextView tvWebviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWebviewTitle == null) {
        break missingId;
      }

      id = R.id.wv_webview;
      WebView wvWebview = ViewBindings.findChildViewById(rootView, id);
      if (wvWebview == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views.
      return new ActivityWebviewBinding((LinearLayout) rootView, ivWebviewClose,
          rlWebviewConnecterr, rlWebviewHeader, tvWebviewBack, tvWebviewTitle, wvWebview);
    }
    // Converts the numeric id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
