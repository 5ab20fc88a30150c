/*
 * Declares an empty interface that CertDetailStrings implements.
 */
package com.welnotix.twid.client;

public interface DetailTextHolder {
}
