/*
 * Holds one string, RESULT, stored as given by setRESULT and returned by getRESULT after passing
 * through TextUtils.StrNotNull.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.PUB_PUSH;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class PUB_PUSHData {
    private String RESULT;

    public String getRESULT() {
        return TextUtils.StrNotNull(RESULT);
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }
}
