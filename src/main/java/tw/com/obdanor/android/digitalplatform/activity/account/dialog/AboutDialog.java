package tw.com.obdanor.android.digitalplatform.activity.account.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import tw.com.obdanor.android.digitalplatform.base.BaseDialog;
import tw.com.obdanor.android.digitalplatform.databinding.DialogAboutBinding;

/**
 * 關於：隱私權政策及會員服務條款的連結；從會員中心開啟時另顯示版權宣告
 */
public class AboutDialog extends BaseDialog {

    /**
     * Inflated when the field is set, which runs after super(context), so getLayoutInflater has
     * its context; the constructor then makes it the dialog's view.
     */
    private DialogAboutBinding binding = DialogAboutBinding.inflate(getLayoutInflater());

    private Context mContext;

    public AboutDialog(Context context, boolean showCopyright) {
        super(context);
        setDialogView(binding.getRoot(), Gravity.CENTER);

        mContext = context;
        binding.rlAboutCopyright.setVisibility(showCopyright ? View.VISIBLE : View.GONE);
        init();
    }

    public void init() {
        // Each tap builds a new WebContentDialog on the stored context.
        binding.tvAboutPolicy.setOnClickListener(v ->
                new WebContentDialog(mContext, "https://api.lender.example/file/private.html", "隱私權政策").show());
        binding.tvAboutService.setOnClickListener(v ->
                new WebContentDialog(mContext, "https://api.lender.example/file/service.html", "服務條款").show());
        binding.tvAboutCancel.setOnClickListener(v -> dismiss());
    }
}
