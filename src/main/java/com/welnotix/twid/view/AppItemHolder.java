/*
 * Caches one list row's icon and label views; IconTextAdapter stores it as the row's tag.
 */
package com.welnotix.twid.view;

import android.widget.ImageView;
import android.widget.TextView;

public final class AppItemHolder {

    public ImageView icon;
    public TextView text;

}
