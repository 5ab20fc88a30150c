/*
 * Holds eight certificate strings and an error count. Setters store their arguments unchanged, and
 * each string getter reads through TextUtils.StrNotNull, while getErrorCount returns the int
 * directly and is 0 by default. The fields are package-private, so other classes in this package
 * can read or write them directly without going through the getters.
 */
package tw.com.obdanor.android.digitalplatform.model.mid;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class SignerEx {
    String sn;
    String cn;
    String ntb;
    String nta;
    String issdn;
    String subdn;
    String certifinger;
    String certb64;
    /**
     * Any int is accepted, negatives included; the setter does no range check.
     */
    int errorCount;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setNtb(String ntb) {
        this.ntb = ntb;
    }

    public void setNta(String nta) {
        this.nta = nta;
    }

    public void setIssdn(String issdn) {
        this.issdn = issdn;
    }

    public void setSubdn(String subdn) {
        this.subdn = subdn;
    }

    /**
     * Named certifinger here, where CertBackParam and SignSuccessParam use Certfinger.
     */
    public void setCertifinger(String certifinger) {
        this.certifinger = certifinger;
    }

    public void setCertb64(String certb64) {
        this.certb64 = certb64;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public String getSn() {
        return TextUtils.StrNotNull(sn);
    }

    public String getCn() {
        return TextUtils.StrNotNull(cn);
    }

    public String getNtb() {
        return TextUtils.StrNotNull(ntb);
    }

    public String getNta() {
        return TextUtils.StrNotNull(nta);
    }

    public String getIssdn() {
        return TextUtils.StrNotNull(issdn);
    }

    public String getSubdn() {
        return TextUtils.StrNotNull(subdn);
    }

    public String getCertifinger() {
        return TextUtils.StrNotNull(certifinger);
    }

    public String getCertb64() {
        return TextUtils.StrNotNull(certb64);
    }

    public int getErrorCount() {
        return errorCount;
    }
}
