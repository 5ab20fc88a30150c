package tw.com.obdanor.android.digitalplatform.activity.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import tw.com.obdanor.android.digitalplatform.databinding.DialogAboutBinding;

/**
 * 關於：隱私權政策及會員服務條款的連結；從會員中心開啟時另顯示版權宣告
 */
public class AboutDialog extends Dialog {

    private DialogAboutBinding binding = DialogAboutBinding.inflate(getLayoutInflater());

    private Context mContext;

    public AboutDialog(Context context, boolean showCopyright) {
        super(context);
        setContentView(binding.getRoot());
        setCancelable(true);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mContext = context;
        binding.rlAboutCopyright.setVisibility(showCopyright ? View.VISIBLE : View.GONE);
        init();
    }

    public void init() {
        binding.tvAboutPolicy.setOnClickListener(v ->
                new WebContentDialog(mContext, "https://api.lender.example/file/private.html", "隱私權政策").show());
        binding.tvAboutService.setOnClickListener(v ->
                new WebContentDialog(mContext, "https://api.lender.example/file/service.html", "服務條款").show());
        binding.tvAboutCancel.setOnClickListener(v -> dismiss());
    }
}
