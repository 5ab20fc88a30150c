/*
 * Runs a financing calculator screen with three tabs (car, scooter and mobile phone), chosen by
 * the CASE_TYPE field, and shows or hides layout blocks and amount headings according to that tab
 * and the login state. onCreateView runs init, sends a scooter loan-limit request whose result is
 * cached in LOAN_AMT_MOTO, and then wires the click listeners. When the user is logged in,
 * switching to the scooter or mobile tab, or showing the fragment again, sends a loan-limit
 * request; its callback repaints the view for whatever CASE_TYPE is current when the response
 * arrives. The car form is validated before the server is asked for a calculated amount and
 * monthly payment. The contact form is validated and confirmed in a dialog, then sent as a
 * create-case request whose memo is built from the values on screen.
 */
package tw.com.obdanor.android.digitalplatform.activity.account;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;
import tw.com.obdanor.android.chaileasecore.utility.verification.Verification;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.MainActivity;
import tw.com.obdanor.android.digitalplatform.activity.WebViewActivity;
import tw.com.obdanor.android.digitalplatform.activity.account.dialog.AboutDialog;
import tw.com.obdanor.android.digitalplatform.activity.account.dialog.TimeSelecterDialog;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_CALC.LOAN_AMT_CALC.LOAN_AMT_CALCData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_CALC.LOAN_AMT_CALC.LOAN_AMT_CALCParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT.GET_LOAN_LIMITData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT.GET_LOAN_LIMITParam;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT.OBJ_ITEM;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetServiceTime.GetServiceTime;
import tw.com.obdanor.android.digitalplatform.apiclient.CreateCase.CreateCaseParam;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentFinancingCalcBinding;
import tw.com.obdanor.android.digitalplatform.widget.BottomSpinner;
import tw.com.obdanor.android.digitalplatform.widget.CustClickSapn;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;
import tw.com.obdanor.android.digitalplatform.widget.FormatUtil;
import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class FinancingCalcFragment extends BaseFragment {
    /**
     * Set in onCreateView and used by every method here, including the public changeTab,
     * setNoneLogin, setPlate and setLOAN_AMT, so none of them may run before onCreateView has
     * inflated it.
     */
    private FragmentFinancingCalcBinding binding;
    /**
     * A new picker is built each time gotoSelectPlate opens, so its items always reflect the
     * current mApp plate list.
     */
    private BottomSpinner bp_plate_select;
    /**
     * Holds the confirmation dialog from the send-case button. The dial link inside that dialog's
     * message dismisses it through this field, and the field is assigned before show(), so it is
     * set by the time the link can be tapped.
     */
    Dialog dialog;

    /**
     * 0 or 1 comes from the two car option rows and picks the car project label in the create-case
     * request. The scooter tab button sets -1, and the car and mobile tab buttons reset it to 0.
     */
    int option = 0;
    /**
     * Repayment term counts stepped through by the plus and minus buttons. termsIndex starts at 0
     * (13 terms), and three plus taps move it to index 3 (30 terms).
     */
    int[] termsArray = new int[]{13, 18, 24, 30, 36, 42, 48, 60};
    /**
     * Only the plus and minus listeners change it, and they keep it within 0..termsArray.length-1.
     * The calc request reads it to pick the term it sends.
     */
    int termsIndex;
    /**
     * False until the service-time response sets it, so before that response the dial button shows
     * the service-hours dialog instead of opening the dialer.
     */
    boolean isMovingLifeServiceTime;
    /**
     * Default hours shown in the out-of-hours dialog. The service-time callback replaces them with
     * the server's start and end times.
     */
    String movingLifeServiceStart = "09:00";
    String movingLifeServiceEnd = "18:00";
    /**
     * One of "CAR", "MOTO" or "MOBILE", set only by changeTab. Every switch over it has no default
     * branch, so any other value would leave the view and the create-case fields untouched.
     */
    String CASE_TYPE = "CAR";
    /**
     * Both INCOME and EXPENSES are only reset to empty in init. The calculator and the case
     * request read the edit texts directly instead.
     */
    String INCOME;
    String EXPENSES;
    /**
     * The last amount returned by a successful calc request, or 0 before the first one.
     */
    int LOAN_AMT_CALC = 0;
    /**
     * Records the term count sent with the most recent calc request.
     */
    private int TOTAL_AR_CNT;
    /**
     * Number dialed by the link in the send-case confirmation dialog.
     */
    String SERVICE_TEL = "0255550100";
    /**
     * -1 means the scooter limit has not arrived yet. Every place that shows it prints a dash
     * while it is negative.
     */
    int LOAN_AMT_MOTO = -1;


    /**
     * When the fragment becomes visible again and the user is logged in, this refreshes the loan
     * limit for the current CASE_TYPE, and the callback repaints the amount area.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mApp.isLogin()) {
                callApi_APP_FORM_INFO_GET_LOAN_LIMIT();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before init, because init writes to views straight away.
        binding = FragmentFinancingCalcBinding.inflate(getLayoutInflater());
        init();
        // Sent on every creation, logged in or not, so the scooter tab can show a cached maximum.
        // It is sent after init, so init's own scooter branch always sees LOAN_AMT_MOTO still at
        // -1.
        this.callApi_APP_FORM_INFO_GET_LOAN_LIMIT_loan_amt();
        // Listeners are attached last, so a tap can't reach them before init has set up the view.
        setupClickListeners();
        return binding.getRoot();
    }

    /**
     * Picks the starting tab in priority order: a "POS" argument (default 0), then the one-shot
     * MainActivity.FinancingCalculationPage, then the loan-limit callback when logged in, else a
     * direct paint for the current CASE_TYPE. clearInput calls it again, so on a reset the
     * CASE_TYPE chosen earlier survives into the not-logged-in branch.
     */
    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            changeTab(bundle.getInt("POS", 0));
        } else {
            if (MainActivity.FinancingCalculationPage != -1) {
                changeTab(MainActivity.FinancingCalculationPage);
                // Cleared after use so a later init, for example from clearInput, does not jump
                // back to the requested page.
                MainActivity.FinancingCalculationPage = -1;
            } else {
                if (mApp.isLogin()) {
                    // No tab is painted here. The callback switches on CASE_TYPE, which is still
                    // "CAR" on first creation, so it ends in changeTab(0).
                    callApi_APP_FORM_INFO_GET_LOAN_LIMIT();
                } else {
                    switch (CASE_TYPE) {
                        case "CAR":
                            //汽車貸款
                            changeTab(0);
                            break;
                        case "MOTO":
                            //機車貸款
                            binding.tvFinancingcalcTitle.setText("最高金額");
                            // Shows the cached scooter maximum only once the request from
                            // onCreateView has filled it, and a dash before that.
                            if (LOAN_AMT_MOTO >= 0) {
                                binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(LOAN_AMT_MOTO, false));
                            } else {
                                binding.tvFinancingcalcLoanamt.setText("—");
                            }
                            binding.layoutTopCalculateHint.setVisibility(View.GONE);
                            binding.phoneFinancingcalcArea.setVisibility(View.VISIBLE);
                            binding.financingcalcArea.setVisibility(View.GONE);
                            binding.rlFinancingcalcCalcparams.setVisibility(View.GONE);
                            binding.layoutBottomCalculateHint.setVisibility(View.GONE);
                            break;
                        case "MOBILE":
                            //手機融資主頁
                            binding.tvFinancingcalcTitle.setText("最高金額");
                            // The mobile maximum is the fixed value 60000, not a server value.
                            binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(60000, false));

                            binding.layoutTopCalculateHint.setVisibility(View.GONE);
                            binding.phoneFinancingcalcArea.setVisibility(View.VISIBLE);

                            binding.financingcalcArea.setVisibility(View.GONE);
                            binding.rlFinancingcalcCalcparams.setVisibility(View.GONE);
                            binding.layoutBottomCalculateHint.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        }
        // setLOAN_AMT runs after the tab switch, so for a logged-in user on a non-car tab it
        // overwrites the amount the switch just wrote with mApp's stored amount.
        setPlate();
        setLOAN_AMT();
        if (mApp.isLogin()) {
            // Prefills the contact number from the profile so a logged-in user does not have to
            // type it.
            binding.edtFinancingcalcContactnumber.setText(getUserProfile().getPhone());
        }
        // Sent on every init, so a clearInput reset also refreshes the service hours and the
        // dial-button behaviour.
        this.callApi_AppBack_GetServiceTime();
        this.INCOME = "";
        this.EXPENSES = "";
    }

    /**
     * Repaints the three tab buttons (the selected one gets a white background and blue text, the
     * others grey with white text), sets CASE_TYPE, logs the tab's click event and toggles layout
     * blocks. A position outside 0..2 only applies the two hint settings below.
     */
    public void changeTab(int position) {
        // Baseline hint visibility; each case then overrides it, and the car case hides the top
        // hint again.
        binding.layoutTopCalculateHint.setVisibility(View.VISIBLE);
        binding.layoutBottomCalculateHint.setVisibility(View.GONE);

        switch (position) {
            case 0:
                //汽車貸款
                mFirebaseLogUtil.logEvent("專人服務_汽車融資_Click");
                CASE_TYPE = "CAR";

                this.binding.carFinancingcalc.setBackgroundResource(R.drawable.bg_ffffff_r20);
                this.binding.carFinancingcalc.setTextColor(getResources().getColor(R.color.text_blue));
                this.binding.motoFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                this.binding.motoFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                this.binding.phoneFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                this.binding.phoneFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                this.binding.phoneFinancingcalcArea.setVisibility(View.GONE);
                this.binding.rlFinancingcalcOptions.setVisibility(View.GONE);
                this.binding.tvFinancingcalcTitle.setText("最高金額");
                // The car maximum is fixed text; setLOAN_AMT never replaces it because it skips
                // "CAR".
                this.binding.tvFinancingcalcLoanamt.setText("3,500,000");
                this.binding.financingcalcArea.setVisibility(View.VISIBLE);
                this.binding.rlFinancingcalcLoanamtcalc.setVisibility(View.GONE);
                this.binding.rlFinancingcalcPlate.setVisibility(View.GONE);
                this.binding.rlFinancingcalcCalcparams.setVisibility(View.GONE);
                binding.carFinancingcalcArea.setVisibility(View.VISIBLE);
                binding.layoutTopCalculateHint.setVisibility(View.GONE);
                break;
            case 1:
                //機車貸款
                mFirebaseLogUtil.logEvent("專人服務_機車融資_Click");
                CASE_TYPE = "MOTO";

                this.binding.carFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                this.binding.carFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                this.binding.motoFinancingcalc.setBackgroundResource(R.drawable.bg_ffffff_r20);
                this.binding.motoFinancingcalc.setTextColor(getResources().getColor(R.color.text_blue));
                this.binding.phoneFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                this.binding.phoneFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                if (LOAN_AMT_MOTO >= 0) {
                    this.binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(LOAN_AMT_MOTO, false));
                } else {
                    this.binding.tvFinancingcalcLoanamt.setText("—");
                }
                // When logged in, the loan-limit callback may later replace the heading and amount
                // set here, depending on the contract fields it returns.
                if (mApp.isLogin()) {
                    callApi_APP_FORM_INFO_GET_LOAN_LIMIT();
                }
                this.binding.phoneFinancingcalcArea.setVisibility(View.GONE);
                binding.layoutTopCalculateHint.setVisibility(View.GONE);
                this.binding.financingcalcArea.setVisibility(View.VISIBLE);
                this.binding.rlFinancingcalcOptions.setVisibility(View.GONE);
                this.binding.rlFinancingcalcLoanamtcalc.setVisibility(View.GONE);
                this.binding.rlFinancingcalcCalcparams.setVisibility(View.GONE);
                binding.layoutBottomCalculateHint.setVisibility(View.GONE);
                binding.carFinancingcalcArea.setVisibility(View.GONE);

                break;
            case 2:
                //手機融資主頁
                mFirebaseLogUtil.logEvent("專人服務_手機融資_Click");
                CASE_TYPE = "MOBILE";
                this.binding.carFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                this.binding.carFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                this.binding.motoFinancingcalc.setBackgroundResource(R.drawable.bg_c8c8c8_r20);
                this.binding.motoFinancingcalc.setTextColor(getResources().getColor(R.color.white));
                this.binding.phoneFinancingcalc.setBackgroundResource(R.drawable.bg_ffffff_r20);
                this.binding.phoneFinancingcalc.setTextColor(getResources().getColor(R.color.text_blue));
                // Both branches paint the same mobile layout; the logged-in branch also sends a
                // request whose MOBILE callback writes the same heading and fixed amount again.
                if (mApp.isLogin()) {
                    callApi_APP_FORM_INFO_GET_LOAN_LIMIT();
                    binding.phoneFinancingcalcArea.setVisibility(View.VISIBLE);
                    binding.tvFinancingcalcTitle.setText("最高金額");
                    binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(60000, false));

                    binding.layoutTopCalculateHint.setVisibility(View.GONE);

                    binding.financingcalcArea.setVisibility(View.GONE);
                    binding.rlFinancingcalcLoanamtcalc.setVisibility(View.GONE);
                    binding.rlFinancingcalcCalcparams.setVisibility(View.GONE);
                    binding.layoutBottomCalculateHint.setVisibility(View.GONE);
                } else {
                    binding.tvFinancingcalcTitle.setText("最高金額");

                    binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(60000, false));

                    binding.layoutTopCalculateHint.setVisibility(View.GONE);
                    binding.phoneFinancingcalcArea.setVisibility(View.VISIBLE);

                    binding.financingcalcArea.setVisibility(View.GONE);
                    binding.rlFinancingcalcLoanamtcalc.setVisibility(View.GONE);
                    binding.rlFinancingcalcCalcparams.setVisibility(View.GONE);
                    binding.layoutBottomCalculateHint.setVisibility(View.GONE);
                }
                binding.carFinancingcalcArea.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Resets the amount labels to "0" and empties the text inputs, restores the phone from the
     * profile when logged in, then reruns init to repaint the tab. The contact time label is not
     * cleared here, and the plate label is rewritten by init through setPlate.
     */
    public void clearInput() {
        if (binding.tvFinancingcalcLoanamt != null) {
            // "0" in the payment label is what the case memo treats as "no monthly payment".
            binding.tvFinancingcalcLoanamt.setText("0");
            binding.tvFinancingcalcAramt.setText("0");
            binding.edtFinancingcalcBrand.setText("");
            binding.edtFinancingcalcYears.setText("");
            binding.edtFinancingcalcIncome.setText("");
            binding.edtFinancingcalcExpenses.setText("");
            binding.edtFinancingcalcContactperson.setText("");
            binding.edtFinancingcalcEmail.setText("");
            if (mApp.isLogin()) {
                String phone = mApp.getUserProfile().getPhone();
                binding.edtFinancingcalcContactnumber.setText(phone);
            } else {
                binding.edtFinancingcalcContactnumber.setText("");
            }
            init();
        }
    }

    private void setupClickListeners() {
        binding.ivFinancingcalcPlus.setOnClickListener(v -> {
            // The upper bound stops at the last index, so the count never goes past 60; the minus
            // button likewise stops at 13.
            if (termsIndex < termsArray.length - 1) {
                termsIndex++;
                binding.tvFinancingcalcTotalarcnt.setText(String.valueOf(termsArray[termsIndex]));
            }
        });

        binding.ivFinancingcalcMinus.setOnClickListener(v -> {
            if (termsIndex > 0) {
                termsIndex--;
                binding.tvFinancingcalcTotalarcnt.setText(String.valueOf(termsArray[termsIndex]));
            }
        });

        binding.tvFinancingcalcCalc.setOnClickListener(v -> {
            // The keyboard is hidden before validation so any error dialog is not covered by it.
            hideKeyboard();
            if (checkCalcInput()) {
                //計算
                callApi_APP_FORM_CALC_LOAN_AMT_CALC();
            }
        });

        // Option 0 sends the car case as original-car financing; the second row's option 1 sends
        // it as paying off a previous loan.
        binding.rlFinancingcalcOption1.setOnClickListener(v -> {
            option = 0;
            binding.ivFinancingcalcOption1.setImageResource(R.drawable.btn_check_used);
            binding.tvFinancingcalcOption1.setTextColor(ContextCompat.getColor(getContext(), R.color.text_blue));
            binding.ivFinancingcalcOption2.setImageResource(R.drawable.btn_check_default);
            binding.tvFinancingcalcOption2.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        });

        binding.rlFinancingcalcOption2.setOnClickListener(v -> {
            option = 1;
            binding.ivFinancingcalcOption1.setImageResource(R.drawable.btn_check_default);
            binding.tvFinancingcalcOption1.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            binding.ivFinancingcalcOption2.setImageResource(R.drawable.btn_check_used);
            binding.tvFinancingcalcOption2.setTextColor(ContextCompat.getColor(getContext(), R.color.text_blue));
        });

        binding.rlFinancingcalcContacttime.setOnClickListener(v -> gotoSelectTime());
        binding.rlFinancingcalcPlate.setOnClickListener(v -> gotoSelectPlate());
        binding.rlFinancingcalcAbout.setOnClickListener(v -> gotoAbout());
        binding.rlCarFinancingcalcAbout.setOnClickListener(v -> gotoAbout());
        binding.rlPhoneFinancingcalcAbout.setOnClickListener(v -> gotoAbout());

        // A valid contact form logs Status "S" and opens a confirmation dialog, and only its
        // confirm button creates the case. An invalid form logs Status "F" after checkConcactInput
        // has already shown its error.
        binding.tvFinancingcalcSendcase.setOnClickListener(v -> {
            if (checkConcactInput()) {
                Bundle bundle = new Bundle();
                bundle.putString("Status", "S");
                switch (CASE_TYPE) {
                    case "MOBILE":
                        mFirebaseLogUtil.logEvent("專人服務_手機融資_請專員聯繫我_Click", bundle);
                        break;
                    case "CAR":
                        mFirebaseLogUtil.logEvent("專人服務_汽車融資_請專員聯繫我_Click", bundle);
                        break;
                    case "MOTO":
                        mFirebaseLogUtil.logEvent("專人服務_機車融資_請專員聯繫我_Click", bundle);
                        break;
                }
                String message = "此為融資需求申請，如您為客戶服務問題，請點此撥打專線由人員協助，以利加快問題回覆。";
                SpannableStringBuilder mbuilder = new SpannableStringBuilder(message);
                // The tappable part of the message logs a hotline click for the current tab, opens
                // the dialer with SERVICE_TEL and closes the confirmation dialog without creating
                // a case.
                CustClickSapn clickSpan = new CustClickSapn() {
                    @Override
                    public void onClick(View widget) {
                        switch (CASE_TYPE) {
                            case "MOBILE":
                                mFirebaseLogUtil.logEvent("專人服務_手機融資_請專員聯繫我_popup撥打專線_Click");
                                break;
                            case "CAR":
                                mFirebaseLogUtil.logEvent("專人服務_汽車融資_請專員聯繫我_popup撥打專線_Click");
                                break;
                            case "MOTO":
                                mFirebaseLogUtil.logEvent("專人服務_機車融資_請專員聯繫我_popup撥打專線_Click");
                                break;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + SERVICE_TEL);
                        intent.setData(data);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                };
                // The message and the phrase must stay in step: indexOf returns -1 if the phrase
                // is missing, and setSpan rejects a negative start.
                int strat = message.indexOf("點此撥打專線");
                int end = strat + "點此撥打專線".length();
                mbuilder.setSpan(clickSpan, strat, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The lambda's dialog parameter shadows the field; pressing confirm is the only
                // path here to callApi_PublicModule_CreateCase.
                dialog = DialogUtil.showInfoDialog(getActivity(), "提示", mbuilder, "確認", (dialog, which) -> {
                    callApi_PublicModule_CreateCase();
                });
                dialog.show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("Status", "F");
                switch (CASE_TYPE) {
                    case "MOBILE":
                        mFirebaseLogUtil.logEvent("專人服務_手機融資_請專員聯繫我_Click", bundle);
                        break;
                    case "CAR":
                        mFirebaseLogUtil.logEvent("專人服務_汽車融資_請專員聯繫我_Click", bundle);
                        break;
                    case "MOTO":
                        mFirebaseLogUtil.logEvent("專人服務_機車融資_請專員聯繫我_Click", bundle);
                        break;
                }
            }
        });

        binding.tvDialServiceNumber.setOnClickListener(v -> {
            // During service time the dialer opens with a fixed number. Otherwise a dialog shows
            // the weekday hours from the service-time response, or 09:00-18:00 if it has not
            // arrived.
            if (isMovingLifeServiceTime) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "(02)5555-0123");
                intent.setData(data);
                startActivity(intent);
            } else {
                DialogUtil.showInfoDialog(getContext(), "請於上班時間來電", "客服服務時間：週一至週五\n" + movingLifeServiceStart + "-" + movingLifeServiceEnd, getString(R.string.dialog_confirm));
            }
        });

        binding.carFinancingcalc.setOnClickListener(v -> {
            changeTab(0);
            option = 0;
        });
        // Switching to scooter sets option to -1, so an option value carried over from the car tab
        // does not apply to a scooter case.
        binding.motoFinancingcalc.setOnClickListener(v -> {
            changeTab(1);
            option = -1;
        });
        binding.phoneFinancingcalc.setOnClickListener(v -> {
            changeTab(2);
            option = 0;
        });
        // Logs a per-tab apply event, then opens WebViewActivity through its "URL" extra; "MOBILE"
        // gets the mobile page and every other tab gets the scooter page, with a slide-in
        // transition.
        binding.gotoApply.setOnClickListener(v -> {
            switch (CASE_TYPE) {
                case "MOBILE":
                    mFirebaseLogUtil.logEvent("專人服務_手機融資_立即前往申請_Click");
                    break;
                case "CAR":
                    mFirebaseLogUtil.logEvent("專人服務_汽車融資_立即前往申請_Click");
                    break;
                case "MOTO":
                    mFirebaseLogUtil.logEvent("專人服務_機車融資_立即前往申請_Click");
                    break;
            }

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            if (CASE_TYPE.equals("MOBILE")) {
                intent.putExtra("URL", "https://carloan.example/mobile/Home/Mobile?utm_source=APP&utm_medium=button&utm_campaign=applicationofcellphone");
            } else {
                intent.putExtra("URL", "https://carloan.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=button&utm_campaign=applicationofscooter");
            }
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
        });

        // The car apply button has its own link and event name and does not depend on CASE_TYPE.
        binding.carGotoApply.setOnClickListener(v -> {
            mFirebaseLogUtil.logEvent("專人服務_汽車融資_立即前往申請(輪你貸)_點擊");
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("URL", "https://carloan.example/Scooter/Home/Scooter?utm_source=APP&utm_medium=button&utm_campaign=carloanapplicationofcellphone");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
        });
    }

    /**
     * Shows a dialog and returns false at the first rule that fails, in this order: brand, year,
     * expenses, income, car age 0..20, income and expenses each 0..3,000,000, and expenses not
     * above income. Example: income "50000" and expenses "60000" pass every range check and fail
     * only the last rule.
     */
    private boolean checkCalcInput() {
        String CARBRAND = TextUtils.StrNotNull(binding.edtFinancingcalcBrand.getText().toString().trim());
        String YEARS = TextUtils.StrNotNull(binding.edtFinancingcalcYears.getText().toString().trim());
        String STR_EXPENSES = FormatUtil.cleanDecimalFormat(binding.edtFinancingcalcExpenses.getText().toString().trim());
        String STR_INCOME = FormatUtil.cleanDecimalFormat(binding.edtFinancingcalcIncome.getText().toString().trim());
        int int_STR_EXPENSES;
        int int_STR_INCOME;

        // If the cleaned text is empty or not a number, parseInt throws; the error is logged and
        // the value becomes 0, and the empty checks below still reject blank fields.
        try {
            int_STR_EXPENSES = Integer.parseInt(STR_EXPENSES);
        } catch (NumberFormatException e) {
            CFCLog.error("checkCalcInput", "支出格式錯誤", e);
            int_STR_EXPENSES = 0;
        }
        try {
            int_STR_INCOME = Integer.parseInt(STR_INCOME);
        } catch (NumberFormatException e) {
            CFCLog.error("checkCalcInput", "收入格式錯誤", e);
            int_STR_INCOME = 0;
        }
        if (CARBRAND.equals("")) {
            DialogUtil.showInfoDialog(getContext(), "提示", "請輸入汽車廠牌", "確認");
            return false;
        } else if (YEARS.equals("")) {
            DialogUtil.showInfoDialog(getContext(), "提示", "請輸入年份", "確認");
            return false;
        } else if (STR_EXPENSES.equals("")) {
            DialogUtil.showInfoDialog(getContext(), "提示", "請輸入每月支出", "確認");
            return false;
        } else if (STR_INCOME.equals("")) {
            DialogUtil.showInfoDialog(getContext(), "提示", "請輸入每月收入", "確認");
            return false;
        } else if (Integer.valueOf(YEARS) < 0 || Integer.valueOf(YEARS) > 20) {
            DialogUtil.showInfoDialog(getContext(), "提示", "車齡不得超過20年", "確認");
            return false;
        } else if (int_STR_INCOME < 0 || int_STR_INCOME > 3000000) {
            DialogUtil.showInfoDialog(getContext(), "提示", "每月收入金額需介於0~300萬之間", "確認");
            return false;
        } else if (int_STR_EXPENSES < 0 || int_STR_EXPENSES > 3000000) {
            DialogUtil.showInfoDialog(getContext(), "提示", "每月支出金額需介於0~300萬之間", "確認");
            return false;
        } else if (int_STR_EXPENSES > int_STR_INCOME) {
            DialogUtil.showInfoDialog(getContext(), "提示", "支出金額不得大於收入金額", "確認");
            return false;
        }
        return true;
    }

    /**
     * Name is required and limited to 16 characters. The phone is required and must pass
     * Verification.isTwMobile, the email is optional but checked when present, and a contact time
     * must be chosen. Every failure shows a dialog and logs the reason under the car event name,
     * whatever the tab.
     */
    private boolean checkConcactInput() {
        String NUMBER = TextUtils.StrNotNull(binding.edtFinancingcalcContactnumber.getText().toString().trim());
        String PERSON = TextUtils.StrNotNull(binding.edtFinancingcalcContactperson.getText().toString().trim());
        String EMAIL = TextUtils.StrNotNull(binding.edtFinancingcalcEmail.getText().toString().trim());

        if (PERSON.equals("")) {
            DialogUtil.showInfoDialog(getContext(), "提示", "請輸入姓名", "確認");
            mFirebaseLogUtil.logEvent("專人服務_汽車融資_請專員聯繫我_前端失敗_View", "請輸入姓名");
            return false;
        } else if (PERSON.length() > 16) {
            DialogUtil.showInfoDialog(getContext(), "提示", "姓名字數過長", "確認");
            mFirebaseLogUtil.logEvent("專人服務_汽車融資_請專員聯繫我_前端失敗_View", "姓名字數過長");
            return false;
        } else if (NUMBER.equals("")) {
            DialogUtil.showInfoDialog(getContext(), "提示", "請輸入電話", "確認");
            mFirebaseLogUtil.logEvent("專人服務_汽車融資_請專員聯繫我_前端失敗_View", "請輸入電話");
            return false;
        } else if (!Verification.isTwMobile(NUMBER)) {
            DialogUtil.showInfoDialog(getContext(), "提示", "電話格式錯誤", "確認");
            mFirebaseLogUtil.logEvent("專人服務_汽車融資_請專員聯繫我_前端失敗_View", "電話格式錯誤");
            return false;
        } else if (!EMAIL.equals("")) {
            if (!Verification.isValidEmail(EMAIL)) {
                DialogUtil.showInfoDialog(getContext(), "提示", "email格式錯誤", "確認");
                mFirebaseLogUtil.logEvent("專人服務_汽車融資_請專員聯繫我_前端失敗_View", "email格式錯誤");
                return false;
            }
        }
        // Empty text means nothing was chosen, or the time picker was cancelled, which clears the
        // label.
        if (binding.tvFinancingcalcContacttime.getText().toString().equals("")) {
            DialogUtil.showInfoDialog(getContext(), "提示", "請選擇聯絡時段", "確認");
            mFirebaseLogUtil.logEvent("專人服務_汽車融資_請專員聯繫我_前端失敗_View", "請選擇聯絡時段");
            return false;
        }
        return true;
    }

    /**
     * Paints the layout for a user without a selected plate; the plate picker calls it when
     * "試算其他車輛" (calculate another vehicle) is chosen. The car branch opens the calculator with
     * amount "0", while scooter and mobile show their maximums.
     */
    public void setNoneLogin() {
        switch (CASE_TYPE) {
            case "CAR":
                //汽車貸款
                binding.tvFinancingcalcTitle.setText("試算金額");
                binding.tvFinancingcalcLoanamt.setText("0");

                binding.rlFinancingcalcLoanamtcalc.setVisibility(View.VISIBLE);
                binding.layoutTopCalculateHint.setVisibility(View.VISIBLE);
                // The top hint text for car also warns that the monthly payment, not just the
                // amount, depends on the actual review.
                binding.tvTopCalculateHint.setText("試算金額與期付金將依實際審核結果為準");

                binding.rlFinancingcalcPlate.setVisibility(View.GONE);
                binding.rlFinancingcalcCalcparams.setVisibility(View.VISIBLE);
                break;
            case "MOTO":
                //機車貸款
                binding.tvFinancingcalcTitle.setText("最高金額");
                if (LOAN_AMT_MOTO >= 0) {
                    binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(LOAN_AMT_MOTO, false));
                } else {
                    binding.tvFinancingcalcLoanamt.setText("—");
                }
                binding.rlFinancingcalcLoanamtcalc.setVisibility(View.GONE);
                binding.layoutTopCalculateHint.setVisibility(View.VISIBLE);
                binding.tvTopCalculateHint.setText("試算金額將依實際審核結果為準");
                binding.rlFinancingcalcPlate.setVisibility(View.GONE);
                binding.rlFinancingcalcCalcparams.setVisibility(View.GONE);
                break;
            case "MOBILE":
                //手機融資主頁
                binding.tvFinancingcalcTitle.setText("最高金額");
                binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(60000, false));

                binding.layoutTopCalculateHint.setVisibility(View.GONE);
                binding.phoneFinancingcalcArea.setVisibility(View.VISIBLE);
                binding.financingcalcArea.setVisibility(View.GONE);
                binding.rlFinancingcalcCalcparams.setVisibility(View.GONE);
                binding.layoutBottomCalculateHint.setVisibility(View.GONE);
                break;
        }
    }

    public void setPlate() {
        // Shows whatever plate name mApp holds; the plate picker and the loan-limit callback both
        // write the label this reads from.
        binding.tvFinancingcalcPlate.setText(mApp.getUserPlate());
    }

    public void setLOAN_AMT() {
        // Only non-car tabs of logged-in users take the stored amount, so the car tab keeps its
        // fixed maximum text.
        if (mApp.isLogin() && !CASE_TYPE.equals("CAR")) {
            binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(mApp.getLOAN_AMT(), false));
        }
    }

    private void gotoSelectTime() {
        // Each choice writes a fixed time range, or "any time", into the label that
        // checkConcactInput requires and the case memo copies. Cancel clears it, so the form fails
        // validation until a time is picked again.
        new TimeSelecterDialog(getContext(), new TimeSelecterDialog.OnClick() {
            @Override
            public void On9_12Click() {
                binding.tvFinancingcalcContacttime.setText("09:00-12:00");
            }

            @Override
            public void On13_1730Click() {
                binding.tvFinancingcalcContacttime.setText("13:00-17:30");
            }

            @Override
            public void On1730_21Click() {
                binding.tvFinancingcalcContacttime.setText("17:30-21:00");
            }

            @Override
            public void OnAnyTimeClick() {
                binding.tvFinancingcalcContacttime.setText("隨時皆可");
            }

            @Override
            public void OnCancelClick() {
                binding.tvFinancingcalcContacttime.setText("");
            }
        }).show();
    }

    /**
     * Builds one item per entry in mApp's plate list plus a final "試算其他車輛" item, with ids
     * "0".."size". Example: two entries give ids "0", "1" and "2", where id 2 is the other-vehicle
     * item. Names are read from mApp each time getItemName is called.
     */
    private void gotoSelectPlate() {
        bp_plate_select = new BottomSpinner(getContext());
        List<BottomSpinner.BottomSpinnerItem> items = new ArrayList<>();
        for (int i = 0; i <= mApp.getUserPlateList().size(); i++) {
            final int finalI = i;
            BottomSpinner.BottomSpinnerItem item = new BottomSpinner.BottomSpinnerItem() {
                @Override
                public String getItemName() {
                    if (finalI == mApp.getUserPlateList().size()) {
                        return "試算其他車輛";
                    } else if (mApp.getUserPlateList().get(finalI).getOBJ_ITEMS().size() > 1) {
                        return mApp.getUserPlateList().get(finalI).getOBJ_ITEMS().get(0).getNME() + "...";
                    } else {
                        return mApp.getUserPlateList().get(finalI).getOBJ_ITEMS().get(0).getNME();
                    }
                }

                @Override
                public String getItemId() {
                    return String.valueOf(finalI);
                }
            };
            items.add(item);
        }
        bp_plate_select.setDataList(items);
        bp_plate_select.setDefaultPosition(0);
        bp_plate_select.setOnItemSelectedListerner(new BottomSpinner.OnBottomSpinnerSelectedListerner() {
            @Override
            public void OnItemSelected(BottomSpinner bottomSpinner, int position, BottomSpinner.BottomSpinnerItem item) {
                for (int i = 0; i < mApp.getUserPlateList().size(); i++) {
                    mApp.getUserPlateList().get(i).setSelect(false);
                }
                // Both conditions are needed to identify a real plate row; the last position is
                // the other-vehicle item and has no list entry.
                if (position < mApp.getUserPlateList().size() && !item.getItemName().equals("試算其他車輛")) {
                    mApp.getUserPlateList().get(position).setSelect(true);
                }
                if (item.getItemName().equals("試算其他車輛")) {
                    mApp.setLOAN_AMT(0);
                    setNoneLogin();
                } else {
                    mApp.setLOAN_AMT(mApp.getUserPlateList().get(position).getLOAN_AMT());
                }
                mApp.setUserPlate(item.getItemName());
                setPlate();
            }
        });
        bp_plate_select.show();
    }

    private void gotoAbout() {
        new AboutDialog(getContext(), false).show();
    }

    /**
     * Always asks for the "MOTO" limit and adds the customer id only when logged in. The first
     * entry's amount is cached in LOAN_AMT_MOTO and shown only if the scooter tab is current when
     * the reply arrives.
     */
    private void callApi_APP_FORM_INFO_GET_LOAN_LIMIT_loan_amt() {
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        GET_LOAN_LIMITParam param = new GET_LOAN_LIMITParam();
        if (mApp.isLogin()) {
            param.setID(mApp.getUserProfile().getCustId());
        }
        param.setCASE_TYPE("MOTO");
        param.setVERSION_V2("Y");


        ApiClient apiClient = apiFactory.getApiClient("APP_FORM_INFO_GET_LOAN_LIMIT");
        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(GET_LOAN_LIMITData[].class, new ApiCallback<ApiResponse.ApiResult, GET_LOAN_LIMITData[]>() {

            @Override
            public void onApiBack(ApiResponse.ApiResult result, GET_LOAN_LIMITData[] data) {
                // The progress dialog is dismissed before the result check, so failed calls close
                // it too.
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    if (data != null && data.length > 0) {
                        LOAN_AMT_MOTO = data[0].getLOAN_AMT();
                        if (CASE_TYPE.equals("MOTO")) {
                            binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(LOAN_AMT_MOTO, false));
                        }
                    }
                }
            }
        });

        apiClient.execute();
    }

    /**
     * Needs a logged-in profile, since it reads the customer id, member id and login token; every
     * caller checks mApp.isLogin() first. It sends the CASE_TYPE current at call time.
     */
    private void callApi_APP_FORM_INFO_GET_LOAN_LIMIT() {
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getActivity());
        GET_LOAN_LIMITParam param = new GET_LOAN_LIMITParam();
        param.setID(mApp.getUserProfile().getCustId());
        param.setCOMP_ID("3,103");
        param.setSYS_ID("CHAI_CAR_PAY");
        param.setMbrId(getUserProfile().getMbrId());
        param.setDevId(mApp.getDeviceUuid());
        param.setToken(mApp.getUserProfile().getLoginToken());
        param.setCASE_TYPE(CASE_TYPE);
        param.setVERSION_V2("Y");

        ApiClient apiClient = apiFactory.getApiClient("APP_FORM_INFO_GET_LOAN_LIMIT");
        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(GET_LOAN_LIMITData[].class, new ApiCallback<ApiResponse.ApiResult, GET_LOAN_LIMITData[]>() {

            @Override
            public void onApiBack(ApiResponse.ApiResult result, GET_LOAN_LIMITData[] data) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    if (data != null && data.length > 0) {
                        // The response replaces mApp's plate list wholesale, and the plate label
                        // shows the first entry's first object name, with "..." when it has more
                        // than one. An entry with no objects leaves the label blank.
                        mApp.setUserPlateList(new ArrayList<>());
                        List<GET_LOAN_LIMITData> userPlateList = new ArrayList<GET_LOAN_LIMITData>();
                        Collections.addAll(userPlateList, data);
                        mApp.setUserPlateList(userPlateList);
                        binding.tvFinancingcalcPlate.setText("");
                        if (data[0].getOBJ_ITEMS().size() > 1) {
                            binding.tvFinancingcalcPlate.setText(data[0].getOBJ_ITEMS().get(0).getNME() + "...");
                        } else if (data[0].getOBJ_ITEMS().size() > 0) {
                            binding.tvFinancingcalcPlate.setText(data[0].getOBJ_ITEMS().get(0).getNME());
                        }
                        // Switches on CASE_TYPE at reply time, which may differ from the type that
                        // was sent if the tab changed meanwhile.
                        switch (CASE_TYPE) {
                            case "CAR":
                                //汽車貸款
                                changeTab(0);
                                break;
                            // The first entry's CNTRT_TYPE and HAS_CNTRT pick the layout. "B" with
                            // "Y" shows a trial amount with the plate row and hint; "B" with "N"
                            // shows a maximum with the plate and hint hidden; both hide the dial
                            // button. "C" with "Y" shows a trial amount in the calculator area;
                            // every other pair falls through to the cached maximum.
                            case "MOTO":
                                //機車貸款

                                if (data[0].getCNTRT_TYPE().equals("B") && data[0].getHAS_CNTRT().equals("Y")) {
                                    //機車貸款
                                    binding.tvFinancingcalcTitle.setText("試算金額");
                                    binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(data[0].getLOAN_AMT(), false));
                                    binding.rlFinancingcalcLoanamtcalc.setVisibility(View.GONE);
                                    binding.rlFinancingcalcPlate.setVisibility(View.VISIBLE);
                                    binding.layoutTopCalculateHint.setVisibility(View.VISIBLE);
                                    binding.tvTopCalculateHint.setText("試算金額將依實際審核結果為準");
                                    binding.tvDialServiceNumber.setVisibility(View.GONE);

                                } else if (data[0].getCNTRT_TYPE().equals("B") && data[0].getHAS_CNTRT().equals("N")) {
                                    //機車貸款
                                    binding.tvFinancingcalcTitle.setText("最高金額");
                                    binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(data[0].getLOAN_AMT(), false));
                                    binding.rlFinancingcalcLoanamtcalc.setVisibility(View.GONE);
                                    binding.rlFinancingcalcPlate.setVisibility(View.GONE);
                                    binding.layoutTopCalculateHint.setVisibility(View.GONE);
                                    binding.tvDialServiceNumber.setVisibility(View.GONE);

                                } else if (data[0].getCNTRT_TYPE().equals("C") && data[0].getHAS_CNTRT().equals("Y")) {
                                    binding.tvFinancingcalcTitle.setText("試算金額");
                                    binding.financingcalcArea.setVisibility(View.VISIBLE);
                                    binding.rlFinancingcalcCalcparams.setVisibility(View.GONE);

                                    // 引导文字
                                    binding.layoutTopCalculateHint.setVisibility(View.VISIBLE);
                                    binding.tvTopCalculateHint.setText("試算金額將依實際審核結果為準");
                                    binding.layoutBottomCalculateHint.setVisibility(View.GONE);

                                    binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(data[0].getLOAN_AMT(), false));
                                } else {
                                    // Every other combination, including "C" with "N", shows the
                                    // cached scooter maximum or a dash, with the calculator params
                                    // hidden.
                                    binding.financingcalcArea.setVisibility(View.VISIBLE);
                                    binding.rlFinancingcalcCalcparams.setVisibility(View.GONE);
                                    binding.layoutBottomCalculateHint.setVisibility(View.GONE);

                                    //機車貸款
                                    binding.tvFinancingcalcTitle.setText("最高金額");
                                    if (LOAN_AMT_MOTO >= 0) {
                                        binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(LOAN_AMT_MOTO, false));
                                    } else {
                                        binding.tvFinancingcalcLoanamt.setText("—");
                                    }
                                    binding.layoutTopCalculateHint.setVisibility(View.GONE);
                                }

                                break;
                            case "MOBILE":
                                //手機融資主頁
                                binding.tvFinancingcalcTitle.setText("最高金額");
                                // Same fixed mobile maximum that changeTab writes, so the view is
                                // unchanged apart from the hints.
                                binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(60000, false));
                                binding.phoneFinancingcalcArea.setVisibility(View.VISIBLE);
                                binding.financingcalcArea.setVisibility(View.GONE);
                                binding.rlFinancingcalcCalcparams.setVisibility(View.GONE);
                                binding.layoutBottomCalculateHint.setVisibility(View.GONE);
                                binding.layoutTopCalculateHint.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            }
        });

        apiClient.execute();
    }

    /**
     * Re-reads income and expenses from the edit texts and relies on checkCalcInput having just
     * passed. The server's monthly payment and loan amount fill the two labels and the
     * calculated-amount row becomes visible.
     */
    private void callApi_APP_FORM_CALC_LOAN_AMT_CALC() {
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getContext());
        LOAN_AMT_CALCParam param = new LOAN_AMT_CALCParam();
        // The assignment both records and sends the term; termsIndex 2 stores and sends 24.
        param.setTOTAL_AR_CNT(TOTAL_AR_CNT = termsArray[termsIndex]);
        param.setINCOME(Integer.valueOf(FormatUtil.cleanDecimalFormat(binding.edtFinancingcalcIncome.getText().toString())));
        param.setEXPENSES(Integer.valueOf(FormatUtil.cleanDecimalFormat(binding.edtFinancingcalcExpenses.getText().toString())));
        param.setCASE_TYPE(CASE_TYPE);

        ApiClient apiClient = apiFactory.getApiClient("APP_FORM_CALC_LOAN_AMT_CALC");
        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(LOAN_AMT_CALCData.class, new ApiCallback<ApiResponse.ApiResult, LOAN_AMT_CALCData>() {

            @Override
            public void onApiBack(ApiResponse.ApiResult result, LOAN_AMT_CALCData data) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    if (data != null) {
                        LOAN_AMT_CALC = data.getLOAN_AMT();

                        binding.tvFinancingcalcAramt.setText(FormatUtil.toDecimalFormat(data.getAR_AMT(), false));
                        binding.tvFinancingcalcLoanamt.setText(FormatUtil.toDecimalFormat(LOAN_AMT_CALC, false));
                        binding.rlFinancingcalcLoanamtcalc.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        apiClient.execute();
    }

    private void callApi_PublicModule_CreateCase() {
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getContext());
        CreateCaseParam param = new CreateCaseParam();
        param.setINPUT_PAGE("UCARDP");
        param.setINPUT_FORM("數位平台APP");
        param.setINPUT_WEB("數位平台APP");
        param.setINPUT_KEY("我要增貸");
        // The contact number goes into both INPUT_MOBILE and CONTACT_NUMBER.
        param.setINPUT_MOBILE(binding.edtFinancingcalcContactnumber.getText().toString());

        if (getUserProfile() != null) {
            param.setCOMPANY_NO(getUserProfile().getCustId());
        } else {
            param.setCOMPANY_NO("");
        }
        param.setCOMPANY_NME("");
        param.setCOMPANY_DATE("");

        param.setCONTACT_PERSON(binding.edtFinancingcalcContactperson.getText().toString());
        param.setCONTACT_NUMBER(binding.edtFinancingcalcContactnumber.getText().toString());
        param.setCITY("T1");
        param.setAREA("D10");
        String APPLY_DISPATCH_AMT = "T1";
        int LOAN_AMT;
        try {
            // The amount is parsed back from the label on screen. A dash or other unparseable text
            // is logged and counted as 0.
            LOAN_AMT = Integer.valueOf(FormatUtil.cleanDecimalFormat(binding.tvFinancingcalcLoanamt.getText().toString()));
        } catch (NumberFormatException e) {
            CFCLog.error("callApi_PublicModule_CreateCase", "金額格式錯誤", e);
            LOAN_AMT = 0;
        }
        // Buckets the amount as T1 for 0..500,000, T2 up to 1,000,000, T3 up to 5,000,000 and T4
        // above that. A negative value keeps the initial T1. Example: 60000 gives T1, and 3500000
        // gives T3.
        if (LOAN_AMT >= 0 && LOAN_AMT <= 500000) {
            APPLY_DISPATCH_AMT = "T1";
        } else if (LOAN_AMT > 500000 && LOAN_AMT <= 1000000) {
            APPLY_DISPATCH_AMT = "T2";
        } else if (LOAN_AMT > 1000000 && LOAN_AMT <= 5000000) {
            APPLY_DISPATCH_AMT = "T3";
        } else if (LOAN_AMT > 5000000) {
            APPLY_DISPATCH_AMT = "T4";
        }
        param.setAPPLY_DISPATCH_AMT(APPLY_DISPATCH_AMT);
        param.setLOAN_TYPE("T8");
        String CONSULTING_PROJECT = "";
        // A car case with option 0 or 1 sends detail type D2 and a project label; a scooter case
        // sends D4. A mobile case, or a car case with option -1, sets no detail type and leaves
        // the project empty.
        switch (CASE_TYPE) {
            case "CAR":
                if (option == 0) {
                    param.setLOAN_DETAIL_TYPE("D2");
                    CONSULTING_PROJECT = "汽車原車融資";
                } else if (option == 1) {
                    param.setLOAN_DETAIL_TYPE("D2");
                    CONSULTING_PROJECT = "汽車前貸代償";
                }
                break;
            case "MOTO":
                param.setLOAN_DETAIL_TYPE("D4");
                CONSULTING_PROJECT = "機車融資";

                break;
        }
        // The memo is built in a fixed order: category, contact time, plate, amount, monthly
        // payment, brand, car age and term count. A missing value is written as "無" (none), for
        // example "車號:無" when the plate label is blank.
        String MEMO = "類別:" + CONSULTING_PROJECT
                + "，聯絡時段:" + binding.tvFinancingcalcContacttime.getText().toString();
        String PLATE = binding.tvFinancingcalcPlate.getText().toString();
        if (PLATE.equals("")) {
            MEMO += "，車號:無";
        } else {
            MEMO += "，車號:" + PLATE;
        }
        MEMO += "，預估可融資金額/試算金額:" + LOAN_AMT;

        String ARAMT = FormatUtil.cleanDecimalFormat(binding.tvFinancingcalcAramt.getText().toString());
        // clearInput writes "0" into this label, so the memo reports "no monthly payment" until a
        // calculation fills it.
        if (ARAMT.equals("0")) {
            MEMO += "，每月期付金:無";
        } else {
            MEMO += "，每月期付金:" + ARAMT;
        }
        String CARBRAND = binding.edtFinancingcalcBrand.getText().toString();
        if (CARBRAND.equals("")) {
            MEMO += "，汽車廠牌:無";
        } else {
            MEMO += "，汽車廠牌:" + CARBRAND;
        }
        String YEARS = binding.edtFinancingcalcYears.getText().toString();
        if (YEARS.equals("")) {
            MEMO += "，汽車車齡:無";
        } else {
            MEMO += "，汽車車齡:" + YEARS;
        }
        String STR_INCOME = binding.edtFinancingcalcIncome.getText().toString();
        String STR_EXPENSES = binding.edtFinancingcalcExpenses.getText().toString();
        // The term count is reported only when both income and expenses are filled, since
        // otherwise no calculation used it; the value is whatever the plus and minus buttons last
        // showed.
        if (STR_INCOME.equals("") || STR_EXPENSES.equals("")) {
            MEMO += "，還款期數:無";
        } else {
            MEMO += "，還款期數:" + binding.tvFinancingcalcTotalarcnt.getText().toString();
        }

        param.setMEMO(MEMO);

        param.setCONSULTING_PROJECT(CONSULTING_PROJECT);
        param.setEMAIL(binding.edtFinancingcalcEmail.getText().toString());
        param.setAPPLY_OFFICIAL_AMT("");

        ApiClient apiClient = apiFactory.getApiClient("PublicModule_CreateCase");
        apiClient.setInputJsonModel(param);
        apiClient.setApiCallback(Object.class, new ApiCallback<ApiResponse.ApiResult, Object>() {

            @Override
            public void onApiBack(ApiResponse.ApiResult result, Object data) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    DialogUtil.showInfoDialog(getContext(), "提示", "已送出您的聯絡資訊，請靜候服務人員聯繫您!", "確認");
                    Bundle bundle = new Bundle();
                    bundle.putString("Status", "S");
                    switch (CASE_TYPE) {
                        case "CAR":
                            mFirebaseLogUtil.logEvent("專人服務_汽車融資_請專員聯繫我_View", bundle);
                            break;
                        case "MOTO":
                            mFirebaseLogUtil.logEvent("專人服務_機車融資_請專員聯繫我_View", bundle);
                            break;
                    }

                } else {
                    if (result != null && result.ReturnMsg != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", result.ReturnMsg);
                    }
                }
            }
        });

        apiClient.execute();
    }

    /**
     * Fills isMovingLifeServiceTime from IS_WORK_DAY and turns TIME_START and TIME_END into
     * "HH:MM" by inserting a colon after the second character. Example: "0930" becomes "09:30". A
     * null or too-short value throws inside the try, so the earlier text stays; the start may
     * already be replaced if only the end fails.
     */
    private void callApi_AppBack_GetServiceTime() {
        startActivityProgressDialog();
        ApiFactory apiFactory = ApiFactory.getInstance(getContext());

        ApiClient apiClient = apiFactory.getApiClient("api_AppBack_GetServiceTime");
        apiClient.setApiCallback(GetServiceTime.class, new ApiCallback<ApiResponse.ApiResult, GetServiceTime>() {

            @Override
            public void onApiBack(ApiResponse.ApiResult result, GetServiceTime data) {
                dismissProgressDialog();
                if (checkAPIResultInfo(result)) {
                    if (data != null) {
                        isMovingLifeServiceTime = data.getIS_WORK_DAY();
                        try {
                            StringBuilder builder = new StringBuilder(data.getTIME_START());
                            builder.insert(2, ":");
                            movingLifeServiceStart = builder.toString();

                            builder = new StringBuilder(data.getTIME_END());
                            builder.insert(2, ":");
                            movingLifeServiceEnd = builder.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        apiClient.execute();
    }
}
