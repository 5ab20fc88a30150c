/*
 * Collects a proxy payer's name, birth date, ID, phone and, unless the case type is "MOBILE", a
 * two-part licence plate in a dialog. Once the values pass validation, it hands them to the
 * OnClick callback. The fragment needs the three-argument constructor: onActivityCreated closes it
 * when CASE_TYPE or the user profile is missing, and otherwise initContent sets up the window,
 * input watchers and buttons. Every input watcher clears the shared alert line on edit, and the
 * plate and ID watchers force upper case. Send runs Check, which copies the inputs into the fields
 * and reports the first failing rule in the alert line; this class does not dismiss the dialog
 * after a successful send.
 */
package tw.com.obdanor.android.digitalplatform.activity.home.dialog;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tw.com.obdanor.android.chaileasecore.utility.verification.Verification;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseDialogFragment;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentProxyLoanInfoDialogBinding;
import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;

public class ProxyLoanInfoDialogFragment extends BaseDialogFragment implements DatePickerDialog.OnDateSetListener {

    private FragmentProxyLoanInfoDialogBinding binding;

    /**
     * Receiver of the validated values; when it is null, send still validates and shows errors but
     * passes nothing on.
     */
    private OnClick mOnClick;
    /**
     * The entered ID is compared with this profile's getCustId so the proxy payer cannot be the
     * same customer; a null profile closes the dialog at start.
     */
    private UserProfileDP userProfile;

    private String ID; // 客戶統編
    private String BIRTH_DT; // 客戶生日 yyyyMMdd
    private String name; // 客戶姓名
    private String LIC_NO; // 車牌號碼
    private String tel; // 客戶電話

    private String CASE_TYPE; // "MOBILE" 時隱藏車牌欄位

    /**
     * Leaves callback, profile and CASE_TYPE null, so a fragment built this way, as when the
     * system recreates it, dismisses itself in onActivityCreated.
     */
    public ProxyLoanInfoDialogFragment() {
    }

    public ProxyLoanInfoDialogFragment(OnClick onClick, UserProfileDP userProfile, String CASE_TYPE) {
        mOnClick = onClick;
        this.userProfile = userProfile;
        this.CASE_TYPE = CASE_TYPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentProxyLoanInfoDialogBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // CASE_TYPE.equals in initContent and userProfile.getCustId in Check would fail on null,
        // so the dialog closes instead of being set up.
        if (CASE_TYPE == null || userProfile == null) {
            dismiss();
            return;
        }
        initContent();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    private void initContent() {

        setCancelable(true);

        // The dialog window is centred, given a transparent background so only the inflated layout
        // is drawn, and given the shared dialog animation style.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().windowAnimations = R.style.alert_dialog_animation;

        // Only the exact string "MOBILE" hides the plate row; any other value shows it. Check
        // reads the plate fields either way.
        if (CASE_TYPE.equals("MOBILE")){
            binding.rlLoaninfoPlate.setVisibility(View.GONE);
        }else {
            binding.rlLoaninfoPlate.setVisibility(View.VISIBLE);
        }

        binding.edtLoaninfoPlate1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                // Any edit clears the alert line, so a stale error disappears as soon as the user
                // changes the input; every other watcher here does the same.
                binding.tvProxyLoanInfoAlert.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Rewriting the text fires this watcher again, but that second pass finds the text
                // already upper case, so the recursion ends after one extra call, e.g. "abc"
                // becomes "ABC". The cursor moves to the end, including when a lowercase letter is
                // inserted mid-text.
                if (!content.equals(content.toUpperCase())) {//如果不等于大写
                    content = content.toUpperCase();
                    binding.edtLoaninfoPlate1.setText(content);//设置控件的text
                    binding.edtLoaninfoPlate1.setSelection(binding.edtLoaninfoPlate1.length());//设置光标为最后一个
                }
            }
        });

        binding.edtLoaninfoPlate2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                binding.tvProxyLoanInfoAlert.setText("");

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                if (!content.equals(content.toUpperCase())) {//如果不等于大写
                    content = content.toUpperCase();
                    binding.edtLoaninfoPlate2.setText(content);//设置控件的text
                    binding.edtLoaninfoPlate2.setSelection(binding.edtLoaninfoPlate2.length());//设置光标为最后一个
                }
            }
        });

        binding.edtLoaninfoCustName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.tvProxyLoanInfoAlert.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        binding.edtLoaninfoBirthdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.tvProxyLoanInfoAlert.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        binding.edtLoaninfoBirthdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // b is false when the field loses focus. An empty field is skipped, so leaving it
                // blank shows no error until send.
                if (!b && !binding.edtLoaninfoBirthdt.getText().toString().equals("")){
                    if (CheckBirthDT(binding.edtLoaninfoBirthdt.getText().toString()) == null){
                        binding.tvProxyLoanInfoAlert.setText("生日格式錯誤");
                    }
                }
            }
        });

        binding.edtLoaninfoCustid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.tvProxyLoanInfoAlert.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Same upper-casing as the plate fields, so the ID reaches Check and the callback
                // in upper case.
                if (!content.equals(content.toUpperCase())) {//如果不等于大写
                    content = content.toUpperCase();
                    binding.edtLoaninfoCustid.setText(content);//设置控件的text
                    binding.edtLoaninfoCustid.setSelection(binding.edtLoaninfoCustid.length());//设置光标为最后一个
                }
            }
        });

        binding.edtLoaninfoCustTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.tvProxyLoanInfoAlert.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        binding.tvLoaninfoSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvProxyLoanInfoAlert.setText("");
                // Check fills ID, name, BIRTH_DT, LIC_NO and tel as a side effect, so it must run
                // before the callback reads them; on failure it has already written the reason to
                // the alert line.
                if (Check()){
                    // Argument order follows OnClick: the plate string LIC_NO goes into the licNo
                    // slot.
                    if (null != mOnClick) mOnClick.OnConfirmClick(ID, name, BIRTH_DT, LIC_NO , tel);
                }
            }
        });
        binding.tvLoaninfoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the dialog without calling the callback.
                dismiss();
            }
        });

    }

    private DatePickerDialog createDatePickerDialog(){
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR) - 25;
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getContext(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
    }

    /**
     * 檢查身分證字號
     * @param cid 身分證字號
     * @return true:格式正確 false:格式不正確
     */
    private boolean CheckID(String cid){
        // Accepted when either Verification check passes. On failure the message depends on
        // length: 8 characters gets the unified-number prompt, any other length the ID-card
        // prompt. This method writes the alert itself, so Check adds none.
        if (Verification.isTwId(cid) || Verification.isTwBID(cid)) {
            return true;
        }else {
            if(cid.length() == 8){
                binding.tvProxyLoanInfoAlert.setText("請檢查您的統一編號");
            }else{
                binding.tvProxyLoanInfoAlert.setText("請檢查您的身分證字號");
            }
            return false;
        }

    }

    /**
     * 檢查電話
     * @param tel 客戶電話
     * @return true:格式正確 false:格式不正確
     */
    private boolean checkTel(String tel){
        // Only length is checked: "0912345678" (10) and "021234567" (9) pass, "12345" fails, and
        // the characters themselves are not examined.
        if (tel.length() == 10 || tel.length() == 9){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 檢查生日格式
     * @param birthdt 客戶生日
     * @return 格式正確時為解析後的日期，否則為 null
     */
    static Date CheckBirthDT(String birthdt){
        // Parses with pattern yyyyMMdd in the default lenient mode, then formats the result back
        // and compares it with the trimmed input. The round trip rejects "20230230", which rolls
        // over to 2023-03-02 and formats as "20230302". It also rejects "20230101x", where only
        // the first eight digits are parsed. Null input, or text such as "abc" that throws
        // ParseException, also gives null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date value;
        try {
            if (birthdt != null){
                value = sdf.parse(birthdt.trim());
                if (sdf.format(value).equals(birthdt.trim()))
                    return value;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 檢查所有欄位
     * @return true:格式正確 false:格式不正確
     */
    private boolean Check(){

        // All five inputs are copied into the fields before any rule runs, so the fields hold the
        // latest text even when validation fails.
        ID = binding.edtLoaninfoCustid.getText().toString();
        BIRTH_DT = binding.edtLoaninfoBirthdt.getText().toString();
        name = binding.edtLoaninfoCustName.getText().toString();
        tel = binding.edtLoaninfoCustTel.getText().toString();
        // The plate parts are joined with a hyphen: "ABC" and "1234" give "ABC-1234". When both
        // are empty, as when the row is hidden for MOBILE, LIC_NO is "-". No rule below looks at
        // LIC_NO.
        LIC_NO = binding.edtLoaninfoPlate1.getText().toString() +"-"+ binding.edtLoaninfoPlate2.getText().toString();

        // Blank fields are checked first, in the order name, birth date, ID, phone, so the alert
        // names only the first blank one. Format rules follow in the order birth date, ID,
        // same-as-user, phone.
        if (name.equals("")){
            binding.tvProxyLoanInfoAlert.setText("請輸入繳款單客戶姓名");
            return false;
        }
        if (BIRTH_DT.equals("")){
            binding.tvProxyLoanInfoAlert.setText("請輸入生日");
            return false;
        }
        if (ID.equals("")){
            binding.tvProxyLoanInfoAlert.setText("請輸入身分證");
            return false;
        }
        if (tel.equals("")){
            binding.tvProxyLoanInfoAlert.setText("請輸入電話");
            return false;
        }
         if (CheckBirthDT(BIRTH_DT) == null){
            binding.tvProxyLoanInfoAlert.setText("生日格式錯誤");
            return false;
        }
        if (!CheckID(ID)){
            return false;
        }else if (userProfile.getCustId().equals(ID)){
            binding.tvProxyLoanInfoAlert.setText("代繳人與使用者相同");
            return false;
        }

        if (!checkTel(tel)){
            binding.tvProxyLoanInfoAlert.setText("電話格式錯誤");
            return false;
        }
        return true;
    }


    /**
     * Receives the validated values in the order id, name, birth date as yyyyMMdd, plate, phone.
     */
    public interface OnClick {
        void OnConfirmClick(String id, String userName, String userBirth, String licNo, String tel);
    }


}
