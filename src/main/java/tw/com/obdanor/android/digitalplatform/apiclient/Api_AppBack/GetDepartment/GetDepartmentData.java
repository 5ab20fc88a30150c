/*
 * Holds three string values for a department: a sequence, a title and a sort number. Each setter
 * stores the value as given, and each getter passes it through TextUtils.StrNotNull before
 * returning it. The same DEPARTMENT_SEQ name appears in GetDepartmentADData and
 * GetDepartmentADParam, so records of those types can be matched to a department by this value.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetDepartment;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GetDepartmentData {

        private String DEPARTMENT_SEQ;
        
        public String getDEPARTMENT_SEQ() {
            return TextUtils.StrNotNull(DEPARTMENT_SEQ);
        }

        public void setDEPARTMENT_SEQ(String value) {
            this.DEPARTMENT_SEQ = value;
        }
    
        private String DEPARTMENT_TITLE;
        
        public String getDEPARTMENT_TITLE() {
            return TextUtils.StrNotNull(DEPARTMENT_TITLE);
        }

        public void setDEPARTMENT_TITLE(String value) {
            this.DEPARTMENT_TITLE = value;
        }
    
        /**
         * SORT_NO is stored as text. Sorting by it directly compares strings, so "10" sorts before
         * "9"; callers that need numeric order must parse it first.
         */
        private String SORT_NO;
        
        public String getSORT_NO() {
            return TextUtils.StrNotNull(SORT_NO);
        }

        public void setSORT_NO(String value) {
            this.SORT_NO = value;
        }
    
}
