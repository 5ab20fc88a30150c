/*
 * Gives callers one entry point to certificate and mobile-identity operations. The constructors
 * fill the static CertApi instance and the static crypto object shared with BaseCertTask, but only
 * the first constructor that finds instance null does this. setSysParams writes global CertApi and
 * PluginSettings values. Each operation method builds one task, hands it the Activity and the
 * PortalResponse filter, and calls start(), returning nothing itself. Where a password or PIN is
 * needed and not supplied, an AlertDialog is shown and the arguments pass to listener objects
 * together with this proxy.
 */
package com.welnotix.mid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welnotix.mid.cert.BaseCertTask;
import com.welnotix.mid.cert.CertApi;
import com.welnotix.mid.cert.CertLookupTask;
import com.welnotix.mid.cert.ChangePinTask;
import com.welnotix.mid.cert.CertApplyTask;
import com.welnotix.mid.cert.CsrCertFlow;
import com.welnotix.mid.cert.DeleteCertTask;
import com.welnotix.mid.cert.ImportCertTask;
import com.welnotix.mid.cert.MidCertTask;
import com.welnotix.mid.cert.PdfSignTask;
import com.welnotix.mid.cert.Pkcs7VerifyTask;
import com.welnotix.mid.cert.PortalErrorCodes;
import com.welnotix.mid.cert.PortalResponse;
import com.welnotix.mid.cert.QueryCertTask;
import com.welnotix.mid.cert.BioCertLoader;
import com.welnotix.mid.cert.CertSigningFlow;
import com.welnotix.mid.cert.SignTask;
import com.welnotix.mid.cert.SignerSelectTask;
import com.welnotix.mid.core.MidLog;
import com.welnotix.mid.plugin.PluginSettings;
import com.welnotix.twid.TwidWebCrypto;
import com.welnotix.twid.client.TwidBrowserClient;
import com.welnotix.twid.core.R;

import java.util.List;

import org.json.JSONObject;

public final class MidProxy {
    /**
     * Shared by every MidProxy. The first constructor that sees null creates it, and later
     * constructors reuse it and skip all the crypto setup in their if-block.
     */
    public static CertApi instance = null;

    /**
     * Debug logging follows the boolean extra "mid.console" of the Activity's launching intent. A
     * non-Activity context, including the null passed by the no-argument constructor, or an intent
     * without extras turns it off. MidLog.debugEnabled is static, so each new proxy overwrites the
     * previous setting.
     */
    public static void loadConsoleFlag(Context context) {
        if (!(context instanceof Activity)) {
            MidLog.debugEnabled = false;
            return;
        }

        Bundle bundle = ((Activity)context).getIntent().getExtras();

        if (bundle == null) {
            MidLog.debugEnabled = false;
        } else {
            MidLog.debugEnabled = bundle.getBoolean("mid.console", false);
        }
    }

    public MidProxy() {
        // This constructor never initializes TwidWebCrypto or CertApi.crypto, so it leaves
        // BaseCertTask.twidCrypto as it finds it.
        loadConsoleFlag(null);

        if (instance == null) {
            instance = new CertApi();
        }
    }

    public static String getVersion() {
        return "S1.36";
    }

    public MidProxy(Context context) {
        loadConsoleFlag(context);

        if (instance == null) {
            CertApi api = new CertApi();
            // Takes no app id of its own: it reuses whatever CertApi.appId already holds and
            // passes the default vendor "TWCA" and service "A" to initWeb.
            String appId = CertApi.appId;

            if (!TwidWebCrypto.isInitialized()) {
                TwidWebCrypto.initWeb(context, appId, "TWCA", "A");
            }

            // crypto is created only while still null, and the same object is handed to
            // BaseCertTask so that every task uses it.
            if (CertApi.crypto == null) {
                CertApi.crypto = TwidWebCrypto.newTwidCrypto();
            }

            BaseCertTask.twidCrypto = CertApi.crypto;
            // Assigned last. A later constructor that sees it non-null skips every step above,
            // including initWeb.
            instance = api;
        }
    }

    public MidProxy(Context context, String appId, String vendor, String service) {
        loadConsoleFlag(context);

        if (instance == null) {
            CertApi api = new CertApi();

            // Stored before initWeb, so the static field and the web initialization get the same
            // appId. Here vendor and service come from the caller instead of the defaults.
            CertApi.appId = appId;

            if (!TwidWebCrypto.isInitialized()) {
                TwidWebCrypto.initWeb(context, appId, vendor, service);
            }

            if (CertApi.crypto == null) {
                CertApi.crypto = TwidWebCrypto.newTwidCrypto();
            }

            BaseCertTask.twidCrypto = CertApi.crypto;
            instance = api;
        }
    }

    public MidProxy(Context context, String appId) {
        loadConsoleFlag(context);

        if (instance == null) {
            CertApi api = new CertApi();

            CertApi.appId = appId;

            if (!TwidWebCrypto.isInitialized()) {
                TwidWebCrypto.initWeb(context, appId, "TWCA", "A");
            }

            if (CertApi.crypto == null) {
                CertApi.crypto = TwidWebCrypto.newTwidCrypto();
            }

            BaseCertTask.twidCrypto = CertApi.crypto;
            instance = api;
        }

        // Runs even when instance already existed, so each construction through this overload
        // replaces CertApi.appId with a non-empty appId. An empty appId makes setSysParams return
        // CODE_5005, which is ignored here.
        this.setSysParams("WebCom", appId);
    }

    public static TwidBrowserClient newTwidBrowserClient() {
        // Returns null until TwidWebCrypto is initialized, which the Context-taking constructors
        // do on the first construction.
        if (TwidWebCrypto.isInitialized()) {
            return TwidWebCrypto.newTwidBrowserClient();
        }

        return null;
    }

    /**
     * Returns 0 when the key is known and the value has the expected boxed type, otherwise
     * PortalErrorCodes.CODE_5005. A null key makes the String switch throw NullPointerException,
     * which is caught and also gives CODE_5005. Types are matched exactly, so a Long for an
     * Integer setting, or the string "true" for a Boolean one, is refused.
     */
    public int setSysParams(String key, Object value) {
        int ret = PortalErrorCodes.CODE_5005;

        try {
            switch (key) {
                case "PortalTrustCerts":
                    if (value instanceof String[]) {
                        CertApi.portalTrustCerts = (String[])value;
                        ret = 0;
                    }

                    break;

                // ErrLimit and DeviceBinding are stored in the CertApi.config map under "errLimit"
                // and "isDeviceBinding" rather than in dedicated fields.
                case "ErrLimit":
                    if (value instanceof Integer) {
                        CertApi.config.put("errLimit", value);
                        ret = 0;
                    }

                    break;

                case "ErrCodeType":
                    if (value instanceof Integer) {
                        CertApi.errorMode = (Integer)value;
                        ret = 0;
                    }

                    break;

                case "NoSSLFactory":
                    if (value instanceof Boolean) {
                        CertApi.noSslFactory = (Boolean)value;
                        ret = 0;
                    }

                    break;

                case "DeviceBinding":
                    if (value instanceof Boolean) {
                        CertApi.config.put("isDeviceBinding", value);
                        ret = 0;
                    }

                    break;

                // For MsgTable, Lang and WebCom, an empty string is refused with CODE_5005 and
                // leaves the setting unchanged.
                case "MsgTable":
                    if (value instanceof String) {
                        if (!TextUtils.isEmpty((String)value)) {
                            // The text must parse as a JSON object. A parse failure throws
                            // JSONException into the catch, and a success replaces
                            // PluginSettings.settings whole.
                            PluginSettings.settings = new JSONObject((String)value);
                            ret = 0;
                        } else {
                            ret = PortalErrorCodes.CODE_5005;
                        }
                    } else {
                        ret = 0;
                    }

                    break;

                case "Lang":
                    if (value instanceof String) {
                        if (!TextUtils.isEmpty((String)value)) {
                            PluginSettings.pluginId = (String)value;
                            ret = 0;
                        } else {
                            ret = PortalErrorCodes.CODE_5005;
                        }
                    } else {
                        ret = 0;
                    }

                    break;

                case "WebCom":
                    if (value instanceof String) {
                        if (!TextUtils.isEmpty((String)value)) {
                            CertApi.appId = (String)value;
                            ret = 0;
                        } else {
                            ret = PortalErrorCodes.CODE_5005;
                        }
                    } else {
                        ret = 0;
                    }

                    break;

                case "NeedAuth":
                    if (value instanceof Boolean) {
                        CertApi.needAuth = (Boolean)value;
                        ret = 0;
                    }

                    break;

                case "CertConnTimeout":
                    // value is given in seconds
                    if (value instanceof Integer) {
                        // Converts seconds to milliseconds: a value of 15 stores 15000 in
                        // connTimeoutMillis.
                        CertApi.connTimeoutMillis = (Integer)value * 1000;
                        ret = 0;
                    }

                    break;

                case "CheckRoot":
                    if (value instanceof Boolean) {
                        CertApi.rootCheckEnabled = (Boolean)value;
                        ret = 0;
                    }

                    break;

                default:
                    ret = PortalErrorCodes.CODE_5005;
            }
        } catch (Exception e) {
            ret = PortalErrorCodes.CODE_5005;
            e.printStackTrace();
        }

        return ret;
    }

    public void SelectSignerEx(Activity context, String selected_cert_id, String pwd, String reqSeq, long flag, PortalResponse filter) {
        BaseCertTask task;

        // Bit 4096 of flag starts the lookup with pwd as given, even when pwd is null or empty.
        // Example: flag 4097 gives 4097 & 4096 = 4096, so no dialog appears. Flag 1 gives 0, so an
        // empty pwd opens the password dialog instead.
        if ((flag & 4096L) == 4096L) {
            task = new CertLookupTask(selected_cert_id, pwd, flag, reqSeq);
            task.context = context;
            task.filter = filter;
            task.start();
        } else {
            if (pwd != null && !pwd.isEmpty()) {
                task = new CertLookupTask(selected_cert_id, pwd, flag, reqSeq);
                task.context = context;
                task.filter = filter;
                task.start();
            } else {
                // On this path no task starts in this method. The positive listener receives the
                // inflated input view together with the original arguments, and the negative
                // listener receives the arguments without the view.
                View inputView = View.inflate(context, R.layout.twid_dialog_custom_input_pwd, null);
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("憑證密碼");
                dialog.setMessage("請輸入憑證密碼");
                dialog.setView(inputView);
                dialog.setPositiveButton("確定", new PasswordDialogListener(this, inputView, context, selected_cert_id, reqSeq, flag, filter));
                dialog.setNegativeButton("取消", new NoPasswordDialogListener(this, context, selected_cert_id, reqSeq, flag, filter));
                dialog.show();
            }
        }
    }

    public void SignPkcs1(Activity context, String src, int alg, PortalResponse filter) {
        // The three signing methods build the same SignTask type. They differ only in the third
        // constructor argument (1 here, 3 for SignPkcs1FromHash, 2 for SignPkcs7) and in alg,
        // which the hash variant passes as null.
        BaseCertTask task = new SignTask(src, alg, 1);
        task.context = context;
        task.filter = filter;
        task.start();
    }

    public void SignPkcs1FromHash(Activity context, String src, PortalResponse filter) {
        BaseCertTask task = new SignTask(src, null, 3);
        task.context = context;
        task.filter = filter;
        task.start();
    }

    public void SignPkcs7(Activity context, String src, int alg, PortalResponse filter) {
        BaseCertTask task = new SignTask(src, alg, 2);
        task.context = context;
        task.filter = filter;
        task.start();
    }

    /**
     * The lock on this proxy covers only building and starting the task. An rocid of exactly eight
     * characters selects "KYCMatch4B", and any other length selects "KYCMatch". For example,
     * "12345678" gives KYCMatch4B. param must not be null, since getRocid is called on it
     * directly.
     */
    public synchronized void DoMid(Activity context, String seqId, String uuid, String type, MidReqParam param, PortalResponse filter) {
        MidSdk task;
        String authType = "KYCMatch";

        if (param.getRocid() != null && param.getRocid().length() == 8) {
            authType = "KYCMatch4B";
        }

        // Each non-PaaS method passes false as the last MidSdk argument. The DoPaaS methods pass
        // true and otherwise build the task the same way.
        task = new MidSdk(param, uuid, seqId, type, false);
        task.context = context;
        task.authType = authType;
        task.filter = filter;

        task.start();
    }

    /**
     * Like DoMid, but authType is always "ExKYCMatch" whatever the rocid length, and the method is
     * not synchronized.
     */
    public void DoMidEx(Activity context, String seqId, String uuid, String type, MidReqParam param, PortalResponse filter) {
        MidSdk task = new MidSdk(param, uuid, seqId, type, false);

        task.context = context;
        task.authType = "ExKYCMatch";
        task.filter = filter;
        task.start();
    }

    public void DoMsisdnAuth(Activity context, String seqId, String uuid, String type, String msisdn, PortalResponse filter) {
        // Builds a MidReqParam holding only msisdn, with the other four fields as empty strings,
        // then proceeds like the MidReqParam overload.
        MidReqParam param = new MidReqParam("", "", msisdn, "", "");
        MidSdk task = new MidSdk(param, uuid, seqId, type, false);

        task.context = context;
        task.authType = "Authorize";
        task.filter = filter;
        task.start();
    }

    public void DoMsisdnAuth(Activity context, String seqId, String uuid, String type, MidReqParam param, PortalResponse filter) {
        MidSdk task = new MidSdk(param, uuid, seqId, type, false);

        task.context = context;
        task.authType = "Authorize";
        task.filter = filter;
        task.start();
    }

    public synchronized void DoPaaSMID(Activity context, String seqId, String uuid, String type, MidReqParam param, PortalResponse filter) {
        MidSdk task;

        String authType = "KYCMatch";
        
        // Uses the same eight-character rocid rule as DoMid.
        if (param.getRocid() != null && param.getRocid().length() == 8) {
            authType = "KYCMatch4B";
        }
        
        task = new MidSdk(param, uuid, seqId, type, true);

        task.context = context;
        task.authType = authType;
        task.filter = filter;
        task.start();
    }

    public void DoPaaSMsisdnAuth(Activity context, String seqId, String uuid, String type, MidReqParam param, PortalResponse filter) {
        MidSdk task = new MidSdk(param, uuid, seqId, type, true);

        task.context = context;
        task.authType = "Authorize";
        task.filter = filter;
        task.start();
    }

    public void DoPaaSMsisdnAuth(Activity context, String seqId, String uuid, String type, String msisdn, PortalResponse filter) {
        // Same construction as the non-PaaS msisdn overload; only the final true passed to MidSdk
        // differs.
        MidReqParam param = new MidReqParam("", "", msisdn, "", "");
        MidSdk task = new MidSdk(param, uuid, seqId, type, true);

        task.context = context;
        task.authType = "Authorize";
        task.filter = filter;
        task.start();
    }

    public void DoCert(Activity context, String hcaAddr, String callbackId, String appId, String portalCode, PortalResponse filter) {
        BaseCertTask task;

        // A non-empty appId starts CertApplyTask directly. A null or empty appId opens the
        // password dialog, whose listeners receive hcaAddr, callbackId, portalCode and filter but
        // no appId.
        if (appId != null && !appId.isEmpty()) {
            task = new CertApplyTask(hcaAddr, callbackId, appId, portalCode);
            task.context = context;
            task.filter = filter;
            task.start();
        } else {
            View inputView = View.inflate(context, R.layout.twid_dialog_custom_input_pwd, null);
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);

            dialog.setTitle("憑證密碼");
            dialog.setMessage("請輸入憑證密碼");
            dialog.setView(inputView);
            dialog.setPositiveButton("確定", new CodeConfirmListener(this, inputView, context, hcaAddr, callbackId, portalCode, filter));
            dialog.setNegativeButton("取消", new CertClickListener(this, context, hcaAddr, callbackId, portalCode, filter));

            dialog.show();
        }
    }

    public void DoMidCert(Activity context, String certName, String commonName, String pfxPwd, String pinPwd, MidReqParam param, String idNo, String transactionId, PortalResponse filter) {
        MidCertTask task = new MidCertTask(certName, commonName, pinPwd, pfxPwd, param, idNo, transactionId);

        // The Activity is set on the task and also on its certRequest and midRequest members, so
        // each of them holds it before start().
        task.certRequest.context = context;
        task.midRequest.context = context;
        task.context = context;
        task.filter = filter;
        task.start();
    }

    public void DoIDPaaSCertCheck(Activity context, String orgCode, String userId, String portalCode, PortalResponse filter) {
        // Like the other task methods, context and filter are assigned before start() so that the
        // task has them from the moment it begins.
        BaseCertTask task = new CsrCertFlow(orgCode, userId, portalCode);

        task.context = context;
        task.filter = filter;
        task.start();
    }

    public void DoIDPaaSCertImport(Activity context, String pfxData, String certPwd, String pwdHig, String pwdLow, PortalResponse filter) {
        BaseCertTask task = new ImportCertTask(pfxData, certPwd, pwdHig, pwdLow);

        task.context = context;
        task.filter = filter;
        task.start();
    }

    public void DoIDPaaSSign(Activity context, String orgCode, String userId, String pwdLow, long timeout, List<String> csrData, PortalResponse filter) {
        // timeout and the csrData list are passed on unchanged, together with the lower-tier
        // password.
        BaseCertTask task = new SignerSelectTask(orgCode, userId, pwdLow, timeout, csrData);

        task.context = context;
        task.filter = filter;
        task.start();
    }

    public void QueryCertState(Activity context, String certName, String hcaAddr, String callbackId, PortalResponse filter) {
        // Arguments go to QueryCertTask as certName, callbackId, hcaAddr, in a different order
        // from this method's parameters.
        BaseCertTask task = new QueryCertTask(certName, callbackId, hcaAddr);

        task.context = context;
        task.filter = filter;
        task.start();
    }

    public void ChangePin(Activity context, String certName, String oldPIN, String newPin, String appId, PortalResponse filter) {
        BaseCertTask task;

        // The dialog appears only when both newPin and appId are null or empty. If either has
        // text, the task starts, even with an empty newPin; for example, newPin "" with a
        // non-empty appId starts ChangePinTask.
        if (!TextUtils.isEmpty(newPin) || !TextUtils.isEmpty(appId)) {
            task = new ChangePinTask(certName, oldPIN, newPin, appId);
            task.context = context;
            task.filter = filter;

            task.start();
        } else {
            // Uses the password-change layout. The positive listener gets certName and oldPIN, and
            // the negative listener only the context and filter.
            View inputView = View.inflate(context, R.layout.twid_dialog_custom_pwd_change, null);
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);

            dialog.setTitle("憑證密碼");
            dialog.setMessage("請輸入憑證密碼");
            dialog.setView(inputView);
            dialog.setPositiveButton("確定", new ChangePasswordListener(this, inputView, context, certName, oldPIN, filter));
            dialog.setNegativeButton("取消", new CancelDialogListener(this, context, filter));

            dialog.show();
        }

    }

    /**
     * Identical to DeleteCert: both start a DeleteCertTask for certName.
     */
    public void DelectCert(Activity context, String certName, PortalResponse filter) {
        BaseCertTask task = new DeleteCertTask(certName);

        task.context = context;
        task.filter = filter;
        task.start();
    }

    public void DeleteCert(Activity context, String certName, PortalResponse filter) {
        BaseCertTask task = new DeleteCertTask(certName);

        task.context = context;
        task.filter = filter;
        task.start();
    }

    public void LoadItemByBio(Activity context, String certName, PortalResponse filter) {
        BaseCertTask task = new BioCertLoader(certName);

        task.context = context;
        task.filter = filter;
        task.start();
    }

    public void GenerateSignature(Activity context, String url, String path, String pwdHigh, PortalResponse filter) {
        // CertSigningFlow receives pwdHigh first, then url and path.
        BaseCertTask task = new CertSigningFlow(pwdHigh, url, path);

        task.context = context;
        task.filter = filter;
        task.start();
    }

    public void SignVerifyPKCS7(Activity context, String[] src, String alg, PortalResponse filter) {
        // Here alg is a String, whereas the signing methods take an int. The src array is passed
        // on as given.
        BaseCertTask task = new Pkcs7VerifyTask(src, alg);

        task.context = context;
        task.filter = filter;
        task.start();
    }

    public void SignPDF(Activity context, String url, String path, PortalResponse filter) {
        // PdfSignTask receives path before url, the reverse of this method's parameter order.
        BaseCertTask task = new PdfSignTask(path, url);

        task.context = context;
        task.filter = filter;
        task.start();
    }
}
