/*
 * Bottom sheet that lists FAQ categories in a RecyclerView through CategoryAdapter. Tapping a row
 * closes the sheet and then passes that row's view and position to onClick; the cancel text only
 * closes it.
 */
package tw.com.obdanor.android.digitalplatform.activity.account.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.ec.adapter.CategoryAdapter;
import tw.com.obdanor.android.digitalplatform.base.BaseDialog;
import tw.com.obdanor.android.digitalplatform.databinding.DialogCategorySelecterBinding;
import tw.com.obdanor.android.digitalplatform.model.mid.FAQListData;

/**
 * 常見問題分類選單，自畫面底部出現；點選分類回報其位置後關閉
 */
public class FAQCategoryDialog extends BaseDialog {

    private DialogCategorySelecterBinding binding = DialogCategorySelecterBinding.inflate(getLayoutInflater());

    public FAQCategoryDialog(Activity activity, OnClick onClick, List<FAQListData.FAQListInfo> categories) {
        super(activity);
        setDialogView(binding.getRoot(), Gravity.BOTTOM);
        // The window spans the full screen width, and its height fits the list.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The style gives the sheet its enter and exit animations.
        getWindow().getAttributes().windowAnimations = R.style.alert_dialog_animation;

        binding.rvCategory.setLayoutManager(new LinearLayoutManager(activity));
        // The position is the adapter position of the tapped row, which the caller matches to the
        // categories list it passed in.
        binding.rvCategory.setAdapter(new CategoryAdapter(categories, (View view, int position) -> {
            dismiss();
            // A null onClick lets a tap just close the sheet.
            if (onClick != null) {
                onClick.onItemClick(view, position);
            }
        }));
        binding.tvTimeselecterCancel.setOnClickListener(v -> dismiss());
    }

    public interface OnClick {
        void onItemClick(View v, int position);
    }
}
