/*
 * Binds dialog_web_ec. Either inflate overload inflates the layout and calls bind, which finds an
 * ImageView, a TextView and a WebView under the root. bind passes them, with the root cast to
 * RelativeLayout, to the private constructor. Any missing child makes bind throw, so no partly
 * filled binding is ever returned.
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

public final class DialogWebEcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCntCancel;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final WebView wbCnt;

  private DialogWebEcBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCntCancel,
      @NonNull TextView tvFileName, @NonNull WebView wbCnt) {
    this.rootView = rootView;
    this.ivCntCancel = ivCntCancel;
    this.tvFileName = tvFileName;
    this.wbCnt = wbCnt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebEcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebEcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_web_ec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebEcBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.iv_cnt_cancel;
      ImageView ivCntCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCntCancel == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.wb_cnt;
      WebView wbCnt = ViewBindings.findChildViewById(rootView, id);
      if (wbCnt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is a ViewGroup other than a RelativeLayout.
      return new DialogWebEcBinding((RelativeLayout) rootView, ivCntCancel, tvFileName, wbCnt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
