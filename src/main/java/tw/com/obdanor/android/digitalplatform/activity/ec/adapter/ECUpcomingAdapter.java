/*
 * Lists signing tasks. Each row shows the creation date, the plate number and user name, and
 * either a finished marker or a button to proceed. Rows come from one response object that may
 * hold two lists: the constructor loads the e-sign list when it is non-empty, and otherwise the
 * plain list. The owner can switch later through the two setters, which copy the chosen list into
 * a fresh internal list and redraw all rows, and do nothing when that list is null or empty. A tap
 * on the button hands the row's record itself to the listener.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.apiclient.MID_SIG_APP.GetSignMainListData;
import tw.com.obdanor.android.digitalplatform.databinding.ItemEcNormalBinding;

public class ECUpcomingAdapter extends RecyclerView.Adapter<ECUpcomingAdapter.ViewHolder>{

    /**
     * Kept so the setters can switch between the two lists after construction.
     */
    private GetSignMainListData data;
    /**
     * Stays empty when both response lists are null or empty, giving zero rows.
     */
    private List<GetSignMainListData.SignMainInfo> mData =new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Input is a local date-time with a literal T separator and no zone; only the date part is
     * shown.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
    private String btString = "前往認證";

    public ECUpcomingAdapter(Context context,GetSignMainListData data){
        this.mContext=context;
        this.data = data;
        // The e-sign list takes priority, and the plain list is used only when the e-sign one is
        // missing or empty.
        if (data != null && data.getESignMainInfo() != null && !data.getESignMainInfo().isEmpty()) {
            setESignMainInfo();
        } else if (data != null && data.getSignMainInfo() != null && !data.getSignMainInfo().isEmpty()){
            setSignMainInfo();
        }
    }

    public void setSignMainInfo() {
        if (data != null && data.getSignMainInfo() != null && !data.getSignMainInfo().isEmpty()) {
            mData = new ArrayList<>();
            // Copies the elements, so later changes to the response's list do not reach the rows
            // until a setter runs again.
            mData.addAll(data.getSignMainInfo());
            notifyDataSetChanged();
        }
    }

    public void setESignMainInfo() {
        if (data != null && data.getESignMainInfo() != null && !data.getESignMainInfo().isEmpty()) {
            mData = new ArrayList<>();
            // The e-sign list's elements go into a List of SignMainInfo, so they bind through the
            // same row code as the plain list.
            mData.addAll(data.getESignMainInfo());
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }

    @NonNull
    @Override
    public ECUpcomingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ec_normal,parent,false);
        return new ECUpcomingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ECUpcomingAdapter.ViewHolder holder, int position) {
        GetSignMainListData.SignMainInfo mInfo = mData.get(position);

        String endDateNice = "";
        try {
            // If the creation date does not parse, the date field is set to an empty string.
            endDateNice = sdf2.format(sdf.parse(mInfo.getCreateDate()));
        } catch (ParseException e) { }
        holder.binding.tvCreateDate.setText(endDateNice);

        holder.binding.tvPlateNumberAndUser.setText(mInfo.getPlateNumber() + " | " + mInfo.getUserName());
        holder.binding.tvToAuthentication.setText(btString);
        // The record itself is captured rather than the position, so the callback still gets the
        // right task if rows shift.
        holder.binding.tvToAuthentication.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v,mInfo);
            }
        });

        // Only the exact string "Y" counts as complete, and any other value shows the proceed
        // button. Both visibilities are set each time because holders are recycled.
        if (mInfo.getSignatureComplete().equals("Y"))  {
            holder.binding.tvFinish.setVisibility(View.VISIBLE);
            holder.binding.tvToAuthentication.setVisibility(View.GONE);
        } else {
            holder.binding.tvFinish.setVisibility(View.GONE);
            holder.binding.tvToAuthentication.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() { return mData.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ItemEcNormalBinding binding;
        public ViewHolder(View view) {
            super(view);
            binding = ItemEcNormalBinding.bind(view);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view,GetSignMainListData.SignMainInfo info);
    }
}
