/*
 * Holds the parameters of one MID session and recovers its session key. The profile, request
 * sequence and Base64 encrypted session key are fixed at construction. The other fields are public
 * and not set here. sessionKey and aesKey stay null until decryptSessionKey runs; aesKey is filled
 * even when decryption then fails.
 */
package com.welnotix.mid;

import android.util.Base64;
import android.util.Log;

import com.welnotix.TWCANamingMembers;
import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.MidLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;

public final class SessionInfo {
    public final String profile;
    public final String reqSeq;
    public final String rawSessKey;
    public byte[] sessionKey;
    public byte[] aesKey;
    /**
     * Starts as an immutable empty map, so entries cannot be put into it; assign a new map
     * instead.
     */
    public Map aaaInfo = Collections.emptyMap();
    public String apId;
    public String[] caCert;
    public int debug;
    public int interventionType;
    public String midUrl;

    public SessionInfo(String profile, String reqSeq, String rawSessKey) {
        this.profile = profile;
        this.reqSeq = reqSeq;
        this.rawSessKey = rawSessKey;
    }

    /**
     * Includes rawSessKey but not the decrypted sessionKey or aesKey.
     */
    @Override
    public String toString() {
        return "SessionInfo{" +
                "aaaInfo=" + aaaInfo +
                ", apId='" + apId + '\'' +
                ", caCert=" + Arrays.toString(caCert) +
                ", debug=" + debug +
                ", interventionType=" + interventionType +
                ", midUrl='" + midUrl + '\'' +
                ", reqSeq='" + reqSeq + '\'' +
                ", rawSessKey='" + rawSessKey + '\'' +
                ", profile='" + profile + '\'' +
                '}';
    }

    /**
     * Derives the key from TWCANamingMembers and keeps a copy in aesKey. It then decrypts the
     * Base64-decoded rawSessKey with that key, using the whole key as IV, and stores the plaintext
     * in sessionKey. Any failure, such as bad Base64, padding or key length, is logged to MidLog
     * when its level allows and returned as AAA_PARSE_PROFILE_ERR.
     */
    public ErrorCode decryptSessionKey() {
        TWCANamingMembers namingMembers = new TWCANamingMembers();
        namingMembers.load();
        byte[] key = namingMembers.doC2(Hex.decode("7b94cbfe04e2f7d12bb3428d9cec735fb619f2e4e5d6a8200923bd91d2c33611"));
        aesKey = new byte[key.length];
        System.arraycopy(key, 0, aesKey, 0, key.length);

        String transformation = new String(Hex.decode("4145532F4342432F504B43533550616464696E67"));
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec paramSpec = new IvParameterSpec(key);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, paramSpec);
            byte[] sessKeyEnc = android.util.Base64.decode(rawSessKey, android.util.Base64.DEFAULT);
            sessionKey = cipher.doFinal(sessKeyEnc);
            return ErrorCode.SUCCESS;
        } catch (Exception e) {
            String errLog = "decrypt session key failed: " + e.toString();
            if (6 >= MidLog.logLevel) {
                if (MidLog.debugEnabled) {
                    Log.e("b", errLog);
                }
                MidLog.appendLog("[WTF]", errLog);
            }
            return ErrorCode.AAA_PARSE_PROFILE_ERR;
        }
    }
}
