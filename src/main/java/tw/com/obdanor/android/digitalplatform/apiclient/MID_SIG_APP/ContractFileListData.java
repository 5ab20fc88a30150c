/*
 * Wraps a list of file entries, each a name and a content string; both levels implement
 * Serializable so the whole graph can be serialized together.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.MID_SIG_APP;

import java.io.Serializable;
import java.util.List;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class ContractFileListData implements Serializable {
    private List<ContractFileList> ContractFileList;

    /**
     * Returns the stored list itself, possibly null, with no copy.
     */
    public List<ContractFileList> getContractFileLists() {
        return ContractFileList;
    }

    public static class ContractFileList implements Serializable{
        /**
         * FileName : XXXXXXXX.pdf
         * FileContent : JVBE....
         */

        private String FileName;
        private String FileContent;

        public String getFileName() {
            return TextUtils.StrNotNull(FileName);
        }

        /**
         * Content stays one string; nothing here decodes it.
         */
        public String getFileContent() {
            return TextUtils.StrNotNull(FileContent);
        }
    }
}
