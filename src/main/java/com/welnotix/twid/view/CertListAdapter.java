/*
 * Supplies certificate rows to the chooser's ListView, binding each through a CertViewHolder that
 * is reused with recycled row views, and tracks which row is selected for the click listeners.
 */
package com.welnotix.twid.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnotix.twid.core.R;
import com.welnotix.twid.data.entity.CertEntity;

import java.util.List;

public final class CertListAdapter extends BaseAdapter {

    public final Context context;
    public final List<CertEntity> certs;
    public final int itemLayout = R.layout.twid_list_item_twid_detail_selectable;
    /**
     * -1 means no selection; the click listener treats any value below zero as nothing chosen.
     */
    public int selected = -1;

    @Override
    public final long getItemId(int position) {
        // The row id is the certificate's certId, not its position.
        return ((CertEntity) getItem(position)).certId;
    }

    public CertListAdapter(Context context, List<CertEntity> certs) {
        this.context = context;
        this.certs = certs;
        // A single certificate is selected in advance, so confirm works without tapping its row
        // first.
        if (certs.size() == 1) {
            selected = 0;
        }
    }

    @Override
    public final int getCount() {
        return certs.size();
    }

    @Override
    public final Object getItem(int position) {
        if (position >= 0 && position < certs.size()) {
            return certs.get(position);
        }
        return null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CertViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
            holder = new CertViewHolder(convertView);

        } else {
            // Recycled rows carry the holder that the CertViewHolder constructor stored as the
            // tag.
            holder = (CertViewHolder) convertView.getTag();
        }

        holder.bind(certs.get(position));

        return convertView;
    }

}
