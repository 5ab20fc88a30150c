/*
 * Declares the data-binding holder for R.layout.item_test_account, exposing the root
 * RelativeLayout and two text views as fields set once by the constructor. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
 * The library creates the concrete subclass that is returned. Overloads without a component
 * argument pass DataBindingUtil's default component.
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

import tw.com.obdanor.android.digitalplatform.R;

public abstract class ItemTestAccountBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout layoutAccount;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvMemo;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass watches. The
     * three views arrive already found by the subclass, so this constructor only stores them.
     */
    protected ItemTestAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout layoutAccount, TextView tvAccount, TextView tvMemo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutAccount = layoutAccount;
        this.tvAccount = tvAccount;
        this.tvMemo = tvMemo;
    }

    @NonNull
    public static ItemTestAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTestAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed through unchanged, so when it is true the library adds the
        // inflated view to root itself.
        return ViewDataBinding.<ItemTestAccountBinding>inflateInternal(inflater, R.layout.item_test_account, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTestAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTestAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Never attaches: there is no root, so the view comes back detached.
        return ViewDataBinding.<ItemTestAccountBinding>inflateInternal(inflater, R.layout.item_test_account, null, false, component);
    }

    public static ItemTestAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTestAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // The base-class bind returns the binding the library creates for this layout id. The cast
        // holds because that binding extends this class.
        return (ItemTestAccountBinding)bind(component, view, R.layout.item_test_account);
    }
}
