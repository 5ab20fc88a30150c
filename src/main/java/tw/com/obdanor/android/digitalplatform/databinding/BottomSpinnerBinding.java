/*
 * Wraps the bottom_spinner layout: a LinearLayout root holding two text views, a FrameLayout
 * container, a nested LinearLayout and a title text view. Callers either inflate it or pass an
 * existing root to bind. Either way, bind must find all five child IDs before it builds the
 * object, and otherwise throws naming the first one that is absent.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class BottomSpinnerBinding implements ViewBinding {
  /**
   * Private root, returned as a LinearLayout by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomSpinnerBtnNegative;

  @NonNull
  public final TextView bottomSpinnerBtnPositive;

  @NonNull
  public final FrameLayout containerBottomSpinner;

  /**
   * A separate LinearLayout from the bottomSpinnerBtnNegative text view; each is bound under its
   * own ID.
   */
  @NonNull
  public final LinearLayout llBottomSpinnerBtnNegative;

  @NonNull
  public final TextView titleBottomSpinner;

  /**
   * Reachable only from bind, which passes views it has already null-checked.
   */
  private BottomSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomSpinnerBtnNegative, @NonNull TextView bottomSpinnerBtnPositive,
      @NonNull FrameLayout containerBottomSpinner, @NonNull LinearLayout llBottomSpinnerBtnNegative,
      @NonNull TextView titleBottomSpinner) {
    this.rootView = rootView;
    this.bottomSpinnerBtnNegative = bottomSpinnerBtnNegative;
    this.bottomSpinnerBtnPositive = bottomSpinnerBtnPositive;
    this.containerBottomSpinner = containerBottomSpinner;
    this.llBottomSpinnerBtnNegative = llBottomSpinnerBtnNegative;
    this.titleBottomSpinner = titleBottomSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with parent null and attachToParent false, which yields a detached root.
   */
  @NonNull
  public static BottomSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind needs. When
    // attachToParent is true, the view is added to the parent afterward instead.
    View root = inflater.inflate(R.layout.bottom_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSpinnerBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its ID in id.
    int id;
    // Five lookups run in a fixed order. For example, if container_bottom_spinner is the first
    // absent one, the two lookups before it have succeeded and none after it runs.
    missingId: {
      id = R.id.bottom_spinner_btn_negative;
      TextView bottomSpinnerBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpinnerBtnNegative == null) {
        break missingId;
      }

      id = R.id.bottom_spinner_btn_positive;
      TextView bottomSpinnerBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpinnerBtnPositive == null) {
        break missingId;
      }

      id = R.id.container_bottom_spinner;
      FrameLayout containerBottomSpinner = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomSpinner == null) {
        break missingId;
      }

      id = R.id.ll_bottom_spinner_btn_negative;
      LinearLayout llBottomSpinnerBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSpinnerBtnNegative == null) {
        break missingId;
      }

      id = R.id.title_bottom_spinner;
      TextView titleBottomSpinner = ViewBindings.findChildViewById(rootView, id);
      if (titleBottomSpinner == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root class throws ClassCastException here.
      return new BottomSpinnerBinding((LinearLayout) rootView, bottomSpinnerBtnNegative,
          bottomSpinnerBtnPositive, containerBottomSpinner, llBottomSpinnerBtnNegative,
          titleBottomSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, with the resource name of the missing ID
    // appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
