/*
 * Creates plate rows for a BaseAdapter list from ItemPlateBinding and binds each one to a
 * GET_LOAN_LIMITData item. A row shows the NME of the first entry in OBJ_ITEMS, with an ellipsis
 * when there are more entries. It is drawn blue or gray according to isSelect. As with the ad
 * rows, each row gets the shared click listener and its adapter position as a tag.
 */
package tw.com.obdanor.android.digitalplatform.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT.GET_LOAN_LIMITData;
import tw.com.obdanor.android.digitalplatform.base.BaseAdapter;
import tw.com.obdanor.android.digitalplatform.base.BaseViewHolder;
import tw.com.obdanor.android.digitalplatform.databinding.ItemPlateBinding;

public class PlateAdapter extends BaseAdapter {

    private Context mContext;

    public PlateAdapter(View.OnClickListener listener, Context mContext) {
        super(listener);
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPlateBinding binding = ItemPlateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    public class ViewHolder extends BaseViewHolder<GET_LOAN_LIMITData> {
        private ItemPlateBinding mBinding;

        public ViewHolder(@NonNull ItemPlateBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        @Override
        public void bind(GET_LOAN_LIMITData data, View.OnClickListener listener) {
            this.itemView.setOnClickListener(listener);
            // The tag lets the shared listener work out which row the clicked view belongs to.
            this.itemView.setTag(R.id.id_position, getAdapterPosition());

            // An empty item list clears the text, so a recycled row does not keep the
            // previous row's text.
            if (data.getOBJ_ITEMS().size() > 0) {
                if (data.getOBJ_ITEMS().size() > 1) {
                    mBinding.tvPlateitem.setText(data.getOBJ_ITEMS().get(0).getNME() + "...");
                } else {
                    mBinding.tvPlateitem.setText(data.getOBJ_ITEMS().get(0).getNME());
                }
            } else {
                mBinding.tvPlateitem.setText("");
            }


            // Both branches set the text color and the background, so a recycled row never keeps
            // the previous item's look.
            if (data.isSelect()) {
                mBinding.tvPlateitem.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                mBinding.tvPlateitem.setBackgroundResource(R.drawable.bg_plate_blue);
            } else {
                mBinding.tvPlateitem.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                mBinding.tvPlateitem.setBackgroundResource(R.drawable.bg_plate_gray);
            }
        }
    }
}
