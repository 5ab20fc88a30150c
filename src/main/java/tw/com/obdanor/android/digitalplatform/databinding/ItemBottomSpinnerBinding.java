/*
 * Binds the item_bottom_spinner layout, a RelativeLayout root with a divider view and a selection
 * TextView. inflate creates the tree and passes its root to bind. bind resolves both children by
 * id, or throws naming the first one missing.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ItemBottomSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so the layout may use any View subclass for the divider without the
   * assignment failing.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvBottomSpinnerSelection;

  private ItemBottomSpinnerBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView tvBottomSpinnerSelection) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvBottomSpinnerSelection = tvBottomSpinnerSelection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, for callers with no container at hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_spinner, parent, false);
    // Attaching happens only after inflation, so the returned binding always wraps the inflated
    // root and never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSpinnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_bottom_spinner_selection;
      TextView tvBottomSpinnerSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSpinnerSelection == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null. The root cast here throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ItemBottomSpinnerBinding((RelativeLayout) rootView, divider,
          tvBottomSpinnerSelection);
    }
    // If the divider is present but tv_bottom_spinner_selection is absent, id holds
    // R.id.tv_bottom_spinner_selection and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
