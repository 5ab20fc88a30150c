/*
 * Request parameters for the reference lookup: REF_TYPE and ID, the same names the GetRefData
 * entries carry. The setters store values unchanged, and the getters return them through
 * TextUtils.StrNotNull.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetRef;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GetRefParam {

    private String REF_TYPE;
    private String ID;

    public String getREF_TYPE() {
        return TextUtils.StrNotNull(REF_TYPE);
    }

    public void setREF_TYPE(String value) {
        this.REF_TYPE = value;
    }

    /**
     * This getter filters the value like the response types, unlike GetPayDetailParam's raw
     * getters.
     */
    public String getID() {
        return TextUtils.StrNotNull(ID);
    }

    public void setID(String value) {
        this.ID = value;
    }

}
