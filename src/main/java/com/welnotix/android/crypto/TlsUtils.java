/*
 * Builds an SSLContext whose trust managers accept only the certificates supplied. Byte arrays are
 * wrapped in streams, each stream is parsed as X.509 into a newly created empty KeyStore, and that
 * KeyStore initializes a TrustManagerFactory. The context is then initialized with those trust
 * managers and no key managers.
 */
package com.welnotix.android.crypto;

import com.welnotix.android.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class TlsUtils {
	public static SSLContext newSslContext(byte[]... certificatesBytes) throws IOException, CertificateException {
		// Wrapping the byte arrays lets them share the stream-parsing path.
		InputStream[] inputStreams = new InputStream[certificatesBytes.length];
		for (int i = 0; i < certificatesBytes.length; i++) {
			inputStreams[i] = new ByteArrayInputStream(certificatesBytes[i]);
		}
		return newSslContext(inputStreams);
	}

	public static SSLContext newSslContext(InputStream... certificatesIn) throws IOException, CertificateException {
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty keystore, so only the supplied certificates are
			// trusted.
			keyStore.load(null, null);

			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			for (int i = 0; i < certificatesIn.length; i++) {
				Certificate certificate = null;
				try {
					certificate = certFactory.generateCertificate(certificatesIn[i]);
				} finally {
					// Each stream is closed even when parsing throws, and the CertificateException
					// still propagates.
					IOUtils.safeClose(certificatesIn[i]);
				}
				// Aliases ca0, ca1 and so on are unique per index, so no entry overwrites another.
				keyStore.setCertificateEntry("ca" + i, certificate);
			}
			return newSslContext(keyStore);
		} catch (NoSuchAlgorithmException | KeyStoreException e) {
			throw new AssertionError(e);
		}
	}

	public static SSLContext newSslContext(KeyStore keyStore) {
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
			SSLContext sslContext = null;
			try {
				sslContext = SSLContext.getInstance("TLSv1.2");
			} catch (NoSuchAlgorithmException e) {
				// Falls back to the generic "TLS" protocol when "TLSv1.2" is unavailable.
				sslContext = SSLContext.getInstance("TLS");
			}
			// Null key managers mean no client certificate is offered, and a null SecureRandom
			// selects the default source.
			sslContext.init(null, trustManagers, null);
			return sslContext;
		} catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
			throw new AssertionError(e);
		}
	}
}
