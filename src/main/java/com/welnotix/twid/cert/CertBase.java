/*
 * Empty abstract root that CertEvent and CertNotice extend in this package.
 */
package com.welnotix.twid.cert;

public abstract class CertBase {
}
