/*
 * Holds five string values, with the setters grouped before the getters. Each setter stores its
 * argument unchanged and each getter returns its field through TextUtils.StrNotNull, so the fields
 * are independent and may be set in any order.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetBanner;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class MarqueeData {
    private String MARQUEE_SEQ;
    /**
     * MARQUEE_BODY is kept whole as one string, and nothing here trims it, splits it or limits its
     * length.
     */
    private String MARQUEE_BODY;
    private String OPEN_START;
    private String OPEN_END;
    private String SORT_NO;

    public void setMARQUEE_SEQ(String MARQUEE_SEQ) {
        this.MARQUEE_SEQ = MARQUEE_SEQ;
    }

    public void setMARQUEE_BODY(String MARQUEE_BODY) {
        this.MARQUEE_BODY = MARQUEE_BODY;
    }

    public void setOPEN_START(String OPEN_START) {
        this.OPEN_START = OPEN_START;
    }

    public void setOPEN_END(String OPEN_END) {
        this.OPEN_END = OPEN_END;
    }

    public void setSORT_NO(String SORT_NO) {
        this.SORT_NO = SORT_NO;
    }

    public String getMARQUEE_SEQ() {
        return TextUtils.StrNotNull(MARQUEE_SEQ);
    }

    public String getMARQUEE_BODY() {
        return TextUtils.StrNotNull(MARQUEE_BODY);
    }

    public String getOPEN_START() {
        return TextUtils.StrNotNull(OPEN_START);
    }

    public String getOPEN_END() {
        return TextUtils.StrNotNull(OPEN_END);
    }

    public String getSORT_NO() {
        return TextUtils.StrNotNull(SORT_NO);
    }
}
