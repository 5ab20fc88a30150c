/*
 * Binds the fragment_home layout's view tree to typed final fields, so callers reach each widget
 * without repeated lookups. Callers either use inflate, which inflates R.layout.fragment_home and
 * can add it to a parent, or call bind directly on a root that is already inflated. Both paths end
 * in bind, which resolves every id in a fixed order and only then calls the private constructor.
 * The included circle-menu subtree is wrapped in its own LayoutCircleMenuBinding rather than
 * exposed as a raw view. A missing id stops binding with a NullPointerException that names that
 * resource, so a returned instance has every field set.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.widget.TextBannerView;

/**
 * Instances come only from bind, because the constructor is private. The fields are final and
 * never reassigned, so a binding refers to one inflated tree for its whole life, and a new
 * inflation needs a new binding.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and handed out through getRoot. bind casts the
     * given root to RelativeLayout, so the layout's top element must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgHomeArcnt;

    @NonNull
    public final ImageView imgHomeZerocard;

    @NonNull
    public final ImageView imgHomeZerocardTalk;

    @NonNull
    public final ImageView ivHomeWeather;

    /**
     * Holds a nested binding, not a view. bind finds the view with id layout_include and passes it
     * to LayoutCircleMenuBinding.bind, so the circle menu's own widgets are reached through this
     * object.
     */
    @NonNull
    public final LayoutCircleMenuBinding layoutInclude;

    @NonNull
    public final MotionLayout layoutZreocardMotion;

    @NonNull
    public final LinearLayout llHomeFinancing;

    @NonNull
    public final LinearLayout llHomeWeather;

    @NonNull
    public final LinearLayout llLogo;

    @NonNull
    public final RelativeLayout rlCityWeather;

    @NonNull
    public final RelativeLayout rlHomeAramt;

    @NonNull
    public final RelativeLayout rlHomeBanner;

    @NonNull
    public final RelativeLayout rlHomeBannerBackground;

    @NonNull
    public final RelativeLayout rlHomeLoanamt;

    @NonNull
    public final RelativeLayout rlHomeLoanlimit;

    @NonNull
    public final RelativeLayout rlHomePayment;

    @NonNull

    public final RelativeLayout rlOnlineFinancing;

    @NonNull
    public final RecyclerView rvHomePlate;

    @NonNull
    public final TextView tvCarGocalc;

    @NonNull
    public final TextView tvCurrentTemp;

    @NonNull
    public final TextView tvGocalcTitle;

    @NonNull
    public final AppCompatTextView tvHomeAramt;

    @NonNull
    public final TextView tvHomeArcnt;

    /**
     * Uses the app's own TextBannerView type. The lookup in bind is typed to it, so the element
     * under tv_home_banner must be that class or a subclass, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final TextBannerView tvHomeBanner;

    /**
     * Despite the tv prefix, this field is an ImageView, which matches the type bind looks it up
     * as.
     */
    @NonNull
    public final ImageView tvHomeBannerDetail;

    @NonNull
    public final TextView tvHomeCity;

    @NonNull
    public final TextView tvHomeFinancing;

    @NonNull
    public final TextView tvHomeGocalc;

    @NonNull
    public final AppCompatTextView tvHomeGreeting;

    @NonNull
    public final AppCompatTextView tvHomeLoanamt;

    @NonNull
    public final TextView tvHomeOnlineFinancing;

    @NonNull
    public final TextView tvHomePayment;

    @NonNull
    public final AppCompatTextView tvHomeTemphint;

    @NonNull
    public final TextView tvHomeWeatherhint;

    @NonNull
    public final TextView tvMotoGocalc;

    @NonNull
    public final TextView tvMotoGocalc1;

    @NonNull
    public final TextView tvOnlineFinancing;

    @NonNull
    public final TextView tvPhoneGocalc;

    @NonNull
    public final TextView tvPhoneGocalc1;

    @NonNull
    public final View vGocalc;

    @NonNull
    public final View viewCenter;

    /**
     * Only stores references. All presence checks happen in bind before this runs, so the
     * constructor itself checks nothing.
     */
    private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgHomeArcnt,
                                @NonNull ImageView imgHomeZerocard, @NonNull ImageView imgHomeZerocardTalk,
                                @NonNull ImageView ivHomeWeather, @NonNull LayoutCircleMenuBinding layoutInclude,
                                @NonNull MotionLayout layoutZreocardMotion, @NonNull LinearLayout llHomeFinancing,
                                @NonNull LinearLayout llHomeWeather, @NonNull LinearLayout llLogo,
                                @NonNull RelativeLayout rlCityWeather, @NonNull RelativeLayout rlHomeAramt,
                                @NonNull RelativeLayout rlHomeBanner, @NonNull RelativeLayout rlHomeBannerBackground,
                                @NonNull RelativeLayout rlHomeLoanamt, @NonNull RelativeLayout rlHomeLoanlimit,
                                @NonNull RelativeLayout rlHomePayment,
                                @NonNull RelativeLayout rlOnlineFinancing, @NonNull RecyclerView rvHomePlate,
                                @NonNull TextView tvCarGocalc, @NonNull TextView tvCurrentTemp,
                                @NonNull TextView tvGocalcTitle, @NonNull AppCompatTextView tvHomeAramt,
                                @NonNull TextView tvHomeArcnt,
                                @NonNull TextBannerView tvHomeBanner, ImageView tvHomeBannerDetail,
                                @NonNull TextView tvHomeCity, @NonNull TextView tvHomeFinancing,
                                @NonNull TextView tvHomeGocalc, @NonNull AppCompatTextView tvHomeGreeting,
                                @NonNull AppCompatTextView tvHomeLoanamt, @NonNull TextView tvHomeOnlineFinancing,
                                @NonNull TextView tvHomePayment, @NonNull AppCompatTextView tvHomeTemphint,
                                @NonNull TextView tvHomeWeatherhint, @NonNull TextView tvMotoGocalc,
                                @NonNull TextView tvMotoGocalc1, @NonNull TextView tvOnlineFinancing,
                                @NonNull TextView tvPhoneGocalc, @NonNull TextView tvPhoneGocalc1,
                                @NonNull View vGocalc, @NonNull View viewCenter) {
        this.rootView = rootView;
        this.imgHomeArcnt = imgHomeArcnt;
        this.imgHomeZerocard = imgHomeZerocard;
        this.imgHomeZerocardTalk = imgHomeZerocardTalk;
        this.ivHomeWeather = ivHomeWeather;
        this.layoutInclude = layoutInclude;
        this.layoutZreocardMotion = layoutZreocardMotion;
        this.llHomeFinancing = llHomeFinancing;
        this.llHomeWeather = llHomeWeather;
        this.llLogo = llLogo;
        this.rlCityWeather = rlCityWeather;
        this.rlHomeAramt = rlHomeAramt;
        this.rlHomeBanner = rlHomeBanner;
        this.rlHomeBannerBackground = rlHomeBannerBackground;
        this.rlHomeLoanamt = rlHomeLoanamt;
        this.rlHomeLoanlimit = rlHomeLoanlimit;
        this.rlHomePayment = rlHomePayment;
        this.rlOnlineFinancing = rlOnlineFinancing;
        this.rvHomePlate = rvHomePlate;
        this.tvCarGocalc = tvCarGocalc;
        this.tvCurrentTemp = tvCurrentTemp;
        this.tvGocalcTitle = tvGocalcTitle;
        this.tvHomeAramt = tvHomeAramt;
        this.tvHomeArcnt = tvHomeArcnt;
        this.tvHomeBanner = tvHomeBanner;
        this.tvHomeBannerDetail = tvHomeBannerDetail;
        this.tvHomeCity = tvHomeCity;
        this.tvHomeFinancing = tvHomeFinancing;
        this.tvHomeGocalc = tvHomeGocalc;
        this.tvHomeGreeting = tvHomeGreeting;
        this.tvHomeLoanamt = tvHomeLoanamt;
        this.tvHomeOnlineFinancing = tvHomeOnlineFinancing;
        this.tvHomePayment = tvHomePayment;
        this.tvHomeTemphint = tvHomeTemphint;
        this.tvHomeWeatherhint = tvHomeWeatherhint;
        this.tvMotoGocalc = tvMotoGocalc;
        this.tvMotoGocalc1 = tvMotoGocalc1;
        this.tvOnlineFinancing = tvOnlineFinancing;
        this.tvPhoneGocalc = tvPhoneGocalc;
        this.tvPhoneGocalc1 = tvPhoneGocalc1;
        this.vGocalc = vGocalc;
        this.viewCenter = viewCenter;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers can use
     * layout-specific methods without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Form for use without a container: it inflates with a null parent and no attachment, so the
     * root's layout_ attributes are not turned into layout params.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent is used to build the root's layout params even when attachToParent is false.
     * When attachToParent is true, parent must be non-null, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the inflater returns the layout root itself.
        // Inflating with attachment would return the parent instead, and bind needs the layout
        // root for its lookups and its RelativeLayout cast.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // Attachment is done by hand after inflation. This gives the same result as attaching
        // during inflation while still keeping a reference to the layout root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a fragment_home tree that is already inflated. It neither inflates nor attaches
     * anything, and it only reads the views it finds.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. Each step assigns it before the lookup, so after
        // a break it names exactly the view that was not found.
        int id;
        // Labeled block used as a forward jump. Any break missingId skips the remaining lookups
        // and the return, and lands on the error path after the block. Only the first missing id
        // in lookup order is reported, even if later ones are missing too.
        missingId:
        {
            id = R.id.img_home_arcnt;
            // The generic return type of findChildViewById is inferred from the variable, so the
            // cast to ImageView happens at this assignment. A view with this id but another class
            // throws ClassCastException here, not the missing-view error.
            ImageView imgHomeArcnt = ViewBindings.findChildViewById(rootView, id);
            if (imgHomeArcnt == null) {
                break missingId;
            }

            id = R.id.img_home_zerocard;
            ImageView imgHomeZerocard = ViewBindings.findChildViewById(rootView, id);
            if (imgHomeZerocard == null) {
                break missingId;
            }

            id = R.id.img_home_zerocard_talk;
            ImageView imgHomeZerocardTalk = ViewBindings.findChildViewById(rootView, id);
            if (imgHomeZerocardTalk == null) {
                break missingId;
            }

            id = R.id.iv_home_weather;
            ImageView ivHomeWeather = ViewBindings.findChildViewById(rootView, id);
            if (ivHomeWeather == null) {
                break missingId;
            }

            // Found as a plain View because only its subtree is needed. The typed nested binding
            // is built from it right after the null check.
            id = R.id.layout_include;
            View layoutInclude = ViewBindings.findChildViewById(rootView, id);
            if (layoutInclude == null) {
                break missingId;
            }
            // Runs after the null check, so the nested bind is never handed null. Nothing here
            // catches what it throws, so a failure inside it leaves this bind without a result.
            LayoutCircleMenuBinding binding1 = LayoutCircleMenuBinding.bind(layoutInclude);

            id = R.id.layout_zreocard_motion;
            MotionLayout layoutZreocardMotion = ViewBindings.findChildViewById(rootView, id);
            if (layoutZreocardMotion == null) {
                break missingId;
            }

            id = R.id.ll_home_financing;
            LinearLayout llHomeFinancing = ViewBindings.findChildViewById(rootView, id);
            if (llHomeFinancing == null) {
                break missingId;
            }

            id = R.id.ll_home_weather;
            LinearLayout llHomeWeather = ViewBindings.findChildViewById(rootView, id);
            if (llHomeWeather == null) {
                break missingId;
            }

            id = R.id.ll_logo;
            LinearLayout llLogo = ViewBindings.findChildViewById(rootView, id);
            if (llLogo == null) {
                break missingId;
            }

            id = R.id.rl_city_weather;
            RelativeLayout rlCityWeather = ViewBindings.findChildViewById(rootView, id);
            if (rlCityWeather == null) {
                break missingId;
            }

            id = R.id.rl_home_aramt;
            RelativeLayout rlHomeAramt = ViewBindings.findChildViewById(rootView, id);
            if (rlHomeAramt == null) {
                break missingId;
            }

            id = R.id.rl_home_banner;
            RelativeLayout rlHomeBanner = ViewBindings.findChildViewById(rootView, id);
            if (rlHomeBanner == null) {
                break missingId;
            }

            id = R.id.rl_home_banner_background;
            RelativeLayout rlHomeBannerBackground = ViewBindings.findChildViewById(rootView, id);
            if (rlHomeBannerBackground == null) {
                break missingId;
            }

            id = R.id.rl_home_loanamt;
            RelativeLayout rlHomeLoanamt = ViewBindings.findChildViewById(rootView, id);
            if (rlHomeLoanamt == null) {
                break missingId;
            }

            id = R.id.rl_home_loanlimit;
            RelativeLayout rlHomeLoanlimit = ViewBindings.findChildViewById(rootView, id);
            if (rlHomeLoanlimit == null) {
                break missingId;
            }

            id = R.id.rl_home_payment;
            RelativeLayout rlHomePayment = ViewBindings.findChildViewById(rootView, id);
            if (rlHomePayment == null) {
                break missingId;
            }

            id = R.id.rl_online_financing;
            RelativeLayout rlOnlineFinancing = ViewBindings.findChildViewById(rootView, id);
            if (rlOnlineFinancing == null) {
                break missingId;
            }

            id = R.id.rv_home_plate;
            RecyclerView rvHomePlate = ViewBindings.findChildViewById(rootView, id);
            if (rvHomePlate == null) {
                break missingId;
            }

            id = R.id.tv_car_gocalc;
            TextView tvCarGocalc = ViewBindings.findChildViewById(rootView, id);
            if (tvCarGocalc == null) {
                break missingId;
            }

            id = R.id.tv_current_temp;
            TextView tvCurrentTemp = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTemp == null) {
                break missingId;
            }

            id = R.id.tv_gocalc_title;
            TextView tvGocalcTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGocalcTitle == null) {
                break missingId;
            }

            id = R.id.tv_home_aramt;
            // Typed as AppCompatTextView, a TextView subclass. The element under tv_home_aramt
            // must therefore be an AppCompatTextView or a subclass of it; a plain TextView would
            // fail the cast at this assignment.
            AppCompatTextView tvHomeAramt = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeAramt == null) {
                break missingId;
            }

            id = R.id.tv_home_arcnt;
            TextView tvHomeArcnt = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeArcnt == null) {
                break missingId;
            }

            id = R.id.tv_home_banner;
            TextBannerView tvHomeBanner = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeBanner == null) {
                break missingId;
            }

            id = R.id.tv_home_banner_detail;
            // Looked up as ImageView under the tv_home_banner_detail id, so the layout element
            // must be an ImageView even though the name suggests text.
            ImageView tvHomeBannerDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeBannerDetail == null) {
                break missingId;
            }

            id = R.id.tv_home_city;
            TextView tvHomeCity = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeCity == null) {
                break missingId;
            }

            id = R.id.tv_home_financing;
            TextView tvHomeFinancing = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeFinancing == null) {
                break missingId;
            }

            id = R.id.tv_home_gocalc;
            TextView tvHomeGocalc = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeGocalc == null) {
                break missingId;
            }

            id = R.id.tv_home_greeting;
            AppCompatTextView tvHomeGreeting = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeGreeting == null) {
                break missingId;
            }

            id = R.id.tv_home_loanamt;
            AppCompatTextView tvHomeLoanamt = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeLoanamt == null) {
                break missingId;
            }

            id = R.id.tv_home_online_financing;
            TextView tvHomeOnlineFinancing = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeOnlineFinancing == null) {
                break missingId;
            }

            id = R.id.tv_home_payment;
            TextView tvHomePayment = ViewBindings.findChildViewById(rootView, id);
            if (tvHomePayment == null) {
                break missingId;
            }

            id = R.id.tv_home_temphint;
            AppCompatTextView tvHomeTemphint = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeTemphint == null) {
                break missingId;
            }

            id = R.id.tv_home_weatherhint;
            TextView tvHomeWeatherhint = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeWeatherhint == null) {
                break missingId;
            }

            id = R.id.tv_moto_gocalc;
            TextView tvMotoGocalc = ViewBindings.findChildViewById(rootView, id);
            if (tvMotoGocalc == null) {
                break missingId;
            }

            id = R.id.tv_moto_gocalc_1;
            TextView tvMotoGocalc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvMotoGocalc1 == null) {
                break missingId;
            }

            id = R.id.tv_online_financing;
            TextView tvOnlineFinancing = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlineFinancing == null) {
                break missingId;
            }

            id = R.id.tv_phone_gocalc;
            TextView tvPhoneGocalc = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneGocalc == null) {
                break missingId;
            }

            id = R.id.tv_phone_gocalc_1;
            TextView tvPhoneGocalc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneGocalc1 == null) {
                break missingId;
            }

            // v_gocalc and view_center are taken as plain View, so any widget type satisfies these
            // two lookups; only their presence is checked.
            id = R.id.v_gocalc;
            View vGocalc = ViewBindings.findChildViewById(rootView, id);
            if (vGocalc == null) {
                break missingId;
            }

            id = R.id.view_center;
            View viewCenter = ViewBindings.findChildViewById(rootView, id);
            if (viewCenter == null) {
                break missingId;
            }

            // Reached only when every lookup has succeeded. The cast of rootView to RelativeLayout
            // is the one requirement not covered by the missing-id path: a root of another class
            // throws ClassCastException here. binding1 fills the layoutInclude slot.
            return new FragmentHomeBinding((RelativeLayout) rootView, imgHomeArcnt, imgHomeZerocard,
                    imgHomeZerocardTalk, ivHomeWeather, binding1, layoutZreocardMotion,
                    llHomeFinancing, llHomeWeather, llLogo, rlCityWeather, rlHomeAramt,
                    rlHomeBanner, rlHomeBannerBackground, rlHomeLoanamt, rlHomeLoanlimit, rlHomePayment,
                    rlOnlineFinancing, rvHomePlate, tvCarGocalc, tvCurrentTemp, tvGocalcTitle,
                    tvHomeAramt, tvHomeArcnt, tvHomeBanner, tvHomeBannerDetail, tvHomeCity, tvHomeFinancing, tvHomeGocalc, tvHomeGreeting,
                    tvHomeLoanamt, tvHomeOnlineFinancing, tvHomePayment, tvHomeTemphint,
                    tvHomeWeatherhint, tvMotoGocalc, tvMotoGocalc1, tvOnlineFinancing, tvPhoneGocalc, tvPhoneGocalc1, vGocalc, viewCenter);
        }
        // Turns the numeric id into its full resource name in package:id/entry form. For example,
        // if rl_home_banner is absent, id still holds R.id.rl_home_banner from its assignment, and
        // the message ends with id/rl_home_banner. An id with no resource entry makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never receives a partly bound binding or a null result, in
        // line with the @NonNull on this method.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
