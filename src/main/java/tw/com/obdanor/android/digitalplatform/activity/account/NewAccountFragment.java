/*
 * Builds a time-based greeting and an expandable menu for the account page. init sets the greeting
 * from greetingByTime, then pairs five group titles with the child lists from getData through
 * CustomExpandableListAdapter. Expanding the first group opens ECListActivity, and child clicks
 * are not consumed.
 */
package tw.com.obdanor.android.digitalplatform.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.account.adpter.CustomExpandableListAdapter;
import tw.com.obdanor.android.digitalplatform.activity.ec.ECListActivity;
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentNewAccountBinding;

public class NewAccountFragment extends BaseFragment {
    private FragmentNewAccountBinding binding;
    CustomExpandableListAdapter expandableListAdapter;
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentNewAccountBinding.inflate(getLayoutInflater());

        init();
        return binding.getRoot();
    }

    private void init() {
        binding.tvHomeGreeting.setText(greetingByTime());

        expandableListDetail = NewAccountFragment.getData();
        // The order of the titles fixes the group positions, so the e-contract group is position
        // 0, which is the position the expand listener checks.
        expandableListTitle = new ArrayList<>();
        expandableListTitle.add("電子合約專區");
        expandableListTitle.add("帳號密碼");
        expandableListTitle.add("聯絡客服");
        expandableListTitle.add("關於");
        expandableListTitle.add("版本");
        expandableListAdapter = new CustomExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail);
        binding.elMy.setAdapter(expandableListAdapter);
        binding.elMy.setOnGroupExpandListener( new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Only group 0 starts another screen; expanding any other group just shows its
                // children.
                if (groupPosition  == 0) {
                    Intent intn = new Intent(getActivity(), ECListActivity.class);
                    startActivity(intn);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                }
            }
        });
        binding.elMy.setOnGroupCollapseListener( new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        binding.elMy.setOnChildClickListener( new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // Returning false leaves the click unconsumed, so the list's default handling
                // applies.
                return false;
            }
        });


    }

    /**
     * The four hour ranges cover 0 to 23 with no overlap, so exactly one salutation is appended.
     * For example, 14:30 gives hour 14, which falls in the 11 to 14 range, followed by the member
     * name.
     */
    private String greetingByTime() {
        // The hour is read in the device's default time zone; the locale affects only calendar
        // conventions.
        Calendar currentTime = Calendar.getInstance(Locale.TAIWAN);
        StringBuilder greeting = new StringBuilder();

        int hour = currentTime.get(Calendar.HOUR_OF_DAY);

        if(hour>=5 && hour<11){
            greeting.append("早安 ");
        }
        if(hour>=11 && hour<15){
            greeting.append("午安 ");
        }
        if(hour>=15 && hour<18){
            greeting.append("你好 ");
        }
        if(hour>=18 || hour < 5){
            greeting.append("晚安 ");
        }

        String CusName = mApp.getUserProfile().getMbrName();
        // A null or empty member name falls back to a generic form of address.
        greeting.append(((CusName==null || CusName.isEmpty()) ? "親愛的使用者" : CusName));

        return greeting.toString();
    }

    /**
     * Only the account-and-password group has children, three of them, and the other four map to
     * empty lists. A HashMap keeps no order, so the display order comes from the title list in
     * init, and a lookup by title finds a list only when the strings match exactly.
     */
    public static HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();

        List<String> accountPasswordItems = new ArrayList<String>();
        accountPasswordItems.add("設定密碼");
        accountPasswordItems.add("綁定Facebook帳號");
        accountPasswordItems.add("綁定Google帳號");


        expandableListDetail.put("電子合約專區", new ArrayList<String>());
        expandableListDetail.put("帳號密碼", accountPasswordItems);
        expandableListDetail.put("聯絡客服", new ArrayList<>());
        expandableListDetail.put("關於", new ArrayList<>());
        expandableListDetail.put("版本", new ArrayList<>());
        return expandableListDetail;
    }
}
