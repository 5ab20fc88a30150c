/*
 * Holds one int count, UNREAD_CNT, which reads as 0 until its setter is called.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.GET_PRIV_UNREAD_CNT;

public class GET_PRIV_UNREAD_CNTData {
    private int UNREAD_CNT;

    public int getUNREAD_CNT() {
        return UNREAD_CNT;
    }

    public void setUNREAD_CNT(int UNREAD_CNT) {
        this.UNREAD_CNT = UNREAD_CNT;
    }
}
