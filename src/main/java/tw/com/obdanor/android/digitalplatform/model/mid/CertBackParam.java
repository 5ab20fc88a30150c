/*
 * Holds a user id and a nested MidCertInfo of eight certificate strings, all reached through plain
 * getters and setters with no null handling. Both the outer class and the nested class implement
 * Serializable. Java serialization of the outer object also writes the MidCertInfo field, so the
 * nested class must stay Serializable or serialization throws NotSerializableException.
 */
package tw.com.obdanor.android.digitalplatform.model.mid;

import java.io.Serializable;

public class CertBackParam implements Serializable {

    private String UserId;
    /**
     * Created when the object is built, so getMidCertInfo returns a usable object and its values
     * can be set at once; only setMidCertInfo(null) makes it null.
     */
    private MidCertInfo MidCertInfo = new MidCertInfo();

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Returns the held instance itself, so changes made through it alter this object.
     */
    public MidCertInfo getMidCertInfo() {
        return MidCertInfo;
    }

    public void setMidCertInfo(MidCertInfo midCertInfo) {
        MidCertInfo = midCertInfo;
    }

    /**
     * Static nested class, so it can be created without an outer instance; its getters return the
     * fields unchanged, which is null when unset.
     */
    public static class MidCertInfo implements Serializable {

        private String Sn;
        private String Cn;
        private String Nta;
        private String Ntb;
        private String Issdn;
        private String Subdn;
        private String Certfinger;
        private String Certb64;

        public String getSn() {
            return Sn;
        }

        public void setSn(String sn) {
            Sn = sn;
        }

        public String getCn() {
            return Cn;
        }

        public void setCn(String cn) {
            Cn = cn;
        }

        public String getNta() {
            return Nta;
        }

        public void setNta(String nta) {
            Nta = nta;
        }

        public String getNtb() {
            return Ntb;
        }

        public void setNtb(String ntb) {
            Ntb = ntb;
        }

        public String getIssdn() {
            return Issdn;
        }

        public void setIssdn(String issdn) {
            Issdn = issdn;
        }

        public String getSubdn() {
            return Subdn;
        }

        public void setSubdn(String subdn) {
            Subdn = subdn;
        }

        public String getCertfinger() {
            return Certfinger;
        }

        public void setCertfinger(String certfinger) {
            Certfinger = certfinger;
        }

        public String getCertb64() {
            return Certb64;
        }

        public void setCertb64(String certb64) {
            Certb64 = certb64;
        }
    }
}
