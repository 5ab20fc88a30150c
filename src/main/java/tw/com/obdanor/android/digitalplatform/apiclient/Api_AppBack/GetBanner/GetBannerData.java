/*
 * Holds eight string values, each set as given by its setter and read back through
 * TextUtils.StrNotNull by its getter. It has the same seven fields as HorizontalBannerData plus
 * BANNER_ZERO_CARD_URL. The two classes share no supertype, so one cannot be passed where the
 * other is expected.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetBanner;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GetBannerData {
    private String BANNER_SEQ;
    private String BANNER_TITLE;
    /**
     * OPEN_START and OPEN_END are kept as plain strings, and nothing here parses them or checks
     * that the start comes before the end.
     */
    private String OPEN_START;
    private String OPEN_END;
    private String KV_IMG;
    private String BANNER_URL;
    private String BANNER_ZERO_CARD_URL;
    /**
     * SORT_NO is a String, so a String comparison orders by character and puts "10" before "9".
     * Parse it to a number first when numeric order is needed.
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

    public String getBANNER_ZERO_CARD_URL() {
        return TextUtils.StrNotNull(BANNER_ZERO_CARD_URL);
    }

    public void setBANNER_ZERO_CARD_URL(String BANNER_ZERO_CARD_URL) {
        this.BANNER_ZERO_CARD_URL = BANNER_ZERO_CARD_URL;
    }

    public String getSORT_NO() {
        return TextUtils.StrNotNull(SORT_NO);
    }

    public void setSORT_NO(String SORT_NO) {
        this.SORT_NO = SORT_NO;
    }
}
