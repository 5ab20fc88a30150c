/*
 * Shows the FAQ list, fetched once when the screen opens, and lets the user narrow it by keyword
 * or by category. The fetched FAQListData is kept in mFAQListData and passed to every adapter
 * filter, so each search or category pick starts from the full list. The category picker is wired
 * only after the data arrives. It is built from the distinct category ids plus an all-questions
 * entry at the front. Tapping an item opens ECFAQContentActivity with that item's content.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.activity.account.dialog.FAQCategoryDialog;
import tw.com.obdanor.android.digitalplatform.activity.ec.adapter.FAQAdapter;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivityEcFaqBinding;
import tw.com.obdanor.android.digitalplatform.model.mid.FAQListData;

public class ECFAQActivity extends BaseActivity {

    private ActivityEcFaqBinding binding;
    private FAQAdapter adapter;
    /**
     * Full fetched data; null until the fetch succeeds.
     */
    private FAQListData mFAQListData;
    /**
     * Distinct categories in first-seen order, with the all-questions entry at index 0 once
     * loaded.
     */
    private List<FAQListData.FAQListInfo> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEcFaqBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setStatusBarGray();
        setStatusBarTransparent(true);

        init();
        setListener();
    }

    private void init() {
        callApi_MidSigApp_v1_GetFAQList();
        binding.rlQaList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setListener() {
        binding.rlEcClose.setOnClickListener(v -> {
            onBackPressed();
        });

        binding.ivSearch.setOnClickListener(v -> {
            // The search icon and the keyboard action run the same search on the current text.
            hideKeyboard();
            searchKeyword(binding.etSearch.getText().toString());
        });

        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard();
                searchKeyword(binding.etSearch.getText().toString());
                // Returning true consumes every editor action, whatever its actionId.
                return true;
            }
        });

    }

    private FAQAdapter.OnItemClickListener onItemClickListener = new FAQAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, String content) {
            Intent intent = new Intent(ECFAQActivity.this, ECFAQContentActivity.class);
            intent.putExtra("Content", content);
            startActivity(intent);
        }
    };

    /**
     * Does nothing before the list has loaded, since the adapter is created only in the fetch
     * callback.
     */
    private void searchKeyword(String s) {
        if (adapter != null) {
            adapter.FilterKeyword(s, mFAQListData);
        }
    }

    private void callApi_MidSigApp_v1_GetFAQList() {
        ApiClient client = ApiFactory.getInstance(this).getApiClient("MidSigApp_v1_GetFAQList");
        client.setApiCallback(FAQListData.class, new ApiCallback<ApiResponse.ApiResult, FAQListData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, FAQListData data) {
                // On a failed check or missing data nothing is shown and the category label gets
                // no click listener.
                if (checkAPIResultInfo(result)) {
                    if (data != null && data.getFAQListInfo() != null) {
                        mFAQListData = data;
                        adapter = new FAQAdapter(ECFAQActivity.this, data);
                        adapter.setOnItemClickListener(onItemClickListener);
                        binding.rlQaList.setAdapter(adapter);

                        // Collect distinct categories
                        for (FAQListData.FAQListInfo info : mFAQListData.getFAQListInfo()) {
                            // Set when an earlier kept item has the same category id, so only the
                            // first item per id is kept. Example: ids 1, 1, 2 give [item for 1,
                            // item for 2], and the insert below makes that [all, 1, 2].
                            boolean isAdd = false;
                            for (FAQListData.FAQListInfo category : categories) {
                                if (category.getCategoryId().equals(info.getCategoryId())) {
                                    isAdd = true;
                                }
                            }
                            if (!isAdd) {
                                categories.add(info);
                            }
                        }

                        // The all-questions entry goes first so dialog position 0 maps to it. Its
                        // category id is never set here, and the handler below treats an empty id
                        // as show all.
                        FAQListData.FAQListInfo info = new FAQListData.FAQListInfo();
                        info.setCategoryTitle("全部問題");
                        categories.add(0, info);


                        binding.tvCategory.setOnClickListener(v -> {
                            FAQCategoryDialog dialog = new FAQCategoryDialog(ECFAQActivity.this, new FAQCategoryDialog.OnClick() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    // position indexes the same categories list that is handed to
                                    // the dialog.
                                    String CategoryId = categories.get(position).getCategoryId();
                                    // An empty id restores the full list; any other id filters the
                                    // full data by that category.
                                    if (CategoryId.isEmpty()) {
                                        adapter.setAllCategory(mFAQListData);
                                    } else {
                                        if (adapter != null) {
                                            adapter.FilterCategory(CategoryId, mFAQListData);
                                        }
                                    }
                                    // The chosen category's title replaces the label text.
                                    binding.tvCategory.setText(categories.get(position).getCategoryTitle());
                                }
                            }, categories);
                            dialog.show();
                        });
                    }
                }
            }
        });
        client.execute();
    }
}
