/*
 * Binds dialog_zerocardcat. inflate inflates the layout and calls bind, which finds eleven
 * required children under the root: three ImageViews, three RelativeLayouts and five TextViews.
 * bind passes them, with the root cast to RelativeLayout, to the private constructor. Every field
 * is final and set once, and the constructor is reached only after all eleven lookups return
 * views. A missing child makes bind throw with the name of the first missing id, so callers never
 * get a binding with null fields.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogZerocardcatBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; the three layout_dialog_* fields are separate
   * RelativeLayouts found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDialogCat;

  @NonNull
  public final ImageView imgDialogClose;

  @NonNull
  public final ImageView imgHomeZerocardTalk;

  @NonNull
  public final RelativeLayout layoutDialogContent;

  @NonNull
  public final RelativeLayout layoutDialogQuota;

  @NonNull
  public final RelativeLayout layoutDialogTeach;

  @NonNull
  public final TextView tvDialogBtnGotoweb;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogHint;

  @NonNull
  public final TextView tvDialogQuota;

  @NonNull
  public final TextView tvDialogTeach;

  /**
   * Private; bind calls it only once every argument has passed its null check, so all eleven
   * fields are non-null.
   */
  private DialogZerocardcatBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgDialogCat, @NonNull ImageView imgDialogClose,
      @NonNull ImageView imgHomeZerocardTalk, @NonNull RelativeLayout layoutDialogContent,
      @NonNull RelativeLayout layoutDialogQuota, @NonNull RelativeLayout layoutDialogTeach,
      @NonNull TextView tvDialogBtnGotoweb, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogHint, @NonNull TextView tvDialogQuota,
      @NonNull TextView tvDialogTeach) {
    this.rootView = rootView;
    this.imgDialogCat = imgDialogCat;
    this.imgDialogClose = imgDialogClose;
    this.imgHomeZerocardTalk = imgHomeZerocardTalk;
    this.layoutDialogContent = layoutDialogContent;
    this.layoutDialogQuota = layoutDialogQuota;
    this.layoutDialogTeach = layoutDialogTeach;
    this.tvDialogBtnGotoweb = tvDialogBtnGotoweb;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogHint = tvDialogHint;
    this.tvDialogQuota = tvDialogQuota;
    this.tvDialogTeach = tvDialogTeach;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogZerocardcatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZerocardcatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root; attaching, when asked, is a
    // separate addView step.
    View root = inflater.inflate(R.layout.dialog_zerocardcat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZerocardcatBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.img_dialog_cat;
      ImageView imgDialogCat = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogCat == null) {
        break missingId;
      }

      id = R.id.img_dialog_close;
      ImageView imgDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogClose == null) {
        break missingId;
      }

      id = R.id.img_home_zerocard_talk;
      ImageView imgHomeZerocardTalk = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeZerocardTalk == null) {
        break missingId;
      }

      id = R.id.layout_dialog_content;
      RelativeLayout layoutDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogContent == null) {
        break missingId;
      }

      id = R.id.layout_dialog_quota;
      RelativeLayout layoutDialogQuota = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogQuota == null) {
        break missingId;
      }

      id = R.id.layout_dialog_teach;
      RelativeLayout layoutDialogTeach = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogTeach == null) {
        break missingId;
      }

      id = R.id.tv_dialog_btn_gotoweb;
      TextView tvDialogBtnGotoweb = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBtnGotoweb == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_hint;
      TextView tvDialogHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogHint == null) {
        break missingId;
      }

      id = R.id.tv_dialog_quota;
      TextView tvDialogQuota = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogQuota == null) {
        break missingId;
      }

      id = R.id.tv_dialog_teach;
      TextView tvDialogTeach = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTeach == null) {
        break missingId;
      }

      // Reached only when none of the eleven lookups broke out of the block.
      return new DialogZerocardcatBinding((RelativeLayout) rootView, imgDialogCat, imgDialogClose,
          imgHomeZerocardTalk, layoutDialogContent, layoutDialogQuota, layoutDialogTeach,
          tvDialogBtnGotoweb, tvDialogContent, tvDialogHint, tvDialogQuota, tvDialogTeach);
    }
    // Yields the full name, e.g. "tw.com.obdanor.android.digitalplatform:id/img_dialog_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
