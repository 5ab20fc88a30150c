/*
 * Reads four localized certificate-detail strings from the given Context once, in the constructor,
 * and keeps them in final fields next to an empty HashMap.
 */
package com.welnotix.twid.client;

import android.content.Context;

import com.welnotix.twid.core.R;

import java.util.HashMap;

public final class CertDetailStrings implements DetailTextHolder {
    public final String certTitle;
    public final String issuerText;
    public final String raText;
    public final String myWebCertTitle;
    /**
     * Starts empty; this class never adds entries to it.
     */
    public final HashMap cache;

    public CertDetailStrings(Context context) {
        this.cache = new HashMap();
        this.certTitle = context.getString(R.string.twid_text_twid_detail_title_twidcert);
        this.issuerText = context.getString(R.string.twid_text_twid_detail_issuer_twidcert);
        this.raText = context.getString(R.string.twid_text_twid_detail_ra_twidcert);
        this.myWebCertTitle = context.getString(R.string.twid_text_twid_detail_title_mywebcert);
    }
}
