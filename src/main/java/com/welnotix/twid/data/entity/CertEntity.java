/*
 * Abstract certificate model whose public fields hold id, usage bits, owner, state, names and
 * validity dates, while subclasses supply the number, type and kind. Identity rests only on certId
 * and the exact runtime class.
 */
package com.welnotix.twid.data.entity;

import java.util.Date;
import java.util.Locale;

public abstract class CertEntity {

    public long certId;

    /**
     * 憑證用途
     */
    public long keyUsage;

    public String userId;

    /**
     * 憑證狀態
     */
    public int state;

    public String alias;

    public String label;

    public boolean flagged;

    public String commonName;

    // 憑證有效起始日
    public Date notBefore;

    // 憑證有效截止日
    public Date notAfter;

    public String subject;

    public String issuer;

    public abstract String getCertNo();

    public abstract String getCertType();

    public abstract int getCertKind();

    /**
     * equals is final, so subclasses cannot change it, and a MyWebCert and a ServerCert with the
     * same certId are unequal because their classes differ.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        CertEntity that = (CertEntity) o;
        return this.certId == that.certId;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit certId into an int by XOR of its high and low halves, which keeps it
        // consistent with equals, since both use only certId.
        return (int) (certId ^ (certId >>> 32));
    }

    @Override
    public String toString() {
        Locale locale = Locale.TAIWAN;
        // Dates print as epoch milliseconds, or as null when unset.
        return String.format(locale,
            "Cert[id=%d, keyUsage=%s, userid=%s, state=%d, cn=%s, ntb=%s, nta=%s, issuer=%s, subject=%s]",
            this.certId,
            this.keyUsage,
            this.userId,
            this.state,
            this.commonName,
            this.notBefore != null ? this.notBefore.getTime() : null,
            this.notAfter != null ? this.notAfter.getTime() : null,
            this.issuer,
            this.subject);
    }
}
