/*
 * Looks up the views of the fragment_financing_calc layout by resource ID and keeps each one in a
 * typed, non-null final field, so callers reach them without repeated findViewById calls. Both
 * inflate overloads inflate the layout and pass its root to bind. bind is the only place that does
 * the lookups and calls the private constructor. It checks all 48 IDs in a fixed order, then
 * either returns a binding with every field set or throws naming the first ID it could not find.
 * So no instance ever holds a null view, and nothing in an instance changes after construction.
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

/**
 * Only bind can create an instance, because the constructor is private. getRoot satisfies
 * ViewBinding with the root that bind received.
 */
public final class FragmentFinancingCalcBinding implements ViewBinding {
  /**
   * The root of the bound tree, typed RelativeLayout because bind casts the view it is given to
   * that type. It is not public and is reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, this is assigned once in the constructor from a lookup that bind
   * has already checked for null. A caller can therefore use it without a null check.
   */
  @NonNull
  public final TextView carFinancingcalc;

  @NonNull
  public final LinearLayout carFinancingcalcArea;

  @NonNull
  public final TextView carGotoApply;

  @NonNull
  public final EditText edtFinancingcalcBrand;

  @NonNull
  public final EditText edtFinancingcalcContactnumber;

  @NonNull
  public final EditText edtFinancingcalcContactperson;

  @NonNull
  public final EditText edtFinancingcalcEmail;

  /**
   * Declared as the project's DecimalEditText rather than EditText, so callers get that subclass's
   * members without a cast. bind assigns the lookup result to a DecimalEditText local, so a plain
   * EditText with this ID would fail there.
   */
  @NonNull
  public final DecimalEditText edtFinancingcalcExpenses;

  @NonNull
  public final DecimalEditText edtFinancingcalcIncome;

  @NonNull
  public final EditText edtFinancingcalcYears;

  @NonNull
  public final LinearLayout financingcalcArea;

  @NonNull
  public final TextView gotoApply;

  @NonNull
  public final ImageView ivFinancingcalcMinus;

  @NonNull
  public final ImageView ivFinancingcalcOption1;

  @NonNull
  public final ImageView ivFinancingcalcOption2;

  @NonNull
  public final ImageView ivFinancingcalcPlus;

  @NonNull
  public final RelativeLayout layoutBottomCalculateHint;

  @NonNull
  public final RelativeLayout layoutTopCalculateHint;

  @NonNull
  public final TextView motoFinancingcalc;

  @NonNull
  public final TextView phoneFinancingcalc;

  @NonNull
  public final LinearLayout phoneFinancingcalcArea;

  @NonNull
  public final RelativeLayout rlCarFinancingcalcAbout;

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
  public final RelativeLayout rlPhoneFinancingcalcAbout;

  /**
   * Typed ScrollView, so the view with this ID must be a ScrollView or a subclass of one. Any
   * other class fails the cast in bind.
   */
  @NonNull
  public final ScrollView svFinancingcalc;

  @NonNull
  public final LinearLayout tab;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final TextView tvDialServiceNumber;

  /**
   * Typed AppCompatTextView rather than TextView. The layout must place an AppCompatTextView, or a
   * subclass, under this ID for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tvFinancingcalcAramt;

  @NonNull
  public final TextView tvFinancingcalcCalc;

  @NonNull
  public final TextView tvFinancingcalcContacttime;

  @NonNull
  public final AppCompatTextView tvFinancingcalcLoanamt;

  @NonNull
  public final TextView tvFinancingcalcOption1;

  @NonNull
  public final TextView tvFinancingcalcOption2;

  @NonNull
  public final TextView tvFinancingcalcPlate;

  @NonNull
  public final TextView tvFinancingcalcSendcase;

  @NonNull
  public final TextView tvFinancingcalcTitle;

  @NonNull
  public final TextView tvFinancingcalcTotalarcnt;

  @NonNull
  public final TextView tvTopCalculateHint;

  /**
   * Typed plain View, so this lookup accepts any class of view with the ID. It can fail only when
   * the ID is absent.
   */
  @NonNull
  public final View viewCenter;

  @NonNull
  public final View viewCenter2;

  /**
   * The parameter order must match the argument list at the return in bind one for one. Many
   * parameters share a type, such as TextView, EditText or RelativeLayout, so a swapped pair would
   * still compile but wire the wrong view to a field.
   */
  private FragmentFinancingCalcBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView carFinancingcalc, @NonNull LinearLayout carFinancingcalcArea,
      @NonNull TextView carGotoApply, @NonNull EditText edtFinancingcalcBrand,
      @NonNull EditText edtFinancingcalcContactnumber, @NonNull EditText edtFinancingcalcContactperson,
      @NonNull EditText edtFinancingcalcEmail, @NonNull DecimalEditText edtFinancingcalcExpenses,
      @NonNull DecimalEditText edtFinancingcalcIncome, @NonNull EditText edtFinancingcalcYears,
      @NonNull LinearLayout financingcalcArea, @NonNull TextView gotoApply,
      @NonNull ImageView ivFinancingcalcMinus, @NonNull ImageView ivFinancingcalcOption1,
      @NonNull ImageView ivFinancingcalcOption2, @NonNull ImageView ivFinancingcalcPlus,
      @NonNull RelativeLayout layoutBottomCalculateHint,
      @NonNull RelativeLayout layoutTopCalculateHint, @NonNull TextView motoFinancingcalc,
      @NonNull TextView phoneFinancingcalc, @NonNull LinearLayout phoneFinancingcalcArea,
      @NonNull RelativeLayout rlCarFinancingcalcAbout,
      @NonNull RelativeLayout rlFinancingcalcAbout,
      @NonNull RelativeLayout rlFinancingcalcCalcparams,
      @NonNull RelativeLayout rlFinancingcalcContacttime,
      @NonNull RelativeLayout rlFinancingcalcLoanamtcalc,
      @NonNull RelativeLayout rlFinancingcalcOption1,
      @NonNull RelativeLayout rlFinancingcalcOption2,
      @NonNull RelativeLayout rlFinancingcalcOptions, @NonNull RelativeLayout rlFinancingcalcPlate,
      @NonNull RelativeLayout rlPhoneFinancingcalcAbout, @NonNull ScrollView svFinancingcalc,
      @NonNull LinearLayout tab, @NonNull TextView topTitle,
      @NonNull TextView tvDialServiceNumber, @NonNull AppCompatTextView tvFinancingcalcAramt,
      @NonNull TextView tvFinancingcalcCalc, @NonNull TextView tvFinancingcalcContacttime,
      @NonNull AppCompatTextView tvFinancingcalcLoanamt, @NonNull TextView tvFinancingcalcOption1,
      @NonNull TextView tvFinancingcalcOption2, @NonNull TextView tvFinancingcalcPlate,
      @NonNull TextView tvFinancingcalcSendcase, @NonNull TextView tvFinancingcalcTitle,
      @NonNull TextView tvFinancingcalcTotalarcnt, @NonNull TextView tvTopCalculateHint,
      @NonNull View viewCenter, @NonNull View viewCenter2) {
    // Every field is final and set only in this block, so a binding never changes which views it
    // points to. All views are fixed when bind succeeds.
    this.rootView = rootView;
    this.carFinancingcalc = carFinancingcalc;
    this.carFinancingcalcArea = carFinancingcalcArea;
    this.carGotoApply = carGotoApply;
    this.edtFinancingcalcBrand = edtFinancingcalcBrand;
    this.edtFinancingcalcContactnumber = edtFinancingcalcContactnumber;
    this.edtFinancingcalcContactperson = edtFinancingcalcContactperson;
    this.edtFinancingcalcEmail = edtFinancingcalcEmail;
    this.edtFinancingcalcExpenses = edtFinancingcalcExpenses;
    this.edtFinancingcalcIncome = edtFinancingcalcIncome;
    this.edtFinancingcalcYears = edtFinancingcalcYears;
    this.financingcalcArea = financingcalcArea;
    this.gotoApply = gotoApply;
    this.ivFinancingcalcMinus = ivFinancingcalcMinus;
    this.ivFinancingcalcOption1 = ivFinancingcalcOption1;
    this.ivFinancingcalcOption2 = ivFinancingcalcOption2;
    this.ivFinancingcalcPlus = ivFinancingcalcPlus;
    this.layoutBottomCalculateHint = layoutBottomCalculateHint;
    this.layoutTopCalculateHint = layoutTopCalculateHint;
    this.motoFinancingcalc = motoFinancingcalc;
    this.phoneFinancingcalc = phoneFinancingcalc;
    this.phoneFinancingcalcArea = phoneFinancingcalcArea;
    this.rlCarFinancingcalcAbout = rlCarFinancingcalcAbout;
    this.rlFinancingcalcAbout = rlFinancingcalcAbout;
    this.rlFinancingcalcCalcparams = rlFinancingcalcCalcparams;
    this.rlFinancingcalcContacttime = rlFinancingcalcContacttime;
    this.rlFinancingcalcLoanamtcalc = rlFinancingcalcLoanamtcalc;
    this.rlFinancingcalcOption1 = rlFinancingcalcOption1;
    this.rlFinancingcalcOption2 = rlFinancingcalcOption2;
    this.rlFinancingcalcOptions = rlFinancingcalcOptions;
    this.rlFinancingcalcPlate = rlFinancingcalcPlate;
    this.rlPhoneFinancingcalcAbout = rlPhoneFinancingcalcAbout;
    this.svFinancingcalc = svFinancingcalc;
    this.tab = tab;
    this.topTitle = topTitle;
    this.tvDialServiceNumber = tvDialServiceNumber;
    this.tvFinancingcalcAramt = tvFinancingcalcAramt;
    this.tvFinancingcalcCalc = tvFinancingcalcCalc;
    this.tvFinancingcalcContacttime = tvFinancingcalcContacttime;
    this.tvFinancingcalcLoanamt = tvFinancingcalcLoanamt;
    this.tvFinancingcalcOption1 = tvFinancingcalcOption1;
    this.tvFinancingcalcOption2 = tvFinancingcalcOption2;
    this.tvFinancingcalcPlate = tvFinancingcalcPlate;
    this.tvFinancingcalcSendcase = tvFinancingcalcSendcase;
    this.tvFinancingcalcTitle = tvFinancingcalcTitle;
    this.tvFinancingcalcTotalarcnt = tvFinancingcalcTotalarcnt;
    this.tvTopCalculateHint = tvTopCalculateHint;
    this.viewCenter = viewCenter;
    this.viewCenter2 = viewCenter2;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout. It returns exactly the object passed
   * to bind, after the cast there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. LayoutInflater then has no container to build layout
   * params from, so the root's own layout-width and layout-height attributes are not applied until
   * the view is added somewhere.
   */
  @NonNull
  public static FragmentFinancingCalcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws
   * NullPointerException. When it is false, parent may be null and is used only while inflating.
   */
  @NonNull
  public static FragmentFinancingCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With true, LayoutInflater.inflate returns the
    // parent instead of the layout root, and bind would then search the parent's tree and cast the
    // parent to RelativeLayout. Passing parent still lets the inflater create layout params for
    // the root.
    View root = inflater.inflate(R.layout.fragment_financing_calc, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if bind later throws for a missing view, the
      // inflated root stays added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all 48 IDs, whether inflated here or elsewhere. The root
   * itself must be a RelativeLayout, or the cast at the final constructor call throws
   * ClassCastException, and only after all lookups have succeeded.
   */
  @NonNull
  public static FragmentFinancingCalcBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the ID of the first missing view.
    int id;
    // A break skips the return at the end of the block and falls through to the code after it,
    // which turns id into a name. For example, if car_financingcalc and car_financingcalc_area are
    // found but car_goto_apply is not, id still holds R.id.car_goto_apply at the break, and the
    // exception names that resource.
    missingId: {
      id = R.id.car_financingcalc;
      // findChildViewById is generic, so its result is cast to the local's type, TextView here, on
      // assignment. A view of an unrelated class with this ID throws ClassCastException at this
      // line rather than producing null.
      TextView carFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (carFinancingcalc == null) {
        break missingId;
      }

      id = R.id.car_financingcalc_area;
      // The result must be a LinearLayout. If a different layout class carries this ID, the
      // failure is a ClassCastException and not the missing-view exception at the end.
      LinearLayout carFinancingcalcArea = ViewBindings.findChildViewById(rootView, id);
      if (carFinancingcalcArea == null) {
        break missingId;
      }

      id = R.id.car_goto_apply;
      TextView carGotoApply = ViewBindings.findChildViewById(rootView, id);
      if (carGotoApply == null) {
        break missingId;
      }

      id = R.id.edt_financingcalc_brand;
      EditText edtFinancingcalcBrand = ViewBindings.findChildViewById(rootView, id);
      if (edtFinancingcalcBrand == null) {
        break missingId;
      }

      id = R.id.edt_financingcalc_contactnumber;
      // When several IDs are absent, only the first in this sequence is reported, because the
      // first break ends the search. Fixing that one can reveal the next missing ID on the
      // following run.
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

      id = R.id.edt_financingcalc_expenses;
      // Assigned to a DecimalEditText local, so the view found must be that class or a subclass. A
      // plain EditText under this ID would throw ClassCastException here.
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

      id = R.id.layout_bottom_calculate_hint;
      // Many RelativeLayout lookups follow. Each is matched by ID alone, so two containers that
      // swapped IDs in the layout would bind without error but to the wrong fields.
      RelativeLayout layoutBottomCalculateHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomCalculateHint == null) {
        break missingId;
      }

      id = R.id.layout_top_calculate_hint;
      RelativeLayout layoutTopCalculateHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopCalculateHint == null) {
        break missingId;
      }

      id = R.id.moto_financingcalc;
      TextView motoFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (motoFinancingcalc == null) {
        break missingId;
      }

      id = R.id.phone_financingcalc;
      TextView phoneFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (phoneFinancingcalc == null) {
        break missingId;
      }

      id = R.id.phone_financingcalc_area;
      LinearLayout phoneFinancingcalcArea = ViewBindings.findChildViewById(rootView, id);
      if (phoneFinancingcalcArea == null) {
        break missingId;
      }

      id = R.id.rl_car_financingcalc_about;
      // Position in this sequence does not depend on where the view sits in the layout. The order
      // here only decides which missing ID gets reported first.
      RelativeLayout rlCarFinancingcalcAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlCarFinancingcalcAbout == null) {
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

      id = R.id.rl_phone_financingcalc_about;
      RelativeLayout rlPhoneFinancingcalcAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneFinancingcalcAbout == null) {
        break missingId;
      }

      id = R.id.sv_financingcalc;
      ScrollView svFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (svFinancingcalc == null) {
        break missingId;
      }

      id = R.id.tab;
      // The lookup returns the first view in the tree that carries this ID. If nested or included
      // layouts reuse the ID, the first match found wins, and the others are not bound.
      LinearLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.tv_dial_service_number;
      TextView tvDialServiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDialServiceNumber == null) {
        break missingId;
      }

      id = R.id.tv_financingcalc_aramt;
      // The local's type, AppCompatTextView, is stricter than TextView. A plain TextView with this
      // ID would pass the null check in principle but fail the cast on assignment.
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

      id = R.id.tv_financingcalc_loanamt;
      // Same rule as the other AppCompatTextView field: the view must be that class or a subclass.
      // A null result means the ID is absent under rootView.
      AppCompatTextView tvFinancingcalcLoanamt = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancingcalcLoanamt == null) {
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

      id = R.id.tv_financingcalc_title;
      TextView tvFinancingcalcTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancingcalcTitle == null) {
        break missingId;
      }

      id = R.id.tv_financingcalc_totalarcnt;
      TextView tvFinancingcalcTotalarcnt = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancingcalcTotalarcnt == null) {
        break missingId;
      }

      id = R.id.tv_top_calculate_hint;
      TextView tvTopCalculateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTopCalculateHint == null) {
        break missingId;
      }

      id = R.id.view_center;
      // The local is a plain View, so no cast can fail here. Only a missing ID stops the binding
      // at this step.
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.view_center2;
      // This is the last check. Reaching the return below means every one of the 48 lookups found
      // a view of the expected type.
      View viewCenter2 = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter2 == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order one for one. rootView is cast to
      // RelativeLayout only here, after every child was found, so a wrong root type shows up as a
      // ClassCastException and not as a missing-view error.
      return new FragmentFinancingCalcBinding((RelativeLayout) rootView, carFinancingcalc,
          carFinancingcalcArea, carGotoApply, edtFinancingcalcBrand, edtFinancingcalcContactnumber,
          edtFinancingcalcContactperson, edtFinancingcalcEmail, edtFinancingcalcExpenses,
          edtFinancingcalcIncome, edtFinancingcalcYears, financingcalcArea, gotoApply,
          ivFinancingcalcMinus, ivFinancingcalcOption1, ivFinancingcalcOption2, ivFinancingcalcPlus,
          layoutBottomCalculateHint, layoutTopCalculateHint, motoFinancingcalc, phoneFinancingcalc,
          phoneFinancingcalcArea, rlCarFinancingcalcAbout, rlFinancingcalcAbout,
          rlFinancingcalcCalcparams, rlFinancingcalcContacttime, rlFinancingcalcLoanamtcalc,
          rlFinancingcalcOption1, rlFinancingcalcOption2, rlFinancingcalcOptions,
          rlFinancingcalcPlate, rlPhoneFinancingcalcAbout, svFinancingcalc, tab, topTitle,
          tvDialServiceNumber, tvFinancingcalcAramt, tvFinancingcalcCalc, tvFinancingcalcContacttime,
          tvFinancingcalcLoanamt, tvFinancingcalcOption1, tvFinancingcalcOption2, tvFinancingcalcPlate,
          tvFinancingcalcSendcase, tvFinancingcalcTitle, tvFinancingcalcTotalarcnt, tvTopCalculateHint,
          viewCenter, viewCenter2);
    }
    // getResourceName turns the numeric ID that was in id at the break into its package:type/entry
    // form, so the message is readable. It throws Resources.NotFoundException if the ID has no
    // name in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a layout lacking any required ID fails when bind is
    // called, not later when a field is first used. No partly built binding ever reaches the
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
