/*
 * Mutable holder for a pending key with its owner, storage slot, password state and CSR, with no
 * identity methods. Its text form prints identifiers, hash, store, label and pwdSet, and leaves
 * out keyData, csr and plainPassword as well as the fields named above.
 */
package com.welnotix.twid.data.entity;

import java.util.Locale;

public final class TempKey {

    // row id
    public long sn;

    public String ubn;

    public String userId;

    public int deviceBound;

    public int pwdCached;

    public String plainPassword;

    public int keyStore;

    public String keyLabel;

    public String certName;

    public String keyData;

    public String keyHash;

    public String password;

    public boolean pwdSet;

    public String csr;

    public boolean eraseKey;

    /**
     * Starts at -1, while the other int fields start at 0.
     */
    public int retryLimit = -1;

    /**
     * Active means deviceBound above 0; 0 and negative values are inactive.
     */
    public boolean isActive() {
        return this.deviceBound > 0;
    }

    /**
     * password and certName are not part of this text.
     */
    @Override
    public String toString() {
        Locale locale = Locale.TAIWAN;
        return "TempKey[sn=" + this.sn +
                ", ubn=" + this.ubn +
                ", userId=" + this.userId +
                ", keyHash=" + this.keyHash +
                ", keyStore=" + this.keyStore +
                ", keyLabel=" + this.keyLabel +
                ", pwdSet=" + this.pwdSet +
                "]";
    }
}
