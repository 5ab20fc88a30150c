/*
 * Shows a cancelable, centered rental-car dialog with an image loaded from the app's private
 * download folder and three tap targets. The go button dismisses and then calls OnOpenWebClick.
 * The back button only dismisses. The image calls OnOpenRentCarWebClick and leaves the dialog
 * open. update reloads the image.
 */
package tw.com.obdanor.android.digitalplatform.activity.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetRentalcar.GetRentalcarData;
import tw.com.obdanor.android.digitalplatform.databinding.DialogGoRentCarBinding;
import tw.com.obdanor.android.digitalplatform.utility.FileManager;

public class GoRentCarDialog extends Dialog {
    /**
     * Inflated in the field initializer, after the Dialog super constructor has run, so the
     * constructor can set it as content at once.
     */
    private DialogGoRentCarBinding binding = DialogGoRentCarBinding.inflate(getLayoutInflater());
    private GoRentCarDialog.OnClick mOnClick;
    private Context mContext;
    private GetRentalcarData mData;

    public GoRentCarDialog(Context mContext, GetRentalcarData data, OnClick onClick) {
        super(mContext);

        setContentView(binding.getRoot());
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mOnClick = onClick;
        this.mContext = mContext;
        this.mData = data;
        // mContext and mData must be assigned before this call, because setImage reads both.
        init();
    }

    public void init() {
        binding.tvGorentcarGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before OnOpenWebClick runs, and it closes even when no
                // callback was given.
                dismiss();
                if (mOnClick != null) {
                    mOnClick.OnOpenWebClick();
                }
            }
        });
        binding.tvGorentcarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.ivLoaninfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no dismiss on this path, so the dialog is still showing after the
                // callback returns.
                if (mOnClick != null) {
                    mOnClick.OnOpenRentCarWebClick();
                }
            }
        });
        setImage();
    }

    public void setImage() {
        try {

            File folder = new File(mContext.getFilesDir().getPath()+"/download");
            if(!folder.mkdirs()){
                folder.createNewFile();
            }
            // getContext is the dialog's own context. The file path is still built from mContext.
            // The name comes from FileManager.getFileNameFromID for RENTALCAR_IMG.
            Glide.with(getContext())
                    .load(folder.getPath()+"/"+ FileManager.getFileNameFromID(mContext,"/download", mData.getRENTALCAR_IMG()))
                    .into(binding.ivLoaninfo);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the same lookup and load; Glide replaces the image in ivLoaninfo.
     */
    public void update(){
        setImage();
    }

    public interface OnClick {
        public void OnOpenWebClick();

        public void OnOpenRentCarWebClick();
    }
}
