/*
 * Final, empty CertBase subtype that sits outside the CertEvent branch.
 */
package com.welnotix.twid.cert;

public final class CertNotice extends CertBase {
}
