/*
 * Holds ID and NICK_NME from a customer info call; both getters pass the stored value through
 * TextUtils.StrNotNull before returning it.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.GET_CUST_INFO;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GET_CUST_INFOData {
    private String ID;
    private String NICK_NME;

    public String getID() {
        return TextUtils.StrNotNull(ID);
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNICK_NME() {
        return TextUtils.StrNotNull(NICK_NME);
    }

    public void setNICK_NME(String NICK_NME) {
        this.NICK_NME = NICK_NME;
    }
}
