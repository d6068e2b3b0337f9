/*
 * A bottom sheet with a switch that locks or unlocks a device through apexLock or apexUnlock. Both
 * calls are keyed by the static ApexDeviceDetailActivity.DEVICE_TOKEN; deviceId and imei are kept
 * but not used in them. The starting switch position comes from the host's static status. A toggle
 * dismisses the sheet first, and the request then reports only through host objects held in
 * fields: the host's progress bar, its snakeBar, switchControl and status. After a confirmed
 * reply, status holds 1 once locked or 0 once unlocked.
 */
package com.ralsarix.emiguard.bottomLayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralsarix.emiguard.ApexDeviceDetailActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.DeviceDetail;
import com.ralsarix.emiguard.model.Status;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApexLockSheet extends BottomSheetDialogFragment {
    private MaterialSwitch switchMaterial;
    /**
     * Set in onCreateView and read by both requests after the sheet is dismissed.
     */
    SharedPreferences pref;
    private TextView cancel;
    private ProgressBar progressBar;
    private String imei;
    private String deviceId;
    private Context context;
    ApexDeviceDetailActivity apexDeviceDetailActivity;

    public ApexLockSheet() {
    }

    /** deviceId and imei are kept in the arguments too; a sheet the system recreates takes the rest from its host. */
    public ApexLockSheet(String deviceId, ApexDeviceDetailActivity context,String imei,ProgressBar progressBar,ApexDeviceDetailActivity apexDeviceDetailActivity) {
        this.deviceId = deviceId;
        this.context = context;
        this.imei = imei;
        this.progressBar = progressBar;
        this.apexDeviceDetailActivity = apexDeviceDetailActivity;
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("imei", imei);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_lock_sheet,container,false);
        // A null context means the no-arg constructor built this sheet. The identifiers then come
        // from the arguments and the rest from the host, and the cast throws if the host is a
        // different activity.
        if (context == null) {
            deviceId = requireArguments().getString("deviceId");
            imei = requireArguments().getString("imei");
            apexDeviceDetailActivity = (ApexDeviceDetailActivity) requireActivity();
            context = apexDeviceDetailActivity;
            // The progress bar is looked up in the host's layout, so it stays usable after this
            // sheet is gone.
            progressBar = apexDeviceDetailActivity.findViewById(R.id.progressBar13);
        }
        pref = requireActivity().getSharedPreferences("userDetail",Context.MODE_PRIVATE);
        bindView(v);
        return v;
    }

    private void bindView(View v) {
        switchMaterial = v.findViewById(R.id.switch1);
        cancel = v.findViewById(R.id.textView23);
        switchControl();
    }

    private void switchControl() {
        // Status 0 shows the switch off and 1 shows it on. Any other value leaves the layout's
        // default position and shows the cancel text.
        if (ApexDeviceDetailActivity.status == 0)
        {
            cancel.setVisibility(View.GONE);
            switchMaterial.setChecked(false);
        }
        else if (ApexDeviceDetailActivity.status == 1)
        {
            cancel.setVisibility(View.GONE);
            switchMaterial.setChecked(true);
        }
        else
        {
            cancel.setVisibility(View.VISIBLE);
        }

        // The listener is attached after the starting position is set, so setting that position
        // sends no command; only a user toggle does.
        switchMaterial.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                switchMaterial.setTextOn("Locked");
                lockDevice();

            } else {
                switchMaterial.setTextOn("Unlocked");
                unlockDevice();
            }
        });
    }

    private void lockDevice() {
        // The sheet closes before the request is sent, and its callbacks use the host's views and
        // context kept in fields, not this sheet's views.
        ApexLockSheet.this.dismiss();
        progressBar.setVisibility(View.VISIBLE);
        String token="Bearer " + pref.getString("token", null);
        Call<Status> call = RetrofitClint.getInstance().getApi().apexLock(token,ApexDeviceDetailActivity.DEVICE_TOKEN);
        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // A missing body counts as status 0. Any status other than 1 hides the progress bar
                // and reports the failure.
                int status =response.body() != null ? response.body().getStatus() : 0;
                if (status==1)
                {
                    progressBar.setVisibility(View.GONE);
                    // On status 1 the host gets a snackbar and switchControl with the new state,
                    // and the shared status becomes 1 for the next sheet.
                    ApexDeviceDetailActivity.snakeBar(context.getString(R.string.sendLockedCommand));
                    ApexDeviceDetailActivity.switchControl(context, 1);
                    DeviceDetail deviceDetailsResponse = new DeviceDetail();
                    ApexDeviceDetailActivity.status = 1;
                    deviceDetailsResponse.setDeviceStatus(1);
                } else {
                    progressBar.setVisibility(View.GONE);
                    ApexDeviceDetailActivity.snakeBar("Something Wrong");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                // Unlike the reply path, a failure leaves status and the host's switch unchanged
                // and shows a toast with the error text.
                Log.d("ERROR", "" + t.getLocalizedMessage());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void unlockDevice() {
        ApexLockSheet.this.dismiss();
        progressBar.setVisibility(View.VISIBLE);
        String token="Bearer " + pref.getString("token", null);
        Call<Status> call = RetrofitClint.getInstance().getApi().apexUnlock(token,ApexDeviceDetailActivity.DEVICE_TOKEN);
        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                int status =response.body() != null ? response.body().getStatus() : 0;
                if (status==1)
                {
                    progressBar.setVisibility(View.GONE);
                    // The mirror of the lock branch: the host switch and the shared status both
                    // move to 0.
                    ApexDeviceDetailActivity.snakeBar(context.getString(R.string.sendUnlockCommand));
                    ApexDeviceDetailActivity.switchControl(context, 0);
                    DeviceDetail deviceDetailsResponse = new DeviceDetail();
                    ApexDeviceDetailActivity.status = 0;
                    deviceDetailsResponse.setDeviceStatus(0);
                } else {
                    progressBar.setVisibility(View.GONE);
                    ApexDeviceDetailActivity.snakeBar("Something Wrong");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                // Runs after the sheet has been dismissed, so the fragment may already be detached
                // here: the host's context shows the failure.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
