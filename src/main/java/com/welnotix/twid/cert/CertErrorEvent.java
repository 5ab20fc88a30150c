/*
 * Final, empty CertEvent subtype whose only information is its type.
 */
package com.welnotix.twid.cert;

public final class CertErrorEvent extends CertEvent {
}
