/*
 * Shows FAQ category entries as a list, one text row per entry holding its category title, and
 * reports taps on that text to the owner. The constructor fixes both the list and the tap
 * callback. The adapter keeps the caller's list reference, so any change to that list shows up
 * only after the owner notifies the adapter.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.databinding.ItemCategoryBinding;
import tw.com.obdanor.android.digitalplatform.model.mid.FAQListData;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder>{

    /**
     * The initial empty list is always replaced by the constructor argument, so a null argument
     * leaves this null and getItemCount would then throw.
     */
    private List<FAQListData.FAQListInfo> data=new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CategoryAdapter(List<FAQListData.FAQListInfo> data,OnItemClickListener onItemClickListener) {
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category,parent,false);
        return new CategoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.ViewHolder holder, int position) {
        // Only the category title is shown; the other fields of the entry are not read here.
        String text = data.get(position).getCategoryTitle();
        holder.binding.tvCategory.setText(text);

        // The lambda captures the position given to this bind, so the row keeps reporting that
        // index until RecyclerView binds it again.
        holder.binding.tvCategory.setOnClickListener(v -> {
            // With no listener set, the tap is simply ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() { return data.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ItemCategoryBinding binding;
        public ViewHolder(View view) {
            super(view);
            binding = ItemCategoryBinding.bind(view);
        }
    }

    /**
     * Receives the tapped view and the adapter position of its row, which the owner uses to look
     * the entry up in the same list it passed in.
     */
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
}
