/*
 * CertEntity subclass that adds comNo and certNo, reports kind 2 and prints a shorter text than
 * its parent, without userId, issuer or subject.
 */
package com.welnotix.twid.data.entity;

import java.util.Locale;

public final class MyWebCert extends CertEntity {

    public String comNo;

    public String certNo;

    @Override
    public String getCertNo() {
        return this.certNo;
    }

    @Override
    public String getCertType() {
        return this.certNo;
    }

    @Override
    public String toString() {
        Locale locale = Locale.TAIWAN;
        return String.format(locale,
                "MyWebCert[id=%d, keyUsage=%s, state=%d, cn=%s, comNo=%s, ntb=%s, nta=%s]",
                this.certId,
                this.keyUsage,
                this.state,
                this.commonName,
                this.comNo,
                this.notBefore != null ? this.notBefore.getTime() : null,
                this.notAfter != null ? this.notAfter.getTime() : null);
    }

    @Override
    public int getCertKind() {
        // Kind 2 sets it apart from ServerCert, which returns 1; equality still depends only on
        // certId and class.
        return 2;
    }
}
