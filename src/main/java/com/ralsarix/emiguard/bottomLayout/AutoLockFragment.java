/*
 * A bottom sheet that turns auto lock on or off for the device named by the static
 * DeviceDetailActivity.DeviceId. A checkbox can extend the change to all devices. The sheet reads
 * the host's static state: EMI_LEFT decides whether the controls work at all, and AUTO_LOCK sets
 * the switch's starting position. The host's progressBar, context, snakeBar and autoEnable show
 * the outcome. There is no constructor with arguments, so everything comes from that shared static
 * state.
 */
package com.ralsarix.emiguard.bottomLayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ralsarix.emiguard.DeviceDetailActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutoLockFragment extends BottomSheetDialogFragment {
    private String allDevice;
    private SwitchMaterial autoLock;
    private MaterialCheckBox checkBox;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto_lock, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        autoLock = view.findViewById(R.id.autoLock);
        checkBox = view.findViewById(R.id.checkBox);
        MaterialButton update = view.findViewById(R.id.update2);

        // auto lock is only available once an EMI has been added
        if (DeviceDetailActivity.EMI_LEFT == 0) {
            autoLock.setEnabled(false);
            checkBox.setEnabled(false);
            // With no EMI left, both controls are disabled and the button only shows a reminder
            // dialog; no request is sent.
            update.setOnClickListener(l ->  reminderDialog());
        } else {
            autoLock.setEnabled(true);
            checkBox.setEnabled(true);
            update.setOnClickListener(v -> {
                if (autoLock.isChecked()) {
                    // The value sent is the switch position at tap time: 1 when on, 0 when off.
                    enableAutoLock(1);
                } else {
                    enableAutoLock(0);
                }
            });
            setData();
        }
    }
    private void enableAutoLock(int enable) {
        // Uses the host activity's static progress bar, which the reply or the failure hides.
        DeviceDetailActivity.progressBar.setVisibility(View.VISIBLE);
        // allDevice is "on" only while the box is checked, else null.
        if (checkBox.isChecked()) {
            allDevice = "on";
        } else {
            allDevice = null;
        }
        SharedPreferences pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = "Bearer " + pref.getString("token", null);
        // The device id is sent as text and enable as 1 or 0.
        Call<Status> call = RetrofitClint.getInstance().getApi().autoLock(token, allDevice, String.valueOf(DeviceDetailActivity.DeviceId), enable);
        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // A missing body counts as 0, which is reported as a failure.
                int status = response.body() != null ? response.body().getStatus() : 0;
                if (status == 1) {
                    DeviceDetailActivity.progressBar.setVisibility(View.GONE);
                    // On status 1 the switch is set to the value sent, then the sheet closes, and
                    // the host is told the new state.
                    if (enable == 1) {
                        autoLock.setChecked(true);
                        AutoLockFragment.this.dismiss();
                        DeviceDetailActivity.snakeBar("Auto Lock Enable");
                        DeviceDetailActivity.autoEnable(true, getContext());
                    } else {
                        autoLock.setChecked(false);
                        AutoLockFragment.this.dismiss();
                        DeviceDetailActivity.snakeBar("Auto Lock Disable");
                        DeviceDetailActivity.autoEnable(false, getContext());
                    }
                } else {
                    DeviceDetailActivity.progressBar.setVisibility(View.GONE);
                    // A missing body or any status other than 1 leaves the switch and the host
                    // state unchanged.
                    Toast.makeText(DeviceDetailActivity.context, "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            // The sheet may be gone by now, so the host's context shows the failure.
            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                DeviceDetailActivity.progressBar.setVisibility(View.GONE);
                Toast.makeText(DeviceDetailActivity.context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void setData() {

        // setData runs only when EMI_LEFT is non-zero. Any AUTO_LOCK value other than 1 leaves the
        // switch at its layout default.
        if (DeviceDetailActivity.AUTO_LOCK == 1) {
            autoLock.setChecked(true);
        }
    }

    void reminderDialog() {
        new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.ic_round_vpn_key_24)
                .setTitle("Auto Lock")
                .setMessage("Please Add EMI to Enable Auto Locked System!")
                .setPositiveButton("Okay", (di, which) -> di.dismiss())
                .show();
    }

}
