/*
 * Edits a managed device's lock settings: call option, file transfer, safe mode, mount, power menu
 * and an "all devices" flag. Building the view loads the current values with get_setting for
 * DeviceDetailActivity.DeviceId, using its own loading bar. Pressing update turns each control
 * into "on" or null and posts update_setting with deviceId and the device token, behind a second
 * progress bar. The static deviceId here is also read by the display-message, FRP and SIM-lock
 * screens.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ralsarix.emiguard.DeviceDetailActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.DeviceSetting;
import com.ralsarix.emiguard.model.Status;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LockSettingFragment extends Fragment {
    /**
     * Each holds "on" or null for one control. The update click sets all of them just before
     * updateSetting reads them.
     */
    String call_option,file_transfer,safe_mode,mount_p,power_menu,all_device;
    MaterialSwitch callOption,wifi,mount;
    SwitchMaterial safeMode,powerMenu;
    /**
     * Static and read by the other setting fragments for their updates; DeviceDetailActivity
     * assigns it whenever it loads a device.
     */
    public static String deviceId;
    /**
     * progressBar covers the update request and loadProgressBar the initial fetch, so the two
     * never hide each other's indicator.
     */
    ProgressBar progressBar;
    private ProgressBar loadProgressBar;

    public LockSettingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_setting, container, false);
        bindView(view);
        return view;
    }



    private void getSetting() {
        loadProgressBar.setVisibility(View.VISIBLE);
        SharedPreferences getShared=requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token=getShared.getString("token",null);
        // Without a stored token the header becomes "Bearer null".
        token = "Bearer " +token;
        RetrofitClint.getInstance()
                .getApi().get_setting(token, DeviceDetailActivity.DeviceId)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse( Call<Status> call,  Response<Status> response) {
                        // A missing body counts as status 0. Only status 1 fills in the switches
                        // and hides loadProgressBar.
                        int status=response.body() != null ? response.body().getStatus() : 0;
                        if (status==1){
                            DeviceSetting deviceSetting=response.body().getDeviceSetting();
                            setDeviceSetting(deviceSetting);
                        }
                    }

                    @Override
                    public void onFailure( Call<Status> call,  Throwable t) {
                        if (!isAdded()) return;
                        loadProgressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void bindView(View view) {

         callOption=view.findViewById(R.id.callButton);
         wifi=view.findViewById(R.id.wifi);
         safeMode=view.findViewById(R.id.safeMode);
         mount=view.findViewById(R.id.message_layout);
         powerMenu=view.findViewById(R.id.powerMenu);
        // Kept as a local variable because only the click lambda reads it. It is not restored from
        // the server.
        MaterialCheckBox allDevice=view.findViewById(R.id.allDevice);
         progressBar=view.findViewById(R.id.progressBar15);
         loadProgressBar=view.findViewById(R.id.progressBar17);


        Button update=view.findViewById(R.id.update);
        update.setOnClickListener(v -> {
            if (callOption.isChecked()){
               call_option="on";
            }else {
                call_option=null;
            }

            if (wifi.isChecked()){
                file_transfer="on";
            }else {
                file_transfer=null;
            }

            // safe mode is sent inverted: "on" when the switch is off
            if (safeMode.isChecked()){
                safe_mode=null;
            }else {
                safe_mode="on";
            }

            if (mount.isChecked()){
               mount_p="on";
            }else {
                mount_p=null;
            }

            // Power menu and mount follow the plain rule: checked sends "on".
            if (powerMenu.isChecked()){
                power_menu="on";
            }else {
                power_menu=null;
            }

            if (allDevice.isChecked()){
                all_device="on";
            }else {
                all_device=null;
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
        // The API takes the values in a different order from the one the click handler sets them:
        // call, device id, file transfer, power menu, mount, safe mode, all devices, then the
        // device token. Keep this order in step with the api method.
        RetrofitClint.getInstance()
                .getApi().update_setting(token,call_option,deviceId,file_transfer,power_menu,mount_p,safe_mode,all_device, DeviceDetailActivity.DEVICE_TOKEN)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse( Call<Status> call,  Response<Status> response) {
                        // Ignores replies after the fragment is detached, so getString and
                        // getContext are only used while it is attached.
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
        loadProgressBar.setVisibility(View.GONE);
        // Each switch is checked only when its value is exactly 1. Wifi shows the file-transfer
        // value, and mount shows pDrive.
        callOption.setChecked(deviceSetting.getCallOption() == 1);
        wifi.setChecked(deviceSetting.getFileTransfer() == 1);
        mount.setChecked(deviceSetting.getpDrive() == 1);
        powerMenu.setChecked(deviceSetting.getPowerOption() == 1);
        // This mirrors the inverted send. bootMode 0 checks safeMode, and pressing update then
        // sends safe_mode as null. bootMode 1 leaves it unchecked, and update then sends "on".
        safeMode.setChecked(deviceSetting.getBootMode() == 0);
    }
}
