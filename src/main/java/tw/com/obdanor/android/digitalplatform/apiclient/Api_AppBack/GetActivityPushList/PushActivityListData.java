/*
 * Holds four strings and implements Serializable, with only String fields, so instances can go
 * through Java object serialization. Getters return each field through TextUtils.StrNotNull, and
 * since only Title has a setter, outside code can change no other field.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetActivityPushList;

import java.io.Serializable;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class PushActivityListData implements Serializable {
    private String PushTime;
    private String Title;
    private String Message;
    private String Url;

    public String getPushTime() {
        return TextUtils.StrNotNull(PushTime);
    }

    public String getTitle() {
        return TextUtils.StrNotNull(Title);
    }

    public String getMessage() {
        return TextUtils.StrNotNull(Message);
    }

    public String getUrl() {
        return TextUtils.StrNotNull(Url);
    }

    public void setTitle(String title) {
        this.Title = title;
    }
}
