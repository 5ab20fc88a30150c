/*
 * Mutable record of one stored certificate with its key material, password state, binding,
 * counters and error time. Several integer fields start at -1 rather than 0. It does not override
 * equals or hashCode, so two records compare by reference only.
 */
package com.welnotix.twid.data.entity;

import java.util.Date;
import java.util.Locale;

public final class CertRecord {
    /**
     * 憑證代號
     */
    public long rowId = -1;
    
    /**
     * 憑證用途
     */
    public long keyUsage;
    
    /**
     * User ID
     */
    public String userId;
    
    public int certLevel = -1;
    
    /**
     * 憑證狀態
     */
    public int state = -1;
    
    public int type = -1;
    
    public boolean pwdSet;
    
    public boolean enabled;
    
    public String sn;
    
    /**
     * 憑證主旨CN
     */
    public String commonName;
    
    public String comNo;
    
    /**
     * 憑證有效起始日
     */
    public Date notBeforeDate;
    
    /**
     * 憑證有效截止日
     */
    public Date notAfterDate;
    
    public String chn;
    
    public byte[] certBytes;

    public String keyPassword;
    
    public String keyData;
    
    public long appWebSn = -1;
    
    public boolean eraseKey;

    public String raName;
    
    public String plainPassword;
    
    public int pwdCached = -1;

    public int attempts;
    
    public int retryLimit = -1;

    public byte[] keyBlob;
    
    public int businessCode = -1;
    
    public int authLevel = -1;
    
    public byte[] patternPwd;

    public String subject;

    public String issuer;

    public String preAuth;

    public String certName;
    
    public String certClass;

    public int keyStore;

    public String keyLabel;

    /**
     * deviceBound starts at 0, so a new record reads as not bound through isDeviceBound.
     */
    public int deviceBound = 0;
    
    public String combineDn;
    
    public Date errTime;

    public boolean isDeviceBound() {
        // Any positive value counts as bound; 0 and negative values do not, e.g. 1 gives true and
        // -1 gives false.
        return this.deviceBound > 0;
    }

    /**
     * raName, keyBlob, patternPwd and certBytes are not part of this text.
     */
    @Override
    public String toString() {
        Locale locale = Locale.TAIWAN;
        // Dates print as epoch milliseconds or null; besides the fields named above, keyPassword,
        // keyData and plainPassword are also left out, while keyUsage is passed twice and so
        // appears under both keyUsage and certKeyUsage.
        return String.format(locale,
            "Cert[id=%d, keyUsage=%s, userid=%s, state=%d, cn=%s, sn=%s, ntb=%s, nta=%s, certKeyUsage=%s, deviceBound=%s, keyStore=%s, keyLabel=%s]",
            this.rowId,
            this.keyUsage,
            this.userId,
            this.state,
            this.commonName,
            this.sn,
            this.notBeforeDate != null ? this.notBeforeDate.getTime() : null,
            this.notAfterDate != null ? this.notAfterDate.getTime() : null,
            this.keyUsage,
            this.deviceBound,
            this.keyStore,
            this.keyLabel
        );
    }
}
