/*
 * Request options made of a check-certificate flag and two strings. The strings start empty and
 * the flag starts false, so an unset value is never null unless a setter is passed null.
 */
package tw.com.obdanor.android.digitalplatform.model.mid;

public class GetMidSigParam {

    boolean isCheckCert;
    String userMobileNumber = "";
    String sigType = "";

    public boolean isCheckCert() {
        return isCheckCert;
    }

    public void setCheckCert(boolean checkCert) {
        isCheckCert = checkCert;
    }

    public String getUserMobileNumber() {
        return userMobileNumber;
    }

    public void setUserMobileNumber(String userMobileNumber) {
        this.userMobileNumber = userMobileNumber;
    }

    public String getSigType() {
        return sigType;
    }

    public void setSigType(String sigType) {
        this.sigType = sigType;
    }
}
