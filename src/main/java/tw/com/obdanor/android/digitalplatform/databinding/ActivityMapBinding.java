/*
 * Keeps typed references to the views of the activity_map layout: an included app bar, an image,
 * several LinearLayout containers and text views. An inflate overload builds the tree and calls
 * bind. bind looks up twelve views by ID in a fixed order, starting with the app bar include, and
 * gives them to the private constructor. The first missing view ends the lookup with an exception.
 * Instances hold no state beyond these final references.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ActivityMapBinding implements ViewBinding {
  /**
   * The layout's root, reached through getRoot; bind casts it to ConstraintLayout, so a tree with
   * another root type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the included app bar layout in its own binding, so its children are accessed through
   * this field rather than directly here.
   */
  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final ImageView imgFindme;

  @NonNull
  public final LinearLayout llInfoDetail;

  @NonNull
  public final LinearLayout llInfoRating;

  @NonNull
  public final LinearLayout rlInfo;

  @NonNull
  public final TextView tvBtnGooglemap;

  @NonNull
  public final TextView tvBtnSearch;

  @NonNull
  public final TextView tvInfoAddress;

  @NonNull
  public final TextView tvInfoIsopen;

  @NonNull
  public final TextView tvInfoRating;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvUnselect;

  /**
   * Called only from bind once all twelve views were found, so every field is non-null.
   */
  private ActivityMapBinding(@NonNull ConstraintLayout rootView, @NonNull AppbarBinding appbar,
      @NonNull ImageView imgFindme, @NonNull LinearLayout llInfoDetail,
      @NonNull LinearLayout llInfoRating, @NonNull LinearLayout rlInfo,
      @NonNull TextView tvBtnGooglemap, @NonNull TextView tvBtnSearch,
      @NonNull TextView tvInfoAddress, @NonNull TextView tvInfoIsopen,
      @NonNull TextView tvInfoRating, @NonNull TextView tvInfoTitle, @NonNull TextView tvUnselect) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.imgFindme = imgFindme;
    this.llInfoDetail = llInfoDetail;
    this.llInfoRating = llInfoRating;
    this.rlInfo = rlInfo;
    this.tvBtnGooglemap = tvBtnGooglemap;
    this.tvBtnSearch = tvBtnSearch;
    this.tvInfoAddress = tvInfoAddress;
    this.tvInfoIsopen = tvInfoIsopen;
    this.tvInfoRating = tvInfoRating;
    this.tvInfoTitle = tvInfoTitle;
    this.tvUnselect = tvUnselect;
  }

  /**
   * Returns the same root instance on every call, typed as ConstraintLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the root is not attached, and its layout params come from
   * no container.
   */
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent but attach false, so the parent only decides the root's layout
   * params. addView then attaches when asked, which requires parent to be non-null.
   */
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Assigning id before each lookup lets a break report exactly which view is absent; lookups
      // stop at the first null, so later views are not searched.
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // AppbarBinding.bind runs only after the include was found, and it may throw for a view
      // missing inside it.
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.img_findme;
      ImageView imgFindme = ViewBindings.findChildViewById(rootView, id);
      if (imgFindme == null) {
        break missingId;
      }

      id = R.id.ll_info_detail;
      LinearLayout llInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (llInfoDetail == null) {
        break missingId;
      }

      id = R.id.ll_info_rating;
      LinearLayout llInfoRating = ViewBindings.findChildViewById(rootView, id);
      if (llInfoRating == null) {
        break missingId;
      }

      id = R.id.rl_info;
      LinearLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tv_btn_googlemap;
      TextView tvBtnGooglemap = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnGooglemap == null) {
        break missingId;
      }

      id = R.id.tv_btn_search;
      TextView tvBtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSearch == null) {
        break missingId;
      }

      id = R.id.tv_info_address;
      TextView tvInfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoAddress == null) {
        break missingId;
      }

      id = R.id.tv_info_isopen;
      TextView tvInfoIsopen = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoIsopen == null) {
        break missingId;
      }

      id = R.id.tv_info_rating;
      TextView tvInfoRating = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoRating == null) {
        break missingId;
      }

      id = R.id.tv_info_title;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_unselect;
      TextView tvUnselect = ViewBindings.findChildViewById(rootView, id);
      if (tvUnselect == null) {
        break missingId;
      }

      return new ActivityMapBinding((ConstraintLayout) rootView, binding_appbar, imgFindme,
          llInfoDetail, llInfoRating, rlInfo, tvBtnGooglemap, tvBtnSearch, tvInfoAddress,
          tvInfoIsopen, tvInfoRating, tvInfoTitle, tvUnselect);
    }
    // The numeric ID is turned into "package:type/entry", so a missing tv_unselect yields a
    // message ending in ":id/tv_unselect".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
