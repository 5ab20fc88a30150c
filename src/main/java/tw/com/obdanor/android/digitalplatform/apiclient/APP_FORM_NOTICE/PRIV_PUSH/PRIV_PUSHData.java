/*
 * Holds two strings, IS_MEMBER and MAJ, each stored unchanged by its setter and read back by its
 * getter only after passing through TextUtils.StrNotNull.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.PRIV_PUSH;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class PRIV_PUSHData {
    private String IS_MEMBER;
    private String MAJ;

    public String getIS_MEMBER() {
        return TextUtils.StrNotNull(IS_MEMBER);
    }

    public void setIS_MEMBER(String IS_MEMBER) {
        this.IS_MEMBER = IS_MEMBER;
    }

    public String getMAJ() {
        return TextUtils.StrNotNull(MAJ);
    }

    public void setMAJ(String MAJ) {
        this.MAJ = MAJ;
    }
}
