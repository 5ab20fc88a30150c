/*
 * Binds the views of the fragment_new_account layout to typed fields so callers skip repeated
 * lookups. Both inflate overloads inflate the layout without attaching it, optionally add the root
 * to the parent, then pass it to bind. bind looks up the five child views in a fixed order and
 * builds the binding only when all are found. The root must be a RelativeLayout, since bind casts
 * it, and the first missing view ends the lookup with an exception naming its id.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class FragmentNewAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView elMy;

  @NonNull
  public final LinearLayout llTopTitle;

  @NonNull
  public final RelativeLayout rlTopTitle;

  @NonNull
  public final TextView tvHomeGreeting;

  @NonNull
  public final TextView tvLogin;

  private FragmentNewAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView elMy, @NonNull LinearLayout llTopTitle,
      @NonNull RelativeLayout rlTopTitle, @NonNull TextView tvHomeGreeting,
      @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.elMy = elMy;
    this.llTopTitle = llTopTitle;
    this.rlTopTitle = rlTopTitle;
    this.tvHomeGreeting = tvHomeGreeting;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentNewAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is inflated without a parent to supply its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the view returned is always the layout's own root,
    // never the parent.
    View root = inflater.inflate(R.layout.fragment_new_account, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the inflated view, which bind needs, rather than
      // the parent that an attaching inflate would return.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block, skipping the return, so control reaches the
    // exception with id still holding the id that failed; if el_my and ll_top_title are found but
    // rl_top_title is not, id is R.id.rl_top_title.
    missingId: {
      id = R.id.el_my;
      ExpandableListView elMy = ViewBindings.findChildViewById(rootView, id);
      if (elMy == null) {
        break missingId;
      }

      id = R.id.ll_top_title;
      LinearLayout llTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTopTitle == null) {
        break missingId;
      }

      id = R.id.rl_top_title;
      RelativeLayout rlTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTopTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_greeting;
      TextView tvHomeGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeGreeting == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentNewAccountBinding((RelativeLayout) rootView, elMy, llTopTitle, rlTopTitle,
          tvHomeGreeting, tvLogin);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
