/*
 * Binds the store screen's views to public fields, and wraps the included app bar in its own
 * nested AppbarBinding instead of exposing it as a raw view. inflate creates the tree and hands it
 * to bind. bind looks up each required view in a fixed order and either builds the binding or
 * throws, naming the first missing ID. Callers use getRoot as the fragment's view and reach the
 * TabLayout and ViewPager through tabStore and vpStore.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import tw.com.obdanor.android.digitalplatform.R;

public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final ImageView imgService;

  @NonNull
  public final RelativeLayout rlTab;

  @NonNull
  public final TabLayout tabStore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpStore;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the fields is ever null.
   */
  private FragmentStoreBinding(@NonNull RelativeLayout rootView, @NonNull AppbarBinding appbar,
      @NonNull ImageView imgService, @NonNull RelativeLayout rlTab, @NonNull TabLayout tabStore,
      @NonNull TextView tvTitle, @NonNull ViewPager vpStore) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.imgService = imgService;
    this.rlTab = rlTab;
    this.tabStore = tabStore;
    this.tvTitle = tvTitle;
    this.vpStore = vpStore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so the returned root is the layout itself and not
    // the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the first required ID that was
    // not found.
    missingId: {
      id = R.id.appbar;
      // Looked up as a plain View because it is handed straight to AppbarBinding rather than
      // stored directly.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure while binding the app
      // bar surfaces before img_service is checked.
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.img_service;
      ImageView imgService = ViewBindings.findChildViewById(rootView, id);
      if (imgService == null) {
        break missingId;
      }

      id = R.id.rl_tab;
      RelativeLayout rlTab = ViewBindings.findChildViewById(rootView, id);
      if (rlTab == null) {
        break missingId;
      }

      id = R.id.tab_store;
      TabLayout tabStore = ViewBindings.findChildViewById(rootView, id);
      if (tabStore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_store;
      ViewPager vpStore = ViewBindings.findChildViewById(rootView, id);
      if (vpStore == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentStoreBinding((RelativeLayout) rootView, binding_appbar, imgService, rlTab,
          tabStore, tvTitle, vpStore);
    }
    // Turns the numeric ID into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
