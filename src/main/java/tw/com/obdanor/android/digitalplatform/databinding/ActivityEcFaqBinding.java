/*
 * View binding for the activity_ec_faq layout. inflate builds the root LinearLayout, optionally
 * adds it to a parent and passes it to bind. bind finds six required child views by id, including
 * the search field and the list. A missing view makes bind throw NullPointerException instead of
 * returning a partly filled binding.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ActivityEcFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivEcClose;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout rlEcClose;

  @NonNull
  public final RecyclerView rlQaList;

  @NonNull
  public final TextView tvCategory;

  private ActivityEcFaqBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivEcClose, @NonNull ImageView ivSearch,
      @NonNull RelativeLayout rlEcClose, @NonNull RecyclerView rlQaList,
      @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivEcClose = ivEcClose;
    this.ivSearch = ivSearch;
    this.rlEcClose = rlEcClose;
    this.rlQaList = rlQaList;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the returned View is the layout root, not the parent;
    // adding it to the parent happens manually below.
    View root = inflater.inflate(R.layout.activity_ec_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcFaqBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id holding the view that was not found,
    // which the lines after the block turn into the error message.
    missingId: {
      // The lookup order decides which id is reported when several are missing: et_search would be
      // named before tv_category.
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_ec_close;
      ImageView ivEcClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEcClose == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rl_ec_close;
      RelativeLayout rlEcClose = ViewBindings.findChildViewById(rootView, id);
      if (rlEcClose == null) {
        break missingId;
      }

      id = R.id.rl_qa_list;
      RecyclerView rlQaList = ViewBindings.findChildViewById(rootView, id);
      if (rlQaList == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must be a LinearLayout for this cast.
      return new ActivityEcFaqBinding((LinearLayout) rootView, etSearch, ivEcClose, ivSearch,
          rlEcClose, rlQaList, tvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
