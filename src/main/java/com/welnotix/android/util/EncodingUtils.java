package com.welnotix.android.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

/**
 * Text and binary encodings used by the crypto tasks: Base64 and hex (lower case), and the byte
 * forms of text that get signed or hashed.
 */
public final class EncodingUtils {

    private EncodingUtils() {}

    public static String toB64(byte[] data) {
        return Base64.toBase64String(data);
    }

    public static byte[] fromB64(String b64) {
        return Base64.decode(b64);
    }

    public static String toHex(byte[] data) {
        return Hex.toHexString(data);
    }

    public static byte[] fromHex(String hex) {
        return Hex.decode(hex);
    }

    public static byte[] toUTF8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String fromUTF8(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static byte[] toUTF16LE(String text) {
        return text.getBytes(StandardCharsets.UTF_16LE);
    }

    public static byte[] toBIG5(String text) {
        return text.getBytes(Charset.forName("Big5"));
    }
}
