/*
 * Shows loan products from a list of LoanLimit as image cards, each with a title line and a fixed
 * apply label. A card's image comes from its FileUrl through Glide when one is set, and otherwise
 * from a bundled drawable picked by ProductId. Tapping a card hands its position to the callback.
 * setData swaps the list and redraws every row.
 */
package tw.com.obdanor.android.digitalplatform.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.databinding.ItemFinancingBinding;
import tw.com.obdanor.android.digitalplatform.model.LoanLimit;

public class FinancingAdapter extends RecyclerView.Adapter<FinancingAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<LoanLimit> data;
    private OnItemClickListener onItemClickListener;
    private final int MOTO = 0;
    private final int PHONE = 1;
    private final int CAR = 2;
    private final int COMPANY = 3;

    public FinancingAdapter(Context mContext, ArrayList<LoanLimit> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Keeps the given list reference, which must not be null, and rebinds all rows so the
     * positions captured in click handlers match the new list.
     */
    public void setData(ArrayList<LoanLimit> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_financing, parent, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull FinancingAdapter.ViewHolder holder, int position) {
        LoanLimit loanLimit = data.get(position);
        // Recycled rows are reset here. The car number and mobile hint rows stay hidden. The hint
        // text is hidden first but made visible again below, so it always ends up visible.
        holder.binding.llCarNumber.setVisibility(View.GONE);
        holder.binding.tvHintText.setVisibility(View.INVISIBLE);
        holder.binding.llMobileHint.setVisibility(View.GONE);
        holder.binding.tvApplyBtn.setText("數位申請");
        // The lambda captures the position at bind time, and the callback receives that index
        // rather than the LoanLimit itself.
        holder.binding.rlBackground.setOnClickListener(view -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(holder.binding.rlBackground, position);
        });
        holder.binding.tvHintText.setText(loanLimit.Title);
        holder.binding.tvHintText.setVisibility(View.VISIBLE);
        // A non-empty FileUrl always takes precedence over the ProductId drawable.
        if (loanLimit.FileUrl != null && !loanLimit.FileUrl.isEmpty()) {
            Glide.with(mContext).load(loanLimit.FileUrl).into(holder.binding.ivBackground);

        } else {

            // Only reached when FileUrl is null or empty. ProductId must then be non-null, since
            // switching on a null String throws. Ids other than "1" to "3" leave the image empty.
            Glide.with(mContext).clear(holder.binding.ivBackground);
            // The clear call just above cancels any Glide load still pending from the row's
            // earlier item, so a late download cannot replace the drawable set here.
            switch (loanLimit.ProductId) {
                case "1":
                    //car
                    holder.binding.ivBackground.setImageDrawable(mContext.getDrawable(R.drawable.but_c));
                    break;

                case "2":
                    //moto
                    holder.binding.ivBackground.setImageDrawable(mContext.getDrawable(R.drawable.but_moto));


                    break;

                case "3":
                    //phone
                    holder.binding.ivBackground.setImageDrawable(mContext.getDrawable(R.drawable.but_m));
                    break;

                default:
                    // Setting null removes a picture left by an earlier item; for example,
                    // ProductId "4" shows a blank card.
                    holder.binding.ivBackground.setImageDrawable(null);
                    break;
            }
        }

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemFinancingBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemFinancingBinding.bind(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
