/*
 * Feeds an ExpandableListView from a list of titles and a map from each title to its child
 * strings. A group position indexes the title list, and a title's children come from its map
 * entry. Rows are reused through view binding on convertView. The adapter keeps the caller's list
 * and map themselves, so later changes to them show once the list is refreshed.
 */
package tw.com.obdanor.android.digitalplatform.activity.account.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.HashMap;
import java.util.List;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.digitalplatform.databinding.ItemFirstBinding;
import tw.com.obdanor.android.digitalplatform.databinding.ItemSecondBinding;

/**
 * 會員中心的展開選單：標題為第一層，titles 中每個標題在 details 裡的清單為第二層。
 * 標題「版本」另顯示 App 版本。
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final List<String> mTitles;
    private final HashMap<String, List<String>> mDetails;

    public CustomExpandableListAdapter(Context context, List<String> titles, HashMap<String, List<String>> details) {
        mContext = context;
        mTitles = titles;
        mDetails = details;
    }

    @Override
    public int getGroupCount() {
        return mTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title with no entry in the map has 0 children.
        List<String> children = mDetails.get(mTitles.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list calls this only for positions below getChildrenCount, and getChildView does the
        // same.
        return mDetails.get(mTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids. hasStableIds returns false because these ids move when the lists
        // change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemFirstBinding binding = convertView == null
                ? ItemFirstBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : ItemFirstBinding.bind(convertView);
        String title = mTitles.get(groupPosition);
        binding.tvItemFirst.setText(title);
        // Only the "版本" group shows the app version. The else branch hides the version on recycled
        // rows that showed it before.
        if ("版本".equals(title)) {
            binding.tvItemVersion.setText(AppInfo.getInstance().getAPP_VERSION_NAME());
            binding.tvItemVersion.setVisibility(View.VISIBLE);
        } else {
            binding.tvItemVersion.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemSecondBinding binding = convertView == null
                ? ItemSecondBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : ItemSecondBinding.bind(convertView);
        binding.tvItemSecond.setText((String) getChild(groupPosition, childPosition));
        return binding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
