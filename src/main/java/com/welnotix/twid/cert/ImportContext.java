/*
 * Mutable state shared by the import steps. The inputs are final, while stage, keyEntity and
 * certEntity are filled in step by step.
 */
package com.welnotix.twid.cert;

import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.data.entity.TempKey;

/**
 * Context object used in {@code ImportCert} step sequence.
 *
 */
public final class ImportContext {
    public final long webSn;
    public final String comNo;
    public final String userSn;
    public final String certB64;
    public final String pin;

    /**
     * Set to 4, 5, 6 or 7 as each step starts, and reported as the status when a failure is not a
     * SecurityException.
     */
    public int stage;
    public TempKey keyEntity;
    public CertRecord certEntity;

    public ImportContext(String comNo, String userSn, String certB64, long webSn, String pin) {
        this.webSn = webSn;
        this.comNo = comNo;
        this.userSn = userSn;
        this.certB64 = certB64;
        this.pin = pin;
    }
}
