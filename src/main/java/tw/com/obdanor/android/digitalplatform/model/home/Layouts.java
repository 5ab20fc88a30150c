/*
 * Pairs a layout id with a layout name. Both getters pass their field through TextUtils.StrNotNull
 * on every read, and the setters store the argument as given, null included.
 */
package tw.com.obdanor.android.digitalplatform.model.home;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class Layouts {
    private String layoutId;
    private String layoutName;

    public String getLayoutId() {
        return TextUtils.StrNotNull(layoutId);
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public String getLayoutName() {
        return TextUtils.StrNotNull(layoutName);
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }
}
