/*
 * Shows a cancelable, centered dialog that lists test accounts read from a bundled JSON asset and
 * hands a tapped account back to the caller. The caller supplies a click listener through the
 * constructor. initContent runs from onActivityCreated, after onCreateView has inflated the
 * binding. It styles the dialog window, parses the asset with Gson into TestAccountModel objects
 * and gives them to AccountAdapter. A row click calls that listener with the row view, whose tag
 * is the model, and then closes the dialog.
 */
package tw.com.obdanor.android.digitalplatform.utility.testaccount;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import tw.com.obdanor.android.chaileasecore.utility.file.JsonFileLoader;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.base.BaseDialogFragment;
import tw.com.obdanor.android.digitalplatform.databinding.FragmentTestAccountBinding;
import tw.com.obdanor.android.digitalplatform.databinding.ItemTestAccountBinding;

public class TestAccountDialogFragment extends BaseDialogFragment {
    AccountAdapter adapter;
    /**
     * Receives the tapped row view. It stays null when the no-argument constructor is used, and
     * then tapping a row does nothing.
     */
    private View.OnClickListener listener;
    FragmentTestAccountBinding mBinding;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; a dialog made
     * this way has no listener.
     */
    public TestAccountDialogFragment() {
    }

    public TestAccountDialogFragment(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        mBinding = FragmentTestAccountBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initContent needs mBinding, which onCreateView assigns, and the dialog's window, so it
        // runs at this later point.
        initContent();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initContent() {
        setCancelable(true);
        // Assumes the fragment is shown as a dialog, since getDialog() is null when the fragment
        // is used as a plain embedded fragment.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().windowAnimations = R.style.alert_dialog_animation;

        mBinding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        try {
            // An IOException here skips the whole list setup, so the dialog opens with an empty
            // list. The back button still works because it is wired before this block.
            String listStr = JsonFileLoader.loadJsonFileFromAssert(getContext(), "test_account/test_account.json");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<TestAccountModel> type,
            // which Gson needs to build model objects instead of maps.
            Type type = new TypeToken<List<TestAccountModel>>() {
            }.getType();
            // Gson returns null for empty input; getItemCount treats a null list as zero rows.
            List<TestAccountModel> accountsList = gson.fromJson(listStr, type);

            adapter = new AccountAdapter(listener);
            adapter.setAccountList(accountsList);

            mBinding.testAccountList.setLayoutManager(new LinearLayoutManager(getContext()));
            mBinding.testAccountList.setAdapter(adapter);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows each account's account and memo text, and keeps the list reference exactly as given.
     */
    class AccountAdapter extends RecyclerView.Adapter<AccountVH> {
        private View.OnClickListener listener;
        private List<TestAccountModel> accountList;


        public AccountAdapter(View.OnClickListener listener) {
            this.listener = listener;
        }

        public void setAccountList(List<TestAccountModel> accountList) {
            this.accountList = accountList;
        }

        @NonNull
        @Override
        public AccountVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemTestAccountBinding binding = ItemTestAccountBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AccountVH(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull AccountVH holder, int position) {
            holder.bind(accountList.get(position));
        }

        @Override
        public int getItemCount() {
            // A list that was never set or was parsed as null yields zero rows instead of
            // throwing.
            return accountList == null ? 0 : accountList.size();
        }


    }

    class AccountVH extends RecyclerView.ViewHolder {

        private ItemTestAccountBinding mBinding;

        public AccountVH(ItemTestAccountBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }


        public void bind(TestAccountModel accountModel) {
            mBinding.tvAccount.setText(accountModel.account);
            mBinding.tvMemo.setText(accountModel.memo);
            // The clicked view carries the selected account as its tag
            this.itemView.setTag(accountModel);
            this.itemView.setOnClickListener(v -> {
                // This listener is the fragment's field, because AccountVH is an inner class of
                // the fragment, not of the adapter. When it is null, the tap neither reports nor
                // dismisses.
                if (listener != null) {
                    listener.onClick(v);
                    dismiss();
                }
            });
        }

    }

}
