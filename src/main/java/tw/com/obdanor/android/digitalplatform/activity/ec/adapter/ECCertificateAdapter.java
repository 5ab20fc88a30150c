/*
 * Renders certificate records as cards and picks, per row, between a "no certificate" card and a
 * details card, based on whether both validity dates are empty. Validity dates arrive as compact
 * yyyyMMddHHmmss strings. They are reformatted to date-only text for display, and the end date is
 * also rebuilt as a full timestamp and compared with the current time to choose a success or error
 * icon. The company-number list is read by position in the empty case, while in the details case
 * only whether it is empty decides the label prefix. Taps on either card's action view go to the
 * single listener with the row position.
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

import tw.com.obdanor.android.chaileasecore.utility.common.CommonUtils;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.databinding.ItemEcCertificateBinding;
import tw.com.obdanor.android.digitalplatform.model.mid.SignerEx;

public class ECCertificateAdapter extends RecyclerView.Adapter<ECCertificateAdapter.ViewHolder>{

    /**
     * The constructor replaces this with the caller's list reference, and its size sets the row
     * count.
     */
    private List<SignerEx> mData =new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * sdf parses the stored compact form, while sdf2 and sdf3 are only output formats; all three
     * use the device's default locale and time zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * Indexed by the same position as mData when a record has no dates, so it needs an entry at
     * every such position.
     */
    private List<String> companyNos=new ArrayList<>();

    public ECCertificateAdapter(Context context, List<SignerEx> mData,List<String> companyNos){
        this.mContext=context;
        this.mData=mData;
        this.companyNos=companyNos;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }

    @NonNull
    @Override
    public ECCertificateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ec_certificate,parent,false);
        return new ECCertificateAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ECCertificateAdapter.ViewHolder holder, int position) {
        SignerEx mSigner = mData.get(position);
        // A row counts as having no certificate only when both dates are empty strings. If either
        // one has text, the details card is used.
        if (mSigner.getNtb().isEmpty() && mSigner.getNta().isEmpty() ){
            holder.binding.cvHaveData.setVisibility(View.GONE);
            holder.binding.cvNoData.setVisibility(View.VISIBLE);
            // Reads the company number at this row's position, which ties the two lists to the
            // same ordering.
            holder.binding.tvData.setText("公司統編 | " + companyNos.get(position) );
            // Shares the listener with the details card's reissue view, so the owner tells the two
            // apart by the view passed in.
            holder.binding.tvReissueAdd.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v,position);
                }
            });
        } else {
            holder.binding.cvHaveData.setVisibility(View.VISIBLE);
            holder.binding.cvNoData.setVisibility(View.GONE);
            // parseDate returns an empty string for text it cannot parse, so a bad start or end
            // date leaves that side of the "~" blank.
            String startDateNice = parseDate(mSigner.getNtb());
            String endDateNice = parseDate(mSigner.getNta());
            holder.binding.tvDate.setText(startDateNice + "~" + endDateNice);

            // The label prefix depends only on whether any company numbers were supplied at all,
            // not on anything in this row's record.
            if (companyNos != null && companyNos.size()> 0)
                holder.binding.tvCn.setText("法人憑證 | " + mSigner.getCn());
            else
                holder.binding.tvCn.setText("個人憑證 | " + mSigner.getCn());
            holder.binding.tvSn.setText(mSigner.getSn());
            holder.binding.tvIssdn.setText("發證單位：" + mSigner.getIssdn());
            holder.binding.tvLifeDate.setText(startDateNice + "~" + endDateNice);
            holder.binding.tvReissue.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v,position);
                }
            });

            CommonUtils commonUtils = new CommonUtils();
            // If the end date does not parse, this block is skipped and the icon keeps whatever
            // drawable the recycled view last held.
            if(parseVerifyDate(mSigner.getNta()) != null && !parseVerifyDate(mSigner.getNta()).isEmpty()) {
                // A positive compareTime result for the end timestamp against the current time
                // selects the error icon, and zero or negative selects success.
                if (commonUtils.compareTime(parseVerifyDate(mSigner.getNta()), CommonUtils.getCurTime(), CommonUtils.DATETYPE.SECOND) > 0) {
                    holder.binding.ivDateVerify.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_verify_error));
                } else {
                    holder.binding.ivDateVerify.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_verify_success));
                }
            }
        }
    }

    @Override
    public int getItemCount() { return mData.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ItemEcCertificateBinding binding;
        public ViewHolder(View view) {
            super(view);
            binding = ItemEcCertificateBinding.bind(view);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    /**
     * Parses a 14-digit year-month-day-hour-minute-second string and keeps only year/month/day
     * with slashes, dropping the time. Unparseable input yields an empty string.
     */
    private String parseDate(String date) {
        String result = "";
        try {
            result = sdf2.format(sdf.parse(date));
        } catch (ParseException e) { }
        return result;
    }

    /**
     * Same input as parseDate, but the output keeps the time as HH:mm:ss after the slashed date,
     * which is the form handed to compareTime.
     */
    private String parseVerifyDate(String date) {
        String result = "";
        try {
            result = sdf3.format(sdf.parse(date));
        } catch (ParseException e) { }
        return result;
    }
}
