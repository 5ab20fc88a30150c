/*
 * Hosts two child fragments, an account manager and a financing calculator, in one container and
 * switches between them from a two-item tab bar. init adds both children and marks the account
 * manager as current. Fragment_change hides the current child and shows the requested one, and
 * ChangeNavBottomIndex then repaints the tab indicators. onResume can jump to the calculator when
 * the DEFAULT_PAGE argument is 1, and the POS argument it reads is passed on to the child being
 * shown. Hide events go to the current child, and sign-in results go to the account manager.
 */
package tw.com.obdanor.android.digitalplatform.activity.account;

import android.content.Intent;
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
import tw.com.obdanor.android.digitalplatform.base.BaseFragment;
import tw.com.obdanor.android.digitalplatform.core.Constant;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentAccountBinding;

public class AccountFragment extends BaseFragment {
    /**
     * Both child fields are replaced with new instances by init each time the view is built.
     */
    public AccountManagerFragment accountmanagerFragment;
    public FinancingCalcFragment financingcalculationFragment;

    private FragmentAccountBinding binding;
    /**
     * Per instance. init() and Fragment_change() set it, and
     * onHiddenChanged reads it, so init() must run before this fragment is hidden or shown.
     */
    private Fragment CurrentFragment;
    private FragmentManager fragmentManager;
    /**
     * Holds the last POS argument read in onResume, 0 by default. Fragment_change copies it into
     * the next child's arguments.
     */
    int POS = 0;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes the hidden state on to the current child, since a child fragment is not told on
        // its own when its parent is hidden.
        CurrentFragment.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountBinding.inflate(getLayoutInflater());
        init();
        //底部選單監聽
        binding.rlAccounttab.rlAccounttabAccount.setOnClickListener(view -> {
            // The tab bar is repainted only when the switch actually happened.
            if (Fragment_change(accountmanagerFragment)) {
                ChangeNavBottomIndex(R.id.rl_accounttab_account);
            }
        });

        binding.rlAccounttab.rlAccounttabFinancing.setOnClickListener(view -> {
            if (Fragment_change(financingcalculationFragment)) {
                ChangeNavBottomIndex(R.id.rl_accounttab_financing);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.setStatusBarTransparent(true);
        recordScreenView();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A DEFAULT_PAGE of 1 selects the calculator; any other value leaves the current child
            // in place.
            int defaultPage = arguments.getInt("DEFAULT_PAGE", 0);
            POS = arguments.getInt("POS", 0);
            if (defaultPage == 1) {
                if (Fragment_change(financingcalculationFragment)) {
                    ChangeNavBottomIndex(R.id.rl_accounttab_financing);
                    // The arguments are cleared only after a successful switch, so a later resume
                    // does not switch to the calculator again. If the calculator was already
                    // current, the arguments stay as they are.
                    getArguments().clear();
                }
            }
        }
    }

    private void init() {
        accountmanagerFragment = new AccountManagerFragment();
        financingcalculationFragment = new FinancingCalcFragment();
        fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Both children are added in one transaction and neither is hidden. The account manager is
        // added second and is the one recorded as current.
        fragmentTransaction.add(R.id.fl_account, financingcalculationFragment);
        fragmentTransaction.add(R.id.fl_account, accountmanagerFragment);
        fragmentTransaction.commit();
        CurrentFragment = accountmanagerFragment;
    }

    /**
     * The POS parameter is used only by changeTab, while Fragment_change uses the field POS set in
     * onResume. For example, with the field at 0, a call with 2 gives the calculator the argument
     * POS 0 and tab 2. clearInput and changeTab run even when the calculator was already current.
     */
    public void gotoFinancingCalculationFragment(int POS) {
        // The calculator is null until init has run, and then nothing happens.
        if (financingcalculationFragment != null) {
            if (Fragment_change(financingcalculationFragment)) {
                ChangeNavBottomIndex(R.id.rl_accounttab_financing);
            }
            financingcalculationFragment.clearInput();
            financingcalculationFragment.changeTab(POS);
        }
    }

    public void ChangeNavBottomIndex(int id) {
        // Any id other than the two tab ids leaves the bar unchanged.
        switch (id) {
            case R.id.rl_accounttab_account:
                binding.rlAccounttab.ivAccounttabAccount.setVisibility(View.VISIBLE);
                binding.rlAccounttab.tvAccounttabAccount.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
                binding.rlAccounttab.ivAccounttabFinancing.setVisibility(View.INVISIBLE);
                binding.rlAccounttab.tvAccounttabFinancing.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
                break;
            case R.id.rl_accounttab_financing:
                binding.rlAccounttab.ivAccounttabAccount.setVisibility(View.INVISIBLE);
                binding.rlAccounttab.tvAccounttabAccount.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
                binding.rlAccounttab.ivAccounttabFinancing.setVisibility(View.VISIBLE);
                binding.rlAccounttab.tvAccounttabFinancing.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
                break;
        }
    }


    /**
     * Returns true only when nextFragment is not already current, and callers repaint the tab bar only then.
     * The field POS is passed to nextFragment as its "POS" argument. commitAllowingStateLoss lets this run
     * from onResume or a tap after state has been saved.
     */
    public boolean Fragment_change(Fragment nextFragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (CurrentFragment != nextFragment) {
            // The same hide and show pair is queued for each fragment in the manager other than
            // nextFragment. The add-or-show step below makes sure nextFragment appears even if it
            // was never added.
            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0; i < fragments.size(); i++)
                if (fragments.get(i) != nextFragment) {
                    fragmentTransaction.hide(CurrentFragment)
                            .show(nextFragment);
                }
            if (!nextFragment.isAdded()) {
                fragmentTransaction.add(R.id.fl_account, nextFragment);
            } else fragmentTransaction.show(nextFragment);
            Bundle bundle = new Bundle();
            bundle.putInt("POS", POS);
            // setArguments replaces whatever arguments the child held before.
            nextFragment.setArguments(bundle);
            fragmentTransaction.commitAllowingStateLoss();
            CurrentFragment = nextFragment;
            return true;
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only sign-in results are passed on to the account manager; all other results stop here.
        if (requestCode == Constant.RC_SIGN_IN) {
            accountmanagerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
