/*
 * Shows strings as selectable rows and marks chosen rows with a finished icon and blue text.
 * isSelectAll adds one row at a time: it records the row's string, redraws that row, and reports
 * whether every row is now selected. setAllSelect marks all rows at once without touching that
 * record. Nothing here removes a selection. Each holder remembers its inflated icon and text color
 * so a recycled row can be reset before it is marked.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.databinding.MidCertificateItemBinding;

public class MIDCertificateAdapter extends RecyclerView.Adapter<MIDCertificateAdapter.ViewHolder>{

    private List<String> mData=new ArrayList<>();
    private Context mContext;
    /**
     * Stores strings rather than positions, so rows with equal strings share one entry. The
     * completeness check compares counts, so it turns true only once the stored strings are as
     * many as the rows.
     */
    private List<String> select=new ArrayList<>();
    /**
     * allSelect, once set, is never cleared here.
     */
    private boolean allSelect = false,isSelect=false;

    public MIDCertificateAdapter(Context context, List<String> mData){
        this.mContext=context;
        this.mData=mData;
    }

    /**
     * Only changes how rows look. The select list is not filled, so isSelectAll still counts only
     * rows added one by one.
     */
    public void setAllSelect(){
        allSelect=true;

        notifyDataSetChanged();
    }

    /**
     * With three distinct rows, calls for positions 0, 1 and 2 return false, false, true. Calling
     * again for an already stored row adds nothing and only repeats the count check.
     */
    public boolean isSelectAll(int position){
        boolean flag=false;

        String result=mData.get(position);
        for (String str:select){
            if (str.equals(result))
                flag=true;
        }

        if (!flag){
            // A new string is stored, and the flag makes the next bind mark the row even before
            // contains is consulted.
            select.add(mData.get(position));
            isSelect=true;
            notifyItemChanged(position);
        }

        if (select.size()!= mData.size())
            return false;
        else
            return true;
    }

    @NonNull
    @Override
    public MIDCertificateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mid_certificate_item,parent,false);
        return new MIDCertificateAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MIDCertificateAdapter.ViewHolder holder, int position) {
        String str=mData.get(position);
        holder.binding.tvTitle.setText(str);
        holder.binding.ivSelected.setImageDrawable(holder.defaultIcon);
        holder.binding.tvTitle.setTextColor(holder.defaultColors);
        // isSelect is a one-shot flag consumed by the next bind, which the notifyItemChanged in
        // isSelectAll triggers. The row is first reset to its inflated look, then marked if needed.
        if (allSelect){
            // When allSelect is on, every row gets the marked look whether or not its string is
            // stored.
            holder.binding.ivSelected.setImageDrawable(mContext.getDrawable(R.drawable.steps_finish_b));
            holder.binding.tvTitle.setTextColor(mContext.getColor(R.color.blue));
        }if (isSelect || select.contains(str)){
            holder.binding.ivSelected.setImageDrawable(mContext.getDrawable(R.drawable.steps_finish_b));
            holder.binding.tvTitle.setTextColor(mContext.getColor(R.color.blue));
            isSelect=false;
        }
    }

    @Override
    public int getItemCount() { return mData.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder{
        MidCertificateItemBinding binding;
        /**
         * Captured from the inflated layout in the constructor, before any bind changes the views.
         */
        private Drawable defaultIcon;
        private ColorStateList defaultColors;
        public ViewHolder(View view) {
            super(view);
            binding = MidCertificateItemBinding.bind(view);
            defaultIcon = binding.ivSelected.getDrawable();
            defaultColors = binding.tvTitle.getTextColors();
        }
    }
}
