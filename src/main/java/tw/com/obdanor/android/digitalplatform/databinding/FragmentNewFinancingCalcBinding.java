/*
 * Binds the views of the fragment_new_financing_calc layout to typed final fields, so callers
 * reach each child without repeated lookups. Control runs from inflate(inflater) to
 * inflate(inflater, parent, attachToParent) to bind(root) and then to the private constructor.
 * bind looks up every required child by resource id in a fixed order and stops at the first one it
 * cannot find, reporting that id's resource name in a NullPointerException. The root view is kept
 * privately and handed back by getRoot. An instance only holds references set once at
 * construction; the views themselves belong to the inflated hierarchy, and their state changes
 * through those views, not through this class.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.widget.DecimalEditText;

public final class FragmentNewFinancingCalcBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout. It stays private and is exposed only
   * through getRoot, so callers cannot replace it. The cast means the layout's top-level element
   * must be a RelativeLayout for bind to succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each EditText field below refers to an input view found by id in the layout. The field's
   * declared type must match, or be a supertype of, the class that the layout declares for that
   * id, because bind assigns the lookup result directly to a variable of this type.
   */
  @NonNull
  public final EditText edtFinancingcalcBrand;

  @NonNull
  public final EditText edtFinancingcalcContactnumber;

  @NonNull
  public final EditText edtFinancingcalcContactperson;

  @NonNull
  public final EditText edtFinancingcalcEmail;

  /**
   * Typed as the project's DecimalEditText, not a plain EditText, so callers can use that widget's
   * own members without casting. If the layout declared a different class for this id, the
   * implicit cast in bind would throw ClassCastException.
   */
  @NonNull
  public final DecimalEditText edtFinancingcalcExpenses;

  @NonNull
  public final DecimalEditText edtFinancingcalcIncome;

  @NonNull
  public final EditText edtFinancingcalcYears;

  /**
   * Layout containers such as this LinearLayout are bound like leaf views. Callers can toggle
   * their visibility or add children through these references without searching the tree again.
   */
  @NonNull
  public final LinearLayout financingcalcArea;

  @NonNull
  public final TextView gotoApply;

  @NonNull
  public final ImageView ivCarFinancingcalc;

  @NonNull
  public final ImageView ivFinancingcalcClose;

  @NonNull
  public final ImageView ivFinancingcalcMinus;

  @NonNull
  public final ImageView ivFinancingcalcOption1;

  @NonNull
  public final ImageView ivFinancingcalcOption2;

  @NonNull
  public final ImageView ivFinancingcalcPlus;

  @NonNull
  public final ImageView ivMotoFinancingcalc;

  @NonNull
  public final ImageView ivPhoneFinancingcalc;

  @NonNull
  public final RelativeLayout layoutBottomCalculateHint;

  @NonNull
  public final LinearLayout llTopTitle;

  @NonNull
  public final LinearLayout phoneFinancingcalcArea;

  @NonNull
  public final RelativeLayout rlCarFinancingcalc;

  @NonNull
  public final RelativeLayout rlFinancingcalcAbout;

  @NonNull
  public final RelativeLayout rlFinancingcalcCalcparams;

  @NonNull
  public final RelativeLayout rlFinancingcalcContacttime;

  @NonNull
  public final RelativeLayout rlFinancingcalcLoanamtcalc;

  @NonNull
  public final RelativeLayout rlFinancingcalcOption1;

  @NonNull
  public final RelativeLayout rlFinancingcalcOption2;

  @NonNull
  public final RelativeLayout rlFinancingcalcOptions;

  @NonNull
  public final RelativeLayout rlFinancingcalcPlate;

  @NonNull
  public final RelativeLayout rlMotoFinancingcalc;

  @NonNull
  public final RelativeLayout rlPhoneFinancingcalc;

  @NonNull
  public final RelativeLayout rlPhoneFinancingcalcAbout;

  @NonNull
  public final RelativeLayout rlTopTitle;

  @NonNull
  public final ScrollView svFinancingcalc;

  @NonNull
  public final LinearLayout tab;

  @NonNull
  public final TextView tvCarFinancingcalc;

  @NonNull
  public final TextView tvDialServiceNumber;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view under this id must be that
   * class or a subclass of it, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvFinancingcalcAramt;

  @NonNull
  public final TextView tvFinancingcalcCalc;

  @NonNull
  public final TextView tvFinancingcalcContacttime;

  @NonNull
  public final TextView tvFinancingcalcOption1;

  @NonNull
  public final TextView tvFinancingcalcOption2;

  @NonNull
  public final TextView tvFinancingcalcPlate;

  @NonNull
  public final TextView tvFinancingcalcSendcase;

  @NonNull
  public final TextView tvFinancingcalcTotalarcnt;

  @NonNull
  public final TextView tvMotoFinancingcalc;

  @NonNull
  public final TextView tvPhoneFinancingcalc;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup. Only View members
   * are available through this field.
   */
  @NonNull
  public final View viewCenter;

  @NonNull
  public final View viewCenter2;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that every
   * argument is non-null. The parameter order must match the call in bind exactly. Many parameters
   * share a type, such as the TextView and RelativeLayout runs, so swapping two of them would
   * still compile but would silently bind the wrong views to those fields.
   */
  private FragmentNewFinancingCalcBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtFinancingcalcBrand, @NonNull EditText edtFinancingcalcContactnumber,
      @NonNull EditText edtFinancingcalcContactperson, @NonNull EditText edtFinancingcalcEmail,
      @NonNull DecimalEditText edtFinancingcalcExpenses,
      @NonNull DecimalEditText edtFinancingcalcIncome, @NonNull EditText edtFinancingcalcYears,
      @NonNull LinearLayout financingcalcArea, @NonNull TextView gotoApply,
      @NonNull ImageView ivCarFinancingcalc, @NonNull ImageView ivFinancingcalcClose,
      @NonNull ImageView ivFinancingcalcMinus, @NonNull ImageView ivFinancingcalcOption1,
      @NonNull ImageView ivFinancingcalcOption2, @NonNull ImageView ivFinancingcalcPlus,
      @NonNull ImageView ivMotoFinancingcalc, @NonNull ImageView ivPhoneFinancingcalc,
      @NonNull RelativeLayout layoutBottomCalculateHint, @NonNull LinearLayout llTopTitle,
      @NonNull LinearLayout phoneFinancingcalcArea,
      @NonNull RelativeLayout rlCarFinancingcalc,
      @NonNull RelativeLayout rlFinancingcalcAbout,
      @NonNull RelativeLayout rlFinancingcalcCalcparams,
      @NonNull RelativeLayout rlFinancingcalcContacttime,
      @NonNull RelativeLayout rlFinancingcalcLoanamtcalc,
      @NonNull RelativeLayout rlFinancingcalcOption1,
      @NonNull RelativeLayout rlFinancingcalcOption2,
      @NonNull RelativeLayout rlFinancingcalcOptions, @NonNull RelativeLayout rlFinancingcalcPlate,
      @NonNull RelativeLayout rlMotoFinancingcalc, @NonNull RelativeLayout rlPhoneFinancingcalc,
      @NonNull RelativeLayout rlPhoneFinancingcalcAbout, @NonNull RelativeLayout rlTopTitle,
      @NonNull ScrollView svFinancingcalc, @NonNull LinearLayout tab,
      @NonNull TextView tvCarFinancingcalc, @NonNull TextView tvDialServiceNumber,
      @NonNull AppCompatTextView tvFinancingcalcAramt, @NonNull TextView tvFinancingcalcCalc,
      @NonNull TextView tvFinancingcalcContacttime, @NonNull TextView tvFinancingcalcOption1,
      @NonNull TextView tvFinancingcalcOption2, @NonNull TextView tvFinancingcalcPlate,
      @NonNull TextView tvFinancingcalcSendcase, @NonNull TextView tvFinancingcalcTotalarcnt,
      @NonNull TextView tvMotoFinancingcalc, @NonNull TextView tvPhoneFinancingcalc,
      @NonNull View viewCenter, @NonNull View viewCenter2) {
    // Plain field stores with no side effects, so the order of assignment does not matter. The
    // constructor does no validation of its own and relies on bind having checked each value.
    this.rootView = rootView;
    this.edtFinancingcalcBrand = edtFinancingcalcBrand;
    this.edtFinancingcalcContactnumber = edtFinancingcalcContactnumber;
    this.edtFinancingcalcContactperson = edtFinancingcalcContactperson;
    this.edtFinancingcalcEmail = edtFinancingcalcEmail;
    this.edtFinancingcalcExpenses = edtFinancingcalcExpenses;
    this.edtFinancingcalcIncome = edtFinancingcalcIncome;
    this.edtFinancingcalcYears = edtFinancingcalcYears;
    this.financingcalcArea = financingcalcArea;
    this.gotoApply = gotoApply;
    this.ivCarFinancingcalc = ivCarFinancingcalc;
    this.ivFinancingcalcClose = ivFinancingcalcClose;
    this.ivFinancingcalcMinus = ivFinancingcalcMinus;
    this.ivFinancingcalcOption1 = ivFinancingcalcOption1;
    this.ivFinancingcalcOption2 = ivFinancingcalcOption2;
    this.ivFinancingcalcPlus = ivFinancingcalcPlus;
    this.ivMotoFinancingcalc = ivMotoFinancingcalc;
    this.ivPhoneFinancingcalc = ivPhoneFinancingcalc;
    this.layoutBottomCalculateHint = layoutBottomCalculateHint;
    this.llTopTitle = llTopTitle;
    this.phoneFinancingcalcArea = phoneFinancingcalcArea;
    this.rlCarFinancingcalc = rlCarFinancingcalc;
    this.rlFinancingcalcAbout = rlFinancingcalcAbout;
    this.rlFinancingcalcCalcparams = rlFinancingcalcCalcparams;
    this.rlFinancingcalcContacttime = rlFinancingcalcContacttime;
    this.rlFinancingcalcLoanamtcalc = rlFinancingcalcLoanamtcalc;
    this.rlFinancingcalcOption1 = rlFinancingcalcOption1;
    this.rlFinancingcalcOption2 = rlFinancingcalcOption2;
    this.rlFinancingcalcOptions = rlFinancingcalcOptions;
    this.rlFinancingcalcPlate = rlFinancingcalcPlate;
    this.rlMotoFinancingcalc = rlMotoFinancingcalc;
    this.rlPhoneFinancingcalc = rlPhoneFinancingcalc;
    this.rlPhoneFinancingcalcAbout = rlPhoneFinancingcalcAbout;
    this.rlTopTitle = rlTopTitle;
    this.svFinancingcalc = svFinancingcalc;
    this.tab = tab;
    this.tvCarFinancingcalc = tvCarFinancingcalc;
    this.tvDialServiceNumber = tvDialServiceNumber;
    this.tvFinancingcalcAramt = tvFinancingcalcAramt;
    this.tvFinancingcalcCalc = tvFinancingcalcCalc;
    this.tvFinancingcalcContacttime = tvFinancingcalcContacttime;
    this.tvFinancingcalcOption1 = tvFinancingcalcOption1;
    this.tvFinancingcalcOption2 = tvFinancingcalcOption2;
    this.tvFinancingcalcPlate = tvFinancingcalcPlate;
    this.tvFinancingcalcSendcase = tvFinancingcalcSendcase;
    this.tvFinancingcalcTotalarcnt = tvFinancingcalcTotalarcnt;
    this.tvMotoFinancingcalc = tvMotoFinancingcalc;
    this.tvPhoneFinancingcalc = tvPhoneFinancingcalc;
    this.viewCenter = viewCenter;
    this.viewCenter2 = viewCenter2;
  }

  /**
   * Returns the exact view that was passed to bind, narrowed to RelativeLayout through the
   * covariant return type. For an instance built by inflate, this is the layout's own top-level
   * view, not the parent it may have been attached to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that delegates with a null parent and attachToParent false. With no
   * parent, LayoutInflater cannot build LayoutParams from the root element's layout attributes, so
   * the caller must supply params when adding the root to a container later.
   */
  @NonNull
  public static FragmentNewFinancingCalcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly. Passing a parent with false still lets the inflater build LayoutParams for the
   * root without attaching it.
   */
  @NonNull
  public static FragmentNewFinancingCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach.
    // LayoutInflater returns the parent, not the layout root, when it attaches the view itself,
    // and bind needs the layout's own root in order to find children and cast it to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_new_financing_calc, parent, false);
    // Attaches manually after inflation, so the returned binding still wraps the layout root. A
    // null parent paired with true throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and the failure path live in bind, so inflate and an externally inflated view
    // share the same checks.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of this layout, or an equivalent hierarchy that
   * contains every id below, and must itself be a RelativeLayout. Returns a fully populated
   * binding or throws; it never returns null.
   */
  @NonNull
  public static FragmentNewFinancingCalcBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. Each step assigns it before the lookup, so after a
    // break it still names the view that was missing, and the error path uses it for the message.
    int id;
    // Labeled block used as a single exit for failures. Any break jumps past the return to the
    // error code after the block, so that code runs only when a lookup has returned null; a
    // successful pass returns from inside the block.
    missingId: {
      // Lookups run in this fixed order, and only the first missing id is reported. For example,
      // if both goto_apply and tab were absent from the layout, the message would name goto_apply,
      // because it is checked earlier. Fixing that id and retrying would then surface tab.
      id = R.id.edt_financingcalc_brand;
      // The generic lookup result is assigned to a typed local, so Java inserts a cast here. A
      // view of an incompatible class under this id fails with ClassCastException rather than the
      // missing-id message.
      EditText edtFinancingcalcBrand = ViewBindings.findChildViewById(rootView, id);
      if (edtFinancingcalcBrand == null) {
        break missingId;
      }

      id = R.id.edt_financingcalc_contactnumber;
      EditText edtFinancingcalcContactnumber = ViewBindings.findChildViewById(rootView, id);
      if (edtFinancingcalcContactnumber == null) {
        break missingId;
      }

      id = R.id.edt_financingcalc_contactperson;
      EditText edtFinancingcalcContactperson = ViewBindings.findChildViewById(rootView, id);
      if (edtFinancingcalcContactperson == null) {
        break missingId;
      }

      id = R.id.edt_financingcalc_email;
      EditText edtFinancingcalcEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtFinancingcalcEmail == null) {
        break missingId;
      }

      // Same lookup pattern, but the target type is DecimalEditText. The layout must declare that
      // widget class, or a subclass, for this id, or the implicit cast throws.
      id = R.id.edt_financingcalc_expenses;
      DecimalEditText edtFinancingcalcExpenses = ViewBindings.findChildViewById(rootView, id);
      if (edtFinancingcalcExpenses == null) {
        break missingId;
      }

      id = R.id.edt_financingcalc_income;
      DecimalEditText edtFinancingcalcIncome = ViewBindings.findChildViewById(rootView, id);
      if (edtFinancingcalcIncome == null) {
        break missingId;
      }

      id = R.id.edt_financingcalc_years;
      EditText edtFinancingcalcYears = ViewBindings.findChildViewById(rootView, id);
      if (edtFinancingcalcYears == null) {
        break missingId;
      }

      // Containers are checked just like leaf views. A layout variant that omits this group, even
      // deliberately, makes bind fail instead of leaving the field null.
      id = R.id.financingcalc_area;
      LinearLayout financingcalcArea = ViewBindings.findChildViewById(rootView, id);
      if (financingcalcArea == null) {
        break missingId;
      }

      id = R.id.goto_apply;
      TextView gotoApply = ViewBindings.findChildViewById(rootView, id);
      if (gotoApply == null) {
        break missingId;
      }

      id = R.id.iv_car_financingcalc;
      ImageView ivCarFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (ivCarFinancingcalc == null) {
        break missingId;
      }

      id = R.id.iv_financingcalc_close;
      ImageView ivFinancingcalcClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFinancingcalcClose == null) {
        break missingId;
      }

      id = R.id.iv_financingcalc_minus;
      ImageView ivFinancingcalcMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivFinancingcalcMinus == null) {
        break missingId;
      }

      id = R.id.iv_financingcalc_option1;
      ImageView ivFinancingcalcOption1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFinancingcalcOption1 == null) {
        break missingId;
      }

      id = R.id.iv_financingcalc_option2;
      ImageView ivFinancingcalcOption2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFinancingcalcOption2 == null) {
        break missingId;
      }

      id = R.id.iv_financingcalc_plus;
      ImageView ivFinancingcalcPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivFinancingcalcPlus == null) {
        break missingId;
      }

      id = R.id.iv_moto_financingcalc;
      ImageView ivMotoFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (ivMotoFinancingcalc == null) {
        break missingId;
      }

      id = R.id.iv_phone_financingcalc;
      ImageView ivPhoneFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneFinancingcalc == null) {
        break missingId;
      }

      // The bottom hint container must be a RelativeLayout. A change to its class in the layout
      // requires changing this local, the field and the constructor parameter together.
      id = R.id.layout_bottom_calculate_hint;
      RelativeLayout layoutBottomCalculateHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomCalculateHint == null) {
        break missingId;
      }

      id = R.id.ll_top_title;
      LinearLayout llTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTopTitle == null) {
        break missingId;
      }

      id = R.id.phone_financingcalc_area;
      LinearLayout phoneFinancingcalcArea = ViewBindings.findChildViewById(rootView, id);
      if (phoneFinancingcalcArea == null) {
        break missingId;
      }

      id = R.id.rl_car_financingcalc;
      RelativeLayout rlCarFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (rlCarFinancingcalc == null) {
        break missingId;
      }

      id = R.id.rl_financingcalc_about;
      RelativeLayout rlFinancingcalcAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlFinancingcalcAbout == null) {
        break missingId;
      }

      id = R.id.rl_financingcalc_calcparams;
      RelativeLayout rlFinancingcalcCalcparams = ViewBindings.findChildViewById(rootView, id);
      if (rlFinancingcalcCalcparams == null) {
        break missingId;
      }

      id = R.id.rl_financingcalc_contacttime;
      RelativeLayout rlFinancingcalcContacttime = ViewBindings.findChildViewById(rootView, id);
      if (rlFinancingcalcContacttime == null) {
        break missingId;
      }

      id = R.id.rl_financingcalc_loanamtcalc;
      RelativeLayout rlFinancingcalcLoanamtcalc = ViewBindings.findChildViewById(rootView, id);
      if (rlFinancingcalcLoanamtcalc == null) {
        break missingId;
      }

      id = R.id.rl_financingcalc_option1;
      RelativeLayout rlFinancingcalcOption1 = ViewBindings.findChildViewById(rootView, id);
      if (rlFinancingcalcOption1 == null) {
        break missingId;
      }

      id = R.id.rl_financingcalc_option2;
      RelativeLayout rlFinancingcalcOption2 = ViewBindings.findChildViewById(rootView, id);
      if (rlFinancingcalcOption2 == null) {
        break missingId;
      }

      id = R.id.rl_financingcalc_options;
      RelativeLayout rlFinancingcalcOptions = ViewBindings.findChildViewById(rootView, id);
      if (rlFinancingcalcOptions == null) {
        break missingId;
      }

      id = R.id.rl_financingcalc_plate;
      RelativeLayout rlFinancingcalcPlate = ViewBindings.findChildViewById(rootView, id);
      if (rlFinancingcalcPlate == null) {
        break missingId;
      }

      id = R.id.rl_moto_financingcalc;
      RelativeLayout rlMotoFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (rlMotoFinancingcalc == null) {
        break missingId;
      }

      id = R.id.rl_phone_financingcalc;
      RelativeLayout rlPhoneFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneFinancingcalc == null) {
        break missingId;
      }

      id = R.id.rl_phone_financingcalc_about;
      RelativeLayout rlPhoneFinancingcalcAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneFinancingcalcAbout == null) {
        break missingId;
      }

      id = R.id.rl_top_title;
      RelativeLayout rlTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTopTitle == null) {
        break missingId;
      }

      id = R.id.sv_financingcalc;
      ScrollView svFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (svFinancingcalc == null) {
        break missingId;
      }

      // The id name tab is short but is bound like any other view. A layout with no view under
      // this id aborts binding at this point.
      id = R.id.tab;
      LinearLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tv_car_financingcalc;
      TextView tvCarFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (tvCarFinancingcalc == null) {
        break missingId;
      }

      id = R.id.tv_dial_service_number;
      TextView tvDialServiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDialServiceNumber == null) {
        break missingId;
      }

      // Requires AppCompatTextView specifically. A plain TextView under this id would still be
      // found, but it would fail the cast to this local's type.
      id = R.id.tv_financingcalc_aramt;
      AppCompatTextView tvFinancingcalcAramt = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancingcalcAramt == null) {
        break missingId;
      }

      id = R.id.tv_financingcalc_calc;
      TextView tvFinancingcalcCalc = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancingcalcCalc == null) {
        break missingId;
      }

      id = R.id.tv_financingcalc_contacttime;
      TextView tvFinancingcalcContacttime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancingcalcContacttime == null) {
        break missingId;
      }

      id = R.id.tv_financingcalc_option1;
      TextView tvFinancingcalcOption1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancingcalcOption1 == null) {
        break missingId;
      }

      id = R.id.tv_financingcalc_option2;
      TextView tvFinancingcalcOption2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancingcalcOption2 == null) {
        break missingId;
      }

      id = R.id.tv_financingcalc_plate;
      TextView tvFinancingcalcPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancingcalcPlate == null) {
        break missingId;
      }

      id = R.id.tv_financingcalc_sendcase;
      TextView tvFinancingcalcSendcase = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancingcalcSendcase == null) {
        break missingId;
      }

      id = R.id.tv_financingcalc_totalarcnt;
      TextView tvFinancingcalcTotalarcnt = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancingcalcTotalarcnt == null) {
        break missingId;
      }

      id = R.id.tv_moto_financingcalc;
      TextView tvMotoFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (tvMotoFinancingcalc == null) {
        break missingId;
      }

      id = R.id.tv_phone_financingcalc;
      TextView tvPhoneFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneFinancingcalc == null) {
        break missingId;
      }

      // The local is typed as View, so this check can only fail when the id is absent, never
      // because of a class mismatch.
      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // Last lookup in the sequence. Reaching past it means every required view was found, so the
      // constructor below receives no nulls.
      id = R.id.view_center2;
      View viewCenter2 = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter2 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups succeed. A root of another class
      // with every id present therefore throws ClassCastException here, not the missing-view
      // NullPointerException. The argument list must stay in the constructor's parameter order.
      return new FragmentNewFinancingCalcBinding((RelativeLayout) rootView, edtFinancingcalcBrand,
          edtFinancingcalcContactnumber, edtFinancingcalcContactperson, edtFinancingcalcEmail,
          edtFinancingcalcExpenses, edtFinancingcalcIncome, edtFinancingcalcYears,
          financingcalcArea, gotoApply, ivCarFinancingcalc, ivFinancingcalcClose,
          ivFinancingcalcMinus, ivFinancingcalcOption1, ivFinancingcalcOption2, ivFinancingcalcPlus,
          ivMotoFinancingcalc, ivPhoneFinancingcalc, layoutBottomCalculateHint, llTopTitle,
          phoneFinancingcalcArea, rlCarFinancingcalc, rlFinancingcalcAbout,
          rlFinancingcalcCalcparams, rlFinancingcalcContacttime, rlFinancingcalcLoanamtcalc,
          rlFinancingcalcOption1, rlFinancingcalcOption2, rlFinancingcalcOptions,
          rlFinancingcalcPlate, rlMotoFinancingcalc, rlPhoneFinancingcalc,
          rlPhoneFinancingcalcAbout, rlTopTitle, svFinancingcalc, tab, tvCarFinancingcalc,
          tvDialServiceNumber, tvFinancingcalcAramt, tvFinancingcalcCalc,
          tvFinancingcalcContacttime, tvFinancingcalcOption1, tvFinancingcalcOption2,
          tvFinancingcalcPlate, tvFinancingcalcSendcase, tvFinancingcalcTotalarcnt,
          tvMotoFinancingcalc, tvPhoneFinancingcalc, viewCenter, viewCenter2);
    }
    // Reached only through a break, with id set to the lookup that failed. getResourceName turns
    // the integer into a readable resource name, so the message shows an id name rather than a
    // number. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that the layout lacks a view this binding requires. The
    // message has the form "Missing required view with ID: <package>:id/goto_apply", for example,
    // taken from the resource name resolved just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
