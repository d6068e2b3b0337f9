/*
 * Turns every incoming data message into a high-priority notification whose tap opens the screen
 * chosen by the "action" key, passing the "id" key along. New registration tokens are only logged.
 * A static helper draws the lock vector icon into a bitmap.
 */
package com.ralsarix.emiguard.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralsarix.emiguard.DeviceDetailActivity;
import com.ralsarix.emiguard.HomeActivity;
import com.ralsarix.emiguard.R;

import java.util.Objects;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.d("token", "New token received");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);

        showNotification(message);

    }

    private void showNotification(RemoteMessage message) {

        // A message without "action" logs "null" and opens DeviceDetailActivity below.
        Log.d("ACTION", "" + message.getData().get("action"));
        String id = message.getData().get("id");

        Intent intent = new Intent(MyFirebaseMessagingService.this, DeviceDetailActivity.class);

        // "add" switches the target to HomeActivity with an "addFragment" extra, "sim" keeps
        // DeviceDetailActivity but adds "simFragment"; any other value keeps the plain
        // DeviceDetailActivity intent.
        if ("add".equals(message.getData().get("action"))) {
            intent = new Intent(MyFirebaseMessagingService.this, HomeActivity.class);
            intent.putExtra("addFragment", "MyFragment");
        } else if ("sim".equals(message.getData().get("action"))) {
            intent = new Intent(MyFirebaseMessagingService.this, DeviceDetailActivity.class);
            intent.putExtra("simFragment", "MyFragment");
        }

        // Put on whichever intent was chosen; a message without "id" passes null.
        intent.putExtra("id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = null;

        // Below API 23 this stays null and tapping the notification opens nothing. A later message
        // aimed at the same activity reuses request code 100 and overwrites the extras of the
        // earlier pending intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = "fdl_retailer";

        // A message lacking "title" or "body" throws NullPointerException from requireNonNull
        // here, and no notification is posted.
        Notification notification = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelId)
                .setContentTitle(Objects.requireNonNull(message.getData().get("title")))
                .setContentText(Objects.requireNonNull(message.getData().get("body")))
                .setAutoCancel(true)
                .setColor(Color.RED)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.emi_safe_guard)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(Objects.requireNonNull(message.getData().get("body"))))
                .build();

        // Needed on API 26 and later before notify; repeating it with an existing id does not add
        // a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "vd", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // Fixed id 102, also used by StatusUploadService, so each new notification replaces the
        // one shown, whichever class posted it.
        notificationManager.notify(102, notification);
    }

    /**
     * Draws at the drawable's intrinsic size into an ARGB_8888 bitmap; requireNonNull throws if
     * the resource cannot be loaded.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_outline_lock_24);

        Bitmap bitmap = Bitmap.createBitmap(Objects.requireNonNull(drawable).getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

}
