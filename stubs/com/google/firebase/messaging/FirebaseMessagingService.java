// Stand-in for Firebase Cloud Messaging (not the real library): a plain android.app.Service whose
// onNewToken/onMessageReceived a subclass overrides. Push delivery is not rebuilt: a test or a run calls
// onMessageReceived(RemoteMessage) on the service itself, as the push service would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called when a new registration token is issued. */
    public void onNewToken(String token) {
    }

    /** Called for each message that arrives. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
