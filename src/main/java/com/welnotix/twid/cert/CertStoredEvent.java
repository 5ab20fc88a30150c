package com.welnotix.twid.cert;

/**
 * Posted on EventBuses.bus by StoreCertStep after a certificate is stored.
 */
public final class CertStoredEvent extends CertEvent {
}
