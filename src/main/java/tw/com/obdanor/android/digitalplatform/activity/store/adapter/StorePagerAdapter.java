/*
 * Supplies the pages of a tabbed store pager from three parallel lists. Position i takes its
 * fragment, title and department sequence from the same index. The page count comes from the
 * fragment list alone, so titles and seqs must be at least as long, or get calls throw
 * IndexOutOfBoundsException.
 */
package tw.com.obdanor.android.digitalplatform.activity.store.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class StorePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    private List<String> seqs;


    public StorePagerAdapter(FragmentManager fm , List<String> titles,List<Fragment> fragments,List<String> seqs) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
        this.seqs = seqs;


    }

    @Override
    public Fragment getItem(int i) {
        Bundle bundle = new Bundle();
        bundle.putString("DEPARTMENT_SEQ",seqs.get(i));
        // Every getItem call replaces the fragment's arguments with a fresh bundle holding only
        // DEPARTMENT_SEQ.
        fragments.get(i).setArguments(bundle);
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
