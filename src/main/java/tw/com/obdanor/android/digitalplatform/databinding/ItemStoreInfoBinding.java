/*
 * Wraps the view tree of R.layout.item_store_info, whose root is a RelativeLayout. inflate builds
 * that tree, attaches it to a parent only if asked, and passes the root to bind. bind finds the
 * image and the two text views and stores them with the root in an immutable holder. getRoot
 * returns that same root instance, and callers reach the children through the public final fields
 * instead of repeated lookups.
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

import tw.com.obdanor.android.digitalplatform.R;

public final class ItemStoreInfoBinding implements ViewBinding {
    /**
     * Layout root, also stored in rlNoticeitem, so both fields refer to one object.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgItemAd;

    @NonNull
    public final RelativeLayout rlNoticeitem;

    @NonNull
    public final TextView tvItemBuy;

    @NonNull
    public final TextView tvItemZero;

    private ItemStoreInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgItemAd,
            @NonNull RelativeLayout rlNoticeitem, @NonNull TextView tvItemBuy,
            @NonNull TextView tvItemZero) {
        this.rootView = rootView;
        this.imgItemAd = imgItemAd;
        this.rlNoticeitem = rlNoticeitem;
        this.tvItemBuy = tvItemBuy;
        this.tvItemZero = tvItemZero;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStoreInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the parent only supplies layout params; attaching is done
        // just below, and that step throws NullPointerException if attachToParent is true while
        // parent is null.
        View root = inflater.inflate(R.layout.item_store_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStoreInfoBinding bind(@NonNull View rootView) {
        // Each missing child breaks out with its id, which names it in the exception below.
        int id;
        missingId: {
            id = R.id.img_item_ad;
            ImageView imgItemAd = ViewBindings.findChildViewById(rootView, id);
            if (imgItemAd == null) {
                break missingId;
            }

            // The root itself is the rlNoticeitem view. findChildViewById only searches below
            // rootView, so the root is cast instead of looked up. A root of another class fails
            // here with ClassCastException.
            RelativeLayout rlNoticeitem = (RelativeLayout) rootView;

            id = R.id.tv_item_buy;
            TextView tvItemBuy = ViewBindings.findChildViewById(rootView, id);
            if (tvItemBuy == null) {
                break missingId;
            }

            id = R.id.tv_item_zero;
            TextView tvItemZero = ViewBindings.findChildViewById(rootView, id);
            if (tvItemZero == null) {
                break missingId;
            }

            return new ItemStoreInfoBinding(rlNoticeitem, imgItemAd, rlNoticeitem, tvItemBuy,
                    tvItemZero);
        }
        // id still holds the lookup that failed. For example, a missing R.id.tv_item_buy makes the
        // message end with a name of the form package:id/tv_item_buy.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
