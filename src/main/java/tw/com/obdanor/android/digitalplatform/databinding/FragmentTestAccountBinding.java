/*
 * Declares the data-binding type for the test account layout, made up of four typed view fields
 * and static factories that create or attach a binding through ViewDataBinding. The overloads
 * without a component fill in DataBindingUtil's default component and delegate to the deprecated
 * overloads that take one. Those overloads pass R.layout.fragment_test_account to inflateInternal
 * or to ViewDataBinding.bind, and the library uses that layout ID to pick the concrete binding
 * class to instantiate. The class is abstract, so instances come only from those factories.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.obdanor.android.digitalplatform.R;

public abstract class FragmentTestAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RelativeLayout rlLoaninfo;

  @NonNull
  public final RecyclerView testAccountList;

  @NonNull
  public final TextView tvBack;

  /**
   * Hands the component, root and local field count to ViewDataBinding first; the view fields are
   * final and set once here.
   */
  protected FragmentTestAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogTitle, RelativeLayout rlLoaninfo, RecyclerView testAccountList,
      TextView tvBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogTitle = dialogTitle;
    this.rlLoaninfo = rlLoaninfo;
    this.testAccountList = testAccountList;
    this.tvBack = tvBack;
  }

  @NonNull
  public static FragmentTestAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight to the library, which performs any attaching itself.
    return ViewDataBinding.<FragmentTestAccountBinding>inflateInternal(inflater, R.layout.fragment_test_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTestAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach mean the result has no parent layout params until the caller
    // adds it.
    return ViewDataBinding.<FragmentTestAccountBinding>inflateInternal(inflater, R.layout.fragment_test_account, null, false, component);
  }

  public static FragmentTestAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTestAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the library which binding to create for view; the result is cast to this
    // type.
    return (FragmentTestAccountBinding)bind(component, view, R.layout.fragment_test_account);
  }
}
