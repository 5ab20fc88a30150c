/*
 * Gives typed access to the dialog_go_rent_car layout: its top RelativeLayout, a nested
 * RelativeLayout, an ImageView and two TextViews. inflate builds the tree and passes it to bind,
 * which finds all four children by id before calling the private constructor, so an instance holds
 * no null views.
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

public final class DialogGoRentCarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoaninfo;

  @NonNull
  public final RelativeLayout rlLoaninfo;

  @NonNull
  public final TextView tvGorentcarBack;

  @NonNull
  public final TextView tvGorentcarGo;

  private DialogGoRentCarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLoaninfo,
      @NonNull RelativeLayout rlLoaninfo, @NonNull TextView tvGorentcarBack,
      @NonNull TextView tvGorentcarGo) {
    this.rootView = rootView;
    this.ivLoaninfo = ivLoaninfo;
    this.rlLoaninfo = rlLoaninfo;
    this.tvGorentcarBack = tvGorentcarBack;
    this.tvGorentcarGo = tvGorentcarGo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoRentCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoRentCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own top view; parent, when
    // given, only supplies layout params until addView runs. Passing attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_go_rent_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoRentCarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run iv_loaninfo, rl_loaninfo, tv_gorentcar_back, tv_gorentcar_go. If the first two
    // are found and tv_gorentcar_back is not, id stays R.id.tv_gorentcar_back and that name
    // appears in the exception.
    missingId: {
      id = R.id.iv_loaninfo;
      ImageView ivLoaninfo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoaninfo == null) {
        break missingId;
      }

      id = R.id.rl_loaninfo;
      RelativeLayout rlLoaninfo = ViewBindings.findChildViewById(rootView, id);
      if (rlLoaninfo == null) {
        break missingId;
      }

      id = R.id.tv_gorentcar_back;
      TextView tvGorentcarBack = ViewBindings.findChildViewById(rootView, id);
      if (tvGorentcarBack == null) {
        break missingId;
      }

      id = R.id.tv_gorentcar_go;
      TextView tvGorentcarGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGorentcarGo == null) {
        break missingId;
      }

      return new DialogGoRentCarBinding((RelativeLayout) rootView, ivLoaninfo, rlLoaninfo,
          tvGorentcarBack, tvGorentcarGo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
