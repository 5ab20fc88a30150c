/*
 * Holds seven string values, each stored as given by its setter and returned through
 * TextUtils.StrNotNull by its getter. Its fields match GetBannerData's except that
 * BANNER_ZERO_CARD_URL is absent. The two are unrelated types, so converting between them means
 * copying field by field.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetBanner;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class HorizontalBannerData {
    private String BANNER_SEQ;
    private String BANNER_TITLE;
    private String OPEN_START;
    private String OPEN_END;
    private String KV_IMG;
    private String BANNER_URL;
    /**
     * SORT_NO is text, so comparing "2" and "11" as Strings puts "11" first because '1' sorts
     * before '2'. Convert it to a number for numeric ordering.
     */
    private String SORT_NO;

    public String getBANNER_SEQ() {
        return TextUtils.StrNotNull(BANNER_SEQ);
    }

    public void setBANNER_SEQ(String BANNER_SEQ) {
        this.BANNER_SEQ = BANNER_SEQ;
    }

    public String getBANNER_TITLE() {
        return TextUtils.StrNotNull(BANNER_TITLE);
    }

    public void setBANNER_TITLE(String BANNER_TITLE) {
        this.BANNER_TITLE = BANNER_TITLE;
    }

    public String getOPEN_START() {
        return TextUtils.StrNotNull(OPEN_START);
    }

    public void setOPEN_START(String OPEN_START) {
        this.OPEN_START = OPEN_START;
    }

    public String getOPEN_END() {
        return TextUtils.StrNotNull(OPEN_END);
    }

    public void setOPEN_END(String OPEN_END) {
        this.OPEN_END = OPEN_END;
    }

    public String getKV_IMG() {
        return TextUtils.StrNotNull(KV_IMG);
    }

    public void setKV_IMG(String KV_IMG) {
        this.KV_IMG = KV_IMG;
    }

    public String getBANNER_URL() {
        return TextUtils.StrNotNull(BANNER_URL);
    }

    public void setBANNER_URL(String BANNER_URL) {
        this.BANNER_URL = BANNER_URL;
    }

    public String getSORT_NO() {
        return TextUtils.StrNotNull(SORT_NO);
    }

    public void setSORT_NO(String SORT_NO) {
        this.SORT_NO = SORT_NO;
    }
}
