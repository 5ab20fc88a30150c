/*
 * Gives typed access to the dialog_custom_alert layout: its top RelativeLayout plus one
 * LinearLayout and six TextViews, each found by id. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up every child and hands them to the private constructor, so an
 * instance exists only when all seven were found. getRoot returns the top view for the caller to
 * show.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogCustomAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llHintText;

  @NonNull
  public final TextView tvAlertCancel;

  @NonNull
  public final TextView tvAlertConfirm;

  @NonNull
  public final TextView tvAlertMsg;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvCheckConnMsg;

  @NonNull
  public final TextView tvHintText;

  private DialogCustomAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llHintText, @NonNull TextView tvAlertCancel,
      @NonNull TextView tvAlertConfirm, @NonNull TextView tvAlertMsg,
      @NonNull TextView tvAlertTitle, @NonNull TextView tvCheckConnMsg,
      @NonNull TextView tvHintText) {
    this.rootView = rootView;
    this.llHintText = llHintText;
    this.tvAlertCancel = tvAlertCancel;
    this.tvAlertConfirm = tvAlertConfirm;
    this.tvAlertMsg = tvAlertMsg;
    this.tvAlertTitle = tvAlertTitle;
    this.tvCheckConnMsg = tvCheckConnMsg;
    this.tvHintText = tvHintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than parent.
    // parent is still passed so the root's layout params are read against it, and attaching is
    // done by hand below. With attachToParent true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.dialog_custom_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Views are checked one at a time in a fixed order, and the first missing one ends the block
      // with id still holding its id. Example: if ll_hint_text is found but tv_alert_cancel is
      // not, id is R.id.tv_alert_cancel and the exception names it in package:id/tv_alert_cancel
      // form.
      id = R.id.ll_hint_text;
      LinearLayout llHintText = ViewBindings.findChildViewById(rootView, id);
      if (llHintText == null) {
        break missingId;
      }

      id = R.id.tv_alert_cancel;
      TextView tvAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertCancel == null) {
        break missingId;
      }

      id = R.id.tv_alert_confirm;
      TextView tvAlertConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertConfirm == null) {
        break missingId;
      }

      id = R.id.tv_alert_msg;
      TextView tvAlertMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertMsg == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_check_conn_msg;
      TextView tvCheckConnMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckConnMsg == null) {
        break missingId;
      }

      id = R.id.tv_hint_text;
      TextView tvHintText = ViewBindings.findChildViewById(rootView, id);
      if (tvHintText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DialogCustomAlertBinding((RelativeLayout) rootView, llHintText, tvAlertCancel,
          tvAlertConfirm, tvAlertMsg, tvAlertTitle, tvCheckConnMsg, tvHintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
