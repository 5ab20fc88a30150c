/*
 * Binds dialog_web_content. inflate inflates the layout and calls bind, which finds an ImageView,
 * a TextView and a WebView under the root. bind passes them, with the root cast to RelativeLayout,
 * to the private constructor. bind throws naming the first missing id, so a returned binding holds
 * all three views.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogWebContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAboutcntCancel;

  @NonNull
  public final TextView tvAboutcntTitle;

  @NonNull
  public final WebView wbAboutcnt;

  /**
   * Private; bind is the only caller and has already null-checked each view.
   */
  private DialogWebContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAboutcntCancel, @NonNull TextView tvAboutcntTitle,
      @NonNull WebView wbAboutcnt) {
    this.rootView = rootView;
    this.ivAboutcntCancel = ivAboutcntCancel;
    this.tvAboutcntTitle = tvAboutcntTitle;
    this.wbAboutcnt = wbAboutcnt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it; otherwise
   * it only supplies layout params for the root.
   */
  @NonNull
  public static DialogWebContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back rather than parent.
    View root = inflater.inflate(R.layout.dialog_web_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebContentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.iv_aboutcnt_cancel;
      ImageView ivAboutcntCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutcntCancel == null) {
        break missingId;
      }

      id = R.id.tv_aboutcnt_title;
      TextView tvAboutcntTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutcntTitle == null) {
        break missingId;
      }

      id = R.id.wb_aboutcnt;
      WebView wbAboutcnt = ViewBindings.findChildViewById(rootView, id);
      if (wbAboutcnt == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded.
      return new DialogWebContentBinding((RelativeLayout) rootView, ivAboutcntCancel,
          tvAboutcntTitle, wbAboutcnt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
