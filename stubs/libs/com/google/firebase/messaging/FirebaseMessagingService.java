// Stand-in for Firebase Cloud Messaging's service (firebase-messaging). Why: pushes come from Google's
// messaging server, which is not available here. What it does: a plain Service whose two callbacks a test
// or a run calls directly to hand the app a new push token or a message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
