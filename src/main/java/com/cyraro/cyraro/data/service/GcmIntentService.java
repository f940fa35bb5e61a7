/*
 * Handles each incoming push message on the IntentService worker thread. It reads a deep-link
 * path, a sound flag and a badge count from the extras, and updates the launcher badge. It shows a
 * system notification when the app is inactive and always passes the extras to the application
 * object. All notifications share one ID and a message list held by the application. Each push
 * therefore replaces the previous notification with a view of every stored message.
 */
package com.cyraro.cyraro.data.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.SplashActivity;
import com.cyraro.cyraro.util.CMLog;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google 2 way push service
 */
public class GcmIntentService extends IntentService {
    // Sets an ID for the notification, so it can be updated
    public static final int NOTIFICATION_ID = 1;
    /**
     * Alert defaults are added only while the stored message count is at most this value: with
     * sound requested, the sixth stored message still alerts and the seventh updates silently.
     */
    private static final int NOTIFICATION_WITH_SOUND_LIMIT = 6;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        // Any type other than a regular message skips straight to releasing the wake lock.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type; only regular GCM messages are handled,
             * any other message type is ignored.
			 */
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                CMLog.i("T", "Completed work @ " + SystemClock.elapsedRealtime());
                // The "u" extra is a path that gets the app's URL scheme prefixed; when absent,
                // deepLink stays null and the notification intent gets no URL extra.
                String deepLink = extras.getString("u");
                if (deepLink != null)
                    deepLink = "cyraro://"+deepLink;

                // Stays false unless the "aps" JSON has a non-null sound entry; JSONObject.isNull
                // is true both for a missing key and for an explicit null.
                boolean sound = false;
                if (extras.containsKey("aps")) {
                    try {
                        JSONObject jsonObj = new JSONObject(extras.getString("aps"));
                        if (!jsonObj.isNull("sound")) {
                            sound = true;
                        }
                        // A missing badge key leaves badge null, so updateBadge changes nothing;
                        // getString also returns a numeric badge as text, e.g. 3 becomes "3".
                        String badge = null;
                        if(jsonObj.has("badge")) {
                            badge = jsonObj.getString("badge");
                        }
                        updateBadge(badge);
                    } catch (JSONException e) {
                        CMLog.e("T", "Push Notification Json Error:" + extras.toString());
                        e.printStackTrace();
                    }
                }
                CMApp app = CMApp.get(this);
                // A notification is posted only while the app is inactive and a message text
                // exists; handleNotification receives the extras in every case.
                if(!app.isActive() && extras.containsKey("message"))
                    sendNotification(extras.getString("message"), deepLink, extras, sound);
                app.handleNotification(extras,"",false);
                CMLog.i("T", "Received: " + extras.toString());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Updates the launcher badge count
     * @param badge
     */
    private void updateBadge(String badge) {
        // Null means the push carried no badge, so the launcher count is left as it is; a launcher
        // that rejects badges is only logged.
        if(badge!=null) {
            try {
                ShortcutBadger.applyCountOrThrow(getApplicationContext(), Integer.parseInt(badge));
            } catch (ShortcutBadgeException e) {
                CMLog.i("T", "ShortcutBadge Fail");
            }
        }
    }

    /**
     * Send new system wide notification
     * @param msg
     * @param url
     * @param bundle
     * @param withSound
     */
    private void sendNotification(String msg, String url, Bundle bundle, boolean withSound) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, SplashActivity.class);
        if(url!=null)
            intent.putExtra("URL", Uri.parse(url));
        intent.putExtra("push",true);
        intent.putExtra("data",bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
        // extras, so a tap opens SplashActivity with the latest push's URL and data.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Keeping the track of the push messages to show grouped messages if there are multiple messages
        List<String> pushMessages = CMApp.get(this).pushMessages;
        // The list lives on the application object and only grows here; its size chooses between
        // the single and grouped layouts.
        pushMessages.add(msg);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.icon_inapp);
            mBuilder.setColor(getResources().getColor(R.color.crushBlue100));
        }
        else
            mBuilder.setSmallIcon(R.drawable.icon_inapp);
        mBuilder.setContentTitle("Cyraro")
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        int msgCount = pushMessages.size();
        // With several stored messages each becomes an inbox line; e.g. three pushes give three
        // lines, a summary formatted with 3, and number 3.
        if(msgCount > 1) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle().setBigContentTitle("Cyraro");
            for(String message: pushMessages)
                inboxStyle.addLine(message);

            String summary = getResources().getString(R.string.newPushNotifications, msgCount);
            inboxStyle.setSummaryText(summary);
            mBuilder.setStyle(inboxStyle);

            mBuilder.setContentText(summary)
                    .setNumber(msgCount);
        }
        else {
            mBuilder.setContentText(msg)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
        }

        if (withSound && msgCount <= NOTIFICATION_WITH_SOUND_LIMIT)
            mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

        // The fixed ID makes this replace the earlier notification rather than add another.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }


}
