/*
 * Binds the dialog_nickname_editer layout to one EditText and two TextViews. Each inflate overload
 * inflates the layout and passes the root to bind. bind looks up every required child and builds
 * the binding only when all of them are present; otherwise it throws and names the first missing
 * ID.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class DialogNicknameEditerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtNicknameEditer;

  @NonNull
  public final TextView tvNicknameEditerBack;

  @NonNull
  public final TextView tvNicknameEditerConfirm;

  private DialogNicknameEditerBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtNicknameEditer, @NonNull TextView tvNicknameEditerBack,
      @NonNull TextView tvNicknameEditerConfirm) {
    this.rootView = rootView;
    this.edtNicknameEditer = edtNicknameEditer;
    this.tvNicknameEditerBack = tvNicknameEditerBack;
    this.tvNicknameEditerConfirm = tvNicknameEditerConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNicknameEditerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_* attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNicknameEditerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so root is the layout's own root view;
    // addView below attaches it instead. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_nickname_editer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNicknameEditerBinding bind(@NonNull View rootView) {
    int id;
    // The block is left early through break. id is assigned before each lookup, so after a break
    // it names the view that was not found.
    missingId: {
      id = R.id.edt_nickname_editer;
      EditText edtNicknameEditer = ViewBindings.findChildViewById(rootView, id);
      if (edtNicknameEditer == null) {
        break missingId;
      }

      id = R.id.tv_nickname_editer_back;
      TextView tvNicknameEditerBack = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameEditerBack == null) {
        break missingId;
      }

      id = R.id.tv_nickname_editer_confirm;
      TextView tvNicknameEditerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameEditerConfirm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new DialogNicknameEditerBinding((RelativeLayout) rootView, edtNicknameEditer,
          tvNicknameEditerBack, tvNicknameEditerConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
