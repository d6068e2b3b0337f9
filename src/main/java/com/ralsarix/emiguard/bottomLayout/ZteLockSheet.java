/*
 * Drives lock and unlock commands from a bottom sheet. onCreateView loads the "userDetail"
 * preferences and views, then switchControl sets the switch from the detail activity's static
 * status and attaches the listener; a toggle calls sendPolicy, which closes the sheet and enqueues
 * the request. The reply arrives on the main thread through the Retrofit client's callback
 * executor, and on success writes the new status into that static field and calls the activity's
 * static switchControl and snakeBar helpers.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.ZteDeviceDetailActivity;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet with a switch that locks or unlocks a ZTE device by policy (lock_policy /
 * unlock_policy, addressed by the device_id and IMEI headers). Its host's progress bar shows the
 * wait after the sheet closes.
 */
public class ZteLockSheet extends BottomSheetDialogFragment {
    private MaterialSwitch switchMaterial;
    SharedPreferences pref;
    private TextView cancel;
    /**
     * The host's progress bar, kept because the sheet is dismissed before the reply arrives.
     */
    private final ProgressBar progressBar;
    private final String imei;
    private final String deviceId;
    /**
     * The host context, used for strings in the callback, which can run after the sheet has
     * closed.
     */
    private final Context context;

    public ZteLockSheet(String deviceId, ZteDeviceDetailActivity context, String imei, ProgressBar progressBar, ZteDeviceDetailActivity zteDeviceDetailActivity) {
        this.deviceId = deviceId;
        this.context = context;
        this.imei = imei;
        this.progressBar = progressBar;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lock_sheet, container, false);
        // pref must be set here before any toggle, since sendPolicy reads the token from it.
        pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        switchMaterial = v.findViewById(R.id.switch1);
        cancel = v.findViewById(R.id.textView23);
        switchControl();
        return v;
    }

    private void switchControl() {
        // 0 unlocked, 1 locked; any other status shows the pending text.
        if (ZteDeviceDetailActivity.status == 0) {
            cancel.setVisibility(View.GONE);
            switchMaterial.setChecked(false);
        } else if (ZteDeviceDetailActivity.status == 1) {
            cancel.setVisibility(View.GONE);
            switchMaterial.setChecked(true);
        } else {
            // The switch keeps its layout's default checked state in this case, and toggling it
            // still sends a command.
            cancel.setVisibility(View.VISIBLE);
        }

        // Attached after the initial state, so showing it sends no command.
        switchMaterial.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                switchMaterial.setTextOn("Locked");
                sendPolicy(1);
            } else {
                switchMaterial.setTextOn("Unlocked");
                sendPolicy(0);
            }
        });
    }

    /** Sends lock_policy (status 1) or unlock_policy (status 0); code 200 means the device took it. */
    private void sendPolicy(int newStatus) {
        // Dismissing first closes the sheet at once; only the host's progress bar shows the wait.
        dismiss();
        progressBar.setVisibility(View.VISIBLE);
        // The saved token becomes a Bearer value, passed with deviceId and imei to whichever call
        // is chosen below.
        String token = "Bearer " + pref.getString("token", null);
        Call<Status> call = newStatus == 1
                ? RetrofitClint.getInstance().getApi().lockPolicy(token, deviceId, imei)
                : RetrofitClint.getInstance().getApi().unlockPolicy(token, deviceId, imei);
        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit gives a null body for a non-2xx HTTP reply, so such replies, as well as
                // a missing or non-200 code, all take the "Something Wrong" branch.
                if (response.body() != null && response.body().getCode() != null && response.body().getCode() == 200) {
                    ZteDeviceDetailActivity.snakeBar(context.getString(newStatus == 1 ? R.string.sendLockedCommand : R.string.sendUnlockCommand));
                    // The static status is updated before the host refreshes, so any sheet opened
                    // later starts from the new state.
                    ZteDeviceDetailActivity.status = newStatus;
                    ZteDeviceDetailActivity.switchControl(context, newStatus);
                } else {
                    ZteDeviceDetailActivity.snakeBar("Something Wrong");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                // A network failure only hides the progress bar and logs under tag DEVICE; no
                // message is shown.
                Log.d("DEVICE", "" + t.getLocalizedMessage());
            }
        });
    }
}
