/*
 * Adapter for sample list rows. It inflates item_sample for every view type and wires each row to
 * the single click listener passed to the constructor.
 */
package tw.com.obdanor.android.digitalplatform.sample;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseAdapter;
import tw.com.obdanor.android.digitalplatform.base.BaseViewHolder;

/**
 * View Holder
 * View Type
 * <p>
 * 不用每次都很慎重的思考
 * 要如何使用Listener,一律給和Activity用同一個
 * 讓他可以使用同樣的判斷跟動作,避免只寫一半
 */

public class SampleAdapter extends BaseAdapter {
    private Context mContext;

    public SampleAdapter(View.OnClickListener OnItemClickListener, Context context) {
        super(OnItemClickListener);
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getSingleItemView(R.layout.item_sample, parent);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder<Object> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object data, View.OnClickListener listener) {
            // bind ignores data. It only attaches the shared listener and tags the row with its
            // adapter position under id_position, so the listener can read that tag from the
            // clicked view to tell which row it was.
            itemView.setOnClickListener(listener);
            itemView.setTag(R.id.id_position, getAdapterPosition());
        }
    }
}
