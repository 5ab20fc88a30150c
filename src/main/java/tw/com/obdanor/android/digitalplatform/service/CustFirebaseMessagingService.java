/*
 * Each incoming FCM message goes first to the static onMessageReceived, which maps it with a
 * lazily created shared FirebaseMessageMapper and queues it for the Infobip SDK. The instance
 * method then fills the title, text, ACTION, PAGE and URL fields, either from the FCM notification
 * part or from the Infobip data payload. It stores ACTION and PAGE in the NoticeData preferences
 * and sends a broadcast for receivers registered with LocalBroadcastManager.
 */
package tw.com.obdanor.android.digitalplatform.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

import org.infobip.mobile.messaging.Message;
import org.infobip.mobile.messaging.cloud.MobileMessagingCloudService;
import org.infobip.mobile.messaging.cloud.firebase.FirebaseMessageMapper;
import org.infobip.mobile.messaging.logging.MobileMessagingLogger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes each FCM message to the Infobip queue, then pulls title, text, ACTION, PAGE and URL from it
 * and rebroadcasts them in-process as "NOTIFICATION".
 */
public class CustFirebaseMessagingService extends FirebaseMessagingService {
    private final String TAG = "Firebase";
    private RemoteMessage mRemoteMessage;

    private String CHANNEL_ID = "Coder";
    Thread.UncaughtExceptionHandler uncaughtExceptionHandler = (th, ex) -> System.out.println("Uncaught exception: " + ex);

    private static FirebaseMessageMapper messageMapper;

    /**
     * These fields belong to the service instance and are overwritten only when a message supplies
     * them, so a value from an earlier message handled by the same instance can appear in a later
     * broadcast.
     */
    private String title = "";
    private String text = "";
    private String action = "";
    private String page = "";
    private String url = "";


    public CustFirebaseMessagingService() {
    }

    /**
     * Creates the mapper on first use and returns that same instance on every later call.
     */
    public static FirebaseMessageMapper getMessageMapper() {
        if (messageMapper == null) {
            messageMapper = new FirebaseMessageMapper();
        }
        return messageMapper;
    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        Log.d(TAG, "token " + newToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        onMessageReceived(this, remoteMessage);

        //取得訊息
        mRemoteMessage = remoteMessage;
        Log.d(TAG, mRemoteMessage.getData().toString());


        // A message with a notification part takes its title and body from that part and skips the
        // data parsing, so ACTION, PAGE and URL are not read in that case.
        if (mRemoteMessage != null && mRemoteMessage.getNotification() != null) {
            title = mRemoteMessage.getNotification().getTitle();
            text = mRemoteMessage.getNotification().getBody();
        } else {
            JSONObject data = null;
            JSONObject customPayload = null;
            JSONObject infobipData = null;
            JSONObject notification = null;
            try {
                data = new JSONObject(remoteMessage.getData());
                // The Infobip payload is a JSON string stored under org_ib_d. When that key is
                // missing, optString gives "", new JSONObject then throws, and the catch below
                // handles it.
                infobipData = new JSONObject(data.optString("org_ib_d"));
                customPayload = infobipData.optJSONObject("custom");
                notification = infobipData.optJSONObject("notification");

                if(customPayload!= null){
                    action = customPayload.optString("ACTION", "");
                    page = customPayload.optString("PAGE", "");
                    url = customPayload.optString("URL", "");
                }
                if(notification!= null){
                    title = notification.optString("title", "");
                    // text is read from the top level of the Infobip payload, not from the
                    // notification object, but only when a notification object exists.
                    text = infobipData.optString("text", "");
                }

                HashMap<String, String> payload = new HashMap<>();
                payload.put("ACTION", action);
                payload.put("PAGE", page);
                SharedPreferences prefs = getSharedPreferences("NoticeData", MODE_PRIVATE);
                // The map is saved in its toString form, e.g. {ACTION=open, PAGE=home} in HashMap
                // order, not as JSON.
                prefs.edit().putString("customPayload", String.valueOf(payload)).apply();

            } catch (JSONException e) {
                // A parse failure is logged, and the message is still broadcast with the values read so far.
                Log.e(TAG, "Cannot parse message data", e);
            }


        }


        Intent intent = new Intent("NOTIFICATION");
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        intent.putExtra("PAGE", page);
        intent.putExtra("ACTION", action);
        intent.putExtra("URL", url);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        Log.d("infobipppp1", page);

    }


    /**
     * Returns true when the mapper produced a message and it was enqueued; otherwise it logs a
     * warning and returns false. The instance handler ignores this result.
     */
    public static boolean onMessageReceived(Context context, RemoteMessage remoteMessage) {
        Message message = getMessageMapper().createMessage(remoteMessage);

        if (message != null) {
            MobileMessagingCloudService.enqueueNewMessage(context, message);
            return true;
        } else {
            MobileMessagingLogger.w("Cannot process message");
            return false;
        }
    }
}
