/*
 * Shows FAQ entries as rows, each with a title and an optional description, and can replace the
 * shown rows in three ways: the full list, the entries of one category, or the entries whose title
 * contains a keyword. The two filters read from the full data the caller passes, not from the
 * current rows, so filters do not stack. Null or empty arguments leave the current rows unchanged.
 * A tap on a row hands that entry's content string, not its index, to the listener.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.databinding.ItemEcFaqBinding;
import tw.com.obdanor.android.digitalplatform.model.mid.FAQListData;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.ViewHolder> {

    /**
     * Holds either the caller's own list (from the constructor or setAllCategory) or a new list
     * built by a filter.
     */
    private List<FAQListData.FAQListInfo> faqListInfos =new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    /**
     * A null or empty input leaves the list empty, so the adapter starts with zero rows.
     */
    public FAQAdapter(Context context, FAQListData faqListData) {
        this.mContext=context;
        if ( faqListData != null && faqListData.getFAQListInfo() != null && faqListData.getFAQListInfo().size() > 0) {
            this.faqListInfos = faqListData.getFAQListInfo();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }

    public void setAllCategory(FAQListData faqListData){
        // Unlike the constructor, this accepts an empty list, so it can clear every row.
        if ( faqListData != null && faqListData.getFAQListInfo() != null ) {
            this.faqListInfos = faqListData.getFAQListInfo();
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps entries whose category id equals categoryId exactly. With categories A, B, A and "A"
     * passed in, two rows remain, and an id with no match shows no rows.
     */
    public void FilterCategory(String categoryId, FAQListData faqListData) {
        if (categoryId != null && !categoryId.isEmpty() && faqListData != null && faqListData.getFAQListInfo() != null) {
            List<FAQListData.FAQListInfo> data = new ArrayList<>();

            for (FAQListData.FAQListInfo info : faqListData.getFAQListInfo()) {
                // Each entry's category id must be non-null for equals to be called.
                if (info.getCategoryId().equals(categoryId)) {
                    data.add(info);
                }
            }

            this.faqListInfos = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Case-sensitive substring match on the title only, so text that appears only in the
     * description or content is not found.
     */
    public void FilterKeyword(String keyword, FAQListData faqListData) {
        if (keyword != null && !keyword.isEmpty() && faqListData != null && faqListData.getFAQListInfo() != null) {
            List<FAQListData.FAQListInfo> data = new ArrayList<>();

            for (FAQListData.FAQListInfo info : faqListData.getFAQListInfo()) {
                if (info.getFAQInfoTitle().contains(keyword)) {
                    data.add(info);
                }
            }

            this.faqListInfos = data;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public FAQAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ec_faq,parent,false);
        return new FAQAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FAQAdapter.ViewHolder holder, int position) {
        FAQListData.FAQListInfo listInfo = faqListInfos.get(position);

        holder.binding.tvEcFaqTitle.setText(listInfo.getFAQInfoTitle());
        holder.binding.tvEcFaqContent.setText(listInfo.getFAQInfoDescription());

        // Visibility is set on every bind because a recycled holder may still carry the previous
        // row's state.
        showFAQInfoDescription(holder, listInfo.getFAQInfoDescription());

        holder.binding.rlItem.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Looks the entry up again by the captured position at tap time, so it reads
                // whatever list is current then.
                mOnItemClickListener.onItemClick(v,faqListInfos.get(position).getFAQInfoContent());
            }
        });
    }

    @Override
    public int getItemCount() { return faqListInfos.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ItemEcFaqBinding binding;
        public ViewHolder(View view) {
            super(view);
            binding = ItemEcFaqBinding.bind(view);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view,String content);
    }

    /**
     * An empty description hides the text view. The description must be non-null because isEmpty
     * is called on it.
     */
    private void showFAQInfoDescription(ViewHolder holder, String description) {
        if (!description.isEmpty()) {
            holder.binding.tvEcFaqContent.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvEcFaqContent.setVisibility(View.GONE);
        }
    }
}
