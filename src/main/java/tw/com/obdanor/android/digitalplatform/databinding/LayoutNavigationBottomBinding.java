/*
 * Binds R.layout.layout_navigation_bottom, whose root is a LinearLayout containing five icons and
 * five LinearLayout containers. Their ids share the suffixes account, home, moto, phone and
 * zingala. inflate creates the tree, optionally attaches it, and hands the root to bind. bind
 * requires all ten children and builds an immutable holder whose fields then point straight at
 * those views. Any absent id stops bind with a NullPointerException carrying that id's resource
 * name.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class LayoutNavigationBottomBinding implements ViewBinding {
    /**
     * Layout root, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Five icons, one per suffix; each pairs with the LinearLayout field of the same suffix below.
     */
    @NonNull
    public final ImageView ivNavbottomAccount;

    @NonNull
    public final ImageView ivNavbottomHome;

    @NonNull
    public final ImageView ivNavbottomMoto;

    @NonNull
    public final ImageView ivNavbottomPhone;

    @NonNull
    public final ImageView ivNavbottomZingala;

    /**
     * The containers are typed LinearLayout. A child with one of these ids of another class fails
     * with ClassCastException at its assignment in bind.
     */
    @NonNull
    public final LinearLayout rlNavbottomAccount;

    @NonNull
    public final LinearLayout rlNavbottomHome;

    @NonNull
    public final LinearLayout rlNavbottomMoto;

    @NonNull
    public final LinearLayout rlNavbottomPhone;

    @NonNull
    public final LinearLayout rlNavbottomZingala;

    private LayoutNavigationBottomBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivNavbottomAccount, @NonNull ImageView ivNavbottomHome,
            @NonNull ImageView ivNavbottomMoto, @NonNull ImageView ivNavbottomPhone,
            @NonNull ImageView ivNavbottomZingala, @NonNull LinearLayout rlNavbottomAccount,
            @NonNull LinearLayout rlNavbottomHome, @NonNull LinearLayout rlNavbottomMoto,
            @NonNull LinearLayout rlNavbottomPhone, @NonNull LinearLayout rlNavbottomZingala) {
        this.rootView = rootView;
        this.ivNavbottomAccount = ivNavbottomAccount;
        this.ivNavbottomHome = ivNavbottomHome;
        this.ivNavbottomMoto = ivNavbottomMoto;
        this.ivNavbottomPhone = ivNavbottomPhone;
        this.ivNavbottomZingala = ivNavbottomZingala;
        this.rlNavbottomAccount = rlNavbottomAccount;
        this.rlNavbottomHome = rlNavbottomHome;
        this.rlNavbottomMoto = rlNavbottomMoto;
        this.rlNavbottomPhone = rlNavbottomPhone;
        this.rlNavbottomZingala = rlNavbottomZingala;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNavigationBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNavigationBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the parent only supplies layout params; attaching is a
        // separate step.
        View root = inflater.inflate(R.layout.layout_navigation_bottom, parent, false);
        if (attachToParent) {
            // Requires a non-null parent, or addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNavigationBottomBinding bind(@NonNull View rootView) {
        // Each missing child breaks out with its id, which names it in the exception below.
        int id;
        missingId: {
            // Icons are checked first, then containers. When several ids are missing, the earliest
            // in this order is the one reported.
            id = R.id.iv_navbottom_account;
            ImageView ivNavbottomAccount = ViewBindings.findChildViewById(rootView, id);
            if (ivNavbottomAccount == null) {
                break missingId;
            }

            id = R.id.iv_navbottom_home;
            ImageView ivNavbottomHome = ViewBindings.findChildViewById(rootView, id);
            if (ivNavbottomHome == null) {
                break missingId;
            }

            id = R.id.iv_navbottom_moto;
            ImageView ivNavbottomMoto = ViewBindings.findChildViewById(rootView, id);
            if (ivNavbottomMoto == null) {
                break missingId;
            }

            id = R.id.iv_navbottom_phone;
            ImageView ivNavbottomPhone = ViewBindings.findChildViewById(rootView, id);
            if (ivNavbottomPhone == null) {
                break missingId;
            }

            id = R.id.iv_navbottom_zingala;
            ImageView ivNavbottomZingala = ViewBindings.findChildViewById(rootView, id);
            if (ivNavbottomZingala == null) {
                break missingId;
            }

            id = R.id.rl_navbottom_account;
            LinearLayout rlNavbottomAccount = ViewBindings.findChildViewById(rootView, id);
            if (rlNavbottomAccount == null) {
                break missingId;
            }

            id = R.id.rl_navbottom_home;
            LinearLayout rlNavbottomHome = ViewBindings.findChildViewById(rootView, id);
            if (rlNavbottomHome == null) {
                break missingId;
            }

            id = R.id.rl_navbottom_moto;
            LinearLayout rlNavbottomMoto = ViewBindings.findChildViewById(rootView, id);
            if (rlNavbottomMoto == null) {
                break missingId;
            }

            id = R.id.rl_navbottom_phone;
            LinearLayout rlNavbottomPhone = ViewBindings.findChildViewById(rootView, id);
            if (rlNavbottomPhone == null) {
                break missingId;
            }

            id = R.id.rl_navbottom_zingala;
            LinearLayout rlNavbottomZingala = ViewBindings.findChildViewById(rootView, id);
            if (rlNavbottomZingala == null) {
                break missingId;
            }

            // Requires a LinearLayout root; this cast is the only check on the root's type, and a
            // mismatch throws ClassCastException.
            return new LayoutNavigationBottomBinding((LinearLayout) rootView, ivNavbottomAccount,
                    ivNavbottomHome, ivNavbottomMoto, ivNavbottomPhone, ivNavbottomZingala,
                    rlNavbottomAccount, rlNavbottomHome, rlNavbottomMoto, rlNavbottomPhone,
                    rlNavbottomZingala);
        }
        // For example, if only rl_navbottom_phone is absent, the loop has already found the five
        // icons and two containers. id then equals R.id.rl_navbottom_phone, and its resource name
        // ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
