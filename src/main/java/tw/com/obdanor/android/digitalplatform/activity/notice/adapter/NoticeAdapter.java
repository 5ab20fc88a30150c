/*
 * Binds notice rows of three data types into the ItemNoticeBinding layout. onCreateViewHolder
 * inflates one row per holder. bind checks the row object's class to pick the title, the content
 * and the extra controls for private notices, public notices or marketing pushes. After the
 * type-specific part, the row's position in the list decides whether the top spacer, the bottom
 * divider and the bottom spacer are shown.
 */
package tw.com.obdanor.android.digitalplatform.activity.notice.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.GET_PRIV_LIST.GET_PRIV_LISTData;
import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.GET_PUB_LIST.GET_PUB_LISTData;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetActivityPushList.PushActivityListData;
import tw.com.obdanor.android.digitalplatform.base.BaseAdapter;
import tw.com.obdanor.android.digitalplatform.base.BaseViewHolder;
import tw.com.obdanor.android.digitalplatform.databinding.ItemNoticeBinding;

public class NoticeAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * The listener goes to BaseAdapter, which passes it to each holder's bind. The context is kept
     * so a push row's link can start a view intent.
     */
    public NoticeAdapter(View.OnClickListener listener, Context context) {
        super(listener);
        this.mContext = context;
    }


    // create viewHolder
    @Override
    public NoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemNoticeBinding binding = ItemNoticeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    public class ViewHolder extends BaseViewHolder<Object> {
        private ItemNoticeBinding mBinding;

        public ViewHolder(ItemNoticeBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        @Override
        public void bind(Object data, View.OnClickListener itemListener) {
            // item click listener
            itemView.setOnClickListener(itemListener);
            // Stores the row's adapter position under id_position so a shared item listener can
            // read which row was tapped.
            itemView.setTag(R.id.id_position, getAdapterPosition());
            // Holders are recycled, so the link button is hidden and its listener cleared first.
            // Without this, a row that once showed a push with a URL would keep a visible,
            // clickable link.
            mBinding.tvApply.setVisibility(View.GONE);
            mBinding.tvApply.setOnClickListener(null);

            if (data instanceof GET_PRIV_LISTData) {
                GET_PRIV_LISTData item = (GET_PRIV_LISTData) data;
                mBinding.tvNoticeitemTitle.setText(item.getTITLE());
                mBinding.tvNoticeitemCnt.setText(item.getCONTENT());
                // Only categories "2" and "3" show the go-pay label; the placeholder row has none.
                if ("2".equals(item.getCATG_ID()) || "3".equals(item.getCATG_ID())) {
                    mBinding.tvNoticeitemGopay.setVisibility(View.VISIBLE);
                } else {
                    mBinding.tvNoticeitemGopay.setVisibility(View.GONE);
                }
            } else if (data instanceof GET_PUB_LISTData) {
                GET_PUB_LISTData item = (GET_PUB_LISTData) data;
                mBinding.tvNoticeitemTitle.setText(item.getTITLE());
                mBinding.tvNoticeitemCnt.setText(item.getCONTENT());
                mBinding.tvNoticeitemGopay.setVisibility(View.GONE);
            } else if (data instanceof PushActivityListData) {
                // 行銷通知
                PushActivityListData item = (PushActivityListData) data;
                mBinding.tvNoticeitemTitle.setText(item.getTitle());
                mBinding.tvNoticeitemCnt.setText(item.getMessage());
                // The link button appears only for a non-null, non-empty URL; an empty string is
                // treated the same as a missing one.
                if (item.getUrl() != null && !item.getUrl().isEmpty()) {
                    mBinding.tvApply.setVisibility(View.VISIBLE);
                    mBinding.tvApply.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //加底線
                    mBinding.tvApply.getPaint().setAntiAlias(true);//抗鋸齒
                    // The lambda captures this row's item, so a tap opens that row's URL with
                    // ACTION_VIEW through the stored context.
                    mBinding.tvApply.setOnClickListener(v -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                        mContext.startActivity(intent);
                    });
                }
                mBinding.tvNoticeitemGopay.setVisibility(View.GONE);
            }
            // The top spacer shows only on the first row.
            if (getAdapterPosition() == 0) {
                mBinding.viewNoticeitemTopspace.setVisibility(View.VISIBLE);
            } else {
                mBinding.viewNoticeitemTopspace.setVisibility(View.GONE);
            }
            // On the last row the divider is hidden, and the bottom spacer is shown only when the
            // list has more than one row. With one row, position 0 is both first and last: the top
            // spacer is shown, and the divider and bottom spacer are hidden. With three rows,
            // position 2 hides the divider and shows the bottom spacer.
            if (getAdapterPosition() == getItemCount() - 1) {
                mBinding.viewNoticeitemBottomline.setVisibility(View.GONE);
                if (dataList.size() > 1) {
                    mBinding.viewNoticeitemBottomspace.setVisibility(View.VISIBLE);
                } else {
                    mBinding.viewNoticeitemBottomspace.setVisibility(View.GONE);
                }
            } else {
                mBinding.viewNoticeitemBottomline.setVisibility(View.VISIBLE);
                mBinding.viewNoticeitemBottomspace.setVisibility(View.GONE);
            }
        }
    }
}
