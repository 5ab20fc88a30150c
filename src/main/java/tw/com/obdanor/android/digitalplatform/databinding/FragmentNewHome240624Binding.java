/*
 * Maps the views of R.layout.fragment_new_home_240624 onto typed final fields. Callers go through
 * inflate, which creates the tree and passes its root to bind. bind looks up each required id in
 * alphabetical order of field name and hands the views to the private constructor. The first id
 * not found stops the lookup and becomes a NullPointerException naming that resource, so a layout
 * lacking any of these views fails when it is bound.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

/**
 * Binding for R.layout.fragment_new_home_240624. Every public field is non-null once an instance
 * exists, because bind returns only when all 44 child views are found.
 */
public final class FragmentNewHome240624Binding implements ViewBinding {
  /**
   * Private and returned only by getRoot; bind casts the view it is given to RelativeLayout, so
   * the layout's root has to be one.
   */
  @NonNull
  private final RelativeLayout rootView;
  /**
   * Each field is final and set once in the constructor, so it keeps pointing at the view found
   * during bind; inflating the layout again means building a new binding.
   */
  @NonNull
  public final TextView carFinancingcalc;
  @NonNull
  public final CardView cardDefaultBanner;
  @NonNull
  public final TextView enterpriseFinancingcalc;
  @NonNull
  public final ImageView ivChatBot;
  @NonNull
  public final ImageView ivNotice;
  @NonNull
  public final LinearLayout llApplyButton;
  @NonNull
  public final LinearLayout llBannerDots;
  /**
   * llCar, llMobile, llMoto and the three llNormal fields are typed RelativeLayout, while
   * llApplyButton, llBannerDots, llCarNumber and llEc are LinearLayout; the field type, not the
   * prefix, is what the lookup casts to.
   */
  @NonNull
  public final RelativeLayout llCar;
  @NonNull
  public final LinearLayout llCarNumber;
  @NonNull
  public final LinearLayout llEc;
  @NonNull
  public final RelativeLayout llMobile;
  @NonNull
  public final RelativeLayout llMoto;
  @NonNull
  public final RelativeLayout llNormalCar;
  @NonNull
  public final RelativeLayout llNormalMobile;
  @NonNull
  public final RelativeLayout llNormalMoto;
  @NonNull
  public final TextView motoFinancingcalc;
  @NonNull
  public final TextView phoneFinancingcalc;
  @NonNull
  public final RelativeLayout rlCert;
  @NonNull
  public final RelativeLayout rlCertificate;
  @NonNull
  public final RelativeLayout rlDocument;
  @NonNull
  public final RelativeLayout rlDocumentAdd;
  @NonNull
  public final RelativeLayout rlLcertificate;
  @NonNull
  public final RelativeLayout rlNoBill;
  @NonNull
  public final RelativeLayout rlNoBillToWeb;
  @NonNull
  public final RecyclerView rvBill;
  @NonNull
  public final RecyclerView rvFinancing;
  @NonNull
  public final RecyclerView rvHomeBanner;
  @NonNull
  public final RecyclerView rvLoanLimitTitle;
  @NonNull
  public final TextView tvBindNow;
  @NonNull
  public final TextView tvBindNowToWeb;
  @NonNull
  public final TextView tvCarNumber;
  @NonNull
  public final TextView tvDigitalApplication;
  @NonNull
  public final TextView tvEcAddCount;
  @NonNull
  public final TextView tvEcCertCount;
  @NonNull
  public final TextView tvEcNormalCount;
  @NonNull
  public final TextView tvEcTitle;
  @NonNull
  public final TextView tvHomeBanner;
  @NonNull
  public final TextView tvHomeGreeting;
  @NonNull
  public final TextView tvHomeLoanamt;
  @NonNull
  public final TextView tvLoanamt;
  @NonNull
  public final TextView tvPersionalizedService;
  @NonNull
  public final TextView tvSingleDigitalApplication;
  @NonNull
  public final TextView tvSinglePersionalizedService;
  @NonNull
  public final TextView tvYuan;
  /**
   * Private, so instances come only from bind. Arguments arrive in the order of the field
   * declarations, and each is non-null because bind has checked it first.
   */
  private FragmentNewHome240624Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView carFinancingcalc, @NonNull CardView cardDefaultBanner,
      @NonNull TextView enterpriseFinancingcalc, @NonNull ImageView ivChatBot,
      @NonNull ImageView ivNotice, @NonNull LinearLayout llApplyButton,
      @NonNull LinearLayout llBannerDots, @NonNull RelativeLayout llCar,
      @NonNull LinearLayout llCarNumber, @NonNull LinearLayout llEc,
      @NonNull RelativeLayout llMobile, @NonNull RelativeLayout llMoto,
      @NonNull RelativeLayout llNormalCar, @NonNull RelativeLayout llNormalMobile,
      @NonNull RelativeLayout llNormalMoto, @NonNull TextView motoFinancingcalc,
      @NonNull TextView phoneFinancingcalc, @NonNull RelativeLayout rlCert,
      @NonNull RelativeLayout rlCertificate, @NonNull RelativeLayout rlDocument,
      @NonNull RelativeLayout rlDocumentAdd, @NonNull RelativeLayout rlLcertificate,
      @NonNull RelativeLayout rlNoBill, @NonNull RelativeLayout rlNoBillToWeb,
      @NonNull RecyclerView rvBill, @NonNull RecyclerView rvFinancing,
      @NonNull RecyclerView rvHomeBanner, @NonNull RecyclerView rvLoanLimitTitle,
      @NonNull TextView tvBindNow, @NonNull TextView tvBindNowToWeb, @NonNull TextView tvCarNumber,
      @NonNull TextView tvDigitalApplication, @NonNull TextView tvEcAddCount,
      @NonNull TextView tvEcCertCount, @NonNull TextView tvEcNormalCount,
      @NonNull TextView tvEcTitle, @NonNull TextView tvHomeBanner, @NonNull TextView tvHomeGreeting,
      @NonNull TextView tvHomeLoanamt, @NonNull TextView tvLoanamt,
      @NonNull TextView tvPersionalizedService, @NonNull TextView tvSingleDigitalApplication,
      @NonNull TextView tvSinglePersionalizedService, @NonNull TextView tvYuan) {
    this.rootView = rootView;
    this.carFinancingcalc = carFinancingcalc;
    this.cardDefaultBanner = cardDefaultBanner;
    this.enterpriseFinancingcalc = enterpriseFinancingcalc;
    this.ivChatBot = ivChatBot;
    this.ivNotice = ivNotice;
    this.llApplyButton = llApplyButton;
    this.llBannerDots = llBannerDots;
    this.llCar = llCar;
    this.llCarNumber = llCarNumber;
    this.llEc = llEc;
    this.llMobile = llMobile;
    this.llMoto = llMoto;
    this.llNormalCar = llNormalCar;
    this.llNormalMobile = llNormalMobile;
    this.llNormalMoto = llNormalMoto;
    this.motoFinancingcalc = motoFinancingcalc;
    this.phoneFinancingcalc = phoneFinancingcalc;
    this.rlCert = rlCert;
    this.rlCertificate = rlCertificate;
    this.rlDocument = rlDocument;
    this.rlDocumentAdd = rlDocumentAdd;
    this.rlLcertificate = rlLcertificate;
    this.rlNoBill = rlNoBill;
    this.rlNoBillToWeb = rlNoBillToWeb;
    this.rvBill = rvBill;
    this.rvFinancing = rvFinancing;
    this.rvHomeBanner = rvHomeBanner;
    this.rvLoanLimitTitle = rvLoanLimitTitle;
    this.tvBindNow = tvBindNow;
    this.tvBindNowToWeb = tvBindNowToWeb;
    this.tvCarNumber = tvCarNumber;
    this.tvDigitalApplication = tvDigitalApplication;
    this.tvEcAddCount = tvEcAddCount;
    this.tvEcCertCount = tvEcCertCount;
    this.tvEcNormalCount = tvEcNormalCount;
    this.tvEcTitle = tvEcTitle;
    this.tvHomeBanner = tvHomeBanner;
    this.tvHomeGreeting = tvHomeGreeting;
    this.tvHomeLoanamt = tvHomeLoanamt;
    this.tvLoanamt = tvLoanamt;
    this.tvPersionalizedService = tvPersionalizedService;
    this.tvSingleDigitalApplication = tvSingleDigitalApplication;
    this.tvSinglePersionalizedService = tvSinglePersionalizedService;
    this.tvYuan = tvYuan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentNewHome240624Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not resolved against a parent, and
    // nothing is attached; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHome240624Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent only supplies layout params, and
    // attaching is done by hand below, so bind still receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_new_home_240624, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any lookup
      // is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHome240624Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block lets each failed lookup break straight to the throw below, with id still
    // holding the resource it was looking for; when all lookups succeed, the return inside the
    // block is the only way out.
    missingId: {
      // id is assigned before each lookup, not after, so the value left in it at a break is the id
      // that failed.
      id = R.id.car_financingcalc;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment;
      // a view with this id but of another type throws ClassCastException instead of reaching the
      // missing-id error.
      TextView carFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (carFinancingcalc == null) {
        break missingId;
      }

      // The only CardView; with alphabetical order, car_financingcalc is checked before
      // card_default_banner.
      id = R.id.card_default_banner;
      CardView cardDefaultBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardDefaultBanner == null) {
        break missingId;
      }

      id = R.id.enterprise_financingcalc;
      TextView enterpriseFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseFinancingcalc == null) {
        break missingId;
      }

      // The two ImageView lookups come next; if either is missing, the sequence stops before any
      // ll id is tried.
      id = R.id.iv_chat_bot;
      ImageView ivChatBot = ViewBindings.findChildViewById(rootView, id);
      if (ivChatBot == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      // If ll_apply_button and tv_yuan were both absent, only ll_apply_button would be reported,
      // since the block is left at the first gap.
      id = R.id.ll_apply_button;
      LinearLayout llApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (llApplyButton == null) {
        break missingId;
      }

      id = R.id.ll_banner_dots;
      LinearLayout llBannerDots = ViewBindings.findChildViewById(rootView, id);
      if (llBannerDots == null) {
        break missingId;
      }

      id = R.id.ll_car;
      RelativeLayout llCar = ViewBindings.findChildViewById(rootView, id);
      if (llCar == null) {
        break missingId;
      }

      id = R.id.ll_car_number;
      LinearLayout llCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (llCarNumber == null) {
        break missingId;
      }

      id = R.id.ll_ec;
      LinearLayout llEc = ViewBindings.findChildViewById(rootView, id);
      if (llEc == null) {
        break missingId;
      }

      // ll_mobile, ll_moto and the three ll_normal ids are looked up as RelativeLayout; a
      // LinearLayout carrying one of these ids would throw ClassCastException.
      id = R.id.ll_mobile;
      RelativeLayout llMobile = ViewBindings.findChildViewById(rootView, id);
      if (llMobile == null) {
        break missingId;
      }

      id = R.id.ll_moto;
      RelativeLayout llMoto = ViewBindings.findChildViewById(rootView, id);
      if (llMoto == null) {
        break missingId;
      }

      id = R.id.ll_normal_car;
      RelativeLayout llNormalCar = ViewBindings.findChildViewById(rootView, id);
      if (llNormalCar == null) {
        break missingId;
      }

      id = R.id.ll_normal_mobile;
      RelativeLayout llNormalMobile = ViewBindings.findChildViewById(rootView, id);
      if (llNormalMobile == null) {
        break missingId;
      }

      id = R.id.ll_normal_moto;
      RelativeLayout llNormalMoto = ViewBindings.findChildViewById(rootView, id);
      if (llNormalMoto == null) {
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

      // Seven RelativeLayout lookups follow, from rl_cert through rl_no_bill_to_web, and each is
      // required.
      id = R.id.rl_cert;
      RelativeLayout rlCert = ViewBindings.findChildViewById(rootView, id);
      if (rlCert == null) {
        break missingId;
      }

      id = R.id.rl_certificate;
      RelativeLayout rlCertificate = ViewBindings.findChildViewById(rootView, id);
      if (rlCertificate == null) {
        break missingId;
      }

      id = R.id.rl_document;
      RelativeLayout rlDocument = ViewBindings.findChildViewById(rootView, id);
      if (rlDocument == null) {
        break missingId;
      }

      id = R.id.rl_document_add;
      RelativeLayout rlDocumentAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlDocumentAdd == null) {
        break missingId;
      }

      id = R.id.rl_lcertificate;
      RelativeLayout rlLcertificate = ViewBindings.findChildViewById(rootView, id);
      if (rlLcertificate == null) {
        break missingId;
      }

      id = R.id.rl_no_bill;
      RelativeLayout rlNoBill = ViewBindings.findChildViewById(rootView, id);
      if (rlNoBill == null) {
        break missingId;
      }

      // Last of the RelativeLayout group; after it only RecyclerView and TextView lookups remain.
      id = R.id.rl_no_bill_to_web;
      RelativeLayout rlNoBillToWeb = ViewBindings.findChildViewById(rootView, id);
      if (rlNoBillToWeb == null) {
        break missingId;
      }

      id = R.id.rv_bill;
      RecyclerView rvBill = ViewBindings.findChildViewById(rootView, id);
      if (rvBill == null) {
        break missingId;
      }

      id = R.id.rv_financing;
      RecyclerView rvFinancing = ViewBindings.findChildViewById(rootView, id);
      if (rvFinancing == null) {
        break missingId;
      }

      id = R.id.rv_home_banner;
      RecyclerView rvHomeBanner = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeBanner == null) {
        break missingId;
      }

      id = R.id.rv_loan_limit_title;
      RecyclerView rvLoanLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvLoanLimitTitle == null) {
        break missingId;
      }

      // From here on every lookup is a TextView, from tv_bind_now through tv_yuan, in the same
      // alphabetical order as the fields.
      id = R.id.tv_bind_now;
      TextView tvBindNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBindNow == null) {
        break missingId;
      }

      id = R.id.tv_bind_now_to_web;
      TextView tvBindNowToWeb = ViewBindings.findChildViewById(rootView, id);
      if (tvBindNowToWeb == null) {
        break missingId;
      }

      id = R.id.tv_car_number;
      TextView tvCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNumber == null) {
        break missingId;
      }

      id = R.id.tv_digital_application;
      TextView tvDigitalApplication = ViewBindings.findChildViewById(rootView, id);
      if (tvDigitalApplication == null) {
        break missingId;
      }

      id = R.id.tv_ec_add_count;
      TextView tvEcAddCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEcAddCount == null) {
        break missingId;
      }

      id = R.id.tv_ec_cert_count;
      TextView tvEcCertCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEcCertCount == null) {
        break missingId;
      }

      id = R.id.tv_ec_normal_count;
      TextView tvEcNormalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEcNormalCount == null) {
        break missingId;
      }

      id = R.id.tv_ec_title;
      TextView tvEcTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEcTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_banner;
      TextView tvHomeBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeBanner == null) {
        break missingId;
      }

      id = R.id.tv_home_greeting;
      TextView tvHomeGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeGreeting == null) {
        break missingId;
      }

      // tv_home_loanamt and tv_loanamt are separate ids bound to separate fields, and each must
      // exist on its own.
      id = R.id.tv_home_loanamt;
      TextView tvHomeLoanamt = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeLoanamt == null) {
        break missingId;
      }

      id = R.id.tv_loanamt;
      TextView tvLoanamt = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanamt == null) {
        break missingId;
      }

      id = R.id.tv_persionalized_service;
      TextView tvPersionalizedService = ViewBindings.findChildViewById(rootView, id);
      if (tvPersionalizedService == null) {
        break missingId;
      }

      // tv_single_digital_application and tv_digital_application are distinct ids, and both are
      // required.
      id = R.id.tv_single_digital_application;
      TextView tvSingleDigitalApplication = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleDigitalApplication == null) {
        break missingId;
      }

      id = R.id.tv_single_persionalized_service;
      TextView tvSinglePersionalizedService = ViewBindings.findChildViewById(rootView, id);
      if (tvSinglePersionalizedService == null) {
        break missingId;
      }

      // tv_yuan is the last check; getting past it means all 44 locals are non-null.
      id = R.id.tv_yuan;
      TextView tvYuan = ViewBindings.findChildViewById(rootView, id);
      if (tvYuan == null) {
        break missingId;
      }

      // The RelativeLayout cast applies to rootView itself, which is never searched for an id; a
      // root of another type throws ClassCastException even when every child was found.
      return new FragmentNewHome240624Binding((RelativeLayout) rootView, carFinancingcalc,
          cardDefaultBanner, enterpriseFinancingcalc, ivChatBot, ivNotice, llApplyButton,
          llBannerDots, llCar, llCarNumber, llEc, llMobile, llMoto, llNormalCar, llNormalMobile,
          llNormalMoto, motoFinancingcalc, phoneFinancingcalc, rlCert, rlCertificate, rlDocument,
          rlDocumentAdd, rlLcertificate, rlNoBill, rlNoBillToWeb, rvBill, rvFinancing, rvHomeBanner,
          rvLoanLimitTitle, tvBindNow, tvBindNowToWeb, tvCarNumber, tvDigitalApplication,
          tvEcAddCount, tvEcCertCount, tvEcNormalCount, tvEcTitle, tvHomeBanner, tvHomeGreeting,
          tvHomeLoanamt, tvLoanamt, tvPersionalizedService, tvSingleDigitalApplication,
          tvSinglePersionalizedService, tvYuan);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name, so a
    // missing iv_notice yields "Missing required view with ID: <package>:id/iv_notice".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never hands back a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
