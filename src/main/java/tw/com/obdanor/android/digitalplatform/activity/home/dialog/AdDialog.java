/*
 * Shows a cancelable banner dialog pinned to the top of the screen at full width, with an image
 * that Glide loads from the app's private download folder. The file name comes from
 * FileManager.getFileNameFromID for the data's KV_IMG value. The constructor sets up the window,
 * stores its arguments and then calls init. init makes the text and the image share one action:
 * notify OnClick if present, then dismiss. It then loads the image, and update repeats that load
 * on demand.
 */
package tw.com.obdanor.android.digitalplatform.activity.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetBanner.GetBannerData;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.DialogAdBinding;
import tw.com.obdanor.android.digitalplatform.utility.FileManager;

public class AdDialog extends Dialog {

    private Context mContext;
    private AdDialog.OnClick mOnClick;
    private GetBannerData mData;
    /**
     * Field initializers run after the Dialog super constructor, so getLayoutInflater already has
     * a context when this inflates.
     */
    private DialogAdBinding binding = DialogAdBinding.inflate(getLayoutInflater());

    public AdDialog(Context mContext, GetBannerData data, OnClick onClick) {
        super(mContext);

        setContentView(binding.getRoot());
        setCancelable(true);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // Keep the banner at a 375:220 aspect ratio of the screen width
        binding.rlAdDialog.getLayoutParams().height = ((BaseActivity)mContext).getScreenWidth()*220/375;


        // The height line above casts the constructor argument itself to BaseActivity, so any
        // other Context throws ClassCastException. With a 1080 px screen width the height is
        // 1080*220/375 = 633 after integer division.
        this.mContext = mContext;
        mOnClick = onClick;
        mData = data;
        // The fields must be set before init, because setImage reads mContext and mData; swapping
        // these lines would throw NullPointerException.
        init();
    }

    public void init() {
        binding.tvAdDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null) {
                    mOnClick.OnOpenADClick();
                }
                // Dismiss runs whether or not a callback exists, so a tap always closes the
                // dialog.
                dismiss();
            }
        });
        binding.ivAdDialog.setOnClickListener(v -> {
            if (mOnClick != null) {
                mOnClick.OnOpenADClick();
            }
            dismiss();
        });
        setImage();
    }

    public void setImage() {

        try {

            File folder = new File(mContext.getFilesDir().getPath()+"/download");
            if(!folder.mkdirs()){
                folder.createNewFile();
            }
            Glide.with(getContext())
                    .load(folder.getPath()+"/"+ FileManager.getFileNameFromID(mContext,"/download", mData.getKV_IMG()))
                    .into(binding.ivAdDialog);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the same path and file lookup again; Glide replaces whatever ivAdDialog currently
     * shows.
     */
    public void update(){
        setImage();
    }

    public interface OnClick {
        public void OnOpenADClick();
    }
}
