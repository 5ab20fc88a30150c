/*
 * Holds one entry with three strings: a sequence, an image and a URL. Each setter stores the value
 * unchanged, and each getter returns it through TextUtils.StrNotNull. No value is parsed or
 * validated here, so the URL and image fields keep whatever text was supplied.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetRentalcar;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GetRentalcarData {

        private String RENTALCAR_SEQ;
        
        public String getRENTALCAR_SEQ() {
            return TextUtils.StrNotNull(RENTALCAR_SEQ);
        }

        public void setRENTALCAR_SEQ(String value) {
            this.RENTALCAR_SEQ = value;
        }
    
        private String RENTALCAR_IMG;
        
        public String getRENTALCAR_IMG() {
            return TextUtils.StrNotNull(RENTALCAR_IMG);
        }

        public void setRENTALCAR_IMG(String value) {
            this.RENTALCAR_IMG = value;
        }
    
        /**
         * RENTALCAR_URL is kept as plain text with no format check, so callers opening it must
         * handle empty or malformed values.
         */
        private String RENTALCAR_URL;
        
        public String getRENTALCAR_URL() {
            return TextUtils.StrNotNull(RENTALCAR_URL);
        }

        public void setRENTALCAR_URL(String value) {
            this.RENTALCAR_URL = value;
        }
    
}
