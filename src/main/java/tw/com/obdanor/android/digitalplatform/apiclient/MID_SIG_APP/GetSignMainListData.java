/*
 * Holds two lists of signing entries that share the nested SignMainInfo type, plus two to-do
 * counts. The counts are stored ints, not derived from list sizes, so they can disagree with the
 * lists. The nested entry exposes its text fields through StrNotNull getters.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.MID_SIG_APP;

import java.io.Serializable;
import java.util.List;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GetSignMainListData implements Serializable{

    private List<SignMainInfo> SignMainInfo;
    /**
     * Defaults to 0 when unset; setting a list does not update it.
     */
    private int TodoCount;
    private int ESignTodoCount;
    private List<SignMainInfo> ESignMainInfo;

    public void setSignMainInfo(List<SignMainInfo> SignMainInfo) {
        this.SignMainInfo = SignMainInfo;
    }

    public void setESignMainInfo(List<SignMainInfo> ESignMainInfo) {
        this.ESignMainInfo = ESignMainInfo;
    }

    /**
     * Returns the stored list without copying, so changes the caller makes alter this object.
     */
    public List<SignMainInfo> getSignMainInfo() {
        return SignMainInfo;
    }

    public List<SignMainInfo> getESignMainInfo() {
        return ESignMainInfo;
    }

    public int getTodoCount() {
        return TodoCount;
    }

    public int getESignTodoCount() {
        return ESignTodoCount;
    }

    public static class SignMainInfo implements Serializable{

        private String MidSigId;
        private String UserName;
        private String PlateNumber;
        /**
         * Completion flag held as text, not boolean, so it must be compared as a string.
         */
        private String SignatureComplete;
        private String SignatureDate;
        private String CreateDate;
        private String UserIdentityNumber;

        public String getMidSigId() {
            return TextUtils.StrNotNull(MidSigId);
        }

        public String getUserName() {
            return TextUtils.StrNotNull(UserName);
        }

        public String getPlateNumber() {
            return TextUtils.StrNotNull(PlateNumber);
        }

        public String getSignatureComplete() {
            return TextUtils.StrNotNull(SignatureComplete);
        }

        /**
         * Dates remain strings; no parsing or ordering happens here.
         */
        public String getSignatureDate() {
            return TextUtils.StrNotNull(SignatureDate);
        }

        public String getCreateDate() {
            return TextUtils.StrNotNull(CreateDate);
        }

        public String getUserIdentityNumber() {
            return TextUtils.StrNotNull(UserIdentityNumber);
        }
    }
}
