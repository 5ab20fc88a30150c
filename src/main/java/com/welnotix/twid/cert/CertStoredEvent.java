package com.welnotix.twid.cert;

/**
 * Posted on EventBuses.EVENT_BUS by StoreCertStep after a certificate is stored.
 */
public final class CertStoredEvent extends CertEvent {
}
