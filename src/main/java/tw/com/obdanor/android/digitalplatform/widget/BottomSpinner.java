/*
 * Shows a list of choices in a dialog pinned to the bottom of the screen and records which one the
 * user picks. The constructor inflates the layout, puts a RecyclerView into its container and
 * builds the dialog, so the views exist before any setter runs. Callers then set the data list,
 * which also fixes the list height, and call show(). A click on a row goes through the inner
 * adapter, which updates currentSelection, writes the item name to the linked TextBottomSpinner if
 * that is still reachable, notifies the listener and dismisses the dialog.
 */
package tw.com.obdanor.android.digitalplatform.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import tw.com.obdanor.android.chaileasecore.info.DeviceInfo;
import tw.com.obdanor.android.digitalplatform.R;

public class BottomSpinner {

    private Activity mActivity;
    private TextView title;

    private FrameLayout spinnerContainer;
    private TextView btnPositive;
    private TextView btnNegative;
    private View spinnerView;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Kept separately from the adapter's list so that the selection getters and the default
     * setters can read items by data index.
     */
    private List<? extends BottomSpinnerItem> selections;
    /**
     * Data index of the chosen item, or -1 when nothing is chosen; -1 is set at init, by
     * cleanSelection and by a click on the header row.
     */
    private int currentSelection;

    /**
     * Held weakly so that the spinner does not keep the text view alive; every use checks get()
     * against null.
     */
    private WeakReference<TextBottomSpinner> refTxtBS;
    private Dialog alertDialog;
    private OnBottomSpinnerSelectedListerner onItemSelectedListerner;
    private View.OnClickListener spinnerOnClickListener;
    private View.OnClickListener defaultOnClickListener;


    boolean isReadOnly;

    private final int DIALOG_WIDTH_MARGIN = 25; // in DP
    private final int MAX_DIALOG_WIDTH = 400; // in DP

    /**
     * itemHeight on the list, default = 67
     */
    private int itemHeightInDp = 67;


    /**
     * Initialize and construct bottom spinner.
     *
     * @param context: activity
     */
    public BottomSpinner(Context context) {
        // The context must be an Activity, since the cast throws otherwise and the layout
        // inflater, focus and input service all come from it.
        mActivity = (Activity) context;
        // Views are inflated first because createSpinner hands spinnerView to the dialog builder
        // and binds the two buttons.
        initSpinnerView();
        createSpinner();
    }

    private void initSpinnerView() {
        spinnerView = mActivity.getLayoutInflater().inflate(R.layout.bottom_spinner, null);
        title = spinnerView.findViewById(R.id.title_bottom_spinner);
        btnPositive = (TextView) spinnerView.findViewById(R.id.bottom_spinner_btn_positive);
        btnNegative = spinnerView.findViewById(R.id.bottom_spinner_btn_negative);
        spinnerContainer = spinnerView.findViewById(R.id.container_bottom_spinner);
        // The list view is built in code and added to the inflated container, and setDataList
        // later sets its height through its layout params.
        mRecyclerView = new RecyclerView(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BottomSpinnerRecyclerViewAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        spinnerContainer.addView(mRecyclerView);
        currentSelection = -1;

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void createSpinner() {
        alertDialog = new AlertDialog.Builder(mActivity)
                .setView(spinnerView)
                .create();

        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(true);
        // By default both buttons just close the dialog; setNegativeBtn can replace the negative
        // one.
        defaultOnClickListener = v -> alertDialog.dismiss();
        btnNegative.setOnClickListener(defaultOnClickListener);
        btnPositive.setOnClickListener(defaultOnClickListener);
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    protected void setTextBottomSpinner(TextBottomSpinner textBottomSpinner) {
        refTxtBS = new WeakReference<>(textBottomSpinner);
    }

    /**
     * Width is the screen width minus a margin on each side, capped at the maximum. For example,
     * 1080 px at density 3 gives 1080 − 2×75 = 930 px, below the 1200 px cap, so the dialog is 930
     * px wide.
     */
    private void adjustDialogWidth(Context context, Dialog dialog) {
        int screenWidthInPx = DeviceInfo.getWidthPixels(context); // Screen width
        int marginInPx = DeviceInfo.getDpToPx(context, DIALOG_WIDTH_MARGIN); // Margin of each side, so alertMargin x 2 = total margin.
        int maxWidthInPx = DeviceInfo.getDpToPx(context, MAX_DIALOG_WIDTH); // Dialog width will not exceed this.
        int alertWidth = screenWidthInPx - (marginInPx * 2);
        if (alertWidth > maxWidthInPx) {
            alertWidth = maxWidthInPx;
        }
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(alertWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides any open soft keyboard so that it does not cover the dialog at the bottom.
        if (mActivity.getCurrentFocus() != null && mActivity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // With a null or empty list nothing is shown at all.
        if (selections != null && selections.size() != 0) {
            mAdapter.notifyDataSetChanged();
            alertDialog.show();
            // The width is set after show(), so it applies to the window as it is displayed.
            adjustDialogWidth(mActivity, alertDialog);
        }
    }

    public void setTitle(String titleText) {
        if (titleText != null && !titleText.isEmpty()) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleText);
        } else {
            title.setVisibility(View.GONE);
        }

    }

    private int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, to round to the nearest pixel; for example 67 dp at density
        // 2.0 gives 134.5, which becomes 134 px.
        return (int) ((float) dp * density + 0.5f);
    }

    /**
     * The height is computed from itemHeightInDp and the adapter's count at this call, so
     * setItemHeightInDp and setHasHeader must come first to affect it. The cast requires that the
     * adapter is still the built-in one.
     */
    public void setDataList(List<BottomSpinnerItem> data) {
        selections = data;

        ((BottomSpinnerRecyclerViewAdapter) mAdapter).setDataList(data);

        if (selections == null) {
            mRecyclerView.getLayoutParams().height = dpToPx(mActivity, 0);
        } else {
            // Up to three rows are shown in full; for more, the list shows three and a half rows
            // so that a cut-off row hints at scrolling. With the default 67 dp, 3.5 × 67 = 234.5,
            // which truncates to 234 dp.
            switch (mAdapter.getItemCount()) {
                case 0:
                    mRecyclerView.getLayoutParams().height = dpToPx(mActivity, 0);
                    break;
                case 1:
                    mRecyclerView.getLayoutParams().height = dpToPx(mActivity, itemHeightInDp);
                    break;
                case 2:
                    mRecyclerView.getLayoutParams().height = dpToPx(mActivity, itemHeightInDp * 2);
                    break;
                case 3:
                    mRecyclerView.getLayoutParams().height = dpToPx(mActivity, itemHeightInDp * 3);
                    break;
                default:
                    mRecyclerView.getLayoutParams().height = dpToPx(mActivity, (int) (3.5 * itemHeightInDp));
                    break;
            }
        }

    }

    /**
     * A replacement adapter takes over binding and clicks, so the built-in click handling that
     * updates currentSelection no longer runs for it.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void setItemHeightInDp(int itemHeightInDp) {
        this.itemHeightInDp = itemHeightInDp;
    }

    /**
     * A null listener keeps the current one, which by default dismisses the dialog.
     */
    public void setNegativeBtn(String btnText, View.OnClickListener onClickListener) {
        btnNegative.setText(btnText);
        if (onClickListener != null) {
            btnNegative.setOnClickListener(onClickListener);
        }
    }

    /**
     * Returns null when there is no list or nothing is chosen.
     */
    protected BottomSpinnerItem getSelectionItem() {
        BottomSpinnerItem item = null;
        if (selections != null && selections.size() > 0 && currentSelection >= 0) {
            item = selections.get(currentSelection);
        }
        return item;
    }

    protected BottomSpinnerItem getSelectedItem(int index) {
        BottomSpinnerItem item = null;
        if (selections != null && selections.size() > 0 && currentSelection >= 0) {
            item = selections.get(currentSelection);
        }
        return item;
    }

    /**
     * Only affects the built-in adapter; with a header, adapter positions are shifted by one from
     * data indexes.
     */
    public void setHasHeader(boolean hasHeader) {
        if(mAdapter instanceof BottomSpinnerRecyclerViewAdapter) {
            ((BottomSpinnerRecyclerViewAdapter)mAdapter).hasHeader = hasHeader;
        }
    }

    public void setOnItemSelectedListerner(OnBottomSpinnerSelectedListerner onItemSelectedListerner) {
        this.onItemSelectedListerner = onItemSelectedListerner;
    }

    /**
     * Takes a data index; it scrolls to it, records it and shows its name in the linked text view.
     */
    public void setDefaultPosition(int position) {
        if(selections == null || selections.size() == 0) {
            return;
        }
        mRecyclerView.scrollToPosition(position);
        currentSelection = position;

        if(refTxtBS != null && refTxtBS.get() != null) {
            refTxtBS.get().setText(selections.get(position).getItemName());
        }
    }

    /**
     * Picks the first item whose id equals the given one; with no match the current selection is
     * left as it is. Calling equals on the item id means each item id must be non-null.
     */
    protected void setDefaultItemById(String selectionId) {
        if (selections == null || selections.size() == 0) {
            return;
        }
        for (int i = 0; i < selections.size(); i++) {
            if(selections.get(i).getItemId().equals(selectionId)) {
                currentSelection = i;

                if (refTxtBS != null && refTxtBS.get() != null) {
                    refTxtBS.get().setText(selections.get(currentSelection).getItemName());
                }
                return;
            }
        }

    }

    /**
     * Same as setDefaultItemById, but matched on the item name.
     */
    protected void setDefaultItemByName(String selectionName) {
        if (selections == null || selections.size() == 0) {
            return;
        }
        for (int i = 0; i < selections.size(); i++) {
            if(selections.get(i).getItemName().equals(selectionName)) {
                currentSelection = i;

                if (refTxtBS != null && refTxtBS.get() != null) {
                    refTxtBS.get().setText(selections.get(currentSelection).getItemName());
                }
                return;
            }
        }

    }

    /**
     * Only resets the index and scroll position; the linked text view keeps its text.
     */
    public void cleanSelection() {
        mRecyclerView.scrollToPosition(0);
        currentSelection = -1;
    }

    /**
     * Binds one row layout for both the optional header row and the data rows. It converts adapter
     * positions to data indexes through getDataPosition and routes row clicks back to the
     * enclosing spinner.
     */
    public class BottomSpinnerRecyclerViewAdapter extends RecyclerView.Adapter {

        class SpinnerViewHolder extends RecyclerView.ViewHolder {

            TextView selection;
            View divider;

            SpinnerViewHolder(View itemView) {
                super(itemView);
                selection = (TextView) itemView.findViewById(R.id.tv_bottom_spinner_selection);
                divider = itemView.findViewById(R.id.divider);
                // Passes the adapter position; onItemClick converts it to a data index.
                itemView.setOnClickListener(v -> {
                    onItemClick(getAdapterPosition());
                });
            }
        }

        /**
         * Without a header, getItemViewType falls back to the default type, so every row is bound
         * as data.
         */
        private final int TYPE_HEADER = 1;
        private final int TYPE_DATA = 2;

        Context mContext;
        List<BottomSpinnerItem> dataList;
        boolean hasHeader;

        BottomSpinnerRecyclerViewAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_spinner, parent, false);
            return new SpinnerViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            SpinnerViewHolder spinnerViewHolder = (SpinnerViewHolder) holder;
            if(viewType == TYPE_HEADER) {
                spinnerViewHolder.selection.setText("請選擇");
            } else {
                spinnerViewHolder.selection.setText(dataList.get(getDataPosition(position)).getItemName());
            }

            // The divider is hidden only under the last row, header included in the count.
            if (position == getItemCount() - 1) {
                spinnerViewHolder.divider.setVisibility(View.GONE);
            } else {
                spinnerViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // The header adds one row even when the data list is null, giving a count of 1.
            if(hasHeader) {
                int count = 1;
                return dataList != null ? count + dataList.size() : count;
            } else {
                return dataList == null ? 0 : dataList.size();
            }

        }

        void setDataList(List<BottomSpinnerItem> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        /**
         * With a header, adapter position 0 maps to -1, meaning "no item"; for example, position 3
         * maps to data index 2.
         */
        int getDataPosition(int adapterPosition) {
            return hasHeader ? adapterPosition - 1 : adapterPosition;
        }

        @Override
        public int getItemViewType(int position) {
            if(hasHeader) {
                return position == 0 ? TYPE_HEADER : TYPE_DATA;
            } else {
                return super.getItemViewType(position);
            }
        }

        /**
         * A click on the header gives -1. That clears the linked text, and the listener gets -1
         * and a null item.
         */
        void onItemClick(int position) {
            currentSelection = getDataPosition(position);

            if (currentSelection >= 0 && refTxtBS != null && refTxtBS.get() != null) {
                refTxtBS.get().setText(dataList.get(currentSelection).getItemName());
            } else if(refTxtBS != null && refTxtBS.get() != null) {
                refTxtBS.get().setText("");
            }

            if (onItemSelectedListerner != null) {
                onItemSelectedListerner.OnItemSelected(BottomSpinner.this, currentSelection, currentSelection >= 0 ? getSelectedItem(currentSelection) : null);
            }

            // Every row click closes the dialog after the listener has run.
            alertDialog.dismiss();
        }

    }

    /**
     * Items supply an id for setDefaultItemById and a name that is both displayed and used by
     * setDefaultItemByName.
     */
    public interface BottomSpinnerItem {
        String getItemId();
        String getItemName();
    }

    /**
     * Called on each row click with the data index, or -1 for the header row.
     */
    public interface OnBottomSpinnerSelectedListerner {
        void OnItemSelected(BottomSpinner parent, int postion, BottomSpinnerItem item);
    }

}
