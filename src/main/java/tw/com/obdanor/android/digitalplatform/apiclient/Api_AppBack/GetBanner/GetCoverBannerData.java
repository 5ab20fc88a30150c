/*
 * Holds seven cover-banner strings that Gson fills from JSON under each @SerializedName key, such
 * as "COVER_BANNER_SEQ", rather than under the lowercase field name. The class has getters only,
 * each returning its field through TextUtils.StrNotNull, and it implements Serializable with
 * all-String fields.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetBanner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GetCoverBannerData implements Serializable {
    /**
     * Gson ignores a JSON key that differs from the annotation in spelling or case, so this field
     * would then stay null.
     */
    @SerializedName("COVER_BANNER_SEQ")
    private String cover_banner_seq;
    @SerializedName("COVER_BANNER_TITLE")
    private String cover_banner_title;
    @SerializedName("OPEN_START")
    private String open_start;
    @SerializedName("OPEN_END")
    private String open_end;
    @SerializedName("KV_IMG")
    private String kv_img;
    @SerializedName("COVER_BANNER_URL")
    private String cover_banner_url;
    @SerializedName("SORT_NO")
    private String sort_no;

    public String getCover_banner_seq() {
        return TextUtils.StrNotNull(cover_banner_seq);
    }

    public String getCover_banner_title() {
        return TextUtils.StrNotNull(cover_banner_title);
    }

    public String getOpen_start() {
        return TextUtils.StrNotNull(open_start);
    }

    public String getOpen_end() {
        return TextUtils.StrNotNull(open_end);
    }

    public String getKv_img() {
        return TextUtils.StrNotNull(kv_img);
    }

    public String getCover_banner_url() {
        return TextUtils.StrNotNull(cover_banner_url);
    }

    public String getSort_no() {
        return TextUtils.StrNotNull(sort_no);
    }
}
