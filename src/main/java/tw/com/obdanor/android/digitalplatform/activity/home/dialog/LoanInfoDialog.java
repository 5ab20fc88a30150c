/*
 * Collects an ID, a birth date and a two-part plate, validates the first two, and passes all three
 * to the OnClick callback only when validation finds nothing. The constructor sets up the window
 * from the binding, stores the callback and calls init. init attaches upper-case watchers to the
 * four inputs and listeners to the send and back buttons. Every edit clears the alert through
 * those watchers.
 */
package tw.com.obdanor.android.digitalplatform.activity.home.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;

import tw.com.obdanor.android.chaileasecore.utility.verification.Verification;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseDialog;
import tw.com.obdanor.android.digitalplatform.databinding.DialogLoanInfoBinding;

/**
 * 綁定本人契約：輸入身分證字號 (或統編)、生日 yyyyMMdd 及車牌，檢查格式後交給 OnClick。
 * 送出後不自行關閉，由呼叫端在綁定成功時 dismiss。
 */
public class LoanInfoDialog extends BaseDialog {

    /**
     * Java runs this initializer after super(activity) returns, so getLayoutInflater already has
     * the dialog's context when the constructor body uses binding.
     */
    private DialogLoanInfoBinding binding = DialogLoanInfoBinding.inflate(getLayoutInflater());

    private OnClick mOnClick;

    public LoanInfoDialog(Activity activity, OnClick onClick) {
        super(activity);
        setDialogView(binding.getRoot(), Gravity.CENTER);
        getWindow().getAttributes().windowAnimations = R.style.alert_dialog_animation;

        mOnClick = onClick;
        init();
    }

    public void init() {
        binding.tvLoaninfoAlert.setText("");
        new UpperCaseWatcher(binding.edtLoaninfoCustid);
        new UpperCaseWatcher(binding.edtLoaninfoPlate1);
        new UpperCaseWatcher(binding.edtLoaninfoPlate2);
        new UpperCaseWatcher(binding.edtLoaninfoBirthdt);

        binding.tvLoaninfoSend.setOnClickListener(v -> {
            String ID = binding.edtLoaninfoCustid.getText().toString().trim();
            String BIRTH_DT = binding.edtLoaninfoBirthdt.getText().toString().trim();
            // "ABC" and "1234" give "ABC-1234", as ProxyLoanInfoDialogFragment joins them.
            String LIC_NO = binding.edtLoaninfoPlate1.getText().toString().trim() + "-"
                    + binding.edtLoaninfoPlate2.getText().toString().trim();
            // Setting the alert even when it is empty wipes an earlier message once the input
            // passes. The callback then fires only if mOnClick is non-null, and the dialog stays
            // open either way.
            String alert = check(ID, BIRTH_DT);
            binding.tvLoaninfoAlert.setText(alert);
            if (alert.isEmpty() && mOnClick != null) {
                mOnClick.OnConfirmClick(ID, BIRTH_DT, LIC_NO);
            }
        });
        binding.tvLoaninfoBack.setOnClickListener(v -> dismiss());
    }

    /**
     * 第一個不符的欄位訊息，全部正確時為空字串
     */
    private String check(String ID, String BIRTH_DT) {
        // Order decides the message: with ID "a" and no birth date the result is the
        // missing-birthday text, because both emptiness checks come before the ID format check.
        if (ID.isEmpty()) {
            return "請輸入身分證";
        }
        if (BIRTH_DT.isEmpty()) {
            return "請輸入生日";
        }
        if (!Verification.isTwId(ID) && !Verification.isTwBID(ID)) {
            return "身分證格式錯誤";
        }
        // A null result from CheckBirthDT counts as a bad date; a non-null result is discarded.
        if (ProxyLoanInfoDialogFragment.CheckBirthDT(BIRTH_DT) == null) {
            return "生日格式錯誤";
        }
        return "";
    }

    /**
     * 輸入轉大寫，並清除上一次的檢查訊息
     */
    private class UpperCaseWatcher implements TextWatcher {
        private final EditText editText;

        UpperCaseWatcher(EditText editText) {
            this.editText = editText;
            editText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            binding.tvLoaninfoAlert.setText("");
        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // setText calls this watcher again, which then finds the text already upper case.
            if (!content.equals(content.toUpperCase())) {
                editText.setText(content.toUpperCase());
                // After the upper-casing setText the caret is put at the end, even if the
                // lower-case letter was typed in the middle of the text.
                editText.setSelection(editText.length());
            }
        }
    }

    public interface OnClick {
        void OnConfirmClick(String ID, String birthDate, String LIC_NO);
    }
}
