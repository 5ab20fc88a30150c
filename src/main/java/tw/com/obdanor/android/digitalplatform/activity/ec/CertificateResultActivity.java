/*
 * Shows the outcome of certificate setup from Intent extras and offers a way to apply for a new
 * certificate when the password is forgotten. Depending on which extras are present, init fills in
 * the title, an error message with a fail icon, or a greeting with the serial number and validity
 * range. The back and confirm buttons both return RESULT_OK, which CertificatePWSettingActivity
 * passes on. The forgot-password link opens a confirmation dialog and then a network check dialog,
 * whose confirm starts MIDCertificateActivity with Action DoCert when the device is on mobile
 * data.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivtyCertificateResultBinding;
import tw.com.obdanor.android.digitalplatform.dialog.CustomAlertDialog;

public class CertificateResultActivity extends BaseActivity {

    private ActivtyCertificateResultBinding binding;
    /**
     * Error text from the errorString extra.
     */
    private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivtyCertificateResultBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        setStatusBarWhite();
        setStatusBarTransparent(true);
        init();
        setListener();
    }

    private void init() {
        Intent it = getIntent();
        //title
        if (it.hasExtra("title")) {
            // A null or empty title extra leaves tvTitle's current text in place.
            String title = it.getStringExtra("title");
            if (title != null && (!title.isEmpty())) {
                binding.tvTitle.setText(title);
            }
        }
        //failed
        if (it.hasExtra("errorString")) {
            // Checked after the title, so an error replaces any passed title with the error
            // heading, and the fail icon marks the failure.
            mContent = it.getStringExtra("errorString");
            binding.tvTitle.setText("錯誤訊息");
            binding.tvContent.setText(mContent);
            binding.ivResultIcon.setImageDrawable(getDrawable(R.drawable.ic_popup_fail));
        }
        //顯示sn與憑證有效期間
        if (it.hasExtra("sn") && it.hasExtra("date")) {
            // Runs last and needs both sn and date, so its greeting overwrites any error text set
            // above; an empty member name is replaced by a generic word for the user.
            String name = mApp.getUserProfile().getMbrName();
            if (mApp.getUserProfile().getMbrName().isEmpty()) {
                name = "用戶";
            }
            binding.tvContent.setText("親愛的 " + name + " 您好\n您已完成電子驗證流程\n以下為憑證資訊");
            binding.llDate.setVisibility(View.VISIBLE);
            binding.llSn.setVisibility(View.VISIBLE);
            // date arrives preformatted, e.g. "yyyy/MM/dd - yyyy/MM/dd" from the setting screen.
            binding.tvDate.setText(it.getStringExtra("date"));
            binding.tvSn.setText(it.getStringExtra("sn"));
        }
    }

    private void setListener() {
        binding.rlEcBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both exits return RESULT_OK, so the setting screen finishes too.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        binding.tvForgotCerPw.setOnClickListener(
                unused -> {
                    // The first dialog explains that a forgotten password means applying again;
                    // its confirm opens the network check, and its cancel does nothing here.
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(CertificateResultActivity.this, new CustomAlertDialog.OnActionClick() {
                        @Override
                        public void OnConfirmClick(CustomAlertDialog dialog) {
                            showCheckNetworkDialog();
                            dialog.dismiss();
                        }

                        @Override
                        public void OnCancelClick(CustomAlertDialog dialog) {
                        }
                    });
                    customAlertDialog.setTitle("忘記密碼");
                    customAlertDialog.setMsg("忘記密碼會導引您重新申請憑證");
                    customAlertDialog.setConfirmTxt("前往申請憑證");
                    customAlertDialog.setHasCancel(true);
                    customAlertDialog.show();
                }
        );
    }

    private void showCheckNetworkDialog() {
        String warn = "1. 使用網路：";
        if (isMobileConn()) {
            //資料流量
            warn += "4G/5G";

        } else {
            warn += "WIFI";
        }
        warn += " \n2.提醒：IOS系統請確認私密轉送已關閉 ";
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, new CustomAlertDialog.OnActionClick() {
            @Override
            public void OnConfirmClick(CustomAlertDialog dialog) {
                //doCert
                if (isMobileConn()) {
                    Intent it = new Intent(CertificateResultActivity.this, MIDCertificateActivity.class);
                    it.putExtra("Action", "DoCert");
                    startActivity(it);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                } else {
                    dialog.dismiss();
                }

            }

            @Override
            public void OnCancelClick(CustomAlertDialog dialog) {
            }
        });
        customAlertDialog.setTitle("網路環境檢查");
        customAlertDialog.setMsg(warn);
        customAlertDialog.setHasCancel(false);
        customAlertDialog.showHintText(!isMobileConn());
        customAlertDialog.show();
    }

    /**
     * True only for an active network whose type name is MOBILE.
     */
    private boolean isMobileConn() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        String networkType = networkInfo.getTypeName();
        if (networkType.equals("MOBILE")) {
            return true;
        }
        return false;
    }
}
