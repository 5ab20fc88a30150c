/*
 * Ties the fragment_account layout to typed references: inflate builds the view tree from that
 * layout, and bind looks up the FrameLayout fl_account and the rl_accounttab view below the root,
 * wrapping the latter in a LayoutAccountTabBinding. Either path returns an object with every field
 * set, or fails with an exception naming the first ID that was not found.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flAccount;

  @NonNull
  public final LayoutAccountTabBinding rlAccounttab;

  private FragmentAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flAccount, @NonNull LayoutAccountTabBinding rlAccounttab) {
    this.rootView = rootView;
    this.flAccount = flAccount;
    this.rlAccounttab = rlAccounttab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the layout's own root comes back rather than the
    // parent. The parent still supplies layout parameters, and the root is attached by hand
    // afterward. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id on the first view not
    // found; if fl_account is absent, rl_accounttab is never checked.
    missingId: {
      id = R.id.fl_account;
      FrameLayout flAccount = ViewBindings.findChildViewById(rootView, id);
      if (flAccount == null) {
        break missingId;
      }

      id = R.id.rl_accounttab;
      View rlAccounttab = ViewBindings.findChildViewById(rootView, id);
      if (rlAccounttab == null) {
        break missingId;
      }
      // rl_accounttab is looked up as a plain View and handed to LayoutAccountTabBinding.bind, so
      // the field holds that nested binding rather than the view itself.
      LayoutAccountTabBinding binding_rlAccounttab = LayoutAccountTabBinding.bind(rlAccounttab);

      return new FragmentAccountBinding((RelativeLayout) rootView, flAccount, binding_rlAccounttab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
