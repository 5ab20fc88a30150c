/*
 * Binds the fragment_life layout, whose root is a LinearLayout, to typed final fields: one close
 * ImageView and a group of RelativeLayout rows. inflate inflates R.layout.fragment_life, can add
 * it to a parent, and passes the root to bind. bind looks up each id in order and throws a
 * NullPointerException that names the first missing one, so an instance exists only for a fully
 * resolved tree.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class FragmentLifeBinding implements ViewBinding {
    /**
     * Private root, handed out through getRoot, which is narrowed to LinearLayout. bind casts the
     * root to that type after all lookups, so a root of another class throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLifeClose;

    @NonNull
    public final RelativeLayout rlLife;

    @NonNull
    public final RelativeLayout rlLifeCharging;

    @NonNull
    public final RelativeLayout rlLifeGas;

    @NonNull
    public final RelativeLayout rlLifeNotification;

    @NonNull
    public final RelativeLayout rlLifeParking;

    @NonNull
    public final RelativeLayout rlLifePayfine;

    @NonNull
    public final RelativeLayout rlLifeRescue;

    @NonNull
    public final RelativeLayout rlLifeTraffic;

    /**
     * Only stores references. bind has already rejected every null before calling this private
     * constructor.
     */
    private FragmentLifeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLifeClose,
                                @NonNull RelativeLayout rlLife, @NonNull RelativeLayout rlLifeCharging,
                                @NonNull RelativeLayout rlLifeGas, @NonNull RelativeLayout rlLifeNotification,
                                @NonNull RelativeLayout rlLifeParking, @NonNull RelativeLayout rlLifePayfine,
                                @NonNull RelativeLayout rlLifeRescue, @NonNull RelativeLayout rlLifeTraffic) {
        this.rootView = rootView;
        this.ivLifeClose = ivLifeClose;
        this.rlLife = rlLife;
        this.rlLifeCharging = rlLifeCharging;
        this.rlLifeGas = rlLifeGas;
        this.rlLifeNotification = rlLifeNotification;
        this.rlLifeParking = rlLifeParking;
        this.rlLifePayfine = rlLifePayfine;
        this.rlLifeRescue = rlLifeRescue;
        this.rlLifeTraffic = rlLifeTraffic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLifeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLifeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the layout root itself, not the parent, reaches bind.
        // With attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_life, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLifeBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so after break missingId it identifies the absent view.
        int id;
        // Any break skips the later lookups and the return. Only the first missing id in order is
        // reported.
        missingId:
        {
            id = R.id.iv_life_close;
            // The ImageView cast happens at this assignment, so an element of another class under
            // iv_life_close throws ClassCastException instead of the missing-view error.
            ImageView ivLifeClose = ViewBindings.findChildViewById(rootView, id);
            if (ivLifeClose == null) {
                break missingId;
            }

            id = R.id.rl_life;
            RelativeLayout rlLife = ViewBindings.findChildViewById(rootView, id);
            if (rlLife == null) {
                break missingId;
            }

            id = R.id.rl_life_charging;
            RelativeLayout rlLifeCharging = ViewBindings.findChildViewById(rootView, id);
            if (rlLifeCharging == null) {
                break missingId;
            }

            id = R.id.rl_life_gas;
            RelativeLayout rlLifeGas = ViewBindings.findChildViewById(rootView, id);
            if (rlLifeGas == null) {
                break missingId;
            }

            id = R.id.rl_life_notification;
            RelativeLayout rlLifeNotification = ViewBindings.findChildViewById(rootView, id);
            if (rlLifeNotification == null) {
                break missingId;
            }

            id = R.id.rl_life_parking;
            RelativeLayout rlLifeParking = ViewBindings.findChildViewById(rootView, id);
            if (rlLifeParking == null) {
                break missingId;
            }

            id = R.id.rl_life_payfine;
            RelativeLayout rlLifePayfine = ViewBindings.findChildViewById(rootView, id);
            if (rlLifePayfine == null) {
                break missingId;
            }

            id = R.id.rl_life_rescue;
            RelativeLayout rlLifeRescue = ViewBindings.findChildViewById(rootView, id);
            if (rlLifeRescue == null) {
                break missingId;
            }

            id = R.id.rl_life_traffic;
            RelativeLayout rlLifeTraffic = ViewBindings.findChildViewById(rootView, id);
            if (rlLifeTraffic == null) {
                break missingId;
            }

            // Reached only after all nine lookups return non-null views.
            return new FragmentLifeBinding((LinearLayout) rootView, ivLifeClose, rlLife,
                    rlLifeCharging, rlLifeGas, rlLifeNotification, rlLifeParking, rlLifePayfine,
                    rlLifeRescue, rlLifeTraffic);
        }
        // For example, with rl_life_gas missing, id holds R.id.rl_life_gas, and the message is the
        // fixed prefix followed by the resource name ending in id/rl_life_gas.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
