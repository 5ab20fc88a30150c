/*
 * Shows LoanLimit tags as a row of selectable titles. The title at selectPosition gets a blue
 * background and white text, and the rest are drawn in gray with no background. Tapping a title
 * first reports its position to the callback and then moves the highlight there. setSelectPosition
 * redraws every row, which clears the old highlight.
 */
package tw.com.obdanor.android.digitalplatform.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.databinding.ItemLoanLimitTitleBinding;
import tw.com.obdanor.android.digitalplatform.model.LoanLimit;

public class LoanLimitAdapter extends RecyclerView.Adapter<LoanLimitAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<LoanLimit> data;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first title is highlighted. A value outside the list highlights nothing.
     */
    private int selectPosition = 0;

    public LoanLimitAdapter(Context mContext, ArrayList<LoanLimit> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }


    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_loan_limit_title, parent, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull LoanLimitAdapter.ViewHolder holder, int position) {
        LoanLimit limit = data.get(position);

        holder.binding.tvTitle.setText(limit.Tag);
        if (selectPosition == position) {
            holder.binding.tvTitle.setBackgroundResource(R.drawable.bg_4c8ade_r18);
            holder.binding.tvTitle.setTextColor(mContext.getColor(R.color.white));
        } else {
            holder.binding.tvTitle.setTextColor(mContext.getColor(R.color.text_4d4e4d));
            // The background must be removed because a recycled view may still carry the
            // highlight.
            holder.binding.tvTitle.setBackground(null);
        }

        holder.binding.tvTitle.setOnClickListener((view) -> {
            // The selection moves only when a callback is set, and only after that callback runs,
            // so inside it selectPosition still holds the old index. Example: with row 0 selected,
            // tapping row 2 calls onItemClick(view, 2), and then the rows rebind with row 2 blue
            // and row 0 gray.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.binding.tvTitle, position);
                setSelectPosition(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemLoanLimitTitleBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemLoanLimitTitleBinding.bind(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
