/*
 * Holds a server time string and a list of CertInfo entries. The outer getters return their fields
 * unchanged, so either can be null, while each CertInfo getter reads through TextUtils.StrNotNull.
 * Both classes implement Serializable, but the list is declared as the List interface, so
 * serialization also needs the actual list object to be serializable.
 */
package tw.com.obdanor.android.digitalplatform.model.mid;

import java.io.Serializable;
import java.util.List;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class CertListData implements Serializable {

    private String ServerTime;
    private List<CertInfo> CertInfo;

    public String getServerTime() {
        return ServerTime;
    }

    public List<CertInfo> getCertInfo() {
        return CertInfo;
    }


    public static class CertInfo implements Serializable {

        private String CompNo;
        private String CompName;
        private String OpName;
        private String CertStartDt;
        private String CertEndDt;
        private String IsOverEndDt;

        public String getCompNo() {
            return TextUtils.StrNotNull(CompNo);
        }

        public String getCompName() {
            return TextUtils.StrNotNull(CompName);
        }

        public String getOpName() {
            return TextUtils.StrNotNull(OpName);
        }

        public String getCertStartDt() {
            return TextUtils.StrNotNull(CertStartDt);
        }

        public String getCertEndDt() {
            return TextUtils.StrNotNull(CertEndDt);
        }

        /**
         * Kept as a string, not a boolean, so callers compare its text rather than test it as a
         * flag.
         */
        public String getIsOverEndDt() {
            return TextUtils.StrNotNull(IsOverEndDt);
        }
    }
}
