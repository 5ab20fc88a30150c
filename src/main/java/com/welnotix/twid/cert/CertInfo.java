/*
 * CertBundle carrying a certificate's subject and issuer strings, fixed at construction.
 */
package com.welnotix.twid.cert;

public final class CertInfo extends CertBundle {
    public final String subject;
    public final String issuer;

    public CertInfo(String subject, String issuer, long[] timestamps) {
        this.subject = subject;
        this.issuer = issuer;
    }

}
