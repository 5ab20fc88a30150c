/*
 * Creates ad rows for a BaseAdapter list by inflating ItemAdBinding. Each row is bound only by
 * giving it the shared click listener and tagging it with its adapter position.
 */
package tw.com.obdanor.android.digitalplatform.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT.GET_LOAN_LIMITData;
import tw.com.obdanor.android.digitalplatform.base.BaseAdapter;
import tw.com.obdanor.android.digitalplatform.base.BaseViewHolder;
import tw.com.obdanor.android.digitalplatform.databinding.ItemAdBinding;

public class AdAdapter extends BaseAdapter {

    private Context mContext;

    public AdAdapter(View.OnClickListener listener, Context mContext) {
        super(listener);
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAdBinding binding = ItemAdBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    public class ViewHolder extends BaseViewHolder<GET_LOAN_LIMITData> {
        private ItemAdBinding mBinding;

        public ViewHolder(@NonNull ItemAdBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        @Override
        public void bind(GET_LOAN_LIMITData data, View.OnClickListener listener) {
            this.itemView.setOnClickListener(listener);
            // The position is read at bind time and stored under R.id.id_position, so the one
            // shared listener can tell from the clicked view which row was tapped.
            this.itemView.setTag(R.id.id_position, getAdapterPosition());

        }
    }
}
