package com.welnotix.twid.cert;

import com.welnotix.twid.data.entity.CertRecord;

/**
 * execution result for {@link ImportCertTask}.
 *
 */
public final class ImportResult {

    /**
     * status
     */
    public int status;

    /**
     * cert entity
     */
    public CertRecord cert;
}
