/*
 * Resends the stored command from a notification action: the int under "lastStatus" in
 * "userDetail" picks a lock call for 0 or an unlock call for 1, and any other value sends nothing.
 * Each call cancels the notification from "noti_id", sends the stored "token" as a bearer header
 * and, on reply status 1, shows a toast, stores the status again and sets an alarm that reaches
 * AlarmReciever about ten seconds later.
 */
package com.ralsarix.emiguard.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.Toast;

import com.ralsarix.emiguard.DeviceDetailActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;

import java.time.Clock;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the lock or unlock action from the status notification. It sends again the command
 * last stored under "lastStatus".
 */
public class LockService extends BroadcastReceiver {
    /**
     * Set at the start of onReceive and read later by the network callbacks through
     * savedLastStatus and the token lookup.
     */
    SharedPreferences pref;

/**
 * The 102 default is replaced on every onReceive by the intent extra, or by -1 when the extra is
 * absent.
 */
int noti_id = 102;
    @Override
    public void onReceive(Context context, Intent intent) {

        pref = context.getSharedPreferences("userDetail", Context.MODE_PRIVATE);

        // With nothing stored the default 4 becomes "4", which matches neither branch below, so no
        // command is sent.
        String lastStatus = "" + pref.getInt("lastStatus", 4);
        pref = context.getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        noti_id = intent.getIntExtra("noti_id", -1);

        String deviceToken = intent.getStringExtra("deviceToken");


        if (lastStatus.equals("0")) {
            lockDevice(context, deviceToken);
        } else if (lastStatus.equals("1")) {
            unlockDevice(context, deviceToken);
        }

    }

    private void lockDevice(Context context, String token) {

        // Only a positive id is cancelled, so the -1 from a missing extra skips this step.
        if (noti_id > 0) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(noti_id);
        }

        // A missing stored token gives the header "Bearer null".
        String bearerToken = "Bearer " + pref.getString("token", null);
        Call<Status> call = RetrofitClint.getInstance().getApi().lockDevice(bearerToken, token);
        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                // Starts at 0 so a reply without a body counts as refused; only status 1 goes on.
                int status = 0;
                if (response.body() != null) {
                    status = response.body().getStatus();
                }
                if (status == 1) {
                    Toast.makeText(context, context.getString(R.string.sendLockedCommand), Toast.LENGTH_SHORT).show();
                    // Storing 0 again makes the next action from the notification send a lock once
                    // more.
                    savedLastStatus(0);
                    scheduleAlarm(context);
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void savedLastStatus(int status) {

        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("lastStatus", status);
        editor.apply();
    }

    /**
     * Mirrors lockDevice but calls unlockDevice and stores 1, so the next action from the
     * notification unlocks again.
     */
    private void unlockDevice(Context context, String token) {

        if (noti_id > 0) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(noti_id);
        }

        String bearerToken = "Bearer " + pref.getString("token", null);
        Call<Status> call = RetrofitClint.getInstance().getApi().unlockDevice(bearerToken, token);
        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                int status = 0;
                if (response.body() != null) {
                    status = response.body().getStatus();
                }
                if (status == 1) {
                    Toast.makeText(context, context.getString(R.string.sendUnlockCommand), Toast.LENGTH_SHORT).show();
                    savedLastStatus(1);
                    scheduleAlarm(context);
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    // Schedules a status check about ten seconds from now for the current device
    public void scheduleAlarm(Context context) {

        // Below API 26 the same time is read from System.currentTimeMillis.
        Long time = System.currentTimeMillis() + 10 * 1000;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             time =Clock.systemDefaultZone().millis() + 10 * 1000;
        }

        Intent intent = new Intent(context, AlarmReciever.class);
        // The IMEI is whatever DeviceDetailActivity.IMEI holds when the alarm is set, not one
        // taken from the received intent.
        intent.putExtra("place", DeviceDetailActivity.IMEI);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


        // Below API 23 no alarm is set, so the follow-up status check never runs there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1 with the same intent makes each call replace the previous pending
            // alarm.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time,
                    PendingIntent.getBroadcast(context, 1,
                            intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }

    }


}
