/*
 * Binds the password-setting layout's seven child views to typed public fields, so a fragment can
 * read etOriginPw, etNewPw and etNewPwConfirm and wire the title, back and finish texts without
 * repeated lookups. Both inflate overloads build the view tree and pass it to bind, which is the
 * single place where every view is looked up. getRoot returns the RelativeLayout for the fragment
 * to use as its view. An instance exists only when all seven views were found, because bind throws
 * before calling the private constructor if any lookup fails.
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

public final class FragmentSetPwBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etNewPw;

  @NonNull
  public final EditText etNewPwConfirm;

  @NonNull
  public final EditText etOriginPw;

  @NonNull
  public final RelativeLayout layoutOriginPw;

  @NonNull
  public final TextView tvPwTitle;

  @NonNull
  public final TextView tvResetPwBack;

  @NonNull
  public final TextView tvResetPwFinish;

  /**
   * Private, so bind is the only way in and every field is guaranteed non-null once an instance
   * exists.
   */
  private FragmentSetPwBinding(@NonNull RelativeLayout rootView, @NonNull EditText etNewPw,
      @NonNull EditText etNewPwConfirm, @NonNull EditText etOriginPw,
      @NonNull RelativeLayout layoutOriginPw, @NonNull TextView tvPwTitle,
      @NonNull TextView tvResetPwBack, @NonNull TextView tvResetPwFinish) {
    this.rootView = rootView;
    this.etNewPw = etNewPw;
    this.etNewPwConfirm = etNewPwConfirm;
    this.etOriginPw = etOriginPw;
    this.layoutOriginPw = layoutOriginPw;
    this.tvPwTitle = tvPwTitle;
    this.tvResetPwBack = tvResetPwBack;
    this.tvResetPwFinish = tvResetPwFinish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPwBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no parent layout params until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards makes the returned root the layout itself.
    // With attach true the inflater would return the parent instead. Passing parent still lets the
    // inflater build matching layout params.
    View root = inflater.inflate(R.layout.fragment_set_pw, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPwBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so breaking out of this block leaves id
    // naming the first view not found. Lookups run in field order, so a layout missing both
    // et_origin_pw and tv_pw_title reports et_origin_pw.
    missingId: {
      id = R.id.et_new_pw;
      EditText etNewPw = ViewBindings.findChildViewById(rootView, id);
      if (etNewPw == null) {
        break missingId;
      }

      id = R.id.et_new_pw_confirm;
      EditText etNewPwConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwConfirm == null) {
        break missingId;
      }

      id = R.id.et_origin_pw;
      EditText etOriginPw = ViewBindings.findChildViewById(rootView, id);
      if (etOriginPw == null) {
        break missingId;
      }

      id = R.id.layout_origin_pw;
      RelativeLayout layoutOriginPw = ViewBindings.findChildViewById(rootView, id);
      if (layoutOriginPw == null) {
        break missingId;
      }

      id = R.id.tv_pw_title;
      TextView tvPwTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPwTitle == null) {
        break missingId;
      }

      id = R.id.tv_reset_pw_back;
      TextView tvResetPwBack = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPwBack == null) {
        break missingId;
      }

      id = R.id.tv_reset_pw_finish;
      TextView tvResetPwFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPwFinish == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentSetPwBinding((RelativeLayout) rootView, etNewPw, etNewPwConfirm,
          etOriginPw, layoutOriginPw, tvPwTitle, tvResetPwBack, tvResetPwFinish);
    }
    // Reached only through a break; resolves the numeric ID to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
