/*
 * Holds one reference entry as eight string fields: REF_TYPE, ID, CD, CD2, NME, RMK, VALUE and
 * SORT_NO. Each setter stores its value unchanged, and each getter passes it through
 * TextUtils.StrNotNull. GetRefParam sends the same REF_TYPE and ID names, so a request and the
 * entries it returns share those keys. Field declarations are mixed in among the accessors, so a
 * field's getter is not always next to it.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetRef;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GetRefData {

        /**
         * REF_TYPE is declared first, but its getter and setter are at the end of the class.
         */
        private String REF_TYPE;
        private String ID;
        
        public String getID() {
            return TextUtils.StrNotNull(ID);
        }

        public void setID(String value) {
            this.ID = value;
        }
    
        private String CD;

        public String getCD() {
            return TextUtils.StrNotNull(CD);
        }

        public void setCD(String value) {
            this.CD = value;
        }
    
        private String CD2;

        public String getCD2() {
            return TextUtils.StrNotNull(CD2);
        }

        public void setCD2(String value) {
            this.CD2 = value;
        }
    
        /**
         * NME and RMK are declared together. Their getters follow, each on a different line from
         * its own field.
         */
        private String NME;
    
        private String RMK;
        public String getNME() {
            return TextUtils.StrNotNull(NME);
        }

        public void setNME(String value) {
            this.NME = value;
        }
    
        /**
         * VALUE is declared here, just before the RMK accessors, and its own getter comes after
         * SORT_NO's declaration.
         */
        private String VALUE;
        public String getRMK() {
            return TextUtils.StrNotNull(RMK);
        }

        public void setRMK(String value) {
            this.RMK = value;
        }
    
        /**
         * SORT_NO is a string, so ordering entries by it compares text, and "10" comes before "9"
         * unless it is parsed.
         */
        private String SORT_NO;
        public String getVALUE() {
            return TextUtils.StrNotNull(VALUE);
        }

        public void setVALUE(String value) {
            this.VALUE = value;
        }
    
        public String getSORT_NO() {
            return TextUtils.StrNotNull(SORT_NO);
        }

        public void setSORT_NO(String value) {
            this.SORT_NO = value;
        }
        public String getREF_TYPE() {
            return TextUtils.StrNotNull(REF_TYPE);
        }

        public void setREF_TYPE(String value) {
            this.REF_TYPE = value;
        }
    
}
