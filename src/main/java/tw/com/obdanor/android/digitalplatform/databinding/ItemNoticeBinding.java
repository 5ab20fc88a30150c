/*
 * Exposes the views of the item_notice layout as final fields: the root RelativeLayout, four
 * TextViews and three plain Views. bind checks the seven child ids in a fixed order and throws
 * NullPointerException with the resource name of the first one not found, so an instance exists
 * only when all are present. inflate creates the tree without attaching it during inflation, adds
 * it to the parent afterwards if asked, then routes it through bind. rlNoticeitem and getRoot
 * return the same object.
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

public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlNoticeitem;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvNoticeitemCnt;

  @NonNull
  public final TextView tvNoticeitemGopay;

  @NonNull
  public final TextView tvNoticeitemTitle;

  @NonNull
  public final View viewNoticeitemBottomline;

  @NonNull
  public final View viewNoticeitemBottomspace;

  @NonNull
  public final View viewNoticeitemTopspace;

  private ItemNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlNoticeitem, @NonNull TextView tvApply,
      @NonNull TextView tvNoticeitemCnt, @NonNull TextView tvNoticeitemGopay,
      @NonNull TextView tvNoticeitemTitle, @NonNull View viewNoticeitemBottomline,
      @NonNull View viewNoticeitemBottomspace, @NonNull View viewNoticeitemTopspace) {
    this.rootView = rootView;
    this.rlNoticeitem = rlNoticeitem;
    this.tvApply = tvApply;
    this.tvNoticeitemCnt = tvNoticeitemCnt;
    this.tvNoticeitemGopay = tvNoticeitemGopay;
    this.tvNoticeitemTitle = tvNoticeitemTitle;
    this.viewNoticeitemBottomline = viewNoticeitemBottomline;
    this.viewNoticeitemBottomspace = viewNoticeitemBottomspace;
    this.viewNoticeitemTopspace = viewNoticeitemTopspace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the inflater returns the item root. The flag is
    // honoured by hand below, which throws if parent is null.
    View root = inflater.inflate(R.layout.item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root doubles as rlNoticeitem, so it is taken by cast rather than searched for.
      // findChildViewById looks only below the root and would not return it.
      RelativeLayout rlNoticeitem = (RelativeLayout) rootView;

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_noticeitem_cnt;
      TextView tvNoticeitemCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeitemCnt == null) {
        break missingId;
      }

      id = R.id.tv_noticeitem_gopay;
      TextView tvNoticeitemGopay = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeitemGopay == null) {
        break missingId;
      }

      id = R.id.tv_noticeitem_title;
      TextView tvNoticeitemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeitemTitle == null) {
        break missingId;
      }

      // The three plain Views are bound as View, since only the base type is needed, so any
      // concrete view type with these ids passes the lookup.
      id = R.id.view_noticeitem_bottomline;
      View viewNoticeitemBottomline = ViewBindings.findChildViewById(rootView, id);
      if (viewNoticeitemBottomline == null) {
        break missingId;
      }

      id = R.id.view_noticeitem_bottomspace;
      View viewNoticeitemBottomspace = ViewBindings.findChildViewById(rootView, id);
      if (viewNoticeitemBottomspace == null) {
        break missingId;
      }

      id = R.id.view_noticeitem_topspace;
      View viewNoticeitemTopspace = ViewBindings.findChildViewById(rootView, id);
      if (viewNoticeitemTopspace == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root is passed twice, once as rootView
      // and once as rlNoticeitem.
      return new ItemNoticeBinding((RelativeLayout) rootView, rlNoticeitem, tvApply, tvNoticeitemCnt,
          tvNoticeitemGopay, tvNoticeitemTitle, viewNoticeitemBottomline, viewNoticeitemBottomspace,
          viewNoticeitemTopspace);
    }
    // If tv_apply is missing, the message names tv_apply even when later views are also missing,
    // because the block is left at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
