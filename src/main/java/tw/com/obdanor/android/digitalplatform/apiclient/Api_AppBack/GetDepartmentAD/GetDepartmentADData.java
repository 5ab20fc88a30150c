/*
 * Holds the string values of one department advertisement entry: its own sequence, the sequence of
 * the department it belongs to, an open start and end, an image, two URLs and a sort number.
 * Setters store values unchanged, and getters return each one through TextUtils.StrNotNull.
 * Nothing here parses or validates the values. Dates, URLs and the sort number all stay plain
 * strings, and their format is whatever the source supplies.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetDepartmentAD;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GetDepartmentADData {

        private String DEPARTMENT_AD_SEQ;
        
        public String getDEPARTMENT_AD_SEQ() {
            return TextUtils.StrNotNull(DEPARTMENT_AD_SEQ);
        }

        public void setDEPARTMENT_AD_SEQ(String value) {
            this.DEPARTMENT_AD_SEQ = value;
        }
    
        /**
         * This links the entry to a department. It holds the same value as GetDepartmentData's
         * DEPARTMENT_SEQ and the request field in GetDepartmentADParam.
         */
        private String DEPARTMENT_SEQ;
        
        public String getDEPARTMENT_SEQ() {
            return TextUtils.StrNotNull(DEPARTMENT_SEQ);
        }

        public void setDEPARTMENT_SEQ(String value) {
            this.DEPARTMENT_SEQ = value;
        }
    
        /**
         * OPEN_START and OPEN_END are independent strings. No check ensures that the start comes
         * before the end, and no check ensures that either one is set.
         */
        private String OPEN_START;
        
        public String getOPEN_START() {
            return TextUtils.StrNotNull(OPEN_START);
        }

        public void setOPEN_START(String value) {
            this.OPEN_START = value;
        }
    
        private String OPEN_END;
        
        public String getOPEN_END() {
            return TextUtils.StrNotNull(OPEN_END);
        }

        public void setOPEN_END(String value) {
            this.OPEN_END = value;
        }
    
        private String DEPARTMENT_IMG;
        
        public String getDEPARTMENT_IMG() {
            return TextUtils.StrNotNull(DEPARTMENT_IMG);
        }

        public void setDEPARTMENT_IMG(String value) {
            this.DEPARTMENT_IMG = value;
        }
    
        /**
         * COMMODITY_URL and ZERO_CARD_URL are stored as given, with no format check, so callers
         * must handle any value, including an empty or malformed one.
         */
        private String COMMODITY_URL;
        
        public String getCOMMODITY_URL() {
            return TextUtils.StrNotNull(COMMODITY_URL);
        }

        public void setCOMMODITY_URL(String value) {
            this.COMMODITY_URL = value;
        }
    
        private String ZERO_CARD_URL;
        
        public String getZERO_CARD_URL() {
            return TextUtils.StrNotNull(ZERO_CARD_URL);
        }

        public void setZERO_CARD_URL(String value) {
            this.ZERO_CARD_URL = value;
        }
    
        /**
         * The sort number is text, so string comparison puts "10" before "2" unless it is parsed
         * first.
         */
        private String SORT_NO;
        
        public String getSORT_NO() {
            return TextUtils.StrNotNull(SORT_NO);
        }

        public void setSORT_NO(String value) {
            this.SORT_NO = value;
        }
    
}
