/*
 * Inflates the activity_login_small_ratio layout, or binds an existing view from it, and exposes
 * the same field names and types as ActivityLoginBinding. The two classes share no type beyond
 * ViewBinding, so code that can hold either must handle each one separately. Both inflate
 * overloads end in bind, which resolves the five ids in order and throws naming the first missing
 * one.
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

public final class ActivityLoginSmallRatioBinding implements ViewBinding {
  /**
   * bind casts the incoming view to RelativeLayout, so this layout variant must also have a
   * RelativeLayout at its top.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final FrameLayout loginContent;

  @NonNull
  public final TextView tvVerCode;

  @NonNull
  public final TextView tvVerNum;

  private ActivityLoginSmallRatioBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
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
  public static ActivityLoginSmallRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so that bind gets this layout's root, not the parent. A true
   * attachToParent with a null parent throws at addView.
   */
  @NonNull
  public static ActivityLoginSmallRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_small_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records its id before the lookup, so a null result leaves id naming the missing
   * view. If icon and tv_ver_code were both absent, only icon would be reported, since it is
   * checked first.
   */
  @NonNull
  public static ActivityLoginSmallRatioBinding bind(@NonNull View rootView) {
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

      // Runs only after all five lookups returned non-null views, matching the @NonNull fields.
      return new ActivityLoginSmallRatioBinding((RelativeLayout) rootView, icon, ivBg, loginContent,
          tvVerCode, tvVerNum);
    }
    // Converts the leftover id into its package:id/name resource name for the exception text, for
    // example ending in :id/tv_ver_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
