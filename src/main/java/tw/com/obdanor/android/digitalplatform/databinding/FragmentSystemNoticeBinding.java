/*
 * Wraps the system notice layout, exposing its single RecyclerView as rvSystemnotice and its
 * RelativeLayout root through getRoot, and throws from bind if the list is not in the tree.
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

public final class FragmentSystemNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvSystemnotice;

  private FragmentSystemNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvSystemnotice) {
    this.rootView = rootView;
    this.rvSystemnotice = rvSystemnotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach, so the root has no parent
    // layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding means the result is the inflated root rather than parent;
    // parent must not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_system_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemNoticeBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, a break here always means rv_systemnotice was not found under
    // rootView.
    missingId: {
      id = R.id.rv_systemnotice;
      RecyclerView rvSystemnotice = ViewBindings.findChildViewById(rootView, id);
      if (rvSystemnotice == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root element is not a RelativeLayout.
      return new FragmentSystemNoticeBinding((RelativeLayout) rootView, rvSystemnotice);
    }
    // Resolves the ID to a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
