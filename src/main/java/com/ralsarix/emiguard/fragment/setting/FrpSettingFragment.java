/*
 * Shows the account email saved in preferences and one reset-option switch for a managed device.
 * Building the view loads the current setting with get_setting for DeviceDetailActivity.DeviceId.
 * Pressing update sends update_frp with the switch state, LockSettingFragment.deviceId and the
 * device token. Every request sends the stored token as a bearer header and reports the outcome in
 * a toast.
 */
package com.ralsarix.emiguard.fragment.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralsarix.emiguard.DeviceDetailActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.DeviceSetting;
import com.ralsarix.emiguard.model.Status;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrpSettingFragment extends Fragment {
    private TextView email;
    private MaterialSwitch resetOption;
    /**
     * Set to "on" when the switch is checked and to null otherwise, just before updateSetting
     * sends it.
     */
    private String reset_option;
    private ProgressBar progressBar;

    public FrpSettingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_frp_setting, container, false);
        bindView(view);

        return view;
    }

    private void getSetting() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences getShared=requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token=getShared.getString("token",null);
        // Without a stored token this becomes "Bearer null".
        token = "Bearer " +token;
        RetrofitClint.getInstance()
                .getApi().get_setting(token, DeviceDetailActivity.DeviceId)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse( Call<Status> call,  Response<Status> response) {
                        // A missing body counts as status 0. The switch is set, and the progress
                        // bar hidden, only for status 1.
                        int status=response.body() != null ? response.body().getStatus() : 0;
                        if (status==1){
                            DeviceSetting deviceSetting=response.body().getDeviceSetting();
                            setDeviceSetting(deviceSetting);
                        }
                    }

                    @Override
                    public void onFailure( Call<Status> call,  Throwable t) {
                        // Skipped when the fragment is detached, because getContext() would be
                        // null.
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void bindView(View view) {
        SharedPreferences getShared=requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        email=view.findViewById(R.id.email);
        // The email comes only from local preferences and is not fetched. A missing key shows an
        // empty field.
        email.setText(getShared.getString("email",null));
        resetOption=view.findViewById(R.id.resetOption);
        progressBar=view.findViewById(R.id.progressBar16);

        Button update=view.findViewById(R.id.update);
        update.setOnClickListener(v -> {
            // The switch state is read when the button is pressed, so the request reflects any
            // change made since the settings were loaded.
            if (resetOption.isChecked()){
                reset_option="on";
            }else {
                reset_option=null;
            }

            updateSetting();
        });

        getSetting();
    }

    private void updateSetting() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences getShared=requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token=getShared.getString("token",null);
        token = "Bearer " +token;
        RetrofitClint.getInstance()
                .getApi().update_frp(token,reset_option,LockSettingFragment.deviceId, DeviceDetailActivity.DEVICE_TOKEN)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse( Call<Status> call,  Response<Status> response) {
                        // A reply that arrives after the screen is left is ignored, so getString
                        // and getContext are only used while the fragment is attached.
                        if (!isAdded()) return;
                        int status=response.body() != null ? response.body().getStatus() : 0;
                        if (status==1){
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getContext(), getString(R.string.settingUpdate), Toast.LENGTH_SHORT).show();
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure( Call<Status> call,  Throwable t) {
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void setDeviceSetting(DeviceSetting deviceSetting) {
        progressBar.setVisibility(View.GONE);
        // Any non-zero value counts as on, so 2 shows as checked. The other setting screens
        // compare with 1 instead.
        resetOption.setChecked(deviceSetting.getResetOption()!=0);
    }
}
