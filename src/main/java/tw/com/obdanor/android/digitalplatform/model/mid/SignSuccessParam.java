/*
 * Collects values for a sign-success request: a signature id, a nested MidPdfCertInfo of
 * certificate strings plus a token, and a nested LoginResponse of thirteen values. Every method in
 * all three classes is a setter, so nothing here reads values back. Each nested object must be
 * created and filled first, then passed to the outer setter. The outer fields stay null until that
 * happens, unlike CertBackParam, which creates its nested object up front.
 */
package tw.com.obdanor.android.digitalplatform.model.mid;

public class SignSuccessParam {


    private String MidSigId;
    private MidPdfCertInfo MidPdfCertInfo;
    private LoginResponse LoginResponse;

    public void setMidSigId(String midSigId) {
        MidSigId = midSigId;
    }

    /**
     * The parameter type is written with its full package path, but it is the nested
     * MidPdfCertInfo class, the same type as the field.
     */
    public void setMidPdfCertInfo(tw.com.obdanor.android.digitalplatform.model.mid.SignSuccessParam.MidPdfCertInfo midPdfCertInfo) {
        MidPdfCertInfo = midPdfCertInfo;
    }

    public void setLoginResponse(tw.com.obdanor.android.digitalplatform.model.mid.SignSuccessParam.LoginResponse loginResponse) {
        LoginResponse = loginResponse;
    }

    /**
     * Static nested class with nine string fields and a setter for each, built on its own and then
     * passed to setMidPdfCertInfo.
     */
    public static class MidPdfCertInfo {



        private String Sn;
        private String Cn;

        private String Ntb;

        private String Nta;


        private String  Issdn;
        private String Subdn;
        private String  Certfinger;
        private String Certb64;
        /**
         * This value has no counterpart in CertBackParam.MidCertInfo, which otherwise holds the
         * same certificate fields.
         */
        private String Token;

        public void setSn(String sn) {
            Sn = sn;
        }

        public void setCn(String cn) {
            Cn = cn;
        }

        public void setNta(String nta) {
            Nta = nta;
        }

        public void setNtb(String ntb) {
            Ntb = ntb;
        }

        public void setIssdn(String issdn) {
            Issdn = issdn;
        }

        public void setSubdn(String subdn) {
            Subdn = subdn;
        }

        public void setCertfinger(String certfinger) {
            Certfinger = certfinger;
        }

        public void setCertb64(String certb64) {
            Certb64 = certb64;
        }

        public void setToken(String token) {
            Token = token;
        }
    }

    /**
     * Static nested class holding thirteen values, all strings except the integer ReturnCode, each
     * set through its own setter.
     */
    public static class LoginResponse {

        private String ApiVersion;
        private String BusinessNo;
        private String HashKeyNo;
        private String IdentifyNo;
        private String LoginToken;
        private String RequestUrl;
        private String TransactionId;
        /**
         * Primitive int, so it holds 0 until setReturnCode is called.
         */
        private int ReturnCode;
        private String ReturnMsg;
        private String VerifyNo;
        private String ReqSeq;
        private String SessionKey;
        private String Profile;

        public void setReturnCode(int returnCode) {
            ReturnCode = returnCode;
        }

        public void setReturnMsg(String returnMsg) {
            ReturnMsg = returnMsg;
        }

        public void setVerifyNo(String verifyNo) {
            VerifyNo = verifyNo;
        }

        public void setBusinessNo(String businessNo) {
            BusinessNo = businessNo;
        }

        public void setApiVersion(String apiVersion) {
            ApiVersion = apiVersion;
        }

        public void setHashKeyNo(String hashKeyNo) {
            HashKeyNo = hashKeyNo;
        }

        public void setIdentifyNo(String identifyNo) {
            IdentifyNo = identifyNo;
        }

        public void setLoginToken(String loginToken) {
            LoginToken = loginToken;
        }

        public void setRequestUrl(String requestUrl) {
            RequestUrl = requestUrl;
        }

        public void setTransactionId(String transactionId) {
            TransactionId = transactionId;
        }

        public void setReqSeq(String reqSeq) {
            ReqSeq = reqSeq;
        }

        public void setSessionKey(String sessionKey) {
            SessionKey = sessionKey;
        }

        public void setProfile(String profile) {
            Profile = profile;
        }
    }
}
