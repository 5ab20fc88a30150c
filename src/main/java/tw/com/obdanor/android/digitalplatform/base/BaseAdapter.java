/*
 * Generic base for RecyclerView adapters that keeps a replaceable list and one click listener
 * shared by all rows. Subclasses create holders, for which getSingleItemView inflates a row, and
 * binding is handed to BaseViewHolder.bind with the item and that listener.
 */
package tw.com.obdanor.android.digitalplatform.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> dataList;
    public View.OnClickListener listener;

    public BaseAdapter(View.OnClickListener listener){
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setDataList(List<T> dataList){
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    public View getSingleItemView(int resource, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders that are not BaseViewHolder are left unbound.
        if(holder instanceof BaseViewHolder)
            ((BaseViewHolder)holder).bind(dataList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setDataList is
        // called.
        return dataList == null ? 0 : dataList.size();
    }
}
