/*
 * Lists bill cards from a list of NewBillData. Each row shows the tag, title, description, amount
 * and button label, and loads its background image with Glide. Tapping a card reports that card's
 * redirect URL to the callback, and setNotifyData swaps in a new list and redraws every row.
 * Because rows are recycled, onBindViewHolder sets every view it touches on each call. The holder
 * keeps the button's inflated background so that rows whose label matches neither case can get it
 * back.
 */
package tw.com.obdanor.android.digitalplatform.activity.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.databinding.ItemBillBinding;
import tw.com.obdanor.android.digitalplatform.model.home.NewBillData;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<NewBillData> data;
    private OnItemClickListener onItemClickListener;
    private final int CAR = 0;
    private final int MOTO = 1;
    private final int MOBILE = 2;

    public BillAdapter(Context mContext, ArrayList<NewBillData> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Keeps the given list reference and rebinds all rows. The list must not be null, since
     * getItemCount reads its size.
     */
    public void setNotifyData(ArrayList<NewBillData> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bill, parent, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull BillAdapter.ViewHolder holder, int position) {

        NewBillData billData = data.get(position);
        // Both views are hidden on every bind, and nothing in this adapter shows them again.
        holder.binding.tvContent.setVisibility(View.GONE);
        holder.binding.llMobileContent.setVisibility(View.GONE);

        holder.binding.tvType.setText(billData.getTag());
        holder.binding.tvBtn.setText(billData.getButtonText());
        holder.binding.tvArcnt.setText(billData.getTitle());

        holder.binding.tvMobileAccumulatedPayable.setText(billData.getDescription());
        holder.binding.tvAramt.setText(billData.getAmount());

        // getButtonText() must not be null here. Only these two labels get a matching background;
        // any other text gets the background the view had when it was inflated.
        if (billData.getButtonText().equals("立即繳款")) {
            holder.binding.tvBtn.setBackground(mContext.getDrawable(R.drawable.bg_ef5162_r18));
        } else if (billData.getButtonText().equals("立即申請")) {
            holder.binding.tvBtn.setBackground(mContext.getDrawable(R.drawable.bg_4c8ade_r18));
        } else {
            holder.binding.tvBtn.setBackground(holder.defaultBtnBackground);
        }


        // The handler is replaced on each bind, so a recycled card passes the redirect URL of the
        // bill it now shows, not the one it showed before.
        holder.binding.rlBackground.setOnClickListener(view -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(holder.binding.rlBackground, billData.getRedirectUrl());
        });

        // When the image fails to load, Glide shows the white rounded drawable in its place.
        Glide.with(mContext)
                .load(billData.getFileUrl())
                .error(mContext.getDrawable(R.drawable.bg_ffffff_r20_full))
                .into(holder.binding.ivBackground);

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemBillBinding binding;
        Drawable defaultBtnBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemBillBinding.bind(itemView);
            // The background is captured at creation, before any bind changes it. That lets the
            // else branch undo a colored background left on the view by an earlier row.
            defaultBtnBackground = binding.tvBtn.getBackground();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String content);
    }
}
