/*
 * Empty abstract CertBase subtype extended by CertBundle, CertErrorEvent and CertStoredEvent.
 */
package com.welnotix.twid.cert;

public abstract class CertEvent extends CertBase {
}
