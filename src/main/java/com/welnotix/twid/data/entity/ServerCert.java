/*
 * CertEntity subclass of kind 1 whose number comes from certNo and whose type comes from comNo.
 */
package com.welnotix.twid.data.entity;

public final class ServerCert extends CertEntity {

    public String certNo;

    public String comNo;

    @Override
    public String getCertNo() {
        return this.certNo;
    }

    @Override
    public String getCertType() {
        return this.comNo;
    }

    @Override
    public int getCertKind() {
        return 1;
    }
}
