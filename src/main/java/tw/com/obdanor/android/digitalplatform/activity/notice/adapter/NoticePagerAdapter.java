/*
 * Supplies the two pages of the notice pager: position 0 is an AccountNoticeFragment and position
 * 1 a SystemNoticeFragment. Both are created together with the adapter, and every getItem call
 * returns the same instances. Page titles are empty strings and the count is fixed at two.
 */
package tw.com.obdanor.android.digitalplatform.activity.notice.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import tw.com.obdanor.android.digitalplatform.activity.notice.AccountNoticeFragment;
import tw.com.obdanor.android.digitalplatform.activity.notice.SystemNoticeFragment;

public class NoticePagerAdapter extends FragmentPagerAdapter {

    private AccountNoticeFragment accountnoticeFragment = new AccountNoticeFragment();
    private SystemNoticeFragment systemnoticeFragment = new SystemNoticeFragment();

    public NoticePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return accountnoticeFragment;
            case 1:
                return systemnoticeFragment;
        }
        // Reached only for positions other than 0 and 1, which the pager does not request because
        // getCount returns 2.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getCount() {
        return 2;
    }
}
