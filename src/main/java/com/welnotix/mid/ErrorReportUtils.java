/*
 * Builds, signs, encrypts and posts SDK error reports to the portal. reportSdkError drives the
 * flow. buildErrorPayload turns an ErrorCode and the buffered MidLog text into a JSON object, and
 * its IdentifyNo field is computeVerifyHash over the concatenated field values. The JSON is
 * encrypted by aesEncrypt under a key obtained from TWCANamingMembers, URL-safe Base64 encoded,
 * and POSTed up to three times to the portal's ClientSideSDKErrorReport endpoint. Failures along
 * the way are logged rather than returned.
 */
package com.welnotix.mid;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.welnotix.TWCANamingMembers;
import com.welnotix.mid.cert.CertApi;
import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.HttpRequest;
import com.welnotix.mid.core.MidLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ErrorReportUtils {

    /**
     * Uses the cipher transformation held in the hex constant, with key as the AES key.
     * Arrays.copyOf also makes the IV from key, truncating or zero-padding it to 16 bytes. The key
     * length must be an AES key size (16, 24 or 32 bytes) or init throws. Any exception is logged
     * and null is returned.
     */
    public static byte[] aesEncrypt(byte[] plainTextBytes, byte[] key) {
        byte[] encrypted = null;

        String transformation = new String(Hex.decode("4145532F4342432F504B43533750616464696E67"));
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            // the IV is the first 16 bytes of the key
            byte[] ivBytes = Arrays.copyOf(key, 16);
            IvParameterSpec paramSpec = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, paramSpec);
            encrypted = cipher.doFinal(plainTextBytes);
        } catch (Exception e) {
            MidLog.error("encrypt payload error: " + e.toString());
        }
        return encrypted;
    }

    /**
     * Fills the report fields and then signs them. IdentifyNo is the verify hash of every value
     * concatenated in the same order they are put, so adding or reordering a field means changing
     * both blocks alike. ErrorCode is the SDK type joined to the code; a code "E001" gives
     * "113E001". On JSONException the partly filled object is returned, not null.
     */
    public static JSONObject buildErrorPayload(ErrorCode code, String apiName, String responseData) {
        JSONObject errorPayload = new JSONObject();
        try {
            String midToken = "NONE";
            String sdkType = "113";
            String errNo = sdkType + new String(code.code);
            String errMsg = new String(code.message);
            String deviceModel = Build.BRAND + ","  + Build.DEVICE;

            errorPayload.put("Token", midToken);
            errorPayload.put("SDKType", sdkType);
            errorPayload.put("ErrorCode", errNo);
            errorPayload.put("ErrorMsg", errMsg);
            errorPayload.put("DeviceModel", deviceModel);
            errorPayload.put("OSVersion", deviceModel);
            errorPayload.put("APIName", apiName);
            errorPayload.put("ResponseData", responseData);

            StringBuilder builder = new StringBuilder();
            builder.append(midToken);
            builder.append(sdkType);
            builder.append(errNo);
            builder.append(errMsg);
            builder.append(deviceModel);
            builder.append(deviceModel);
            builder.append(apiName);
            builder.append(responseData);
            String verifyCode = computeVerifyHash(builder.toString());
            errorPayload.put("IdentifyNo", verifyCode);
        } catch (JSONException e) {
            MidLog.error("generate MID param failed: " + e.toString());
        }

        return errorPayload;
    }

    /**
     * Two rounds of SHA-256. The input's UTF-16LE bytes are hashed, the lowercase hex of that
     * digest is wrapped between the fixed prefix and suffix, and the wrapped string's UTF-16LE
     * bytes are hashed again, giving 64 hex characters. One MessageDigest serves both rounds
     * because digest() resets it. Returns null only if SHA-256 is unavailable.
     */
    public static String computeVerifyHash(String payloadHex) {
        String verifyHash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] payloadSHA256 = digest.digest(payloadHex.getBytes(StandardCharsets.UTF_16LE));
            String payloadSHA256Hex = Hex.toHexString(payloadSHA256);
            StringBuilder saltBuilder = new StringBuilder();
            saltBuilder.append("ACME");
            saltBuilder.append(payloadSHA256Hex);
            saltBuilder.append("@2018");
            String salt = saltBuilder.toString();
            byte[] saltedHash = digest.digest(salt.getBytes(StandardCharsets.UTF_16LE));
            verifyHash = Hex.toHexString(saltedHash);
        } catch (NoSuchAlgorithmException e) {
            Log.e("ReportSDKUtils","generateQueryVerifyResultParam: no such algorithm");
        }
        return verifyHash;
    }

    public static void reportSdkError(ErrorCode code, String apiName, String portalUrl) {
        Log.d("ReportSDKUtils", "reportSDKFail");

        // The whole MidLog buffer is sent as ResponseData, after the error code's string form.
        String deviceSwInfo = MidLog.logBuffer.toString();
        String responseData = code.toString() + ", data = " + deviceSwInfo;

        // build payload
        JSONObject errorPayload = null;
        try {
            errorPayload = buildErrorPayload(code, apiName, responseData);
        } catch (Exception e) {
            String errLog = "wrap Client Side SDK Error Report payload failed: " + e.toString();
            MidLog.error(errLog);
        }

        // Reached only if buildErrorPayload threw.
        if (errorPayload == null) {
            Log.e("ReportSDKUtils", "payload is null");
            return;
        }
        Log.d("ReportSDKUtils", "payload = " + errorPayload.toString());

        // encrypt payload by AES
        try {
            TWCANamingMembers namingMembers = new TWCANamingMembers();
            namingMembers.load();

            // TWCANamingMembers must be loaded before doC2 is called.
            // SessionInfo.decryptSessionKey derives its key from the same constant.
            byte[] key = namingMembers.doC2(Hex.decode("7b94cbfe04e2f7d12bb3428d9cec735fb619f2e4e5d6a8200923bd91d2c33611"));
            byte[] payloadBytes = errorPayload.toString().getBytes(StandardCharsets.UTF_8);
            byte[] encPayloadBytes = aesEncrypt(payloadBytes, key);
            String encPayloadB64Str = new String(Base64.encode(encPayloadBytes, Base64.URL_SAFE), StandardCharsets.UTF_8);

            JSONObject request = new JSONObject();
            // Android Base64 without NO_WRAP inserts line breaks, so they are stripped before the
            // value goes into the JSON.
            request.put("EncReportData", encPayloadB64Str.replace("\n", ""));

            // POST to portal
            int retry = 3;
            ErrorCode errCode;
            while (retry-- > 0) {
                errCode = ErrorCode.SUCCESS;
                Log.d("ReportSDKUtils", "portalUrl = " + portalUrl);
                String url = portalUrl + "/ClientSideSDKErrorReport";
                String debugTag = "MID";
                HttpRequest conn = new HttpRequest(url, debugTag);
                conn.setMethod("POST").params = request.toString();

                String[] extraCerts = CertApi.portalTrustCerts;
                // Pinning is skipped when no trust certificates are set or when the first entry is
                // "999".
                boolean disableCertPinning = extraCerts == null || "999".equals(extraCerts[0]);
                // If disableCertPinning is true, no need to set extra cert.
                if (!disableCertPinning) {
                    errCode = conn.setCertificates(extraCerts);
                }

                if (errCode == ErrorCode.SUCCESS) {
                    errCode = conn.execute();
                } else {
                    Log.d("ReportSDKUtils", "reportSDKFail code = " + new String(errCode.code));
                    break;
                }

                // Each attempt's connection is closed before deciding whether to retry.
                conn.disconnect();
                if (errCode == ErrorCode.SUCCESS) {
                    Log.d("ReportSDKUtils", "Successfully report SDK error.");
                    break;
                } else {
                    Log.e("ReportSDKUtils", "Fail to report SDK error. ("+ new String(errCode.code) +")");
                }
            }
        } catch (Exception e) {
            Log.e("ReportSDKUtils", "Fail to report SDK error.", e);
        }
    }
}
