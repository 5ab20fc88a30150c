/*
 * Wraps one HtmlFile that holds a file name and file content. getHtmlFile returns its field
 * unchanged, so it may be null, while the nested getters read through TextUtils.StrNotNull. Both
 * classes implement Serializable.
 */
package tw.com.obdanor.android.digitalplatform.model.mid;

import java.io.Serializable;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class StaticDocument implements Serializable {

    private HtmlFile HtmlFile;

    public HtmlFile getHtmlFile() {
        return HtmlFile;
    }

    public static class HtmlFile implements Serializable {

        private String FileName;
        private String FileContent;

        public String getFileName() {
            return TextUtils.StrNotNull(FileName);
        }

        public String getFileContent() {
            return TextUtils.StrNotNull(FileContent);
        }
    }
}
