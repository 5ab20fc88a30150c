package com.welnotix;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the native library "namingmenbers" behind TWCANamingMembers, which cannot
 * load on a desktop JVM. It hands out its own test secrets (not the component's) and makes doC2
 * undo doC1, so that the certificate store, the key sets and the device keys work in tests.
 */
@Implements(TWCANamingMembers.class)
public class ShadowTWCANamingMembers {

    private static final byte[] KEY = "test-stand-in-key-for-namingmem!".getBytes(StandardCharsets.US_ASCII);

    @Implementation
    protected void load() {
    }

    @Implementation
    protected String getM2() {
        return "test-secret-m2";
    }

    @Implementation
    protected String getM3() {
        return "test-secret-m3";
    }

    @Implementation
    protected String getM4() {
        return "tm04";
    }

    @Implementation
    protected byte[] getM6(int length) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) 0x36);
        return bytes;
    }

    @Implementation
    protected byte[] doC1(byte[] data) {
        return stream(data);
    }

    @Implementation
    protected byte[] doC2(byte[] data) {
        return stream(data);
    }

    /** AES-CTR under the test key: applying it twice gives the input back. */
    private static byte[] stream(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
