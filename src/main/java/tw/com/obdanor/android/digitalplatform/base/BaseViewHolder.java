/*
 * Subclasses hand itemView to the constructor and must implement bind, which receives one item of
 * type T and a listener; nothing here stores either value.
 */
package tw.com.obdanor.android.digitalplatform.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder基類，BaseAdapter 以 bind 填入資料與點擊監聽
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(T data, View.OnClickListener listener);
}
