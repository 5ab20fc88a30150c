/*
 * Holds the fields of a mobile-identity request and renders them as JSON through showInfo. The
 * argument constructors and every setter turn null into an empty string, so those fields never
 * hold null.
 */
package com.welnotix.mid;

import org.json.JSONException;
import org.json.JSONObject;

public class MidReqParam {
    private String birthday;
    private String clauseVer;
    private String msisdn;
    private String rocid;
    private String idnoType;

    /**
     * Unlike the other constructors, this leaves every field null until a setter runs, so getRocid
     * can return null, which DoMid checks for.
     */
    public MidReqParam() {
    }

    public MidReqParam(String birthday, String clauseVer, String msisdn, String rocid) {
        this.birthday = birthday != null ? birthday : "";
        this.clauseVer = clauseVer != null ? clauseVer : "";
        this.msisdn = msisdn != null ? msisdn : "";
        this.rocid = rocid != null ? rocid : "";
        // The four-argument form always sets idnoType to an empty string.
        this.idnoType = "";
    }

    public MidReqParam(String birthday, String clauseVer, String msisdn, String rocid, String idnoType) {
        this.birthday = birthday != null ? birthday : "";
        this.clauseVer = clauseVer != null ? clauseVer : "";
        this.msisdn = msisdn != null ? msisdn : "";
        this.rocid = rocid != null ? rocid : "";
        this.idnoType = idnoType != null ? idnoType : "";
    }

    public String getBirthday() {
        return birthday;
    }

    public String getClauseVer() {
        return clauseVer;
    }

    public String getIdnoType() {
        return idnoType;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getRocid() {
        return rocid;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday == null ? "" : birthday;
    }

    public void setClauseVer(String clauseVer) {
        this.clauseVer = clauseVer == null ? "" : clauseVer;
    }

    public void setIdnoType(String idnoType) {
        this.idnoType = idnoType == null ? "" : idnoType;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn == null ? "" : msisdn;
    }

    public void setRocid(String rocid) {
        this.rocid = rocid == null ? "" : rocid;
    }

    /**
     * Puts all five fields under their own names. A null field is left out, because JSONObject.put
     * with null removes the key, and a JSONException yields an empty string instead of partial
     * output.
     */
    public String showInfo() {
        JSONObject object = new JSONObject();

        try {
            object.put("birthday", this.birthday);
            object.put("clauseVer", this.clauseVer);
            object.put("msisdn", this.msisdn);
            object.put("rocid", this.rocid);
            object.put("idnoType", this.idnoType);

            return object.toString();
        } catch (JSONException e) {
        }

        return "";
    }
}
