/*
 * Declares no members; CertModuleProvideFactory holds an instance without calling it.
 */
package com.welnotix.twid.cert;

public final class CertModule {
}
