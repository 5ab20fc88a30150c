/*
 * Wraps one nested login reply holding a numeric return code and text fields such as message,
 * token, request URL, transaction and session values. PDFLoginData in the same package declares
 * the same nested fields in a separate type, so a change to the reply shape made in one is not
 * seen in the other. Both levels implement Serializable so the outer object and its reply
 * serialize together.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.MID_SIG_APP;

import java.io.Serializable;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class MidLoginData implements Serializable {

    private LoginResponse LoginResponse;

    /**
     * Returns the nested reply or null, with no guard.
     */
    public LoginResponse getLoginResponse() {
        return LoginResponse;
    }


    public static class LoginResponse implements Serializable{

        /**
         * Only int field; 0 when unset, so a missing code and a code of 0 cannot be told apart.
         */
        private int ReturnCode;
        private String ReturnMsg;
        private String VerifyNo;
        private String BusinessNo;
        private String ApiVersion;
        private String HashKeyNo;
        private String IdentifyNo;
        private String Token;
        private String RequestUrl;
        private String TransactionId;
        private String ReqSeq;
        private String SessionKey;
        private String Profile;

        public int getReturnCode() {
            return ReturnCode;
        }

        /**
         * Every text getter in the nested class goes through StrNotNull.
         */
        public String getReturnMsg() {
            return TextUtils.StrNotNull(ReturnMsg);
        }

        public String getVerifyNo() {
            return TextUtils.StrNotNull(VerifyNo);
        }

        public String getBusinessNo() {
            return TextUtils.StrNotNull(BusinessNo);
        }

        public String getApiVersion() {
            return TextUtils.StrNotNull(ApiVersion);
        }

        public String getHashKeyNo() {
            return TextUtils.StrNotNull(HashKeyNo);
        }

        public String getIdentifyNo() {
            return TextUtils.StrNotNull(IdentifyNo);
        }

        public String getToken() {
            return TextUtils.StrNotNull(Token);
        }

        public String getRequestUrl() {
            return TextUtils.StrNotNull(RequestUrl);
        }

        public String getTransactionId() {
            return TextUtils.StrNotNull(TransactionId);
        }

        public String getReqSeq() {
            return TextUtils.StrNotNull(ReqSeq);
        }

        public String getSessionKey() {
            return TextUtils.StrNotNull(SessionKey);
        }

        public String getProfile() {
            return TextUtils.StrNotNull(Profile);
        }
    }
}
