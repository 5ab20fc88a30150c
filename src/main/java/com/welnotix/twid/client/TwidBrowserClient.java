package com.welnotix.twid.client;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.webkit.WebView;

import com.welnotix.android.task.ValueResult;
import com.welnotix.android.util.Threads;
import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.cert.ImportCertTask;
import com.welnotix.twid.config.AppConfig;
import com.welnotix.twid.crypto.CryptoLib;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.data.entity.WebInfo;
import com.welnotix.twid.util.PermissionUtil;

import java.util.ArrayList;
import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bridge between a web page in a WebView and the TWID library: the page's calls run as tasks on
 * the crypto's executor and their results go back to the page's JavaScript callbacks. Made by
 * TwidWebCrypto.newTwidBrowserClient, which fills in the shared components.
 */
public class TwidBrowserClient {
    public static final Logger LOG = LoggerFactory.getLogger(TwidBrowserClient.class);

    /** Asked whether the page may switch to another web company. */
    public interface OnChangeWebListener {
        boolean onChangeWeb(TwidBrowserClient client, String webCom, long id, String value, int flag);
    }

    /** Told when a certificate process is done; true ends the client. */
    public interface OnDoneListener {
        boolean onDone(TwidBrowserClient client, WebView webView, boolean localAuth);
    }

    /** Told when the page asks to leave the WebView. */
    public interface OnExitWebviewListener {
        void onExitWebview(TwidBrowserClient client, Activity activity);
    }

    /** Also receives the page's result when it leaves the WebView. */
    public interface OnExitWebviewListener2 extends OnExitWebviewListener {
        void onExitWebview(TwidBrowserClient client, Activity activity, String result);
    }

    public Context context;
    public Activity hostActivity;
    public WebView webView;

    public TwidCrypto crypto;
    public PlaceholderHolder clientSettings;
    public ClientConstants errorDispatcher;
    public AppConfig appConfig;
    public CertManager certManager;
    public CryptoLib cryptoHelper;
    public ImportCertTask certImporter;
    public DetailTextHolder signerContext;
    public StoreHolder certStoreHolder;

    /** The web the page belongs to. */
    public WebInfo webInfo;
    /** Host whose pages may sign with the selected certificate. */
    public String signerDomain;
    public CertRecord cachedCert;

    /** Server authentication: the nonce sent to the page, and the state of the check. */
    public int authNonce;
    public int authStatus;

    public final HashSet<DialogInterface> dialogs = new HashSet<>();

    public OnChangeWebListener changeWebListener;
    public OnDoneListener doneListener;
    public OnExitWebviewListener exitListener;
    public TwidCrypto.OnRequestPermissionListener permissionHandler;

    public void setWebInfo(WebInfo webInfo) {
        this.webInfo = webInfo;
    }

    /**
     * The address of the page now shown; null when it cannot be read. Call off the main thread.
     */
    public Uri getCurrentUri() throws InterruptedException {
        ValueResult result = crypto.taskExecutor.invokeOnMainThread(null, new GetUrlInvokable(this));
        return result.error != null ? null : (Uri) result.value;
    }

    /**
     * Calls the page's JavaScript callback with the result code, message and JSON data.
     */
    public void sendResult(String callback, String code, String message, String data) {
        Threads.postOnMainThread(new JsCallbackRunnable(this, data, callback, code, message));
    }

    /**
     * OK when the phone state may be read, asking the user through permissionHandler if needed.
     */
    public TwidErrorCode checkPermission() throws InterruptedException {
        if (PermissionUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return TwidErrorCode.OK;
        }
        if (permissionHandler == null) {
            return TwidErrorCode.PHONE_PERMISSION_NOT_GRANTED;
        }
        ValueResult result = crypto.taskExecutor.invokeOnMainThread(null, new BrowserPhonePermissionInvokable(this), 60);
        if (result.error != null || !(Boolean) result.value) {
            return TwidErrorCode.PHONE_PERMISSION_NOT_GRANTED;
        }
        return TwidErrorCode.OK;
    }

    /**
     * Closes the client's dialogs and leaves the WebView.
     */
    public void destroy() {
        for (DialogInterface dialog : new ArrayList<>(dialogs)) {
            dialog.dismiss();
        }
        dialogs.clear();
        if (exitListener != null) {
            Threads.postOnMainThread(new ExitWebviewSuccessRunnable(this));
        }
    }

    /**
     * Forgets the selected signer, so that the next signing selects (and unlocks) it again.
     */
    public static void clearSession(TwidBrowserClient client) {
        client.signerDomain = null;
        client.cachedCert = null;
        client.crypto.signerCert = null;
    }

    /**
     * The web info holds no auto-apply setting, so a result is always posted.
     */
    public static boolean isAutoApply(TwidBrowserClient client) {
        return false;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static void openBrowser(TwidBrowserClient client, Uri uri, Uri fallback) {
        openBrowser(client, uri, fallback, false);
    }

    /**
     * Opens uri in a browser; when no app can show it, opens fallback instead (if given).
     */
    public static void openBrowser(TwidBrowserClient client, Uri uri, Uri fallback, boolean newTab) {
        if (!openInBrowser(client, uri, null, newTab) && fallback != null) {
            openInBrowser(client, fallback, null, newTab);
        }
    }

    /**
     * Opens uri in the given browser package, or in any browser when packageName is null.
     */
    public static boolean openInBrowser(TwidBrowserClient client, Uri uri, String packageName, boolean newTab) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        intent.putExtra(Browser.EXTRA_CREATE_NEW_TAB, newTab);
        if (!(client.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            client.context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LOG.warn("no browser for {}", uri);
            return false;
        }
    }
}
