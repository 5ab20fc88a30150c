/*
 * Holds one string value, AR_ID_SUM, which the setter stores as given and the getter returns only
 * after passing it through TextUtils.StrNotNull.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_AR_ID_SUM;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GET_AR_ID_SUMData {
    private String AR_ID_SUM;

    public String getAR_ID_SUM() {
        return TextUtils.StrNotNull(AR_ID_SUM);
    }

    public void setAR_ID_SUM(String AR_ID_SUM) {
        this.AR_ID_SUM = AR_ID_SUM;
    }
}
