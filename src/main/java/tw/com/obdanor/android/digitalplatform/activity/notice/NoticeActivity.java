/*
 * Hosts two notice tabs, account and system, in one container and switches between them by hide
 * and show, so neither fragment is rebuilt on a switch. A fresh start adds the account fragment
 * synchronously, then clicks the system tab unless the launch intent carries BillTab. After
 * recreation, init picks up the fragments the manager restored and only resyncs CurrentFragment
 * and the tab highlight. Fragment_change is the only switching path. It returns true only when the
 * target differs from CurrentFragment, and only then do the tab listeners recolour the tab bar.
 */
package tw.com.obdanor.android.digitalplatform.activity.notice;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentNoticeBinding;

public class NoticeActivity extends BaseActivity {
    private FragmentNoticeBinding binding;

    /**
     * Set in onCreate for this instance only.
     * NoticeFragment keeps its own separate pair.
     */
    private FragmentManager fragmentManager;
    /**
     * The fragment currently shown in fl_notice; Fragment_change compares against it by identity.
     */
    private Fragment CurrentFragment;
    private AccountNoticeFragment accountnoticeFragment;
    private SystemNoticeFragment systemnoticeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentNoticeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.setStatusBarTransparent(true);
        // The tab listeners first: init() clicks the system tab.
        setListener();
        init();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the manager already holds the restored fragments, and adding new ones
        // would stack them in the same container.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof AccountNoticeFragment) {
                this.accountnoticeFragment = (AccountNoticeFragment) fragment;
            } else if (fragment instanceof SystemNoticeFragment) {
                this.systemnoticeFragment = (SystemNoticeFragment) fragment;
            }
        }
        if (this.accountnoticeFragment != null) {
            // The system fragment is absent if it was never opened. In that case a new, unadded
            // one is created here, and Fragment_change adds it on the first tap.
            if (this.systemnoticeFragment == null) {
                this.systemnoticeFragment = new SystemNoticeFragment();
            }
            // Reads which tab was visible from the restored hidden state. For example, if the
            // system fragment is added and not hidden, it becomes current and the financing tab is
            // highlighted.
            boolean systemShown = this.systemnoticeFragment.isAdded() && !this.systemnoticeFragment.isHidden();
            CurrentFragment = systemShown ? this.systemnoticeFragment : this.accountnoticeFragment;
            ChangeNavBottomIndex(systemShown ? R.id.rl_accounttab_financing : R.id.rl_accounttab_account);
            return;
        }

        this.accountnoticeFragment = new AccountNoticeFragment();
        this.systemnoticeFragment = new SystemNoticeFragment();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_notice, this.accountnoticeFragment);
        // commitNow finishes the add before the tab click below, so the account fragment is
        // already attached when Fragment_change hides it.
        fragmentTransaction.commitNow();
        CurrentFragment = accountnoticeFragment;

        // With BillTab present no click happens, the account tab stays current, and
        // ChangeNavBottomIndex is not called on this path.
        if (!getIntent().hasExtra("BillTab")) {
            this.binding.rlNoticetab.rlAccounttabFinancing.callOnClick();
        }
    }

    private void setListener() {
        this.binding.ivEcTransConfirmBack.setOnClickListener(v -> {
            onBackPressed();
        });

        this.binding.rlNoticetab.rlAccounttabAccount.setOnClickListener((v) -> {
            boolean tag = Fragment_change(accountnoticeFragment);
            if (tag)
                ChangeNavBottomIndex(v.getId());

        });

        this.binding.rlNoticetab.rlAccounttabFinancing.setOnClickListener((v) ->{
            boolean tag = Fragment_change(systemnoticeFragment);
            if (tag)
                ChangeNavBottomIndex(v.getId());
        });
    }

    /**
     * Highlights the tab with the given view id (indicator visible, blue text) and greys the other
     * one; any other id changes nothing.
     */
    public void ChangeNavBottomIndex(int id) {
        switch (id) {
            case R.id.rl_accounttab_account:
                this.binding.rlNoticetab.ivAccounttabAccount.setVisibility(View.VISIBLE);
                this.binding.rlNoticetab.tvAccounttabAccount.setTextColor(ContextCompat.getColor(this, R.color.text_blue));

                this.binding.rlNoticetab.ivAccounttabFinancing.setVisibility(View.INVISIBLE);
                this.binding.rlNoticetab.tvAccounttabFinancing.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                break;
            case R.id.rl_accounttab_financing:
                this.binding.rlNoticetab.ivAccounttabAccount.setVisibility(View.INVISIBLE);
                this.binding.rlNoticetab.tvAccounttabAccount.setTextColor(ContextCompat.getColor(this, R.color.text_gray));

                this.binding.rlNoticetab.ivAccounttabFinancing.setVisibility(View.VISIBLE);
                this.binding.rlNoticetab.tvAccounttabFinancing.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
                break;
        }
    }

    /**
     * Adds nextFragment to fl_notice on first use, otherwise shows it. commitAllowingStateLoss
     * lets a tap made after state saving still switch tabs, although that change is then not
     * saved.
     */
    public boolean Fragment_change(Fragment nextFragment){
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Tapping the tab already shown returns false, so nothing is committed and the highlight
        // is left as is.
        if(CurrentFragment != nextFragment) {
            List<Fragment> list_fragment = fragmentManager.getFragments();
            for(int i = 0 ; i<list_fragment.size();i++){
                if (list_fragment.get(i) != nextFragment) {
                    fragmentTransaction.hide(CurrentFragment).show(nextFragment);
                }
            }

            if (!nextFragment.isAdded()) {
                // R.id.fl_notice 是要盛放fragment的父容器
                fragmentTransaction.add(R.id.fl_notice, nextFragment);
            } else {
                fragmentTransaction.show(nextFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
            CurrentFragment = nextFragment;
            return true;
        }

        return false;
    }
}
