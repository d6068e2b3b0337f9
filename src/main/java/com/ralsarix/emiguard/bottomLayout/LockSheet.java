/*
 * Lets the user lock or unlock the device shown in DeviceDetailActivity from a switch in a bottom
 * sheet. All shared state, including status, IMEI, DEVICE_TOKEN, DeviceId, context, progressBar,
 * snakeBar and getData, comes from static members of that activity, which must be set before the
 * sheet opens. Toggling the switch dismisses the sheet, shows the activity's progress bar and
 * sends a lock or unlock request with the stored bearer token. On status 1 it shows a snack bar,
 * polls the device data through timer, saves lastStatus and schedules an alarm one day ahead. The
 * callbacks use the activity's static context because the sheet is already gone by then.
 */
package com.ralsarix.emiguard.bottomLayout;

import static android.content.Context.MODE_PRIVATE;
import static com.ralsarix.emiguard.DeviceDetailActivity.DEVICE_TOKEN;
import static com.ralsarix.emiguard.DeviceDetailActivity.DeviceId;
import static com.ralsarix.emiguard.DeviceDetailActivity.IMEI;
import static com.ralsarix.emiguard.DeviceDetailActivity.context;
import static com.ralsarix.emiguard.DeviceDetailActivity.getData;
import static com.ralsarix.emiguard.DeviceDetailActivity.progressBar;
import static com.ralsarix.emiguard.DeviceDetailActivity.snakeBar;
import static com.ralsarix.emiguard.DeviceDetailActivity.status;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.service.AlarmReciever;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LockSheet extends BottomSheetDialogFragment {
    private MaterialSwitch switchMaterial;
    private TextView cancel;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private final long dayMillis = 86400000;
    SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_lock_sheet, container, false);
        // Loaded here because lockDevice and unlockDevice read the token from it, and
        // savedLastStatus writes to it.
        pref = requireActivity().getSharedPreferences("userDetail", MODE_PRIVATE);
        bindView(view);

        return view;
    }

    private void bindView(View view) {
        switchMaterial = view.findViewById(R.id.switch1);
        cancel = view.findViewById(R.id.textView23);
        switchControl();
    }

    private void switchControl() {
        // Status 0 leaves the switch off and 1 turns it on. Any other value shows the cancel text
        // and leaves the switch at its layout state.
        if (status == 0) {
            cancel.setVisibility(View.GONE);
            switchMaterial.setChecked(false);
        } else if (status == 1) {
            cancel.setVisibility(View.GONE);
            switchMaterial.setChecked(true);
        } else {
            cancel.setVisibility(View.VISIBLE);
        }

        // The listener is attached after the initial setChecked calls. Registering it earlier
        // would send a lock or unlock request just from opening the sheet.
        switchMaterial.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                switchMaterial.setTextOn("Locked");
                lockDevice();
            } else {
                switchMaterial.setTextOn("Unlocked");
                unlockDevice();
            }
        });
    }

    /**
     * Sets the time to now plus dayMillis. For example, now = 1,000,000 gives 87,400,000. API 26
     * and above compute the same value through Clock.
     */
    public void scheduleAlarm() {
        // Below API 26 the same time is read from System.currentTimeMillis.
        Long time = System.currentTimeMillis() + dayMillis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            long currentDate = Clock.systemDefaultZone().millis();
            time = currentDate + dayMillis;
        }
        Intent alarmIntent = new Intent(context, AlarmReciever.class);
        alarmIntent.putExtra("place", IMEI);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call
            // replaces the earlier alarm instead of adding another. Nothing is scheduled below API
            // 23.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Dismisses first and then reports through the activity's static progress bar and snack bar.
     * This request sends the IMEI and status without a bearer token.
     */
    private void changeStatus(int status) {
        dismiss();
        progressBar.setVisibility(View.VISIBLE);
        Call<Status> call = RetrofitClint.getInstance().getApi().changeLockStatus(IMEI, status);

        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // Any status other than 1 hides the progress bar and reports the failure.
                int data = response.body() != null ? response.body().getStatus() : 0;
                if (data == 1) {
                    progressBar.setVisibility(View.GONE);
                    snakeBar(context.getString(R.string.commandCancel));
                    timer();
                } else {
                    progressBar.setVisibility(View.GONE);
                    snakeBar("Something Wrong");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void lockDevice() {
        // Dismissing before the request means every later UI update in the callbacks must go
        // through DeviceDetailActivity's statics rather than this sheet.
        dismiss();
        progressBar.setVisibility(View.VISIBLE);
        String token = pref.getString("token", null);
        String bearerToken = "Bearer " + token;
        Call<Status> call = RetrofitClint.getInstance().getApi().lockDevice(bearerToken, DEVICE_TOKEN);

        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                int data = response.body() != null ? response.body().getStatus() : 0;
                // The order after success is: report, start polling, store 0 as lastStatus, then
                // arm the alarm for a day later.
                if (data == 1) {
                    progressBar.setVisibility(View.GONE);
                    snakeBar(context.getString(R.string.sendLockedCommand));
                    timer();
                    savedLastStatus(0);
                    scheduleAlarm();
                } else {
                    progressBar.setVisibility(View.GONE);
                    snakeBar("Something Wrong");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * apply writes in the background; a read right after still sees the new value through the same
     * preferences object.
     */
    private void savedLastStatus(int action) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("lastStatus", action);
        editor.apply();
    }

    /**
     * Mirrors lockDevice with the unlock request, storing 1 as lastStatus on success.
     */
    private void unlockDevice() {
        dismiss();
        progressBar.setVisibility(View.VISIBLE);
        String token = pref.getString("token", null);
        String bearerToken = "Bearer " + token;
        Call<Status> call = RetrofitClint.getInstance().getApi().unlockDevice(bearerToken, DEVICE_TOKEN);

        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                int data = response.body() != null ? response.body().getStatus() : 0;
                if (data == 1) {
                    progressBar.setVisibility(View.GONE);
                    snakeBar(context.getString(R.string.sendUnlockCommand));
                    timer();
                    savedLastStatus(1);
                    scheduleAlarm();
                } else {
                    progressBar.setVisibility(View.GONE);
                    snakeBar("Something Wrong");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Refreshes the device data every 3 seconds, five times in total
    private void timer() {
        // A delay of 0 and a period of 3000 ms give calls at 0, 3, 6, 9 and 12 seconds. The task
        // runs on the Timer's own thread, so getData is called off the main thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            int counter = 0;

            @Override
            public void run() {
                getData(DeviceId);
                counter++;
                // counter is incremented after the call, so the fifth run is the last one before
                // cancel.
                if (counter >= 5) timer.cancel();
                Log.d("TIMER", "" + counter);
            }
        }, 0, 3000);
    }

    /**
     * Parses an ISO instant, formats it in the system zone with a 12-hour pattern including AM/PM,
     * then parses that text back to epoch millis and adds one day. Below API 26, or when parsing
     * back fails, milliseconds stays 0 and only dayMillis is returned.
     */
    long convertToMill(String date) {
        long milliseconds = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Instant.parse throws on malformed input. Only the later ParseException is caught.
            OffsetDateTime lastSeen = OffsetDateTime.ofInstant(Instant.parse(date), ZoneId.systemDefault());
            DateTimeFormatter pattern = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a");
            String formatted = pattern.format(lastSeen);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
            try {
                Date d = f.parse(formatted);
                if (d != null) {
                    // MILLISECONDS.toMillis returns its argument unchanged, so this is simply
                    // d.getTime().
                    milliseconds = TimeUnit.MILLISECONDS.toMillis(d.getTime());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return milliseconds + dayMillis;

    }


}
