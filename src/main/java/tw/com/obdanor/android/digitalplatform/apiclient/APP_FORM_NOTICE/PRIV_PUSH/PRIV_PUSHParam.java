/*
 * Holds twelve independent string values, each with a setter that stores the argument unchanged
 * and a getter that returns it through TextUtils.StrNotNull. No method checks input or links one
 * field to another, so values can be set in any order, and a field never set stays null inside the
 * object.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.PRIV_PUSH;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class PRIV_PUSHParam {
    private String ID;
    private String TITLE;
    private String CONTENT;
    private String CATG_ID;
    private String RMK;
    private String ORG_DT;
    private String COMP_ID;
    private String SYS_ID;
    private String MbrId;
    private String DevId;
    private String Token;
    /**
     * MAJ also appears in PRIV_PUSHData, but the two classes keep separate fields, so a value must
     * be copied across explicitly if both need it.
     */
    private String MAJ;

    /**
     * Every getter here has this shape: the raw field goes to TextUtils.StrNotNull and that call's
     * result is returned, so callers never read a field directly.
     */
    public String getID() {
        return TextUtils.StrNotNull(ID);
    }

    /**
     * Setters assign without validation, and because String is immutable, the reference stored
     * here is the one StrNotNull later receives.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTITLE() {
        return TextUtils.StrNotNull(TITLE);
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getCONTENT() {
        return TextUtils.StrNotNull(CONTENT);
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getCATG_ID() {
        return TextUtils.StrNotNull(CATG_ID);
    }

    public void setCATG_ID(String CATG_ID) {
        this.CATG_ID = CATG_ID;
    }

    public String getRMK() {
        return TextUtils.StrNotNull(RMK);
    }

    public void setRMK(String RMK) {
        this.RMK = RMK;
    }

    public String getCOMP_ID() {
        return TextUtils.StrNotNull(COMP_ID);
    }

    public void setCOMP_ID(String COMP_ID) {
        this.COMP_ID = COMP_ID;
    }

    public String getSYS_ID() {
        return TextUtils.StrNotNull(SYS_ID);
    }

    public void setSYS_ID(String SYS_ID) {
        this.SYS_ID = SYS_ID;
    }

    public String getMbrId() {
        return TextUtils.StrNotNull(MbrId);
    }

    public void setMbrId(String mbrId) {
        MbrId = mbrId;
    }

    public String getDevId() {
        return TextUtils.StrNotNull(DevId);
    }

    public void setDevId(String devId) {
        DevId = devId;
    }

    public String getToken() {
        return TextUtils.StrNotNull(Token);
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getORG_DT() {
        return TextUtils.StrNotNull(ORG_DT);
    }

    public void setORG_DT(String ORG_DT) {
        this.ORG_DT = ORG_DT;
    }

    public String getMAJ() {
        return TextUtils.StrNotNull(MAJ);
    }

    public void setMAJ(String MAJ) {
        this.MAJ = MAJ;
    }
}
