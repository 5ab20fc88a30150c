/*
 * Binds the views of the item_file_content layout to typed fields. There are two ways in: inflate
 * builds the view tree and hands it to bind, or a caller passes an existing tree straight to bind.
 * bind looks up the name TextView and then the WebView by id, and throws if either is missing, so
 * every public field is non-null once an instance exists. The root RelativeLayout is both what
 * getRoot returns and the value of rlItem.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ItemFileContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final WebView wbContent;

  private ItemFileContentBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlItem,
      @NonNull TextView tvFileName, @NonNull WebView wbContent) {
    this.rootView = rootView;
    this.rlItem = rlItem;
    this.tvFileName = tvFileName;
    this.wbContent = wbContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the item root rather than the parent; the parent only
    // supplies layout parameters. Attaching happens by hand below, and a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_file_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // rlItem is the root view itself, not a child, so it needs no lookup or null check. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.wb_content;
      WebView wbContent = ViewBindings.findChildViewById(rootView, id);
      if (wbContent == null) {
        break missingId;
      }

      return new ItemFileContentBinding((RelativeLayout) rootView, rlItem, tvFileName, wbContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
