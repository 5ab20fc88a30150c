/*
 * Binds R.layout.layout_circle_menu, whose root is the project's CircleLayout holding ten
 * RelativeLayout containers and two AppCompatTextView labels. inflate builds the tree, attaches it
 * to a parent only on request, and passes the root to bind. bind casts the root, then looks up the
 * twelve children one by one, stopping at the first absent id. It either returns a holder with
 * every field filled or throws a NullPointerException naming that id. The holder never changes
 * after construction, and getRoot returns the same CircleLayout that clHome holds.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.widget.CircleLayout;

public final class LayoutCircleMenuBinding implements ViewBinding {
    /**
     * Root of the layout; the same object is also exposed as clHome.
     */
    @NonNull
    private final CircleLayout rootView;

    /**
     * The layout root itself, typed as CircleLayout; every field below refers to a descendant of
     * it.
     */
    @NonNull
    public final CircleLayout clHome;

    /**
     * The containers come in pairs with suffix 1 and 2. Each one is looked up separately and each
     * is required.
     */
    @NonNull
    public final RelativeLayout rlHome0card1;

    @NonNull
    public final RelativeLayout rlHome0card2;

    @NonNull
    public final RelativeLayout rlHomeCustservice1;

    @NonNull
    public final RelativeLayout rlHomeCustservice2;

    @NonNull
    public final RelativeLayout rlHomeGofinancing1;

    @NonNull
    public final RelativeLayout rlHomeGofinancing2;

    @NonNull
    public final RelativeLayout rlHomeLoaninfo1;

    @NonNull
    public final RelativeLayout rlHomeLoaninfo2;

    @NonNull
    public final RelativeLayout rlHomeRentcar1;

    @NonNull
    public final RelativeLayout rlHomeRentcar2;

    /**
     * Both labels are typed AppCompatTextView. A child with this id of another class fails with
     * ClassCastException at its assignment in bind.
     */
    @NonNull
    public final AppCompatTextView tvHomeAridsum1;

    @NonNull
    public final AppCompatTextView tvHomeAridsum2;

    private LayoutCircleMenuBinding(@NonNull CircleLayout rootView,
            @NonNull CircleLayout clHome, @NonNull RelativeLayout rlHome0card1,
            @NonNull RelativeLayout rlHome0card2, @NonNull RelativeLayout rlHomeCustservice1,
            @NonNull RelativeLayout rlHomeCustservice2, @NonNull RelativeLayout rlHomeGofinancing1,
            @NonNull RelativeLayout rlHomeGofinancing2, @NonNull RelativeLayout rlHomeLoaninfo1,
            @NonNull RelativeLayout rlHomeLoaninfo2, @NonNull RelativeLayout rlHomeRentcar1,
            @NonNull RelativeLayout rlHomeRentcar2, @NonNull AppCompatTextView tvHomeAridsum1,
            @NonNull AppCompatTextView tvHomeAridsum2) {
        this.rootView = rootView;
        this.clHome = clHome;
        this.rlHome0card1 = rlHome0card1;
        this.rlHome0card2 = rlHome0card2;
        this.rlHomeCustservice1 = rlHomeCustservice1;
        this.rlHomeCustservice2 = rlHomeCustservice2;
        this.rlHomeGofinancing1 = rlHomeGofinancing1;
        this.rlHomeGofinancing2 = rlHomeGofinancing2;
        this.rlHomeLoaninfo1 = rlHomeLoaninfo1;
        this.rlHomeLoaninfo2 = rlHomeLoaninfo2;
        this.rlHomeRentcar1 = rlHomeRentcar1;
        this.rlHomeRentcar2 = rlHomeRentcar2;
        this.tvHomeAridsum1 = tvHomeAridsum1;
        this.tvHomeAridsum2 = tvHomeAridsum2;
    }

    @Override
    @NonNull
    public CircleLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCircleMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCircleMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the parent only supplies layout params; attaching happens in
        // the next step.
        View root = inflater.inflate(R.layout.layout_circle_menu, parent, false);
        if (attachToParent) {
            // Requires a non-null parent, or addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCircleMenuBinding bind(@NonNull View rootView) {
        // Each missing child breaks out with its id, which names it in the exception below.
        int id;
        missingId: {
            // The root is cast rather than looked up because findChildViewById searches only below
            // rootView. This runs before any id is recorded, so a root of the wrong type surfaces
            // as ClassCastException, not as the missing-id message.
            CircleLayout clHome = (CircleLayout) rootView;

            // Twelve required lookups follow in fixed order, and the first one returning null
            // skips the rest. So with both rl_home_0card2 and tv_home_aridsum1 missing, only
            // rl_home_0card2 is reported.
            id = R.id.rl_home_0card1;
            RelativeLayout rlHome0card1 = ViewBindings.findChildViewById(rootView, id);
            if (rlHome0card1 == null) {
                break missingId;
            }

            id = R.id.rl_home_0card2;
            RelativeLayout rlHome0card2 = ViewBindings.findChildViewById(rootView, id);
            if (rlHome0card2 == null) {
                break missingId;
            }

            id = R.id.rl_home_custservice1;
            RelativeLayout rlHomeCustservice1 = ViewBindings.findChildViewById(rootView, id);
            if (rlHomeCustservice1 == null) {
                break missingId;
            }

            id = R.id.rl_home_custservice2;
            RelativeLayout rlHomeCustservice2 = ViewBindings.findChildViewById(rootView, id);
            if (rlHomeCustservice2 == null) {
                break missingId;
            }

            id = R.id.rl_home_gofinancing1;
            RelativeLayout rlHomeGofinancing1 = ViewBindings.findChildViewById(rootView, id);
            if (rlHomeGofinancing1 == null) {
                break missingId;
            }

            id = R.id.rl_home_gofinancing2;
            RelativeLayout rlHomeGofinancing2 = ViewBindings.findChildViewById(rootView, id);
            if (rlHomeGofinancing2 == null) {
                break missingId;
            }

            id = R.id.rl_home_loaninfo1;
            RelativeLayout rlHomeLoaninfo1 = ViewBindings.findChildViewById(rootView, id);
            if (rlHomeLoaninfo1 == null) {
                break missingId;
            }

            id = R.id.rl_home_loaninfo2;
            RelativeLayout rlHomeLoaninfo2 = ViewBindings.findChildViewById(rootView, id);
            if (rlHomeLoaninfo2 == null) {
                break missingId;
            }

            id = R.id.rl_home_rentcar1;
            RelativeLayout rlHomeRentcar1 = ViewBindings.findChildViewById(rootView, id);
            if (rlHomeRentcar1 == null) {
                break missingId;
            }

            id = R.id.rl_home_rentcar2;
            RelativeLayout rlHomeRentcar2 = ViewBindings.findChildViewById(rootView, id);
            if (rlHomeRentcar2 == null) {
                break missingId;
            }

            id = R.id.tv_home_aridsum1;
            AppCompatTextView tvHomeAridsum1 = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeAridsum1 == null) {
                break missingId;
            }

            id = R.id.tv_home_aridsum2;
            AppCompatTextView tvHomeAridsum2 = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeAridsum2 == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as clHome, so both fields hold
            // the same object.
            return new LayoutCircleMenuBinding((CircleLayout) rootView, clHome, rlHome0card1,
                    rlHome0card2, rlHomeCustservice1, rlHomeCustservice2, rlHomeGofinancing1,
                    rlHomeGofinancing2, rlHomeLoaninfo1, rlHomeLoaninfo2, rlHomeRentcar1,
                    rlHomeRentcar2, tvHomeAridsum1, tvHomeAridsum2);
        }
        // id holds the last id assigned before the break. For a missing R.id.rl_home_rentcar1, the
        // message ends with a name of the form package:id/rl_home_rentcar1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
