/*
 * Gives typed access to the fragment_account_notice layout, whose RelativeLayout root holds one
 * RecyclerView, rv_accountnotice. Both inflate overloads end in bind, which either returns a
 * binding holding that RecyclerView or throws when it cannot be found.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class FragmentAccountNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvAccountnotice;

  private FragmentAccountNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvAccountnotice) {
    this.rootView = rootView;
    this.rvAccountnotice = rvAccountnotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root itself. When attachToParent
    // is true, the root is added to parent here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_account_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_accountnotice;
      RecyclerView rvAccountnotice = ViewBindings.findChildViewById(rootView, id);
      if (rvAccountnotice == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a root of any other class fails this cast with a
      // ClassCastException.
      return new FragmentAccountNoticeBinding((RelativeLayout) rootView, rvAccountnotice);
    }
    // Reached only when rv_accountnotice is absent, so the message always names that one ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
