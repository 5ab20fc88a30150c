/*
 * Builds a list dialog of those candidate apps that are actually installed, each row showing the
 * app's label and icon. The negative button goes to DeployClickListener, dismissal to
 * DeployDismissListener and row taps to DeployItemClickListener. All three read and set the shared
 * finished flag, so whichever ends the dialog first decides the outcome and the others return
 * early. A row tap opens a browser only if the caller has set browser first.
 */
package com.welnotix.twid.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.welnotix.twid.client.BrowserOpenRequest;
import com.welnotix.twid.core.R;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 讓使用者從 {@code packageNames} 中已安裝的應用程式挑選一個。
 *
 * @see BrowserOpenRequest
 */
public final class AppSelectDialog extends AlertDialog {

    public static final Logger LOGGER = LoggerFactory.getLogger(AppSelectDialog.class);

    public final int titleRes;
    public final int messageRes;
    public final ListView listView;
    public final int itemLayout;

    /**
     * Left null by the constructor; the listeners log or open a browser only when it is set.
     */
    public BrowserOpenRequest browser;

    public IconTextAdapter adapter;

    /**
     * After construction this holds only installed packages, in the same order as the adapter
     * rows, so a row position indexes it directly.
     */
    public List<String> packageNames;

    /**
     * Set by whichever listener ends the dialog first.
     */
    public boolean finished;

    /**
     * @param packageNames 候選應用程式封包名稱
     */
    public AppSelectDialog(Context context, List<String> packageNames,
            int titleRes, int messageRes) {
        super(context);
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.itemLayout = R.layout.twid_list_item_app_selectable;

        this.packageNames = packageNames;

        // Taps outside do not close the dialog, so it ends only through the button, a row tap, or
        // another dismissal such as the back key.
        setCanceledOnTouchOutside(false);
        setTitle(titleRes);
        DeployClickListener listener = new DeployClickListener(this);
        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.twid_btn_cancel), listener);
        setOnDismissListener(new DeployDismissListener(this));

        ArrayList<Drawable> icons = new ArrayList<>();
        ArrayList<CharSequence> labels = new ArrayList<>();
        ArrayList<String> packages = new ArrayList<>();

        PackageManager pm = getContext().getPackageManager();
        for (String packageName : packageNames) {
            // Flags 0 asks only for basic package info; a name that is not installed throws
            // NameNotFoundException and is skipped.
            try {
                // 依據 packageName 找到 packageInfo
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

                // 僅保留已安裝者的 packageName, label, icon
                if (packageInfo.packageName.equals(packageName)) {
                    LOGGER.debug("loadPackageInfo: found installed {}", packageName);
                    labels.add(packageInfo.applicationInfo.loadLabel(pm).toString());
                    icons.add(loadAppIcon(getContext(), packageInfo));
                    packages.add(packageName);
                }

            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // Replacing the list keeps packageNames aligned with labels and icons: with candidates A,
        // B and C where B is not installed, row 1 maps to C.
        this.packageNames = packages;

        // inflate custom view
        listView = (ListView) LayoutInflater.from(getContext())
                .inflate(R.layout.twid_dialog_custom_cert_chooser, null);
        setView(listView);

        // 已經存在則直接使用
        if (adapter == null) {
            adapter = new IconTextAdapter(getContext(), icons, labels, itemLayout);
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DeployItemClickListener(this));
    }

    /**
     * Returns the app's icon at extra-extra-extra-high density, or PackageManager's loadIcon when
     * that lookup yields null. It is called only for packages that getPackageInfo has just found,
     * so a NameNotFoundException here becomes an AssertionError.
     */
    public static Drawable loadAppIcon(Context context, PackageInfo packageInfo) {
        try {
            // Only resources are read from the other package's context, to resolve its icon
            // resource id.
            Context mockContext =
                    context.createPackageContext(packageInfo.packageName,
                            Context.CONTEXT_IGNORE_SECURITY);
            Resources resources = mockContext.getResources();
            Drawable drawable = resources.getDrawableForDensity(packageInfo.applicationInfo.icon,
                    DisplayMetrics.DENSITY_XXXHIGH, null);
            if (drawable == null) {
                return packageInfo.applicationInfo.loadIcon(context.getPackageManager());
            } else {
                return drawable;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

}
