package com.welnotix.twid.cert;

/**
 * Imports certificates into TWID.
 *
 */
public interface CertImporter {
}
