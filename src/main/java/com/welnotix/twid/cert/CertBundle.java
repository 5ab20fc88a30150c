/*
 * Empty abstract CertEvent subtype that CertInfo extends to carry certificate names.
 */
package com.welnotix.twid.cert;

public abstract class CertBundle extends CertEvent {
}
