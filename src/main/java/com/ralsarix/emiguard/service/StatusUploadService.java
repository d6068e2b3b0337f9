/*
 * Runs the job AlarmReciever schedules: it asks the server about the IMEI in the job extras and,
 * when the reply's device status is 2, posts notification 102 for that device. The stored
 * "language" is applied first so the notification text is localized, and the stored "token" goes
 * out as a bearer header. The notification's dismiss action goes to the nested ActionReceiver and
 * its lock-or-unlock-again action to LockService; both act on the "lastStatus" preference. When
 * LockService's command succeeds it sets an alarm that leads back to this job, so the check
 * repeats.
 */
package com.ralsarix.emiguard.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.ralsarix.emiguard.DeviceDetailActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;

import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusUploadService extends JobService {
    /**
     * Assigned only in noti; checkStatus reads preferences through its own local variable instead.
     */
    SharedPreferences pref;
    /**
     * Shared by every instance in the process; each noti call overwrites it, and it is null again
     * after a process restart.
     */
    public static String imei;

    @Override
    public boolean onStartJob(JobParameters params) {


        // Returning true keeps the job running while the network call is out; its callback
        // declares the job finished.
        checkStatus(this, params.getExtras().getString("imei"), params);
        return true;
    }

    /**
     * Returning false means a job stopped by the system before the reply is not rescheduled.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    private void checkStatus(Context context, String imei, JobParameters params) {

        // Runs before any getString call in noti so the strings resolve in the stored language.
        setLanguage();

        SharedPreferences pref = context.getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = pref.getString("token", null);
        token = "Bearer " + token;


        RetrofitClint.getInstance().getApi().check_status(token, imei).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                // A body without a device detail (an IMEI the server does not know) posts nothing.
                if (response.isSuccessful() && response.body() != null && response.body().getDeviceDetail() != null) {
                    // Only device status 2 raises a notification; any other value just ends the
                    // job. Name and id are turned into text with + "", so a null name arrives as
                    // "null".
                    if (response.body().getDeviceDetail().getDeviceStatus() == 2) {
                        noti(
                                response.body().getDeviceDetail().getDeviceName() + "",
                                response.body().getDeviceDetail().getId() + "",
                                response.body().getDeviceDetail().getDeviceToken(),
                                response.body().getDeviceDetail().getImei1()
                        );
                    }
                }
                // Called on every reply, notified or not, with false so the finished job is not
                // run again.
                jobFinished(params, false);
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                jobFinished(params, false);
            }
        });

    }

    /**
     * Builds notification 102 with a dismiss action and a lock or unlock-again action. The IMEI is
     * kept in a static field and put into the dismiss intent for ActionReceiver to read.
     */
    void noti(String deviceName, String deviceId, String deviceToken, String imei) {
        StatusUploadService.imei = imei;
        pref = getSharedPreferences("userDetail", MODE_PRIVATE);

        // Default 4 when nothing is stored; only "1" changes the second action's label below.
        String lastStatus = "" + pref.getInt("lastStatus", 4);

        Intent lockIntent = new Intent(StatusUploadService.this, LockService.class);
        lockIntent.putExtra("deviceToken", deviceToken);
        // LockService cancels this same notification id before sending its command.
        lockIntent.putExtra("noti_id", 102);

        // Below API 23 all three pending intents stay null, so neither the tap nor the actions do
        // anything.
        PendingIntent lockPendingIntent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            lockPendingIntent = PendingIntent.getBroadcast(StatusUploadService.this, 0, lockIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


        Intent intent = new Intent(StatusUploadService.this, DeviceDetailActivity.class);
        intent.putExtra("id", deviceId);

        PendingIntent pendingIntent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            pendingIntent = PendingIntent.getActivity(StatusUploadService.this, 1, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


        Intent actionIntent = new Intent(StatusUploadService.this, ActionReceiver.class);
        actionIntent.putExtra("noti_id", 102);
        actionIntent.putExtra("imei", StatusUploadService.imei);


        PendingIntent actionPendingIntent = null;

        // Request codes 0, 1 and 102 keep the three pending intents apart; FLAG_UPDATE_CURRENT
        // lets a later notification replace the extras, such as the IMEI, of the earlier one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            actionPendingIntent = PendingIntent.getBroadcast(StatusUploadService.this,
                    102, actionIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Action action = new NotificationCompat.Action(
                R.drawable.ic_outline_lock_24,
                getString(R.string.lockAgain),
                lockPendingIntent
        );

        // Both labels use the same pending intent: LockService reads "lastStatus" itself when the
        // action fires, so only the wording changes here.
        if (lastStatus.equals("1")) {
            action = new NotificationCompat.Action(
                    R.drawable.ic_outline_lock_24,
                    getString(R.string.unlockAgain),
                    lockPendingIntent
            );
        }


        NotificationManager notificationManager = (NotificationManager) StatusUploadService.this.getSystemService(Context.NOTIFICATION_SERVICE);


        String channelId = "fdl_retailer";

        // deviceName from checkStatus is never null, so requireNonNull does not throw there;
        // setOnlyAlertOnce keeps a repeat post of id 102 from alerting again while it is still
        // shown.
        Notification notification = new NotificationCompat.Builder(StatusUploadService.this, channelId)
                .setContentTitle(Objects.requireNonNull(deviceName))
                .setContentText(Objects.requireNonNull(getString(R.string.cantfind)))
                .setAutoCancel(true)
                .setColor(Color.RED)
                .setContentIntent(pendingIntent)
                .addAction(R.drawable.ic_round_lock_24, getString(R.string.dismiss), actionPendingIntent)
                .addAction(action)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.logo)
                .setOnlyAlertOnce(true)
                .build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "vd", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // Shares id 102 with MyFirebaseMessagingService, so it replaces any notification of either
        // class currently shown.
        notificationManager.notify(102, notification);
    }

    /**
     * Reads "language" with "en" as default, sets it as the process default Locale and updates
     * this service's resources, so later string lookups use it.
     */
    private void setLanguage() {
        SharedPreferences preferences = getSharedPreferences("userDetail", MODE_PRIVATE);
        String language = preferences.getString("language", "en");
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }


    /**
     * Handles the dismiss action. It cancels the notification and sends the stored last status for
     * the IMEI in the intent's "imei" extra.
     */
    public static class ActionReceiver extends BroadcastReceiver {
        int noti_id;
        SharedPreferences pref;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                pref = context.getSharedPreferences("userDetail", Context.MODE_PRIVATE);

                // -1 when the extra is absent; changeStatus cancels only a positive id.
                noti_id = intent.getIntExtra("noti_id", -1);

                // Sent as is; with nothing stored the default 4 goes to the server.
                int lastStatus = pref.getInt("lastStatus", 4);

                // Reads the IMEI the notification's intent carries, which outlives a restart of
                // the process.
                changeStatus(context, lastStatus, intent.getStringExtra("imei"));


            }
        }

        private void changeStatus(Context context, int status, String imei) {

            if (noti_id > 0) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(noti_id);
            }
            // The notification is cancelled even without an IMEI, but then no request is made.
            if (imei != null) {

                RetrofitClint.getInstance().getApi().changeLockStatus(imei, status).enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(Call<Status> call, Response<Status> response) {
                        // Starts at 0, so a missing body shows nothing; only status 1 shows the
                        // commandCancel toast.
                        int replyStatus = 0;
                        if (response.body() != null)
                            replyStatus = response.body().getStatus();
                        if (replyStatus == 1) {
                            Toast.makeText(context, R.string.commandCancel, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Status> call, Throwable t) {
                        Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }


        }

    }


}
