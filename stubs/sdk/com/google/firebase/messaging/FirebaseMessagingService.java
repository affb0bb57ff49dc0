// Stand-in for Firebase Cloud Messaging's service (firebase-messaging is not served): a plain
// Service whose callbacks the app overrides; there is no push channel here, so messages and new
// tokens are handed to it directly (onMessageReceived, onNewToken).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
