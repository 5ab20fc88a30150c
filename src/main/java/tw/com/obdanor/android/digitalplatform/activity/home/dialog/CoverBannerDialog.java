/*
 * Shows a cancelable cover-ad dialog with a transparent window background. Its image is loaded by
 * Glide from the app's private download folder, using the name FileManager.getFileNameFromID
 * returns for the data's kv_img value. Tapping the image notifies OnClick if present and then
 * dismisses. The close icon only dismisses.
 */
package tw.com.obdanor.android.digitalplatform.activity.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;

import java.io.File;

import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetBanner.GetCoverBannerData;
import tw.com.obdanor.android.digitalplatform.databinding.DialogHomeAdBinding;
import tw.com.obdanor.android.digitalplatform.utility.FileManager;

public class CoverBannerDialog extends Dialog {

    private Context mContext;
    private OnClick mOnClick;
    private GetCoverBannerData mData;
    private DialogHomeAdBinding binding;


    public CoverBannerDialog(Context mContext, GetCoverBannerData data, OnClick onClick) {
        super(mContext);
        this.mContext = mContext;
        mOnClick = onClick;
        mData = data;
        // Fields are assigned before inflation and init, because setImage reads mContext and
        // mData.
        binding = DialogHomeAdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init();

    }

    public void init() {
        binding.ivHomeAdImg.setOnClickListener(v -> {
            if (mOnClick != null) {
                mOnClick.OnOpenADClick();
            }
            dismiss();
        });
        // Close never reaches the callback.
        binding.ivHomeAdClose.setOnClickListener(v -> {dismiss();});
        setImage();
    }

    public void setImage() {

        try {

            File folder = new File(mContext.getFilesDir().getPath()+"/download");
            if(!folder.mkdirs()){
                folder.createNewFile();
            }
            Glide.with(mContext)
                    .load(folder.getPath()+"/"+ FileManager.getFileNameFromID(mContext,"/download", mData.getKv_img()))
                    .into(binding.ivHomeAdImg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnClick {
        public void OnOpenADClick();
    }


}
