/*
 * Mutable holder for certificate details, keeping the serial number, names and public key as
 * strings and the validity bounds as dates.
 */
package com.welnotix.twid.crypto;

import java.util.Date;

/**
 * Certificate information.
 */
public final class CertificateInfo
{
	public String serialNumber;
	public String subjectName;
	public Date notBefore;
	public Date notAfter;
	public String issuer;
	public String signatureAlgorithm;
	public String publicKey;
}
