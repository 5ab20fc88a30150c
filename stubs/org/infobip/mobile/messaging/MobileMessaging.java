// Stand-in for org.infobip.mobile.messaging.MobileMessaging (the Infobip SDK is not served, and its
// messaging service cannot be reached here): it keeps the user it personalizes for this process,
// hands a saved installation straight back, and answers through the listener on the main thread,
// with no server.
package org.infobip.mobile.messaging;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.infobip.mobile.messaging.mobileapi.MobileMessagingError;
import org.infobip.mobile.messaging.mobileapi.Result;

public class MobileMessaging {
    private static MobileMessaging sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private User mUser;

    public interface ResultListener<T> {
        void onResult(Result<T, MobileMessagingError> result);
    }

    public static synchronized MobileMessaging getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MobileMessaging();
        }
        return sInstance;
    }

    /**
     * Null until a user has been personalized.
     */
    public User getUser() {
        return mUser;
    }

    /**
     * An identity without a phone identifies no one, so it is refused; otherwise the identity
     * becomes the current user.
     */
    public void personalize(UserIdentity identity, UserAttributes attributes, boolean forceDepersonalize,
                            ResultListener<User> listener) {
        final Result<User, MobileMessagingError> result;
        if (identity == null || !identity.hasPhone()) {
            result = Result.failure(new MobileMessagingError("USER_IDENTITY_MISSING", "No phone to identify the user"));
        } else {
            mUser = new User(identity);
            result = Result.success(mUser);
        }
        answer(listener, result);
    }

    public void saveInstallation(Installation installation, ResultListener<Installation> listener) {
        answer(listener, Result.success(installation));
    }

    private <T> void answer(ResultListener<T> listener, Result<T, MobileMessagingError> result) {
        if (listener != null) {
            mHandler.post(() -> listener.onResult(result));
        }
    }
}
