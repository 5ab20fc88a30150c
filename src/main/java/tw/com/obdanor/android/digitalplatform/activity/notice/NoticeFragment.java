/*
 * Embeds the same two-tab notice switcher as NoticeActivity inside a fragment, using the child
 * fragment manager, so the tab fragments belong to this fragment. The tab fragments are created,
 * and the account tab added, only while accountnoticeFragment is null. Each new view gets fresh
 * listeners bound to those same fragments. Fragment_change returns true only when the tab changes,
 * and the listeners then recolour the tab bar through ChangeNavBottomIndex.
 */
package tw.com.obdanor.android.digitalplatform.activity.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentNoticeBinding;

public class NoticeFragment extends Fragment {
    private FragmentNoticeBinding binding;

    /**
     * Per instance, so each NoticeFragment keeps its own child manager and current tab;
     * separate from NoticeActivity's fields.
     */
    private FragmentManager fragmentManager;
    private Fragment CurrentFragment;
    private AccountNoticeFragment accountnoticeFragment;
    private SystemNoticeFragment systemnoticeFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNoticeBinding.inflate(getLayoutInflater());
        // Builds the tab fragments and adds the account fragment only on the first view
        // creation; later views reuse the fragments kept by the child manager.
        if (accountnoticeFragment == null) {
            init();
        }
        // Runs on every new binding, because a new view has none of the old view's listeners.
        setListener();
        return binding.getRoot();
    }

    private void init() {
        this.accountnoticeFragment = new AccountNoticeFragment();
        this.systemnoticeFragment = new SystemNoticeFragment();

        // fragmentManager is assigned only here, so Fragment_change needs init to have run first.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_notice, this.accountnoticeFragment);
        // Unlike NoticeActivity this uses commit, so the add runs asynchronously, and no code here
        // highlights the account tab.
        fragmentTransaction.commit();
        CurrentFragment = accountnoticeFragment;
    }

    private void setListener() {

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
     * Resolves colours through getActivity, so it needs the fragment to be attached.
     */
    public void ChangeNavBottomIndex(int id) {
        switch (id) {
            case R.id.rl_accounttab_account:
                this.binding.rlNoticetab.ivAccounttabAccount.setVisibility(View.VISIBLE);
                this.binding.rlNoticetab.tvAccounttabAccount.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));

                this.binding.rlNoticetab.ivAccounttabFinancing.setVisibility(View.INVISIBLE);
                this.binding.rlNoticetab.tvAccounttabFinancing.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
                break;
            case R.id.rl_accounttab_financing:
                this.binding.rlNoticetab.ivAccounttabAccount.setVisibility(View.INVISIBLE);
                this.binding.rlNoticetab.tvAccounttabAccount.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));

                this.binding.rlNoticetab.ivAccounttabFinancing.setVisibility(View.VISIBLE);
                this.binding.rlNoticetab.tvAccounttabFinancing.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
                break;
        }
    }

    /**
     * Same switching logic as NoticeActivity, but on the child manager. It keeps its own
     * CurrentFragment, so the two switchers never affect each other.
     */
    public boolean Fragment_change(Fragment nextFragment){
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Returns false for the tab already shown; the tab listeners then skip the recolouring.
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
            // Updated only after the commit is queued, so the next tap compares against the new
            // tab.
            CurrentFragment = nextFragment;
            return true;
        }

        return false;
    }

}
