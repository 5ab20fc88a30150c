/*
 * Request holding one user id, set through its setter and never read back by this class.
 */
package tw.com.obdanor.android.digitalplatform.model.mid;

public class GetCertListParam {
    String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
