/*
 * Keeps typed references to the fourteen required views of the activity_new_service layout under a
 * LinearLayout root. None of them is an included layout, so every field is a plain view. Both
 * inflate overloads build the tree and pass it to bind. bind looks up each view by ID from iv_back
 * through tv_recover_account and builds the instance only when all are found. After construction
 * the references never change.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ActivityNewServiceBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout there, so the layout's top view must be a
   * LinearLayout; callers get it from getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and points at a view inside rootView's tree, so changes made
   * through it show wherever that tree is displayed.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivObdanorServiceNumber;

  @NonNull
  public final ImageView ivLoanServiceNumber;

  @NonNull
  public final RelativeLayout llObdanorService;

  @NonNull
  public final RelativeLayout llLoanService;

  @NonNull
  public final LinearLayout llRecoverAccount;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvChaileaeTitle;

  @NonNull
  public final TextView tvObdanorServiceNumber;

  @NonNull
  public final TextView tvObdanorServiceTime;

  @NonNull
  public final TextView tvLoanServiceNumber;

  @NonNull
  public final TextView tvLoanServiceTime;

  @NonNull
  public final TextView tvLoanTitle;

  @NonNull
  public final TextView tvRecoverAccount;

  /**
   * Private, so instances come only from bind, which passes views already checked for null.
   */
  private ActivityNewServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivObdanorServiceNumber, @NonNull ImageView ivLoanServiceNumber,
      @NonNull RelativeLayout llObdanorService, @NonNull RelativeLayout llLoanService,
      @NonNull LinearLayout llRecoverAccount, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvChaileaeTitle, @NonNull TextView tvObdanorServiceNumber,
      @NonNull TextView tvObdanorServiceTime, @NonNull TextView tvLoanServiceNumber,
      @NonNull TextView tvLoanServiceTime, @NonNull TextView tvLoanTitle,
      @NonNull TextView tvRecoverAccount) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivObdanorServiceNumber = ivObdanorServiceNumber;
    this.ivLoanServiceNumber = ivLoanServiceNumber;
    this.llObdanorService = llObdanorService;
    this.llLoanService = llLoanService;
    this.llRecoverAccount = llRecoverAccount;
    this.toolbar = toolbar;
    this.tvChaileaeTitle = tvChaileaeTitle;
    this.tvObdanorServiceNumber = tvObdanorServiceNumber;
    this.tvObdanorServiceTime = tvObdanorServiceTime;
    this.tvLoanServiceNumber = tvLoanServiceNumber;
    this.tvLoanServiceTime = tvLoanServiceTime;
    this.tvLoanTitle = tvLoanTitle;
    this.tvRecoverAccount = tvRecoverAccount;
  }

  /**
   * Narrows ViewBinding's getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attachment.
   */
  @NonNull
  public static ActivityNewServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params, with attach false. addView below
   * attaches when attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static ActivityNewServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If any view is missing from the inflated layout, bind throws instead of returning.
    return bind(root);
  }

  @NonNull
  public static ActivityNewServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup so a break leaves the ID of the absent view. Lookups
      // stop at the first null, so with both iv_back and toolbar missing only iv_back is reported.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_obdanor_service_number;
      ImageView ivObdanorServiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivObdanorServiceNumber == null) {
        break missingId;
      }

      id = R.id.iv_loan_service_number;
      ImageView ivLoanServiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivLoanServiceNumber == null) {
        break missingId;
      }

      id = R.id.ll_obdanor_service;
      RelativeLayout llObdanorService = ViewBindings.findChildViewById(rootView, id);
      if (llObdanorService == null) {
        break missingId;
      }

      id = R.id.ll_loan_service;
      RelativeLayout llLoanService = ViewBindings.findChildViewById(rootView, id);
      if (llLoanService == null) {
        break missingId;
      }

      id = R.id.ll_recover_account;
      LinearLayout llRecoverAccount = ViewBindings.findChildViewById(rootView, id);
      if (llRecoverAccount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_chaileae_title;
      TextView tvChaileaeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChaileaeTitle == null) {
        break missingId;
      }

      id = R.id.tv_obdanor_service_number;
      TextView tvObdanorServiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvObdanorServiceNumber == null) {
        break missingId;
      }

      id = R.id.tv_obdanor_service_time;
      TextView tvObdanorServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvObdanorServiceTime == null) {
        break missingId;
      }

      id = R.id.tv_loan_service_number;
      TextView tvLoanServiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanServiceNumber == null) {
        break missingId;
      }

      id = R.id.tv_loan_service_time;
      TextView tvLoanServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanServiceTime == null) {
        break missingId;
      }

      id = R.id.tv_loan_title;
      TextView tvLoanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanTitle == null) {
        break missingId;
      }

      id = R.id.tv_recover_account;
      TextView tvRecoverAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoverAccount == null) {
        break missingId;
      }

      // The cast runs only after all fourteen views were found, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view message.
      return new ActivityNewServiceBinding((LinearLayout) rootView, ivBack, ivObdanorServiceNumber,
          ivLoanServiceNumber, llObdanorService, llLoanService, llRecoverAccount, toolbar,
          tvChaileaeTitle, tvObdanorServiceNumber, tvObdanorServiceTime, tvLoanServiceNumber,
          tvLoanServiceTime, tvLoanTitle, tvRecoverAccount);
    }
    // getResourceName gives the "package:type/entry" name, so a missing tv_loan_title yields a
    // message ending in ":id/tv_loan_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
