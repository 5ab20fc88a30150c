/*
 * Wraps Firebase Analytics in a singleton that tags logged events with the current member's ID.
 * Every getInstance call re-reads the user profile from App and sets the analytics user ID again,
 * so a change of member is picked up on the next call. The device ID and the analytics handle are
 * captured only when the instance is first created.
 */
package tw.com.obdanor.android.digitalplatform.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;
import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;

public class FireBaseloggerUtil {
    private String deviceId;
    private UserProfileDP userProfile;
    private FirebaseAnalytics mFirebaseAnalytics;
    private static FireBaseloggerUtil INSTANCE;

    public static FireBaseloggerUtil getInstance(Context context) {
        // The application must be App, and its user profile must be non-null, since getMbrId is
        // called on it every time.
        App dpApp = (App) context.getApplicationContext();
        if (INSTANCE == null) {
            synchronized (FireBaseloggerUtil.class) {
                INSTANCE = new FireBaseloggerUtil();
                INSTANCE.deviceId = dpApp.getDeviceUuid();
                INSTANCE.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
            }
        }
        INSTANCE.userProfile = dpApp.getUserProfile();
        String mbrId = INSTANCE.userProfile.getMbrId();
        INSTANCE.mFirebaseAnalytics.setUserId(mbrId);
        return INSTANCE;
    }

    public void setUserId(String userId) {
        mFirebaseAnalytics.setUserId(userId);
    }

    public void clearUserId() {
        mFirebaseAnalytics.setUserId("");
    }

    /**
     * Logs only the event name, with an empty Bundle; otherInfo is not read.
     */
    public void logEvent(String screenName, String... otherInfo) {
        CFCLog.debug("logEvent", "Event name: " + screenName);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(screenName, bundle);
    }

    public void logEvent(String eventName, Bundle needLogInfo) {
        // needLogInfo must be non-null, because toString is called on it for the debug line.
        CFCLog.debug("logEvent", "Event name: " + eventName + ", Param: " + needLogInfo.toString());
        mFirebaseAnalytics.logEvent(eventName, needLogInfo);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        mFirebaseAnalytics.setCurrentScreen(activity, screenName, screenClassOverride);
    }
}
