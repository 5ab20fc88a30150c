/*
 * Holds one string, NME, whose getter returns it through TextUtils.StrNotNull; GET_LOAN_LIMITData
 * keeps a list of these.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class OBJ_ITEM {
    private String NME;

    public String getNME() {
        return TextUtils.StrNotNull(NME);
    }

    public void setNME(String NME) {
        this.NME = NME;
    }
}
