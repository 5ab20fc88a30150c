/*
 * Inflates the activity_login layout, or binds an existing view from it, and exposes its
 * RelativeLayout root with two ImageViews, a FrameLayout and two TextViews. Both inflate overloads
 * funnel into bind, which resolves the five ids in a fixed order. bind either builds the instance
 * or throws, naming the first id it cannot find.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * bind casts the incoming view to RelativeLayout, so the layout's top element must be one, or a
   * ClassCastException is thrown.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivBg;

  /**
   * Held only as a reference; nothing here places any content inside this FrameLayout.
   */
  @NonNull
  public final FrameLayout loginContent;

  @NonNull
  public final TextView tvVerCode;

  @NonNull
  public final TextView tvVerNum;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivBg, @NonNull FrameLayout loginContent, @NonNull TextView tvVerCode,
      @NonNull TextView tvVerNum) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivBg = ivBg;
    this.loginContent = loginContent;
    this.tvVerCode = tvVerCode;
    this.tvVerNum = tvVerNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that bind receives the layout's own root instead of the
   * parent. When attachToParent is true, the root is added afterwards, which requires a non-null
   * parent.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id first, so a null result leaves id pointing at the missing view; with
   * iv_bg and tv_ver_num both absent, only iv_bg is reported.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.login_content;
      FrameLayout loginContent = ViewBindings.findChildViewById(rootView, id);
      if (loginContent == null) {
        break missingId;
      }

      id = R.id.tv_ver_code;
      TextView tvVerCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerCode == null) {
        break missingId;
      }

      id = R.id.tv_ver_num;
      TextView tvVerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVerNum == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every field is non-null.
      return new ActivityLoginBinding((RelativeLayout) rootView, icon, ivBg, loginContent,
          tvVerCode, tvVerNum);
    }
    // getResourceName turns the leftover id into package:id/name form, so the message ends in
    // something like :id/login_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
