/*
 * Feeds a ListView from two parallel lists, where row i shows icons[i] beside texts[i]. Rows are
 * inflated from the given layout, which must contain android.R.id.icon and android.R.id.text1.
 * Rows are recycled through an AppItemHolder kept as the view tag.
 */
package com.welnotix.twid.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class IconTextAdapter extends BaseAdapter {

    public final Context context;
    public final List<Drawable> icons;
    public final List<CharSequence> texts;
    public final int itemLayout;
    /**
     * -1 until a row is chosen; DeployItemClickListener sets it on a tap.
     */
    public int selected = -1;

    public IconTextAdapter(Context context, ArrayList<Drawable> icons, ArrayList<CharSequence> texts,
            int itemLayout) {
        // Equal sizes keep every position valid in both lists, since getCount reads texts alone.
        if (icons.size() != texts.size()) {
            throw new IllegalArgumentException("icon and text list size do not match");
        }
        this.context = context;
        this.icons = icons;
        this.texts = texts;
        this.itemLayout = itemLayout;
    }

    @Override
    public int getCount() {
        return texts.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < texts.size()) {
            // Positions out of range give null instead of throwing.
            return texts.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppItemHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
            holder = new AppItemHolder();
            holder.icon = (ImageView) convertView.findViewById(android.R.id.icon);
            holder.text = (TextView) convertView.findViewById(android.R.id.text1);

            convertView.setTag(holder);

        } else {
            holder = (AppItemHolder) convertView.getTag();
        }

        holder.icon.setImageDrawable(icons.get(position));
        holder.text.setText(texts.get(position));

        return convertView;
    }

}
