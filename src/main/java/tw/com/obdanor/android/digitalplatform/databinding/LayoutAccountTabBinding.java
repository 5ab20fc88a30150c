/*
 * Binds R.layout.layout_account_tab, a RelativeLayout holding two sets of image, label and
 * container, with ids ending in account and financing. inflate produces the view tree, optionally
 * attaches it to a parent, and hands the root to bind. bind finds all six children and builds an
 * immutable holder. A missing child aborts bind with a NullPointerException naming that child's
 * id, so a layout edit that drops or renames one of these ids fails at bind time rather than at
 * first use of the field.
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

public final class LayoutAccountTabBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The six view fields are assigned once in the constructor and point at descendants of
     * rootView.
     */
    @NonNull
    public final ImageView ivAccounttabAccount;

    @NonNull
    public final ImageView ivAccounttabFinancing;

    @NonNull
    public final RelativeLayout rlAccounttabAccount;

    @NonNull
    public final RelativeLayout rlAccounttabFinancing;

    @NonNull
    public final TextView tvAccounttabAccount;

    @NonNull
    public final TextView tvAccounttabFinancing;

    private LayoutAccountTabBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivAccounttabAccount, @NonNull ImageView ivAccounttabFinancing,
            @NonNull RelativeLayout rlAccounttabAccount,
            @NonNull RelativeLayout rlAccounttabFinancing, @NonNull TextView tvAccounttabAccount,
            @NonNull TextView tvAccounttabFinancing) {
        this.rootView = rootView;
        this.ivAccounttabAccount = ivAccounttabAccount;
        this.ivAccounttabFinancing = ivAccounttabFinancing;
        this.rlAccounttabAccount = rlAccounttabAccount;
        this.rlAccounttabFinancing = rlAccounttabFinancing;
        this.tvAccounttabAccount = tvAccounttabAccount;
        this.tvAccounttabFinancing = tvAccounttabFinancing;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAccountTabBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAccountTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the parent only supplies layout params; attaching is a
        // separate step below.
        View root = inflater.inflate(R.layout.layout_account_tab, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAccountTabBinding bind(@NonNull View rootView) {
        // Each missing child breaks out with its id, which names it in the exception below.
        int id;
        missingId: {
            id = R.id.iv_accounttab_account;
            // Each lookup searches rootView's descendants. The order of these blocks decides which
            // id is reported when several are missing: the first one in this sequence.
            ImageView ivAccounttabAccount = ViewBindings.findChildViewById(rootView, id);
            if (ivAccounttabAccount == null) {
                break missingId;
            }

            id = R.id.iv_accounttab_financing;
            ImageView ivAccounttabFinancing = ViewBindings.findChildViewById(rootView, id);
            if (ivAccounttabFinancing == null) {
                break missingId;
            }

            id = R.id.rl_accounttab_account;
            RelativeLayout rlAccounttabAccount = ViewBindings.findChildViewById(rootView, id);
            if (rlAccounttabAccount == null) {
                break missingId;
            }

            id = R.id.rl_accounttab_financing;
            RelativeLayout rlAccounttabFinancing = ViewBindings.findChildViewById(rootView, id);
            if (rlAccounttabFinancing == null) {
                break missingId;
            }

            id = R.id.tv_accounttab_account;
            TextView tvAccounttabAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccounttabAccount == null) {
                break missingId;
            }

            id = R.id.tv_accounttab_financing;
            TextView tvAccounttabFinancing = ViewBindings.findChildViewById(rootView, id);
            if (tvAccounttabFinancing == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; otherwise it throws
            // ClassCastException.
            return new LayoutAccountTabBinding((RelativeLayout) rootView, ivAccounttabAccount,
                    ivAccounttabFinancing, rlAccounttabAccount, rlAccounttabFinancing,
                    tvAccounttabAccount, tvAccounttabFinancing);
        }
        // For example, if only tv_accounttab_financing is absent, id still equals
        // R.id.tv_accounttab_financing and the message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
