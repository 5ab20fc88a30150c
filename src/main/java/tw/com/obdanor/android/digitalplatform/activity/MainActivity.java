/*
 * Hosts the bottom-navigation shell, in which a home page and the account page share the fl_main
 * container and Fragment_change switches them by hide and show, so each keeps its state. The home
 * page type is chosen once from the LayoutName extra. The moto and phone items have no pages of
 * their own: they call gotoFinancingCalculation, which shows the account page, points its
 * calculator at a tab and marks the matching item. Home pages call back into updateHomeUI and
 * showNoticeOpenGuide. The guide is a circle mask: releasing a touch closes it and passes a tap
 * inside the circle on to the target view. Back closes the guide when it is shown; otherwise it
 * asks whether to leave the app.
 */
package tw.com.obdanor.android.digitalplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.account.AccountFragment;
import tw.com.obdanor.android.digitalplatform.activity.home.HomeFragment;
import tw.com.obdanor.android.digitalplatform.activity.home.NewHomeFragment240219;
import tw.com.obdanor.android.digitalplatform.activity.home.NewHomeFragment240624;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivityMainBinding;
import tw.com.obdanor.android.digitalplatform.widget.DialogUtil;

/**
 * 主畫面：fl_main 放首頁或帳戶，底部選單切換。首頁版本依 LayoutName (home_240624…、home_240219…，其他為舊版首頁)；
 * 機車、手機分頁開啟帳戶裡融資試算的該頁籤，零卡開啟零卡分期。ACTION、PAGE 交給首頁；新版首頁不讀 ACTION，
 * 融資 (FINANCING) 由此開啟融資試算。
 */
public class MainActivity extends BaseActivity {
    /**
     * 融資試算要開啟的頁籤 (0 汽車、1 機車、2 手機)，FinancingCalcFragment 建立時讀取一次後設回 -1
     */
    public static int FinancingCalculationPage = -1;

    /**
     * Created in init. gotoFinancingCalculation checks its financingcalculationFragment to decide
     * whether the calculator already exists or must be opened through arguments.
     */
    public AccountFragment accountFragment;
    private Fragment homeFragment;
    /**
     * The page now in fl_main. Fragment_change hides it before showing the next one, so it must
     * always be a fragment that has already been added.
     */
    private Fragment CurrentFragment;
    private FragmentManager fragmentManager;
    private ActivityMainBinding binding;
    /**
     * The view the notice guide points at; a tap inside the circle goes on to it.
     */
    private View mGuideTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
        setListener();
    }

    private void init() {
        homeFragment = createHomeFragment(getIntent().getStringExtra("LayoutName"));
        Bundle args = new Bundle();
        // The Intent extras are passed on as the home page's arguments; a missing extra puts null.
        args.putString("ACTION", getIntent().getStringExtra("ACTION"));
        args.putString("PAGE", getIntent().getStringExtra("PAGE"));
        homeFragment.setArguments(args);
        accountFragment = new AccountFragment();

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After the activity is recreated, the manager restores the old fragments in fl_main. They
        // are removed so the new home page is not stacked over an old copy.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored.getId() == R.id.fl_main) {
                fragmentTransaction.remove(restored);
            }
        }
        // Only the home is added at start; the account is added on its first switch.
        fragmentTransaction.add(R.id.fl_main, homeFragment);
        fragmentTransaction.commit();
        // Set right after the add so the first Fragment_change has a current page to hide.
        CurrentFragment = homeFragment;
        ChangeNavBottomIndex(R.id.rl_navbottom_home);
        // Only the two new home pages need this. The older HomeFragment gets the ACTION through
        // its arguments, so FINANCING opens the car tab (0) here only for the new versions.
        if ("FINANCING".equals(args.getString("ACTION")) && !(homeFragment instanceof HomeFragment)) {
            gotoFinancingCalculation(0);
        }
    }

    private Fragment createHomeFragment(String layoutName) {
        // The match is by prefix: "home_240624_x" gives NewHomeFragment240624, and null or any
        // other name gives HomeFragment.
        if (layoutName != null && layoutName.startsWith("home_240624")) {
            return new NewHomeFragment240624();
        } else if (layoutName != null && layoutName.startsWith("home_240219")) {
            return new NewHomeFragment240219();
        }
        return new HomeFragment();
    }

    private void setListener() {
        binding.llNavigationbottom.rlNavbottomHome.setOnClickListener(v -> {
            Fragment_change(homeFragment);
            ChangeNavBottomIndex(v.getId());
        });
        binding.llNavigationbottom.rlNavbottomAccount.setOnClickListener(v -> {
            Fragment_change(accountFragment);
            ChangeNavBottomIndex(v.getId());
        });
        binding.llNavigationbottom.rlNavbottomMoto.setOnClickListener(v -> gotoFinancingCalculation(1));
        binding.llNavigationbottom.rlNavbottomPhone.setOnClickListener(v -> gotoFinancingCalculation(2));
        // The zero-card item only shows a dialog; the page and the selected item stay as they
        // were.
        binding.llNavigationbottom.rlNavbottomZingala.setOnClickListener(v ->
                DialogUtil.showZeroCardCatDialog(this, getString(R.string.dialog_zerocard_msg), "", false,
                        (dialog, view) -> dialog.dismiss()));

        // Returning true consumes every touch, so nothing under the mask reacts while the guide is
        // up; only ACTION_UP acts.
        binding.circleMaskView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The target is kept and the hit test is done before closeNoticeGuide clears
                // mGuideTarget and hides the mask.
                View target = mGuideTarget;
                boolean onTarget = binding.circleMaskView.isInCircle(event.getX(), event.getY());
                closeNoticeGuide();
                if (onTarget && target != null) {
                    target.performClick();
                }
            }
            return true;
        });
        binding.tvToNoticeBtn.setOnClickListener(v -> {
            closeNoticeGuide();
            // Opens the system notification settings page for this app's package.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        });
    }

    /**
     * Tabs 0, 1 and 2 of the calculator are car, moto and mobile; the bottom bar marks moto and
     * mobile on their own items and the car tab on the account item.
     */
    public void gotoFinancingCalculation(int tab) {
        // The calculator already exists, so the account page is shown and told to switch tab
        // directly.
        if (accountFragment.financingcalculationFragment != null) {
            Fragment_change(accountFragment);
            accountFragment.gotoFinancingCalculationFragment(tab);
        } else {
            // The account page builds the calculator on first show, which opens this tab.
            FinancingCalculationPage = tab;
            Bundle args = new Bundle();
            args.putInt("DEFAULT_PAGE", 1);
            args.putInt("POS", tab);
            accountFragment.setArguments(args);
            Fragment_change(accountFragment);
        }
        // For example, tab 0 (car) has no item of its own, so the default branch marks account.
        switch (tab) {
            case 1:
                ChangeNavBottomIndex(R.id.rl_navbottom_moto);
                break;
            case 2:
                ChangeNavBottomIndex(R.id.rl_navbottom_phone);
                break;
            default:
                ChangeNavBottomIndex(R.id.rl_navbottom_account);
                break;
        }
    }

    /**
     * 更新首頁會員資料 (例: 修改暱稱後)
     */
    public void updateHomeUI() {
        // This skips the update when the home page's view is not created yet or is already
        // destroyed, so updateUI never runs without a view.
        if (homeFragment.getView() == null) {
            return;
        }
        // The three branches cover the three types createHomeFragment can return, which makes the
        // final cast match.
        if (homeFragment instanceof NewHomeFragment240624) {
            ((NewHomeFragment240624) homeFragment).updateUI();
        } else if (homeFragment instanceof NewHomeFragment240219) {
            ((NewHomeFragment240219) homeFragment).updateUI();
        } else {
            ((HomeFragment) homeFragment).updateUI();
        }
    }

    /**
     * 首頁引導：遮罩圈出 view。type 0 開啟通知的說明 (可前往設定)，type 1 通知中心的說明。
     */
    public void showNoticeOpenGuide(View view, int type) {
        // Kept for the mask's touch handler, which passes a tap inside the circle on to this view.
        mGuideTarget = view;
        binding.circleMaskView.setVisibility(View.VISIBLE);
        // Placed after layout, when the view's position on screen is known.
        binding.circleMaskView.post(() -> binding.circleMaskView.setCircle(view));
        // A type other than 0 or 1 hides both hints but still shows the mask.
        binding.llNoticeHint.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        binding.llPayHint.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    private void closeNoticeGuide() {
        mGuideTarget = null;
        binding.circleMaskView.setVisibility(View.GONE);
        binding.llNoticeHint.setVisibility(View.GONE);
        binding.llPayHint.setVisibility(View.GONE);
    }

    /**
     * Exactly one item is selected when the id is one of the five items; any other id clears them
     * all.
     */
    public void ChangeNavBottomIndex(int id) {
        binding.llNavigationbottom.rlNavbottomHome.setSelected(id == R.id.rl_navbottom_home);
        binding.llNavigationbottom.rlNavbottomMoto.setSelected(id == R.id.rl_navbottom_moto);
        binding.llNavigationbottom.rlNavbottomPhone.setSelected(id == R.id.rl_navbottom_phone);
        binding.llNavigationbottom.rlNavbottomZingala.setSelected(id == R.id.rl_navbottom_zingala);
        binding.llNavigationbottom.rlNavbottomAccount.setSelected(id == R.id.rl_navbottom_account);
    }

    /**
     * Returns false when nextFragment is already current. Each page is added on first use and
     * later switched by hide/show, so it keeps its view and state.
     */
    public boolean Fragment_change(Fragment nextFragment) {
        // Switching to the page already shown does nothing and commits no transaction.
        if (CurrentFragment == nextFragment) {
            return false;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(CurrentFragment);
        // A page is added only on its first switch; after that it is shown again with the view it
        // kept.
        if (!nextFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_main, nextFragment);
        } else {
            fragmentTransaction.show(nextFragment);
        }
        // commitAllowingStateLoss lets a switch made after the state is saved go through instead
        // of throwing, at the cost that the change can be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
        CurrentFragment = nextFragment;
        return true;
    }

    @Override
    public void onBackPressed() {
        // While the guide is shown, back only closes it.
        if (binding.circleMaskView.getVisibility() == View.VISIBLE) {
            closeNoticeGuide();
            return;
        }
        // Confirming calls mApp.closeApp; the back button has a null listener, so the dialog just
        // closes.
        DialogUtil.showConfirmDialog(this, "提示",
                String.format("是否要離開%s?", getString(R.string.app_name)), getString(R.string.dialog_confirm),
                (dialog, v) -> mApp.closeApp(), getString(R.string.dialog_back), null);
    }
}
