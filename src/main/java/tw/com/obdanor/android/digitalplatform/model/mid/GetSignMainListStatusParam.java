/*
 * Request carrying only a user mobile number, which this class can set but not read back.
 */
package tw.com.obdanor.android.digitalplatform.model.mid;

public class GetSignMainListStatusParam {

    private String userMobileNumber;

    public void setUserMobileNumber(String userMobileNumber) {
        this.userMobileNumber = userMobileNumber;
    }
}
