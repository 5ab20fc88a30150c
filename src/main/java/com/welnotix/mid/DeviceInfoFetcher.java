/*
 * Collects device and network state and reduces it to one ErrorCode for the SDK. checkEnvironment
 * is the entry point: it records root status, classifies the active network as mobile or Wi-Fi,
 * and only on mobile reads the subscriptions and then the current SIM, before reading keyguard
 * security. Results live in public fields that TokenFetcher later reads through MidSdk.deviceInfo;
 * until checkEnvironment runs, those fields hold the constructor's defaults. fetchDeviceIp is a
 * static helper called from fetchCurrentSim.
 */
package com.welnotix.mid;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welnotix.android.util.AntiTemperUtils;
import com.welnotix.mid.core.ErrorCode;
import com.welnotix.mid.core.MidLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DeviceInfoFetcher {
    public boolean multiSim;
    public String mccCode;
    public String mncCode;
    public final String brandAndDevice;
    /**
     * Five-digit operator codes (MCC followed by MNC) in the same form fetchSubscriptions builds
     * for simSlots. Matching the first slot against this list decides whether the slots are
     * re-sorted.
     */
    public final List allowedOperators = Arrays.asList("46693","46697","46699");
    /**
     * One operator code per active subscription, appended in the order the SubscriptionManager
     * lists them. A later call appends to the existing entries rather than replacing them.
     */
    public final ArrayList<String> simSlots;
    public boolean rootCheckEnabled = true;
    public boolean rooted;
    public final String osVersion;

    public boolean onMobile;
    public boolean onWifi;
    public boolean deviceSecure;
    public boolean roaming;
    public String serialNumber;

    public String packageName;
    public String deviceIp;

    public DeviceInfoFetcher(boolean enableRootCheck) {
        this.brandAndDevice = Build.BRAND + "," + Build.DEVICE;
        this.osVersion = Build.VERSION.RELEASE;
        this.deviceSecure = false;
        this.multiSim = false;
        this.simSlots = new ArrayList();
        this.roaming = false;
        this.onWifi = false;
        this.onMobile = false;
        this.rooted = false;
        this.mccCode = this.mncCode = "";
        // Every detection flag starts false and the operator codes start empty, so an environment
        // that never reaches mobile detection reports neither roaming nor a SIM.
        this.rootCheckEnabled = enableRootCheck;
    }

    /**
     * Flags are only ever set to true here, except onMobile in the default network case. Repeated
     * calls on the same instance can therefore keep a true value from an earlier run.
     */
    public final ErrorCode checkEnvironment(final Context context) {
        try {

            packageName = context.getPackageName();
            if (rootCheckEnabled && AntiTemperUtils.isRooted(context)) {
                rooted = true;
            }

            // A missing ConnectivityManager is turned into an exception so that the catch below
            // reports ENV_GET_DEVICE_INFO_ERR.
            final ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                throw new Exception("cannot get NetworkInfo.");
            }
            final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                this.roaming = networkInfo.isRoaming();
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        this.onMobile = true;
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        this.onWifi = true;
                        break;
                    // Network types other than mobile and Wi-Fi, such as ethernet, count as
                    // neither.
                    default:
                        this.onMobile = false;
                        break;
                }
            } else {
                // With no active network only the roaming flag is taken from the mobile network
                // info; onMobile and onWifi keep their earlier values.
                final NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (ni != null) {
                    this.roaming = ni.isRoaming();
                    if (!ni.isConnected()) {
                        this.onMobile = false;
                    }
                }
            }
            if (this.onMobile) {
                fetchSubscriptions(context);
                // The current SIM is read once more if the first attempt fails, and a second
                // failure is returned as is, skipping the keyguard and network checks.
                ErrorCode resp = fetchCurrentSim(context);
                if (resp != ErrorCode.SUCCESS) {
                    resp = fetchCurrentSim(context);
                    if (resp != ErrorCode.SUCCESS) {
                        return resp;
                    }
                }
            }
            final KeyguardManager km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null) {
                this.deviceSecure = km.isDeviceSecure();
            } else {
                this.deviceSecure = false;
            }
            ErrorCode errorCode;
            // Precedence is rooted, then Wi-Fi, then mobile. For example, a rooted device on
            // mobile data still gets ENV_ROOTED_DEVICE_ERR.
            if (rooted) {
                errorCode = ErrorCode.ENV_ROOTED_DEVICE_ERR;
            } else if (onWifi) {
                errorCode = ErrorCode.ENV_CONNECT_WIFI_ERR;
            } else if (onMobile) {
                // Success is returned as is, while every failure below goes through combineError.
                return ErrorCode.SUCCESS;
            } else {
                errorCode = ErrorCode.ENV_CONNECT_MOBILE_NETWORK_ERR;
            }
            return ErrorCode.combineError(errorCode);
        } catch (final Exception e) {
            MidLog.error("b", "fetch Exception: " + e.toString());
            return ErrorCode.combineError(ErrorCode.ENV_GET_DEVICE_INFO_ERR);
        }
    }

    // first non-loopback IPv4 address of any interface
    public static String fetchDeviceIp() {
        try {
            final List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (final NetworkInterface intf : interfaces) {
                final List<InetAddress> inetAddresses = Collections.list(intf.getInetAddresses());
                for (final InetAddress inetAddress : inetAddresses) {
                    if (!inetAddress.isLoopbackAddress()) {
                        final String address = inetAddress.getHostAddress();
                        if (address.indexOf(':') < 0) {
                            return address;
                        }
                    }
                }
            }
        } catch (final SocketException ex) {
            // On a socket error the loop stops and the method falls through to the empty result.
            MidLog.error("b", "fetchDeviceIp error" + ex.toString());
        }
        // Returns the empty string when no interface has a non-loopback IPv4 address or when
        // enumeration failed.
        return "";
    }

    public final ErrorCode fetchCurrentSim(final Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                MidLog.error("b", "TelephonyManager is null");
                return ErrorCode.combineError(ErrorCode.ENV_UNSUPPORTED_SIM_ERR);
            }
            // The identifier source depends on the API level: ANDROID_ID from Android 10,
            // Build.getSerial() from Android 8, and Build.SERIAL below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.serialNumber = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.serialNumber = Build.getSerial();
                } else {
                    this.serialNumber = Build.SERIAL;
                }
            }
            // A missing identifier is replaced by the literal "unKnown" so later consumers always
            // see a non-empty value.
            if (TextUtils.isEmpty(this.serialNumber)) {
                this.serialNumber = "unKnown";
            }
            this.deviceIp = fetchDeviceIp();
            final String simOp = tm.getSimOperator();
            if (TextUtils.isEmpty(simOp)) {
                mccCode = "";
                mncCode = "";
            } else {

                // The SIM operator string is the 3-digit MCC followed by the MNC. For example,
                // "46697" gives mcc "466" and mnc "97". A non-empty string shorter than three
                // characters throws and is reported as ENV_UNSUPPORTED_SIM_ERR.
                mccCode = simOp.substring(0,3);
                mncCode = simOp.substring(3);
            }
            return ErrorCode.SUCCESS;
        } catch (final Exception e) {
            MidLog.error("b", "fetchCurrentSim: " + e);
            return ErrorCode.combineError(ErrorCode.ENV_UNSUPPORTED_SIM_ERR);
        }
    }


    /**
     * Fills simSlots from the active subscriptions and sets multiSim when there is more than one.
     * A missing manager or list leaves both unchanged.
     */
    public final void fetchSubscriptions(final Context context) {
        SubscriptionManager subMgr;
        subMgr = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (subMgr != null) {
            final List<SubscriptionInfo> subList = subMgr.getActiveSubscriptionInfoList();
            if (subList != null) {
                multiSim = (subList.size() > 1);
                for (final SubscriptionInfo subInfo : subList) {
                    // Codes are zero-padded to 3+2 digits. For example, MCC 466 with MNC 97 gives
                    // "46697", and MNC 1 gives "46601".
                    simSlots.add(String.format("%03d%02d", subInfo.getMcc(), subInfo.getMnc()));
                }
                // The slots are sorted in descending order only on a multi-SIM device whose first
                // slot is in allowedOperators. For example, ["46693","46697"] becomes
                // ["46697","46693"], while a first slot outside the list keeps the original order.
                if (multiSim) {
                    if (allowedOperators.contains(simSlots.get(0))) {
                        Collections.sort(simSlots, Collections.reverseOrder());
                    }
                }
            }
        }
    }
}
