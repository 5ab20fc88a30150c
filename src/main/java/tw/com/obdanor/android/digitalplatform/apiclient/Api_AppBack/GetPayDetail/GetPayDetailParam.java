/*
 * Request parameters for the payment detail call. It has six string fields whose names match the
 * keys in the JSON sample in the field comment below. Each field has a plain getter and setter
 * that store and return the value unchanged, so unset fields stay null.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetPayDetail;

public class GetPayDetailParam {
    /**
     * ##{"ID":"","COMP_ID":"","SYS_ID":"","MbrId":"","DevId":"","CAR_TYPE":""}
     */
    private String ID;
    /**
     * COMP_ID together with ID and the four fields declared at the bottom form the six keys shown
     * in the sample.
     */
    private String COMP_ID;

    /**
     * These getters skip TextUtils.StrNotNull, which the response classes use, so they hand back
     * null for any field that was never set.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCOMP_ID() {
        return COMP_ID;
    }

    public void setCOMP_ID(String COMP_ID) {
        this.COMP_ID = COMP_ID;
    }

    public String getSYS_ID() {
        return SYS_ID;
    }

    public void setSYS_ID(String SYS_ID) {
        this.SYS_ID = SYS_ID;
    }

    public String getMbrId() {
        return MbrId;
    }

    public void setMbrId(String mbrId) {
        MbrId = mbrId;
    }

    public String getDevId() {
        return DevId;
    }

    public void setDevId(String devId) {
        DevId = devId;
    }

    public String getCAR_TYPE() {
        return CAR_TYPE;
    }

    public void setCAR_TYPE(String CAR_TYPE) {
        this.CAR_TYPE = CAR_TYPE;
    }

    /**
     * The remaining four sample keys are declared here, after their accessors. Their position in
     * the class does not change how the accessors work.
     */
    private String SYS_ID;
    private String MbrId;
    private String DevId;
    private String CAR_TYPE;
}
