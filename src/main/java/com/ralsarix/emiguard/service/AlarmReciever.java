package com.ralsarix.emiguard.service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import android.util.Log;

/**
 * Alarm target set by LockSheet.scheduleAlarm and LockService.scheduleAlarm. It turns the alarm's
 * "place" extra into a job for StatusUploadService.
 */
public class AlarmReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The IMEI arrives under the "place" key, as put there by both scheduleAlarm methods.
        String imei = intent.getStringExtra("place");

        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("imei", imei);
        statusServices(context, bundle);

    }

    void statusServices(Context context, PersistableBundle bundle) {

        JobScheduler jobScheduler = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE));

        ComponentName componentName = new ComponentName(context, StatusUploadService.class);

        // A fixed job id of 1001 means each schedule replaces any pending status job rather than
        // queueing another. Persisted jobs survive reboot, which needs the RECEIVE_BOOT_COMPLETED
        // permission.
        JobInfo jobInfo = new JobInfo.Builder(1001, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(0)
                .setExtras(bundle)
                .setPersisted(true)
                .build();

        if (jobScheduler.schedule(jobInfo) == JobScheduler.RESULT_SUCCESS){
            Log.d("TAG", "Job Scheduled");
        }else {
            Log.d("TAG", "Job not Scheduled");
        }
    }
}
