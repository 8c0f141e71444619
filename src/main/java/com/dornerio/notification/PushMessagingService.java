/*
 * Both callbacks run without a screen, so all state goes through Session. The saved login response
 * decides whether a new token can be sent, and the stored token is replaced only after the backend
 * accepts the new one. On each message the notification count is read and written back. Each
 * message also posts a system notification that opens NotificationActivity, and its title and
 * message id are broadcast.
 */
package com.dornerio.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dornerio.R;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.localsession.Session;
import com.dornerio.main_activity.GenericAPIRespondeModel;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.utils.Constants;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Receives the app's pushes: a new token is registered with the backend, and a message is posted
 * as a notification, counted on the profile menu's badge, and broadcast as NEW_MESSAGE_RECEIVED
 * (title, message_id) to the open chat, request, order or tracking screen.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // The stored login is a LoginOutputModel saved as JSON and parsed again on every token
        // refresh; if nothing was stored the result is null and the method returns below.
        LoginOutputModel login = new Gson().fromJson(Session.getString(Constants.TIPTAP_PHAROS_LOGIN_PREF), LoginOutputModel.class);
        // Before the first login there is nobody to register the device for; the login screens store a token.
        if (login == null || login.getToken() == null) {
            return;
        }
        // Passes the previously stored token together with the new one and the login data.
        Controller.updateFCMToken(Session.getString(Constants.TIPTAP_PHAROS_LOGIN_FCM_TOKEN), token, login, this, (result, online) -> {
            // The new token is saved only when the device was online and the response reports
            // success. Otherwise the old token stays stored, and nothing here retries.
            if (online && result.getAPIOutputModel() != null && ((GenericAPIRespondeModel) result.getAPIOutputModel()).isSuccess()) {
                new Session(this).putString(Constants.TIPTAP_PHAROS_LOGIN_FCM_TOKEN, token);
            }
        });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Title and body come from the message's data map; a missing key gives null text.
        Map<String, String> data = remoteMessage.getData();
        String title = data.get(Constants.NOTIFICATION_TITLE);
        String body = data.get(Constants.NOTIFICATION_BODY);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = getString(R.string.push_channel_name);
        // Notification channels exist only from Android 8.0 (API 26). Creating a channel with an
        // id that already exists does no harm, so this runs on every message, with the name string
        // also used as the id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_HIGH));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, all opening the notifications list; Android 12 and later require
        // FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, NotificationActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The id is the current time in milliseconds cast to int, which keeps its low 32 bits.
        // Each message therefore gets its own notification instead of replacing the previous one.
        manager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(this, channel)
                .setSmallIcon(R.drawable.app_notification_icon).setContentTitle(title).setContentText(body)
                .setAutoCancel(true).setContentIntent(open).build());
        EComBaseActivity.playNotificationSound();
        // Read-modify-write of the badge count, so 3 becomes 4; NotificationActivity sets it back
        // to 0 when it opens.
        Session.putInt(Constants.PHAROS_TIPTAP_KEY_NOTIFICATION_COUNT, Session.getInt(Constants.PHAROS_TIPTAP_KEY_NOTIFICATION_COUNT) + 1);

        // Sent after the notification is posted; the message id is passed on as received and may
        // be null.
        sendBroadcast(new Intent(Constants.NEW_MESSAGE_RECEIVED)
                .putExtra(Constants.NOTIFICATION_TITLE, title)
                .putExtra(Constants.NOTIFICATION_MESSAGE_ID, data.get(Constants.NOTIFICATION_MESSAGE_ID)));
    }
}
