/*
 * Builds a typed holder for the views of the layout fragment_new_home_240219, whose root must be a
 * RelativeLayout. Calls run inflate(inflater), then the three-argument inflate, then bind, which
 * looks up every required child by id and hands them to the private constructor in one call. A
 * binding therefore exists only when every lookup succeeded; the first id that is absent stops
 * bind with a NullPointerException naming that id's resource. The object keeps no state beyond its
 * final fields, so each inflate or bind call gives a fresh, independent set of references to one
 * view tree.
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
 * Implements ViewBinding so that code working with any binding can reach the root view through
 * getRoot without knowing this concrete class or the layout it wraps.
 */
public final class FragmentNewHome240219Binding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the very object bind received, narrowed
   * by a cast to RelativeLayout, not a copy or a wrapper.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and assigned once in the constructor, so a binding keeps
   * pointing at views of the tree it was built from even if that tree is later detached or
   * replaced.
   */
  @NonNull
  public final TextView carFinancingcalc;

  @NonNull
  public final CardView cardDefaultBanner;

  @NonNull
  public final TextView enterpriseFinancingcalc;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivChatBot;

  @NonNull
  public final ImageView ivMobile;

  @NonNull
  public final ImageView ivMoto;

  @NonNull
  public final ImageView ivNormalCar;

  @NonNull
  public final ImageView ivNormalMobile;

  @NonNull
  public final ImageView ivNormalMoto;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final ImageView ivTitleCert;

  @NonNull
  public final ImageView ivTitleCertificate;

  @NonNull
  public final ImageView ivTitleDocument;

  @NonNull
  public final ImageView ivTitleDocumentAdd;

  @NonNull
  public final ImageView ivTitleQa;

  /**
   * Its type is RelativeLayout, not LinearLayout, because bind assigns the lookup to a
   * RelativeLayout variable; code that needs LinearLayout methods on it will not compile against
   * this field.
   */
  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final LinearLayout llApplyButton;

  @NonNull
  public final LinearLayout llBannerDots;

  @NonNull
  public final LinearLayout llBill;

  @NonNull
  public final LinearLayout llBillContent;

  /**
   * The ll prefix does not fix the type: llCar, llContent, llMobile, llMoto, llNormalCar,
   * llNormalMobile and llNormalMoto are RelativeLayout, while the other ll fields are
   * LinearLayout.
   */
  @NonNull
  public final RelativeLayout llCar;

  @NonNull
  public final LinearLayout llCarNumber;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final LinearLayout llEc;

  @NonNull
  public final LinearLayout llEcItem;

  @NonNull
  public final RelativeLayout llMobile;

  @NonNull
  public final RelativeLayout llMoto;

  @NonNull
  public final LinearLayout llNoEc;

  @NonNull
  public final RelativeLayout llNormalCar;

  @NonNull
  public final RelativeLayout llNormalMobile;

  @NonNull
  public final RelativeLayout llNormalMoto;

  @NonNull
  public final LinearLayout llTab;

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

  /**
   * This class only finds the RecyclerView; it sets no adapter or layout manager, so whatever
   * fills it with items has to configure it after binding.
   */
  @NonNull
  public final RecyclerView rvHomeBanner;

  /**
   * The TextView fields hold references only; no text is written by this class, so any content
   * they show comes from the layout itself until other code sets it.
   */
  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvBillTitle;

  @NonNull
  public final TextView tvBindNow;

  @NonNull
  public final TextView tvCarAccumulatedPayable;

  @NonNull
  public final TextView tvCarAramt;

  @NonNull
  public final TextView tvCarArcnt;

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
  public final TextView tvMobileAccumulatedPayable;

  @NonNull
  public final TextView tvMobileAramt;

  @NonNull
  public final TextView tvMobileArcnt;

  @NonNull
  public final TextView tvMotoAccumulatedPayable;

  @NonNull
  public final TextView tvMotoAramt;

  @NonNull
  public final TextView tvMotoArcnt;

  @NonNull
  public final TextView tvNormalCarAramt;

  @NonNull
  public final TextView tvNormalCarArcnt;

  @NonNull
  public final TextView tvNormalMobileAramt;

  @NonNull
  public final TextView tvNormalMobileArcnt;

  @NonNull
  public final TextView tvNormalMotoAramt;

  @NonNull
  public final TextView tvNormalMotoArcnt;

  @NonNull
  public final TextView tvPersionalizedService;

  @NonNull
  public final TextView tvSingleDigitalApplication;

  @NonNull
  public final TextView tvSinglePersionalizedService;

  @NonNull
  public final TextView tvTabTitle;

  @NonNull
  public final TextView tvYuan;

  /**
   * Private, so instances come only from bind, which guarantees each argument is non-null. Many
   * parameters share a type, so the argument order in bind must follow this order exactly;
   * swapping two TextView arguments would still compile but would bind each field to the other
   * view.
   */
  private FragmentNewHome240219Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView carFinancingcalc, @NonNull CardView cardDefaultBanner,
      @NonNull TextView enterpriseFinancingcalc, @NonNull ImageView imgItem,
      @NonNull ImageView ivCar, @NonNull ImageView ivChatBot, @NonNull ImageView ivMobile,
      @NonNull ImageView ivMoto, @NonNull ImageView ivNormalCar,
      @NonNull ImageView ivNormalMobile, @NonNull ImageView ivNormalMoto,
      @NonNull ImageView ivNotice, @NonNull ImageView ivTitleCert,
      @NonNull ImageView ivTitleCertificate, @NonNull ImageView ivTitleDocument,
      @NonNull ImageView ivTitleDocumentAdd, @NonNull ImageView ivTitleQa,
      @NonNull RelativeLayout linearLayout, @NonNull LinearLayout llApplyButton,
      @NonNull LinearLayout llBannerDots, @NonNull LinearLayout llBill,
      @NonNull LinearLayout llBillContent, @NonNull RelativeLayout llCar,
      @NonNull LinearLayout llCarNumber, @NonNull RelativeLayout llContent,
      @NonNull LinearLayout llEc, @NonNull LinearLayout llEcItem, @NonNull RelativeLayout llMobile,
      @NonNull RelativeLayout llMoto, @NonNull LinearLayout llNoEc,
      @NonNull RelativeLayout llNormalCar, @NonNull RelativeLayout llNormalMobile,
      @NonNull RelativeLayout llNormalMoto, @NonNull LinearLayout llTab,
      @NonNull TextView motoFinancingcalc, @NonNull TextView phoneFinancingcalc,
      @NonNull RelativeLayout rlCert, @NonNull RelativeLayout rlCertificate,
      @NonNull RelativeLayout rlDocument, @NonNull RelativeLayout rlDocumentAdd,
      @NonNull RelativeLayout rlLcertificate, @NonNull RelativeLayout rlNoBill,
      @NonNull RecyclerView rvHomeBanner, @NonNull TextView tvApply, @NonNull TextView tvBillTitle,
      @NonNull TextView tvBindNow, @NonNull TextView tvCarAccumulatedPayable,
      @NonNull TextView tvCarAramt, @NonNull TextView tvCarArcnt, @NonNull TextView tvCarNumber,
      @NonNull TextView tvDigitalApplication, @NonNull TextView tvEcAddCount,
      @NonNull TextView tvEcCertCount, @NonNull TextView tvEcNormalCount,
      @NonNull TextView tvEcTitle, @NonNull TextView tvHomeBanner,
      @NonNull TextView tvHomeGreeting, @NonNull TextView tvHomeLoanamt,
      @NonNull TextView tvLoanamt, @NonNull TextView tvMobileAccumulatedPayable,
      @NonNull TextView tvMobileAramt, @NonNull TextView tvMobileArcnt,
      @NonNull TextView tvMotoAccumulatedPayable, @NonNull TextView tvMotoAramt,
      @NonNull TextView tvMotoArcnt, @NonNull TextView tvNormalCarAramt,
      @NonNull TextView tvNormalCarArcnt, @NonNull TextView tvNormalMobileAramt,
      @NonNull TextView tvNormalMobileArcnt, @NonNull TextView tvNormalMotoAramt,
      @NonNull TextView tvNormalMotoArcnt, @NonNull TextView tvPersionalizedService,
      @NonNull TextView tvSingleDigitalApplication,
      @NonNull TextView tvSinglePersionalizedService, @NonNull TextView tvTabTitle,
      @NonNull TextView tvYuan) {
    // Plain assignments with no checks of their own; the non-null promise of the annotations rests
    // on bind having tested each view before calling here.
    this.rootView = rootView;
    this.carFinancingcalc = carFinancingcalc;
    this.cardDefaultBanner = cardDefaultBanner;
    this.enterpriseFinancingcalc = enterpriseFinancingcalc;
    this.imgItem = imgItem;
    this.ivCar = ivCar;
    this.ivChatBot = ivChatBot;
    this.ivMobile = ivMobile;
    this.ivMoto = ivMoto;
    this.ivNormalCar = ivNormalCar;
    this.ivNormalMobile = ivNormalMobile;
    this.ivNormalMoto = ivNormalMoto;
    this.ivNotice = ivNotice;
    this.ivTitleCert = ivTitleCert;
    this.ivTitleCertificate = ivTitleCertificate;
    this.ivTitleDocument = ivTitleDocument;
    this.ivTitleDocumentAdd = ivTitleDocumentAdd;
    this.ivTitleQa = ivTitleQa;
    this.linearLayout = linearLayout;
    this.llApplyButton = llApplyButton;
    this.llBannerDots = llBannerDots;
    this.llBill = llBill;
    this.llBillContent = llBillContent;
    this.llCar = llCar;
    this.llCarNumber = llCarNumber;
    this.llContent = llContent;
    this.llEc = llEc;
    this.llEcItem = llEcItem;
    this.llMobile = llMobile;
    this.llMoto = llMoto;
    this.llNoEc = llNoEc;
    this.llNormalCar = llNormalCar;
    this.llNormalMobile = llNormalMobile;
    this.llNormalMoto = llNormalMoto;
    this.llTab = llTab;
    this.motoFinancingcalc = motoFinancingcalc;
    this.phoneFinancingcalc = phoneFinancingcalc;
    this.rlCert = rlCert;
    this.rlCertificate = rlCertificate;
    this.rlDocument = rlDocument;
    this.rlDocumentAdd = rlDocumentAdd;
    this.rlLcertificate = rlLcertificate;
    this.rlNoBill = rlNoBill;
    this.rvHomeBanner = rvHomeBanner;
    this.tvApply = tvApply;
    this.tvBillTitle = tvBillTitle;
    this.tvBindNow = tvBindNow;
    this.tvCarAccumulatedPayable = tvCarAccumulatedPayable;
    this.tvCarAramt = tvCarAramt;
    this.tvCarArcnt = tvCarArcnt;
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
    this.tvMobileAccumulatedPayable = tvMobileAccumulatedPayable;
    this.tvMobileAramt = tvMobileAramt;
    this.tvMobileArcnt = tvMobileArcnt;
    this.tvMotoAccumulatedPayable = tvMotoAccumulatedPayable;
    this.tvMotoAramt = tvMotoAramt;
    this.tvMotoArcnt = tvMotoArcnt;
    this.tvNormalCarAramt = tvNormalCarAramt;
    this.tvNormalCarArcnt = tvNormalCarArcnt;
    this.tvNormalMobileAramt = tvNormalMobileAramt;
    this.tvNormalMobileArcnt = tvNormalMobileArcnt;
    this.tvNormalMotoAramt = tvNormalMotoAramt;
    this.tvNormalMotoArcnt = tvNormalMotoArcnt;
    this.tvPersionalizedService = tvPersionalizedService;
    this.tvSingleDigitalApplication = tvSingleDigitalApplication;
    this.tvSinglePersionalizedService = tvSinglePersionalizedService;
    this.tvTabTitle = tvTabTitle;
    this.tvYuan = tvYuan;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to RelativeLayout, so callers get the
   * root's real type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance every time; adding it to a second parent without first removing it
    // from the first would fail inside the view framework.
    return rootView;
  }

  /**
   * Convenience form for a view that is not yet meant to go under a container; it only forwards to
   * the three-argument form.
   */
  @NonNull
  public static FragmentNewHome240219Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for, so the
    // layout_ attributes on the root element are not turned into LayoutParams until the view is
    // later added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly; parent may be null only when attachToParent is false.
   */
  @NonNull
  public static FragmentNewHome240219Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so the inflater can create layout parameters of the parent's type, but
    // always passes false for attaching. Attaching in the inflater would make it return the parent
    // instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_new_home_240219, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent, which is what attaching inside the inflater
      // would have done.
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a required id is missing the exception is
    // thrown while the new root is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere, provided it is the root of this layout; any required id
   * absent beneath it ends in the NullPointerException at the end of this method.
   */
  @NonNull
  public static FragmentNewHome240219Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it stays in scope after a break and still holds the id
    // of the lookup that failed.
    int id;
    // The labeled block serves as a forward jump: every failed lookup breaks straight to the error
    // code after the block, and only a pass in which all lookups succeed reaches the return inside
    // it.
    missingId: {
      // Lookups run in alphabetical order of id name and stop at the first failure, so only one
      // missing id is reported; with both ll_bill and tv_yuan absent, the message names ll_bill
      // because its lookup comes first.
      id = R.id.car_financingcalc;
      // findChildViewById is generic, and its result type is taken from the variable it is
      // assigned to. If the view at this id has some other class, the assignment throws
      // ClassCastException here instead of reaching the missing-id path.
      TextView carFinancingcalc = ViewBindings.findChildViewById(rootView, id);
      if (carFinancingcalc == null) {
        break missingId;
      }

      // Each step repeats one pattern: store the id first, then look it up, then break on null.
      // Storing the id before the lookup is what lets the error path name the view that was not
      // found.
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

      id = R.id.img_item;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.iv_chat_bot;
      ImageView ivChatBot = ViewBindings.findChildViewById(rootView, id);
      if (ivChatBot == null) {
        break missingId;
      }

      id = R.id.iv_mobile;
      ImageView ivMobile = ViewBindings.findChildViewById(rootView, id);
      if (ivMobile == null) {
        break missingId;
      }

      id = R.id.iv_moto;
      ImageView ivMoto = ViewBindings.findChildViewById(rootView, id);
      if (ivMoto == null) {
        break missingId;
      }

      id = R.id.iv_normal_car;
      ImageView ivNormalCar = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalCar == null) {
        break missingId;
      }

      id = R.id.iv_normal_mobile;
      ImageView ivNormalMobile = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalMobile == null) {
        break missingId;
      }

      id = R.id.iv_normal_moto;
      ImageView ivNormalMoto = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalMoto == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.iv_title_cert;
      ImageView ivTitleCert = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleCert == null) {
        break missingId;
      }

      id = R.id.iv_title_certificate;
      ImageView ivTitleCertificate = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleCertificate == null) {
        break missingId;
      }

      id = R.id.iv_title_document;
      ImageView ivTitleDocument = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleDocument == null) {
        break missingId;
      }

      id = R.id.iv_title_document_add;
      ImageView ivTitleDocumentAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleDocumentAdd == null) {
        break missingId;
      }

      id = R.id.iv_title_qa;
      ImageView ivTitleQa = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleQa == null) {
        break missingId;
      }

      // Looked up as RelativeLayout to match the field type, whatever the id's name suggests.
      id = R.id.linearLayout;
      RelativeLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_apply_button;
      LinearLayout llApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (llApplyButton == null) {
        break missingId;
      }

      // The lookups search below rootView, not the whole window, so a view with this id that sits
      // outside the bound tree does not count as found.
      id = R.id.ll_banner_dots;
      LinearLayout llBannerDots = ViewBindings.findChildViewById(rootView, id);
      if (llBannerDots == null) {
        break missingId;
      }

      id = R.id.ll_bill;
      LinearLayout llBill = ViewBindings.findChildViewById(rootView, id);
      if (llBill == null) {
        break missingId;
      }

      id = R.id.ll_bill_content;
      LinearLayout llBillContent = ViewBindings.findChildViewById(rootView, id);
      if (llBillContent == null) {
        break missingId;
      }

      // This and the other ll ids bound as RelativeLayout must be RelativeLayout, or a subclass of
      // it, in the layout, or the assignment throws ClassCastException.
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

      id = R.id.ll_content;
      RelativeLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_ec;
      LinearLayout llEc = ViewBindings.findChildViewById(rootView, id);
      if (llEc == null) {
        break missingId;
      }

      id = R.id.ll_ec_item;
      LinearLayout llEcItem = ViewBindings.findChildViewById(rootView, id);
      if (llEcItem == null) {
        break missingId;
      }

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

      // Every view in this binding is required; none of the lookups has a fallback, so a layout
      // variant lacking any one of these ids cannot be bound by this class.
      id = R.id.ll_no_ec;
      LinearLayout llNoEc = ViewBindings.findChildViewById(rootView, id);
      if (llNoEc == null) {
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

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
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

      // The RecyclerView is found like any other view; nothing about its adapter or contents is
      // checked at this point.
      id = R.id.rv_home_banner;
      RecyclerView rvHomeBanner = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeBanner == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_bill_title;
      TextView tvBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBillTitle == null) {
        break missingId;
      }

      id = R.id.tv_bind_now;
      TextView tvBindNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBindNow == null) {
        break missingId;
      }

      // A null result here can mean the id is absent, or that it sits only in a part of the layout
      // that is not under rootView.
      id = R.id.tv_car_accumulated_payable;
      TextView tvCarAccumulatedPayable = ViewBindings.findChildViewById(rootView, id);
      if (tvCarAccumulatedPayable == null) {
        break missingId;
      }

      id = R.id.tv_car_aramt;
      TextView tvCarAramt = ViewBindings.findChildViewById(rootView, id);
      if (tvCarAramt == null) {
        break missingId;
      }

      id = R.id.tv_car_arcnt;
      TextView tvCarArcnt = ViewBindings.findChildViewById(rootView, id);
      if (tvCarArcnt == null) {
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

      id = R.id.tv_mobile_accumulated_payable;
      TextView tvMobileAccumulatedPayable = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileAccumulatedPayable == null) {
        break missingId;
      }

      id = R.id.tv_mobile_aramt;
      TextView tvMobileAramt = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileAramt == null) {
        break missingId;
      }

      id = R.id.tv_mobile_arcnt;
      TextView tvMobileArcnt = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileArcnt == null) {
        break missingId;
      }

      id = R.id.tv_moto_accumulated_payable;
      TextView tvMotoAccumulatedPayable = ViewBindings.findChildViewById(rootView, id);
      if (tvMotoAccumulatedPayable == null) {
        break missingId;
      }

      id = R.id.tv_moto_aramt;
      TextView tvMotoAramt = ViewBindings.findChildViewById(rootView, id);
      if (tvMotoAramt == null) {
        break missingId;
      }

      id = R.id.tv_moto_arcnt;
      TextView tvMotoArcnt = ViewBindings.findChildViewById(rootView, id);
      if (tvMotoArcnt == null) {
        break missingId;
      }

      // Adding a new required view to this method means a new field, a new constructor parameter
      // and a matching argument in the return call, all in the same position, or the fields get
      // mismatched.
      id = R.id.tv_normal_car_aramt;
      TextView tvNormalCarAramt = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalCarAramt == null) {
        break missingId;
      }

      id = R.id.tv_normal_car_arcnt;
      TextView tvNormalCarArcnt = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalCarArcnt == null) {
        break missingId;
      }

      id = R.id.tv_normal_mobile_aramt;
      TextView tvNormalMobileAramt = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalMobileAramt == null) {
        break missingId;
      }

      id = R.id.tv_normal_mobile_arcnt;
      TextView tvNormalMobileArcnt = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalMobileArcnt == null) {
        break missingId;
      }

      id = R.id.tv_normal_moto_aramt;
      TextView tvNormalMotoAramt = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalMotoAramt == null) {
        break missingId;
      }

      id = R.id.tv_normal_moto_arcnt;
      TextView tvNormalMotoArcnt = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalMotoArcnt == null) {
        break missingId;
      }

      id = R.id.tv_persionalized_service;
      TextView tvPersionalizedService = ViewBindings.findChildViewById(rootView, id);
      if (tvPersionalizedService == null) {
        break missingId;
      }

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

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // Last lookup in the chain; getting past its null check means every required id was found
      // under rootView.
      id = R.id.tv_yuan;
      TextView tvYuan = ViewBindings.findChildViewById(rootView, id);
      if (tvYuan == null) {
        break missingId;
      }

      // Casts rootView to RelativeLayout, so passing a root of any other class throws
      // ClassCastException here, after all the lookups have already succeeded. Arguments follow
      // the constructor's parameter order one to one.
      return new FragmentNewHome240219Binding((RelativeLayout) rootView, carFinancingcalc,
          cardDefaultBanner, enterpriseFinancingcalc, imgItem, ivCar, ivChatBot, ivMobile, ivMoto,
          ivNormalCar, ivNormalMobile, ivNormalMoto, ivNotice, ivTitleCert, ivTitleCertificate,
          ivTitleDocument, ivTitleDocumentAdd, ivTitleQa, linearLayout, llApplyButton, llBannerDots,
          llBill, llBillContent, llCar, llCarNumber, llContent, llEc, llEcItem, llMobile, llMoto,
          llNoEc, llNormalCar, llNormalMobile, llNormalMoto, llTab, motoFinancingcalc,
          phoneFinancingcalc, rlCert, rlCertificate, rlDocument, rlDocumentAdd, rlLcertificate,
          rlNoBill, rvHomeBanner, tvApply, tvBillTitle, tvBindNow, tvCarAccumulatedPayable,
          tvCarAramt, tvCarArcnt, tvCarNumber, tvDigitalApplication, tvEcAddCount, tvEcCertCount,
          tvEcNormalCount, tvEcTitle, tvHomeBanner, tvHomeGreeting, tvHomeLoanamt, tvLoanamt,
          tvMobileAccumulatedPayable, tvMobileAramt, tvMobileArcnt, tvMotoAccumulatedPayable,
          tvMotoAramt, tvMotoArcnt, tvNormalCarAramt, tvNormalCarArcnt, tvNormalMobileAramt,
          tvNormalMobileArcnt, tvNormalMotoAramt, tvNormalMotoArcnt, tvPersionalizedService,
          tvSingleDigitalApplication, tvSinglePersionalizedService, tvTabTitle, tvYuan);
    }
    // Only reached through a break, when id holds the failing lookup's id; getResourceName turns
    // it into a name in the form package:id/entry, for example ending in id/tv_yuan when that view
    // is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need not declare or catch
    // it; the message puts the fixed prefix before the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
