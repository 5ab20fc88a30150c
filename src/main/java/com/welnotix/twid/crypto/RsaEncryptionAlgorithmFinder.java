package com.welnotix.twid.crypto;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.CMSSignatureEncryptionAlgorithmFinder;

/**
 * Always reports rsaEncryption as the signature encryption algorithm,
 * whatever signature algorithm is given.
 */
public final class RsaEncryptionAlgorithmFinder
    implements CMSSignatureEncryptionAlgorithmFinder
{
    @Override
    public final AlgorithmIdentifier findEncryptionAlgorithm(AlgorithmIdentifier signatureAlgorithm)
    {
        return new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE);
    }
}
