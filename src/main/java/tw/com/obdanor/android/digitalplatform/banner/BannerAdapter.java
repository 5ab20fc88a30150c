/*
 * Shows a list of banner entries as RecyclerView rows. Each row loads a picture with Glide from
 * the app's private "download" folder, and FileManager resolves the file name from the entry's
 * KV_IMG id. Taps on the picture go to an optional listener together with the row position.
 */
package tw.com.obdanor.android.digitalplatform.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetBanner.HorizontalBannerData;
import tw.com.obdanor.android.digitalplatform.databinding.ItemBannerBinding;
import tw.com.obdanor.android.digitalplatform.utility.FileManager;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Never null after construction, because the constructor swaps a null list for an empty one,
     * so getItemCount can call size() directly.
     */
    private List<HorizontalBannerData> mData;
    private BannerAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Receives the tapped image view and the adapter position that the row had when it was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }
    /**
     * Can be set after rows are bound, because the click handler reads this field when the click
     * happens, not when the row is bound.
     */
    public void setOnItemClickListener(BannerAdapter.OnItemClickListener itemClick) {
        this.mOnItemClickListener = itemClick;
    }

    public BannerAdapter(Context mContext, List<HorizontalBannerData> mData) {
        this.mContext = mContext;
        if (mData != null) {
            this.mData = mData;
        } else {
            this.mData = new ArrayList<>();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ItemBannerBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);

            binding = ItemBannerBinding.bind(itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows whose KV_IMG is the empty string get neither an image load nor a click handler.
        if(mData.get(position).getKV_IMG().equals("") == false) {
            try {
                // The folder is filesDir plus "/download", and FileManager is given the same
                // "/download" subpath, so the name it returns is joined back onto this directory.
                File dirSrc = new File(mContext.getFilesDir().getPath() + "/download");
                // mkdirs returns false both when the folder already exists and when creating it
                // fails.
                if (!dirSrc.mkdirs()) {
                    dirSrc.createNewFile();
                }
                String path = dirSrc.getPath();
                // Glide loads asynchronously, so this returns before the image is shown.
                Glide.with(mContext).load(path + "/" + FileManager.getFileNameFromID(mContext, "/download", mData.get(position).getKV_IMG())).into(holder.binding.imgItem);
                holder.binding.imgItem.setBackground(null);
            } catch(Exception e) {
                e.printStackTrace();
            }

            // The lambda captures the position passed to this bind call.
            holder.binding.imgItem.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
