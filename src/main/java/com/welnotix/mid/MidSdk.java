/*
 * Runs a mobile-identity authentication flow as a certificate task. doMid checks permissions and
 * the device environment, fetches a carrier token through TokenFetcher, and checks the user fields
 * that authType requires. It then sends the request at once, queues it, or first shows a lock
 * screen whose callback queues it. runMidRequest turns device info and user parameters into JSON
 * and wraps it with wrapPayload (encryption plus HMAC under the session key); it then either posts
 * it with retries or, in portal mode, builds a query string handed to finish. Static userInfo,
 * sessionInfo, tokenPair and deviceInfo are shared by the instance and the static helpers, and
 * each new instance or doMid run replaces some of them.
 */
package com.welnotix.mid;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.welnotix.TWCANamingMembers;
import com.welnotix.mid.cert.BaseCertTask;
import com.welnotix.mid.cert.CertApi;
import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.HttpRequest;
import com.welnotix.mid.core.MidLog;
import com.welnotix.mid.core.ResultBean;
import com.welnotix.mid.lock.DigitsLockView;
import com.welnotix.mid.lock.KeyguardFragment;
import com.welnotix.mid.lock.UnlockLauncher;
import com.welnotix.mid.parser.TwidResponseParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MidSdk extends BaseCertTask {

    /**
     * apiName, apiType and reqSeqName are only passed through execute and doMid to the
     * TokenFetcher.
     */
    public final String apiName;
    public final String apiType;
    public final String reqSeqName;
    /**
     * Static and replaced by every constructor call; buildMidParam, doMid's field checks and the
     * response check in runMidRequest all read the latest value.
     */
    public static MidReqParam userInfo;
    /**
     * Never assigned in this class; hmacSha256, encryptPortalPayload and wrapPayload all need it
     * set, and wrapPayload calls decryptSessionKey before the crypto helpers read sessionKey.
     */
    public static SessionInfo sessionInfo;
    /**
     * key holds the "token" and value the "mno" from applyTokenResult; doMid treats either being
     * null as AAA_GET_TOKEN_ERR.
     */
    public static ValuePair tokenPair;
    /**
     * Holds the start timestamp set in doMid until runMidRequest replaces it with the elapsed
     * milliseconds.
     */
    public long midElapsedMillis;
    /**
     * Holds the token-fetch start timestamp until doMid replaces it with the elapsed milliseconds,
     * which buildMidParam and the status map report.
     */
    public long aaaElapsedMillis;
    public String aaaStartTime;
    public String aaaEndTime;
    /**
     * Created in doMid, so buildDeviceInfo, buildAaaParam and runMidRequest must run after doMid
     * has built it.
     */
    public static DeviceInfoFetcher deviceInfo;
    /**
     * Starts as "auth"; it picks the fields doMid requires, the reqType that wrapPayload sends,
     * and the portal status key in runMidRequest.
     */
    public String authType;
    /**
     * When true, runMidRequest sends nothing and instead exposes the wrapped payload as
     * queryString.
     */
    public final boolean isPortal;
    public String queryString;

    /**
     * Writes the static userInfo and tokenPair, so building a second instance changes what any
     * earlier instance reads.
     */
    public MidSdk(MidReqParam param, String apiName, String apiType, String reqSeqName, boolean isPortal) {
        userInfo = param;
        this.apiName = apiName;
        this.reqSeqName = reqSeqName;
        this.apiType = apiType;
        this.authType = "auth";
        this.isPortal = isPortal;

        // A fresh pair stops a token from an earlier instance being reused in this run.
        tokenPair = new ValuePair();
    }

    /**
     * Keys HmacSHA256 with the session key; on any failure it logs and returns an empty array, so
     * wrapPayload still produces a (blank) mac instead of failing.
     */
    public static byte[] hmacSha256(byte[] payload) {
        byte[] hmac = new byte[0];

        try {
            byte [] key = sessionInfo.sessionKey;
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec keySpec = new SecretKeySpec(key, "HmacSHA256");
            mac.init(keySpec);
            hmac = mac.doFinal(payload);
        } catch (Exception e) {
            MidLog.error("calculate mac error: " + e.toString());
        }
        return hmac;
    }

    /**
     * Encrypts with the cipher transformation named by the hex-decoded string, using the session
     * key; it returns null when anything throws.
     */
    public static byte[] encryptPortalPayload(byte[] payload) {
        byte[] encrypted = null;

        try {
            byte [] key = sessionInfo.sessionKey;

            Cipher cipher = Cipher.getInstance(new String(Hex.decode("4145532F4342432F504B43533750616464696E67")));
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            // the IV is the first 16 bytes of the session key
            IvParameterSpec ivParams = new IvParameterSpec(Arrays.copyOf(key, 16));

            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, keySpec, ivParams);
            encrypted = cipher.doFinal(payload);
        } catch (Exception e) {
            MidLog.error("encrypt payload error: " + e.toString());
        }
        return encrypted;
    }

    /**
     * Puts the static deviceInfo fields and the SDK version into the JSON "info" block; a
     * JSONException leaves a partly filled object. runMidRequest adds "simOperator" afterwards.
     */
    public static JSONObject buildDeviceInfo() {
        JSONObject info = new JSONObject();

        try {
            info.put("appid", deviceInfo.packageName);
            info.put("buildModel", deviceInfo.brandAndDevice);
            info.put("deviceId", deviceInfo.serialNumber);
            info.put("osVersion", deviceInfo.osVersion);
            info.put("sdkid", MidProxy.getVersion());
        } catch (JSONException e) {
            MidLog.error("generate info failed: " + e.toString());
        }

        return info;
    }

    /**
     * The "param" block pairs the user fields with the token result: operator comes from
     * tokenPair.value (mno) and validationData from tokenPair.key (token). imsi is always empty,
     * and an elapsed time of 1250 ms is sent as "1250".
     */
    public final JSONObject buildMidParam() {
        JSONObject param = new JSONObject();

        try {
            param.put("birthday", userInfo.getBirthday());
            param.put("clausever", userInfo.getClauseVer());
            param.put("msisdn", userInfo.getMsisdn());
            param.put("rocid", userInfo.getRocid());
            param.put("idnoType", userInfo.getIdnoType());
            param.put("imsi", "");
            param.put("operator", tokenPair.value);
            param.put("validationData", tokenPair.key);
            param.put("validationType", "AAA");
            param.put("validationCost", String.valueOf(aaaElapsedMillis));
            param.put("startAAA", aaaStartTime);
            param.put("endAAA", aaaEndTime);
        } catch (JSONException e) {
            MidLog.error("generate MID param failed: " + e.toString());
        }

        return param;
    }

    /**
     * Wraps the payload, then either posts it (non-portal) or builds queryString (portal), hands
     * the outcome to finish, and reports failures separately.
     */
    public final void runMidRequest() {
        ResultBean result;
        JSONObject payload = null;

        try {
            payload = new JSONObject();

            JSONObject info = buildDeviceInfo();
            JSONArray simArray = new JSONArray();
            int simIndex = 0;

            // Copies simSlots in order until the index passes the list size or a null entry is
            // met. With two non-null slots it puts indices 0 and 1 and stops at 2, while a null
            // first slot gives an empty array.
            while (true) {
                String simOperator = null;
                if (simIndex >= 0) {
                    if (simIndex < deviceInfo.simSlots.size()) {
                        simOperator = deviceInfo.simSlots.get(simIndex);
                    }
                }
                if (simOperator == null) {
                    break;
                }
                simArray.put(simIndex, simOperator);
                ++simIndex;
            }

            info.put("simOperator", simArray);
            payload.put("info", info);
            payload.put("param", buildMidParam());
        } catch (Exception e) {
            MidLog.error("wrap MID payload failed: " + e.toString());
            payload = null;
        }

        Map<String, String> data = wrapPayload(payload, authType);
        ErrorCode errno = ErrorCode.SUCCESS;
        if (data.isEmpty()) {
            MidLog.warn("get empty data");
            result = new ResultBean(ErrorCode.combineError(ErrorCode.AAA_PARSE_PROFILE_ERR));
        } else if (!this.isPortal) {
            HttpRequest request = null;
            boolean certsFailed = false;
            int retryCount = 0;

            // Only a portal timeout or code "2550" counts as a retry, so there are at most three
            // attempts; every other outcome leaves the loop with the errno it set.
            while (retryCount < 3) {
                errno = ErrorCode.SUCCESS;
                // Each attempt builds a new request, so only the last one is disconnected after
                // the loop.
                request = new HttpRequest(sessionInfo.midUrl + "v1/auth.json", "MID");
                request.setMethod("POST").params = HttpRequest.buildQuery(data);

                // Sets the pinned certificates unless the array's first entry is "999".
                if (CertApi.portalTrustCerts != null && !"999".equals(CertApi.portalTrustCerts[0])) {
                    errno = request.setCertificates(CertApi.portalTrustCerts);
                }

                // certsFailed makes the code after the loop skip disconnect for this request.
                if (errno != ErrorCode.SUCCESS) {
                    MidLog.error("cannot set certs");
                    certsFailed = true;
                    break;
                }

                errno = request.execute();
                if (errno == ErrorCode.SUCCESS) {
                    String response = request.getContent();
                    TwidResponseParser parser = new TwidResponseParser();
                    errno = parser.parse(response);
                    String reqseq = parser.reqSeq;
                    String midResCode = parser.code;
                    String reqMsisdn = parser.msisdn;
                    // A response without a code leaves errno as parser.parse returned it.
                    if (midResCode == null) {
                        break;
                    }

                    // A success code counts only if the echoed reqSeq and msisdn match the session
                    // and the user; otherwise the result is MID_MISMATCH_INFO_ERR.
                    if (midResCode.equals(new String(ErrorCode.SUCCESS.code))) {
                        if (!sessionInfo.reqSeq.equals(reqseq) || !userInfo.getMsisdn().equals(reqMsisdn)) {
                            MidLog.error("sessionInfo.getReqSeq():" + sessionInfo.reqSeq + ", reqseq:" + reqseq);
                            MidLog.error("userInfo.getMsisdn():" + userInfo.getMsisdn() + ", reqseq:" + reqMsisdn);
                            errno = ErrorCode.combineError(ErrorCode.MID_MISMATCH_INFO_ERR);
                        } else {
                            errno = ErrorCode.combineError(ErrorCode.SUCCESS);
                        }
                        break;
                    }
                    // On the first attempt "1016" leaves the parser's errno unchanged; after at
                    // least one retry it becomes MID_NETWORK_ERR. One "2550" followed by "1016"
                    // ends as a network error.
                    if (midResCode.equals("1016")) {
                        if (retryCount == 0) {
                            break;
                        }

                        errno = ErrorCode.combineError(ErrorCode.MID_NETWORK_ERR);
                        break;
                    } else {
                        // Any other code breaks with the errno from parser.parse.
                        if (!midResCode.equals("2550")) {
                            break;
                        }

                        // server busy: wait and retry
                        ++retryCount;
                        MidLog.debug("retryCount: " + retryCount);
                        errno = ErrorCode.combineError(ErrorCode.MID_NETWORK_ERR);
                        // Waits 3 seconds only if another attempt follows. Three "2550" replies
                        // give retryCount 3, no final wait, and MID_NETWORK_ERR.
                        if (retryCount < 3) {
                            try {
                                Thread.sleep(3000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (errno == ErrorCode.MID_PORTAL_TIMEOUT) {
                    ++retryCount;
                    MidLog.debug("retryCount: " + retryCount);
                    errno = ErrorCode.combineError(ErrorCode.MID_NETWORK_ERR);
                } else {
                    break;
                }
            }
            if (!certsFailed) {
                request.disconnect();
            }

            result = new ResultBean(errno);
        } else {
            // Iterates the LinkedHashMap in insertion order (ver, reqId, reqSeq, reqType, payload,
            // mac). Values are not URL-encoded here; payload and mac are URL-safe Base64 without
            // padding.
            Set<String> keySet = data.keySet();
            StringBuilder sb = new StringBuilder();
            Iterator<String> itr = keySet.iterator();

            while(itr.hasNext()) {
                String key = itr.next();
                String value = data.get(key);
                sb.append(key).append("=").append(value).append("&");
            }

            // Drops the trailing "&". data is non-empty in this branch, so at least one pair
            // exists, and "ver=1.0&…&mac=x&" becomes "…&mac=x".
            sb.delete(sb.length() - 1, sb.length());
            this.queryString = sb.toString();
            result = new ResultBean(ErrorCode.combineError(ErrorCode.SUCCESS));
        }

        // Turns the start timestamp from doMid into elapsed milliseconds.
        this.midElapsedMillis = System.currentTimeMillis() - this.midElapsedMillis;
        Map<String, String> fiStatus = null;
        // Any code accepted by isSuccessOrNewCode is rewritten to the plain SUCCESS code before
        // finish sees it.
        if (CertApi.isSuccessOrNewCode(new String(result.toErrorCode().code))) {
            result.code = ErrorCode.combineError(ErrorCode.SUCCESS).code;
            fiStatus = new HashMap<>();
            if (this.isPortal) {
                // The KYCMatch types use a different status key from other auth types for the same
                // query string.
                if (this.authType.equals("KYCMatch") || this.authType.equals("KYCMatch4B")) {
                    fiStatus.put("PaaSMIDSDKTx", this.queryString);
                } else {
                    fiStatus.put("PaaSMsisdnAuthSDKTx", this.queryString);
                }
            } else {
                // Costs are reported in seconds, for example 1530 ms becomes "1.53".
                fiStatus.put("costAaa", String.valueOf(aaaElapsedMillis / 1000.0d));
                fiStatus.put("costMid", String.valueOf(midElapsedMillis / 1000.0d));
            }
        }

        final Map<String, String> status = fiStatus;
        // finish runs at once when taskExecutor reports this thread is its own, and is queued
        // otherwise.
        if (taskExecutor.isRunningOn()) {
            finish(result.toErrorCode(), status);
        } else {
            taskExecutor.addTask(() -> finish(result.toErrorCode(), status));
        }
        // The failure report is sent after finish, only for codes that pass neither CertApi check.
        if (!CertApi.isSuccessOrNewCode(new String(result.toErrorCode().code)) && !CertApi.isTwidOk(new String(result.toErrorCode().code))) {
            reportSdkFailure(result.toErrorCode(), "MIDSDK.doMid");
        }
    }

    /**
     * Queues doMid so the whole flow starts on taskExecutor with the static userInfo.
     */
    @Override
    public final void execute() {
        taskExecutor.addTask(() -> doMid(userInfo, apiName, apiType, reqSeqName));
    }

    /**
     * Clearing logBuffer first means a failure report carries only this run's log lines.
     */
    public final void doMid(MidReqParam param, String apiName, String apiType, String reqSeqName) {
        MidLog.logBuffer.clear();
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET};

        int perm;
        String chkPermission;
        // The first denied permission reports and finishes with ENV_NO_REQ_PERM_ERR, so later
        // permissions are not checked.
        for (perm = 0; perm < 4; ++perm) {
            chkPermission = permissions[perm];
            if (context.checkPermission(chkPermission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED) {
                MidLog.error("no enough permission: " + chkPermission);
                ErrorCode code = ErrorCode.ENV_NO_REQ_PERM_ERR;
                reportSdkFailure(ErrorCode.combineError(code), "MIDSDK.doMid");
                finish(ErrorCode.combineError(code), (Map<String, String>) null);
                return;
            }
        }

        // The environment result is acted on only after the device details below are logged, so a
        // failure report includes them in the log buffer.
        deviceInfo = new DeviceInfoFetcher(CertApi.rootCheckEnabled);
        ErrorCode err = deviceInfo.checkEnvironment(context);
        StringBuilder logContent = new StringBuilder();
        logContent.append("doMid : ")
                .append("thread -> ").append(Thread.currentThread().getId());
        MidLog.debug(logContent.toString());

        logContent = new StringBuilder("userInfo :");
        MidLog.debug(logContent.append(param.showInfo()).toString());

        logContent = new StringBuilder("devInfo : ");
        JSONObject devInfo = new JSONObject();
        String devInfoText;
        try {
            devInfo.put("AppId", deviceInfo.packageName);
            devInfo.put("BuildModel", deviceInfo.brandAndDevice);
            devInfo.put("OsVersion", deviceInfo.osVersion);
            devInfo.put("DeviceId", deviceInfo.serialNumber);
            devInfo.put("DualSimList", deviceInfo.simSlots);
            devInfo.put("Mno", deviceInfo.mccCode + deviceInfo.mncCode);
            devInfo.put("IP", deviceInfo.deviceIp);
            devInfo.put("isDualSim", deviceInfo.multiSim);
            devInfo.put("isOwnerAuth", deviceInfo.deviceSecure);
            devInfo.put("isWifi", deviceInfo.onWifi);
            devInfo.put("isTelecom", deviceInfo.onMobile);
            devInfo.put("isRooted", deviceInfo.rooted);
            devInfoText = devInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            devInfoText = "";
        }
        MidLog.debug(
                logContent.append(devInfoText).toString());

        // The environment error's code and message are copied into the shared SDK_COMBINED_ERRNO
        // object, which is what gets reported and finished.
        if (err != ErrorCode.SUCCESS) {
            String errCode = new String(err.code);
            String errMsg = new String(err.message);

            MidLog.error("DeviceInfo Error : " + new String(err.code) + " " + new String(err.message));
            ErrorCode failCode = ErrorCode.SDK_COMBINED_ERRNO;
            failCode.code = new String(errCode);
            failCode.message = new String(errMsg);

            reportSdkFailure(failCode, "MIDSDK.doMid");
            failCode.code = new String(errCode);
            failCode.message = new String(errMsg);
            finish(failCode, (Map<String, String>) null);
        } else {
            // The timing and the check of result right after task.execute() rely on the filter
            // having already run applyTokenResult by then.
            TokenFetcher task = new TokenFetcher(this, apiName, apiType, reqSeqName);
            Format sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.TAIWAN);
            // aaaElapsedMillis holds the start time here; the text form uses millisecond precision
            // in the Taiwan locale.
            this.aaaStartTime = sdf.format(this.aaaElapsedMillis = System.currentTimeMillis());
            ResultBean result = new ResultBean(ErrorCode.SUCCESS);
            task.filter = (res) -> applyTokenResult(result, res);
            task.execute();
            long endMillis = System.currentTimeMillis();
            this.aaaEndTime = sdf.format(endMillis);
            // Start 1000 and end 3500 give an elapsed 2500 ms.
            this.aaaElapsedMillis = Math.abs(endMillis - this.aaaElapsedMillis);
            if (CertApi.isSuccessOrNewCode(result.code)) {
                ErrorCode status = null;
                String token;
                String carrierid;

                // The KYC variants and "auth" need msisdn and rocid, and only warn on a missing
                // clause version; "Authorize" needs msisdn only; any other type fails with
                // ENV_REQ_TYPE_ERR.
                switch(this.authType) {
                    case "ExKYCMatch":
                    case "KYCMatch":
                    case "KYCMatch4B":
                    case "auth":
                        token = userInfo.getMsisdn();
                        if (TextUtils.isEmpty(token)) {
                            status = ErrorCode.combineError(ErrorCode.MID_EMPTY_MSISDN_ERR);
                        } else {
                            token = userInfo.getRocid();
                            if (TextUtils.isEmpty(token)) {
                                status = ErrorCode.combineError(ErrorCode.MID_EMPTY_ID_ERR);
                            } else {
                                carrierid = userInfo.getClauseVer();
                                if (TextUtils.isEmpty(carrierid)) {
                                    MidLog.warn("clause version is empty");
                                }
                            }
                        }
                        break;
                    case "Authorize":
                        token = userInfo.getMsisdn();
                        if (TextUtils.isEmpty(token)) {
                            status = ErrorCode.combineError(ErrorCode.MID_EMPTY_MSISDN_ERR);
                        }
                        break;
                    default:
                        status = ErrorCode.combineError(ErrorCode.ENV_REQ_TYPE_ERR);
                }
                // The token is checked only when the field checks passed, so a field error takes
                // priority.
                if (status == null) {
                    if (tokenPair.key != null && tokenPair.value != null) {
                        status = ErrorCode.SUCCESS;
                    } else {
                        status = ErrorCode.combineError(ErrorCode.AAA_GET_TOKEN_ERR);
                    }
                }

                if (status == ErrorCode.SUCCESS) {
                    // Debug mode finishes with SDK_DEBUG_MODE, sends nothing and files no failure
                    // report.
                    if (sessionInfo.debug == 1) {
                        finish(ErrorCode.SDK_DEBUG_MODE, (Map<String, String>) null);
                    } else {
                        // Start timestamp for the request phase; it is set before all three
                        // dispatch paths, including the lock path.
                        this.midElapsedMillis = System.currentTimeMillis();
                        int invmType = sessionInfo.interventionType;
                        // Type 0 runs the request on the current thread; a nonzero type with
                        // needAuth off queues it; otherwise a lock must be passed first.
                        if (invmType == 0) {
                            runMidRequest();
                        } else if (!CertApi.needAuth) {
                            taskExecutor.addTask(this::runMidRequest);
                        } else {
                            boolean showLock = deviceInfo.deviceSecure;
                            MidLog.debug("invention type: " + invmType + ", isOwnerAuth: " + showLock);
                            UnlockLauncher lock = null;
                            // A secured device with type 1 or 2 gets a KeyguardFragment, and an
                            // unsecured device with type 1 gets a DigitsLockView. Type 2 on an
                            // unsecured device finds no lock and fails with MID_NO_DEVICE_LOCK.
                            if (showLock) {
                                if (invmType == 1 || invmType == 2) {
                                    lock = new KeyguardFragment();
                                }
                            } else if (invmType == 1) {
                                lock = new DigitsLockView();
                            }

                            if (lock != null) {
                                final UnlockLauncher chosenLock = lock;
                                // The lock is attached on the main looper; its callback,
                                // onDeviceInfoResult, queues runMidRequest back on taskExecutor.
                                new Handler(context.getMainLooper()).post(() -> attachLock(chosenLock));
                            } else {
                                ErrorCode cd = ErrorCode.MID_NO_DEVICE_LOCK;
                                reportSdkFailure(ErrorCode.combineError(cd), "MIDSDK.doMid");
                                finish(ErrorCode.combineError(cd), (Map<String, String>) null);
                            }
                        }
                    }
                } else {
                    reportSdkFailure(status, "MIDSDK.doMid");
                    finish(status, (Map<String, String>) null);
                }
            } else {
                reportSdkFailure(result.toErrorCode(), "MIDSDK.doMid");
                finish(result.toErrorCode(), (Map<String, String>) null);
            }
        }
    }

    /**
     * Sends a token-phase failure record to "v1/report.json" with up to three attempts. It stops
     * on a certificate error, a success or an exception, and a failed send is not reported
     * further.
     */
    public static void reportAaaFailure(ErrorCode errno, String payload) {
        String failMsg = errno.toString() + ", data = " + payload;
        JSONObject data = null;

        try {
            data = new JSONObject();
            // buildAaaParam reads deviceInfo, so this must follow doMid's device check.
            data.put("param", buildAaaParam(failMsg));
            data.put("info", buildDeviceInfo());
        } catch (Exception e) {
            MidLog.error("wrap AAA payload failed: " + e.toString());
            data = null;
        }

        if (data != null) {
            Map<String, String> keyValuePairs = wrapPayload(data, "aaa");
            if (sessionInfo == null) {
                MidLog.warn("null session info");
            } else {
                for (int i = 0; i < 3; ++i) {
                    try {
                        ErrorCode code = ErrorCode.SUCCESS;
                        HttpRequest request = new HttpRequest(sessionInfo.midUrl + "v1/report.json", "MID");
                        request.setMethod("POST").params = HttpRequest.buildQuery(keyValuePairs);
                        if (CertApi.portalTrustCerts != null && !"999".equals(CertApi.portalTrustCerts[0])) {
                            code = request.setCertificates(CertApi.portalTrustCerts);
                        }
                        if (code != ErrorCode.SUCCESS) {
                            break;
                        }

                        code = request.execute();
                        request.disconnect();
                        if (code == ErrorCode.SUCCESS) {
                            break;
                        }
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds the envelope in a fixed order that the portal query string keeps. The payload is
     * encrypted first and the mac is taken over the encrypted bytes. Base64 flags 11 are URL_SAFE,
     * NO_WRAP and NO_PADDING. Any exception returns an immutable empty map, which callers treat as
     * failure.
     */
    public static Map<String, String> wrapPayload(JSONObject payload, String type) {
        Map<String, String> data = new LinkedHashMap<>();

        try {
            data.put("ver", "1.0");
            data.put("reqId", sessionInfo.apId);
            data.put("reqSeq", sessionInfo.reqSeq);
            data.put("reqType", type);
            // The session key must be decrypted before encryptPortalPayload and hmacSha256 read
            // sessionKey.
            if (sessionInfo.decryptSessionKey() != ErrorCode.SUCCESS) {
                throw new Exception("decrypt session key failed");
            }

            byte[] encryptedPayload = encryptPortalPayload(payload.toString().getBytes());
            data.put("payload", Base64.encodeToString(encryptedPayload, 11));
            data.put("mac", Base64.encodeToString(hmacSha256(encryptedPayload), 11));
        } catch (Exception e) {
            MidLog.error("wrap payload error: " + e.toString());
            data = Collections.emptyMap();
        }

        return data;
    }

    /**
     * Builds an error record from the error and the buffered log, encrypts it with a key from
     * TWCANamingMembers.doC2, and posts it as EncReportData up to three times. It returns on a
     * certificate error or a success, and logs any exception.
     */
    public static void reportSdkFailure(ErrorCode errno, String apiName) {
        Log.d("ReportSDKUtils", "reportSDKFail");
        String failMsg = MidLog.logBuffer.toString();
        failMsg = errno.toString() + ", data = " + failMsg;

        JSONObject payload = null;
        try {
            payload = buildErrorReport(errno, apiName, failMsg);
        } catch (Exception e) {
            MidLog.error("wrap Client Side SDK Error Report payload failed: " + e.toString());
        }

        if (payload == null) {
            Log.e("ReportSDKUtils", "payload is null");
        } else {
            Log.d("ReportSDKUtils", "payload = " + payload.toString());
            if (sessionInfo == null) {
                MidLog.warn("null session info");
                Log.d("ReportSDKUtils", "null session info");
            } else {
                try {
                    TWCANamingMembers nameCards = new TWCANamingMembers();
                    nameCards.load();
                    byte[] rawKey = nameCards.doC2(Hex.decode("7b94cbfe04e2f7d12bb3428d9cec735fb619f2e4e5d6a8200923bd91d2c33611"));

                    byte [] encrypted = encryptWithKey(payload.toString().getBytes(StandardCharsets.UTF_8), rawKey);
                    // Flag 8 is URL_SAFE alone, which still wraps lines, hence the newline removal
                    // below.
                    String base64Str = new String(Base64.encode(encrypted, 8), StandardCharsets.UTF_8);
                    JSONObject reqBody = (new JSONObject()).put("EncReportData", base64Str.replace("\n", ""));

                    for(int i = 0; i < 3; ++i) {
                        ErrorCode code = ErrorCode.SUCCESS;
                        HttpRequest request = new HttpRequest(sessionInfo.midUrl + "ClientSideSDKErrorReport", "MID");
                        request.setMethod("POST").params = reqBody.toString();
                        if (CertApi.portalTrustCerts != null && !"999".equals(CertApi.portalTrustCerts[0])) {
                            code = request.setCertificates(CertApi.portalTrustCerts);
                        }

                        if (code != ErrorCode.SUCCESS) {
                            Log.d("ReportSDKUtils", "reportSDKFail code = " + new String(code.code));
                            return;
                        }

                        code = request.execute();
                        Log.d("ReportSDKUtils", "errno = " + code);
                        request.disconnect();
                        if (code == ErrorCode.SUCCESS) {
                            Log.d("ReportSDKUtils", "Successfully report SDK error.");
                            return;
                        }

                        Log.e("ReportSDKUtils", "Fail to report SDK error. (" + new String(code.code) + ")");
                    }
                } catch (Exception e) {
                    Log.e("ReportSDKUtils", "Fail to report SDK error.", e);
                }

            }
        }
    }

    /**
     * Uses the same transformation string as encryptPortalPayload, with the IV taken as the key's
     * first 16 bytes; Arrays.copyOf pads a shorter key with zeros. It returns null on failure.
     */
    public static byte[] encryptWithKey(byte [] plainData, byte [] key) {
        try {
            Cipher cipher = Cipher.getInstance(new String(Hex.decode("4145532F4342432F504B43533750616464696E67")));
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParams = new IvParameterSpec(Arrays.copyOf(key, 16));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParams);
            return cipher.doFinal(plainData);
        } catch (Exception e) {
            Log.e("ReportSDKUtils", "encrypt payload error: " + e.toString());
            MidLog.error("encrypt payload error: " + e.toString());
        }
        return null;
    }

    public static String hashWithSalt(String msisdn) {
        String code = null;

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(msisdn.getBytes(StandardCharsets.UTF_16LE));
            String hashedMsisdn = "TWCA" + Hex.toHexString(digest) + "@2018";
            code = Hex.toHexString(md.digest(hashedMsisdn.getBytes(StandardCharsets.UTF_16LE)));
        } catch (NoSuchAlgorithmException e) {
            Log.e("ReportSDKUtils", "generateQueryVerifyResultParam: no such algorithm");
        }

        return code;
    }

    /**
     * "ErrorCode" carries a "113" prefix on the code. IdentifyNo hashes, in field order, Token,
     * SDKType, ErrorCode, ErrorMsg, DeviceModel, OSVersion, APIName and ResponseData joined with
     * no separators.
     */
    public static JSONObject buildErrorReport(ErrorCode errno, String apiName, String data) {
        JSONObject errorData = new JSONObject();

        try {
            errorData.put("Token", "NONE");
            errorData.put("SDKType", "113");
            errorData.put("ErrorCode", "113" + new String(errno.code));
            errorData.put("ErrorMsg", new String(errno.message));
            String deviceName = Build.BRAND + "," + Build.DEVICE;
            errorData.put("DeviceModel", deviceName);
            errorData.put("OSVersion", deviceName);
            errorData.put("APIName", apiName);
            errorData.put("ResponseData", data);
            String challenge = "NONE113113";
            challenge += new String(errno.code);
            challenge += new String(errno.message);
            challenge += deviceName;
            challenge += deviceName;
            challenge += apiName;
            challenge += data;

            String identifyNo = hashWithSalt(challenge);
            errorData.put("IdentifyNo", identifyNo);
        } catch (JSONException e) {
            MidLog.error("generate MID param failed: " + e.toString());
        }

        return errorData;
    }

    /**
     * Used as TokenFetcher's filter: it copies the response into doMid's result and, on an
     * accepted code, stores "token" and "mno" in tokenPair. It returns null to satisfy the Void
     * signature.
     */
    public static Void applyTokenResult(ResultBean result, ResultBean response) {
        result.code = response.code;
        result.msg = response.msg;
        result.data = (Map<String, String>) response.data;

        if (CertApi.isSuccessOrNewCode(result.code)) {
            tokenPair.key = ((Map<String, String>) response.data).get("token").toString();
            tokenPair.value = ((Map<String, String>) response.data).get("mno").toString();
        }

        return null;
    }

    /**
     * The operator is the MCC followed by the MNC; msisdn is empty when no userInfo has been set.
     */
    public static JSONObject buildAaaParam(String failMsg) {
        JSONObject errorData = new JSONObject();

        try {
            errorData.put("operator", deviceInfo.mccCode + deviceInfo.mncCode);
            errorData.put("validationType", "AAA");
            errorData.put("error", failMsg);
            errorData.put("msisdn", userInfo == null ? "" : userInfo.getMsisdn());
        } catch (JSONException e) {
            MidLog.error("generate AAA param failed: " + e.toString());
        }

        return errorData;
    }

    /**
     * Lock callback: success queues runMidRequest on taskExecutor, and any other result is
     * reported and finished as a combined error.
     */
    public final Void onDeviceInfoResult(ErrorCode result) {
        if (result == ErrorCode.SUCCESS) {
            taskExecutor.addTask(this::runMidRequest);
        } else {
            reportSdkFailure(ErrorCode.combineError(result), "MIDSDK.doMid");
            finish(ErrorCode.combineError(result), (Map<String, String>) null);
        }

        return null;
    }

    /**
     * Requires context to be an Activity, because the lock attaches to it.
     */
    public final void attachLock(UnlockLauncher lock) {
        lock.attach((Activity) context, this::onDeviceInfoResult);
    }
}
