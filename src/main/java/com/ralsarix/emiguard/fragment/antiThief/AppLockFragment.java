/*
 * Bottom sheet that loads and updates three per-device app lock switches on the server. bindView
 * looks up the switches, calls getSetting to load their state, and wires the Update button. Update
 * turns each switch into "on" or null and calls updateSetting. Both requests send the bearer token
 * stored in the "userDetail" preferences. The load reads the device from
 * DeviceDetailActivity.DeviceId and the update from LockSettingFragment.deviceId, so both static
 * fields must be set before this sheet is opened.
 */
package com.ralsarix.emiguard.fragment.antiThief;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralsarix.emiguard.DeviceDetailActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.fragment.setting.LockSettingFragment;
import com.ralsarix.emiguard.model.DeviceSetting;
import com.ralsarix.emiguard.model.Status;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppLockFragment extends BottomSheetDialogFragment {

    private MaterialSwitch whatsapp, facebook, youtube;
    private ProgressBar progressBar;
    /**
     * Each holds "on" or null. They are set only by the Update click, just before updateSetting
     * reads them.
     */
    private String whats_app, str_youtube, str_facebook;

    public AppLockFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_lock, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        whatsapp = view.findViewById(R.id.whatsapp);
        facebook = view.findViewById(R.id.facebook);
        youtube = view.findViewById(R.id.youtube);
        progressBar = view.findViewById(R.id.progressBar30);
        Button update = view.findViewById(R.id.update);
        getSetting();
        update.setOnClickListener(v -> {
            // An unchecked switch is sent as null, not as an "off" string.
            whats_app = whatsapp.isChecked() ? "on" : null;
            str_youtube = youtube.isChecked() ? "on" : null;
            str_facebook = facebook.isChecked() ? "on" : null;
            updateSetting();
        });

    }

    private void getSetting() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences getShared = requireActivity().getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = "Bearer " + getShared.getString("token", null);
        RetrofitClint.getInstance().getApi()
                .get_app_lock(token, DeviceDetailActivity.DeviceId)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(Call<Status> call, Response<Status> response) {
                        // A null body counts as status 0. On any status other than 1, the spinner
                        // stays visible and the switches keep their layout defaults.
                        if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                            setDeviceSetting(response.body().getDeviceSetting());
                        }
                    }

                    @Override
                    public void onFailure(Call<Status> call, Throwable t) {
                        // Returns early once the sheet is no longer attached, so a late failure
                        // does not touch a closed sheet.
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void updateSetting() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences getShared = requireActivity().getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = "Bearer " + getShared.getString("token", null);
        RetrofitClint.getInstance().getApi()
                .update_appLock(token, whats_app, str_youtube, str_facebook, LockSettingFragment.deviceId)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(Call<Status> call, Response<Status> response) {
                        // Same attachment check as the load callbacks, because the user can
                        // dismiss the sheet while the update is in flight.
                        if (!isAdded()) return;
                        if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getContext(), getString(R.string.settingUpdate), Toast.LENGTH_SHORT).show();
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Status> call, Throwable t) {
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Only a value of exactly 1 turns a switch on. Any other value, such as 0 or 2, turns it off.
     */
    private void setDeviceSetting(DeviceSetting deviceSetting) {
        progressBar.setVisibility(View.GONE);
        whatsapp.setChecked(deviceSetting.getWhatsapp() == 1);
        youtube.setChecked(deviceSetting.getYoutube() == 1);
        facebook.setChecked(deviceSetting.getFacebook() == 1);
    }
}
