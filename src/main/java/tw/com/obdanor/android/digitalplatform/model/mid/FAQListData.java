/*
 * Holds a list of FAQ entries, each carrying category and article values as strings. The list
 * getter returns the field unchanged and may be null, while every entry getter reads through
 * TextUtils.StrNotNull. Both classes implement Serializable, so serializing the outer object also
 * writes each entry.
 */
package tw.com.obdanor.android.digitalplatform.model.mid;

import java.io.Serializable;
import java.util.List;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class FAQListData implements Serializable {

    private List<FAQListInfo> FAQListInfo;

    /**
     * Returns the list object itself, so edits made by the caller change this instance.
     */
    public List<FAQListInfo> getFAQListInfo() {
        return FAQListInfo;
    }

    public static class FAQListInfo implements Serializable{

        private String CategoryId;
        private String CategoryTitle;
        private String CategoryDescription;
        private String FAQArticleId;
        private String FAQInfoTitle;
        private String FAQInfoDescription;
        private String FAQInfoContent;

        public String getCategoryId() {
            return TextUtils.StrNotNull(CategoryId);
        }

        /**
         * The only setter in the entry class, so the category title is the one value this class
         * lets callers replace after an entry exists.
         */
        public void setCategoryTitle(String categoryTitle) {
            CategoryTitle = categoryTitle;
        }

        public String getCategoryTitle() {
            return TextUtils.StrNotNull(CategoryTitle);
        }

        public String getCategoryDescription() {
            return TextUtils.StrNotNull(CategoryDescription);
        }

        public String getFAQArticleId() {
            return TextUtils.StrNotNull(FAQArticleId);
        }

        public String getFAQInfoTitle() {
            return TextUtils.StrNotNull(FAQInfoTitle);
        }

        public String getFAQInfoDescription() {
            return TextUtils.StrNotNull(FAQInfoDescription);
        }

        public String getFAQInfoContent() {
            return TextUtils.StrNotNull(FAQInfoContent);
        }
    }
}
