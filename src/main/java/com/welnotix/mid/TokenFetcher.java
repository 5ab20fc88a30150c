/*
 * Background task that obtains a network token for a SIM operator and reports it through finish.
 * execute queues fetchToken, which first decrypts and parses the profile held by a new SessionInfo
 * and publishes it as MidSdk.sessionInfo. It then calls requestToken for the current SIM's
 * operator code and, when that code is empty or fails on a multi-SIM device, for each entry in
 * MidSdk.deviceInfo.simSlots. requestToken looks up the operator's ConnectSetup, sends one HTTP
 * request and parses the reply by protocol type. On success finish receives a map with keys token
 * and mno; on failure it receives null after the error is reported.
 */
package com.welnotix.mid;

import android.text.TextUtils;
import android.util.Log;

import com.welnotix.TWCANamingMembers;
import com.welnotix.mid.cert.BaseCertTask;
import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.HttpRequest;
import com.welnotix.mid.core.MidLog;
import com.welnotix.mid.parser.JsonIpParser;
import com.welnotix.mid.parser.Parser;
import com.welnotix.mid.parser.TokenParser;
import com.welnotix.mid.parser.TwidResponseParser;
import com.welnotix.mid.parser.ValidationDataParser;
import com.welnotix.mid.parser.XmlParser;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;

public final class TokenFetcher extends BaseCertTask {

    public final MidSdk session;
    /**
     * Written by requestToken on a successful parse: key holds the token and value the operator
     * code that produced it.
     */
    public final ValuePair tokenHolder;
    /**
     * The ConnectSetup used by the most recent requestToken call, read again when the parser is
     * chosen.
     */
    public ConnectSetup aaaSetting;
    public String aaaResponse;
    /**
     * Local address and port of the last successful probe connection, used only for protocol type
     * 3.
     */
    public String localIp;
    public int localPort;

    public final String clientId;
    public final String clientKey;
    public final String authCode;

    public TokenFetcher(
            final MidSdk session,
            final String id,
            final String key,
            final String code
    ) {
        this.session = session;
        this.tokenHolder = new ValuePair();
        this.clientId = id;
        this.clientKey = key;
        this.authCode = code;
    }

    @Override
    public final void execute() {
        // The work runs later on taskExecutor, not on the caller's thread.
        taskExecutor.addTask(this::fetchToken);
    }

    public final void fetchToken() {
        final DeviceInfoFetcher deviceInfo = MidSdk.deviceInfo;
        // The current SIM's operator code is rebuilt from the MCC and MNC that DeviceInfoFetcher
        // stored. It is empty when no SIM operator was read.
        final String simOp = deviceInfo.mccCode + deviceInfo.mncCode;
        final boolean isMultiSim = MidSdk.deviceInfo.multiSim;

        ErrorCode errorCode;
        final SessionInfo sessionInfo = new SessionInfo(clientId, clientKey, authCode);
        final TWCANamingMembers namingMembers = new TWCANamingMembers();
        namingMembers.load();
        // load() must run before doC2 turns the fixed hex constant into key material. The result
        // is copied into aesKey byte for byte.
        final byte[] systemCNC = namingMembers.doC2(Hex.decode("7b94cbfe04e2f7d12bb3428d9cec735fb619f2e4e5d6a8200923bd91d2c33611"));
        sessionInfo.aesKey = new byte[systemCNC.length];
        System.arraycopy(systemCNC, 0, sessionInfo.aesKey, 0, systemCNC.length);

        // Each failure inside this block sets errorCode and leaves it, so errorCode is always
        // assigned when the checks below run.
        parsing:
        {
            try {
                final JSONObject jObj = new JSONObject(sessionInfo.profile);
                String payload = jObj.getString("payload");
                byte[] payload_decrypted;
                try {
                    // The cipher transformation name is decoded from hex at run time.
                    final Cipher cipher = Cipher.getInstance(new String(Hex.decode("4145532F4342432F504B43533750616464696E67")));
                    final SecretKeySpec secretKey = new SecretKeySpec(sessionInfo.aesKey, "AES");
                    // The IV is the first 16 bytes of the key itself. A key shorter than 16 bytes
                    // throws here and is reported as AAA_DECRYPT_PROFILE_ERR.
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(sessionInfo.aesKey, 0, 16));
                    payload_decrypted = cipher.doFinal(Base64.decode(payload.getBytes()));
                } catch (final Exception e) {
                    MidLog.error("sth wrong: " + e.toString());
                    errorCode = ErrorCode.combineError(ErrorCode.AAA_DECRYPT_PROFILE_ERR);
                    break parsing;
                }
                // The header is read from the outer JSON in plain form, while the ap, mid and mno
                // sections come from the decrypted payload.
                final JSONObject jHeader = jObj.getJSONObject("header");
                sessionInfo.apId = jHeader.getString("apId");
                sessionInfo.debug = jHeader.getInt("debug");
                final JSONObject payloadObj = new JSONObject(new String(payload_decrypted));
                sessionInfo.interventionType = payloadObj.getJSONObject("ap").getInt("type");
                sessionInfo.midUrl = payloadObj.getJSONObject("mid").getString("url");
                final JSONArray jcaCert = payloadObj.getJSONObject("mid").getJSONArray("x5c");
                sessionInfo.caCert = new String[jcaCert.length()];
                for (int i = 0; i < jcaCert.length(); ++i) {
                    sessionInfo.caCert[i] = jcaCert.getString(i);
                }
                // Each key of the mno object becomes a key of aaaInfo. requestToken later looks
                // these keys up with operator codes, so they must match that form.
                final JSONObject mnos = payloadObj.getJSONObject("mno");
                sessionInfo.aaaInfo = new HashMap<>();
                final Iterator<String> it = mnos.keys();
                while (it.hasNext()) {
                    final String mno = it.next();
                    final JSONObject mnoObj = mnos.getJSONObject(mno);
                    final ConnectSetup aaaSetting = new ConnectSetup();
                    final ErrorCode ret = aaaSetting.parseProfile(mnoObj.toString());
                    // One operator profile that fails to parse aborts the whole profile with
                    // AAA_DECRYPT_PROFILE_ERR.
                    if (ret != ErrorCode.SUCCESS) {
                        throw new Exception("parse aaa profile failed.");
                    }
                    sessionInfo.aaaInfo.put(mno, aaaSetting);
                }
                // A message is kept only when logLevel is at most 2. It goes to Logcat only with
                // debugEnabled, but is always appended to the log buffer.
                if (2 >= MidLog.logLevel) {
                    if (MidLog.debugEnabled) {
                        Log.v("b", "parse session AAA info success");
                    }
                    MidLog.appendLog("[verb]", "parse session AAA info success");
                }

                errorCode = ErrorCode.SUCCESS;
            } catch (final Exception e) {
                MidLog.error("parse profile failed: " + e.toString());
                errorCode = ErrorCode.combineError(ErrorCode.AAA_DECRYPT_PROFILE_ERR);
            }
        }
        if (errorCode == ErrorCode.SUCCESS) {
            MidSdk.sessionInfo = sessionInfo;
            // Debug mode turns a successful parse into SDK_DEBUG_MODE, which the next check treats
            // as a failure, but MidSdk.sessionInfo has already been published.
            if (sessionInfo.debug == 1) {
                if (4 >= MidLog.logLevel) {
                    if (MidLog.debugEnabled) {
                        Log.i("b", "debug mode is ON");
                    }
                    MidLog.appendLog("[info]", "debug mode is ON");
                }
                errorCode = ErrorCode.SDK_DEBUG_MODE;
            }
        }
        if (errorCode != ErrorCode.SUCCESS) {
            // Failure is reported twice, once with the accumulated log buffer and once with the
            // SDK call name, before finish ends the task.
            MidSdk.reportAaaFailure(errorCode, MidLog.logBuffer.toString());
            MidSdk.reportSdkFailure(errorCode, "MIDSDK.getToken");
            finish(errorCode, null);
            return;
        }

        // A known operator code is tried first, and success finishes at once. On a single-SIM
        // device its failure is final. An empty code or a multi-SIM failure falls through to the
        // slot loop.
        if (!TextUtils.isEmpty(simOp)) {
            errorCode = requestToken(simOp);
            if (errorCode == ErrorCode.SUCCESS) {
                HashMap<String, String> result = new HashMap<>();
                result.put("token", tokenHolder.key);
                result.put("mno", tokenHolder.value);
                finish(errorCode, result);
                return;
            }
            if (!isMultiSim) {
                MidSdk.reportAaaFailure(errorCode, MidLog.logBuffer.toString());
                MidSdk.reportSdkFailure(errorCode, "MIDSDK.getToken");
                finish(errorCode, null);
                return;
            }
        }
        // try every active SIM in turn, collecting the failures
        final StringBuilder allSimError = new StringBuilder(new String(ErrorCode.AAA_ALL_SIM_ERR.message));
        int i = 0;
        while (true) {
            final DeviceInfoFetcher simInfo = MidSdk.deviceInfo;
            // The bounds check turns the index past the end of simSlots into null, which ends the
            // loop. With an empty list no request is made and AAA_ALL_SIM_ERR follows at once. The
            // current SIM's code may also be in simSlots and be requested again.
            final String simOp2 = (i >= 0 && i < simInfo.simSlots.size()) ? (String) simInfo.simSlots.get(i) : null;
            if (simOp2 == null) {
                break;
            }
            errorCode = requestToken(simOp2);
            if (errorCode == ErrorCode.SUCCESS) {
                HashMap<String, String> result = new HashMap<>();
                result.put("token", tokenHolder.key);
                result.put("mno", tokenHolder.value);
                finish(errorCode, result);
                return;
            }
            // Each failure is appended as operator=code. For example, a failing "46697" adds
            // "46697=" followed by its error code and ", ".
            allSimError.append(simOp2).append("=").append(new String(errorCode.code)).append(", ");
            ++i;
        }
        errorCode = ErrorCode.combineError(ErrorCode.AAA_ALL_SIM_ERR);
        // The combined error's message is replaced by the accumulated list before it is reported.
        errorCode.message = allSimError.toString();
        MidSdk.reportAaaFailure(errorCode, MidLog.logBuffer.toString());
        MidSdk.reportSdkFailure(errorCode, "MIDSDK.getToken");
        finish(errorCode, null);
    }

    public final ErrorCode requestToken(final String simOp) {
        // A code with no entry in aaaInfo leaves connectSetting null and yields
        // ENV_UNSUPPORTED_SIM_ERR below.
        ConnectSetup connectSetting = (ConnectSetup) MidSdk.sessionInfo.aaaInfo.get(simOp);
        if (connectSetting != null) {
            if (connectSetting.protocolType == 3) {
                // find the local address and port used for outgoing connections
                final String[] hKeys = {AppInfo.getInstance().getUrlSetting("MID_IP_PROBE_HOST1", "203.0.113.1"),
                        AppInfo.getInstance().getUrlSetting("MID_IP_PROBE_HOST2", "203.0.113.2")};
                // Probe hosts come from AppInfo URL settings with fixed defaults. Each gets a 2000
                // ms connect to port 443, and the first that connects supplies the address and
                // port.
                for (String detectUrl : hKeys) {
                    try (Socket s = new Socket()) {
                        s.connect(new InetSocketAddress(detectUrl, 443), 2000);
                        String localRSA = s.getLocalAddress().toString();
                        localIp = localRSA.substring(localRSA.indexOf("/") + 1);
                        localPort = s.getLocalPort();
                        break;
                    } catch (Exception e) {
                        // try the next host
                    }
                }
                // If neither probe connects, the fields keep their earlier values. On a first call
                // these become the text "null" and "0".
                connectSetting.params.put("ip", String.valueOf(localIp));
                connectSetting.params.put("port", String.valueOf(localPort));
            }
        } else {
            MidLog.warn("cannot get setting: "+ simOp);
        }
        ErrorCode errorCode;
        aaaSetting = connectSetting;
        if (aaaSetting == null) {
            MidLog.error("unsupported SIM operator: " + simOp);
            errorCode = ErrorCode.combineError(ErrorCode.ENV_UNSUPPORTED_SIM_ERR);
        } else {
            String AAAMethod;
            // Types 1 and 5 are sent as POST and types 2 and 3 as GET. Any other type gets the
            // method name UNKNOWN and a logged warning.
            switch (aaaSetting.protocolType) {
                case 1:
                    AAAMethod = "POST";
                    break;
                case 2:
                    AAAMethod = "GET";
                    break;
                case 5:
                    AAAMethod = "POST";
                    break;
                case 3:
                    AAAMethod = "GET";
                    break;
                default:
                    MidLog.warn("unknown protocol: " + aaaSetting.protocolType);
                    AAAMethod = "UNKNOWN";
                    break;

            }
            HttpRequest request = new HttpRequest(aaaSetting, AAAMethod);
            if (request.execute() == ErrorCode.SUCCESS) {
                // Type 2 carries its token in the response header named token, and a missing
                // header becomes an empty string for the parser. Other types parse the response
                // body.
                if (aaaSetting.protocolType == 2) {
                    aaaResponse = request.connection.getHeaderField("token");
                    if (aaaResponse == null) {
                        aaaResponse = "";
                    }
                }else {
                    aaaResponse = request.getContent();
                }
                MidLog.debug("aaa response received");
                errorCode = ErrorCode.SUCCESS;
                // The connection is released on both the success and failure paths before parsing.
                request.disconnect();
            } else {
                MidLog.error("connection failed");
                errorCode = ErrorCode.combineError(ErrorCode.AAA_NETWORK_ERR);
                request.disconnect();
            }
        }
        if (errorCode == ErrorCode.SUCCESS) {
            Parser parser;
            int protocolType = aaaSetting.protocolType;
            MidLog.debug("parser type: " + protocolType);
            // The parser is chosen by the same protocol type as the HTTP method. Types without a
            // dedicated parser fall back to UnknownProtocolParser.
            switch (protocolType) {
                case 0:
                    parser = new TwidResponseParser();
                    break;
                case 1:
                    parser = new JsonIpParser();
                    break;
                case 2:
                    parser = new TokenParser();
                    break;
                case 5:
                    parser = new ValidationDataParser();
                    break;
                case 3:
                    parser = new XmlParser();
                    break;
                default:
                    parser = new UnknownProtocolParser();
                    break;
            }
            errorCode = parser.parse(aaaResponse);
            if (errorCode == ErrorCode.SUCCESS) {
                // On success parser.data holds the token as a String. fetchToken returns it with
                // the operator code under the keys token and mno.
                tokenHolder.key = (String) parser.data;
                tokenHolder.value = simOp;
                MidLog.debug("token received");
            } else {
                MidLog.warn("cannot get token: "+ parser.data);
                // While roaming, any parse failure is reported as AAA_GET_TOKEN_ERR_WITH_ROAMING
                // instead of the parser's own code.
                if (MidSdk.deviceInfo.roaming) {
                    errorCode = ErrorCode.combineError(ErrorCode.combineError(ErrorCode.AAA_GET_TOKEN_ERR_WITH_ROAMING));
                } else {
                    errorCode = ErrorCode.combineError(errorCode);
                }
            }
        }
        return errorCode;
    }
}
