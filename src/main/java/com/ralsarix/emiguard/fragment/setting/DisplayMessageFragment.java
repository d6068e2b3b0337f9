/*
 * Edits the message shown on a managed device, together with a call-button switch and an "all
 * devices" checkbox, and sends them to the server. Building the view wires the controls and at
 * once fetches the current settings for DeviceDetailActivity.DeviceId to fill in the switch and
 * the message. Pressing update turns the checked states into "on" or null, requires a non-empty
 * message, and posts update_ui with LockSettingFragment.deviceId and
 * DeviceDetailActivity.DEVICE_TOKEN. Both requests send the stored token as a bearer header and
 * report failures in a toast. Success is shown in a custom toast.
 */
package com.ralsarix.emiguard.fragment.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.DeviceDetailActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.DeviceSetting;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisplayMessageFragment extends Fragment {

    private TextInputLayout messageLayout;
    private TextInputEditText message;
    private MaterialCheckBox allDevice;
    private SwitchMaterial callButton;
    /**
     * Each holds "on" when its control is checked and null otherwise. The click handler sets them
     * just before updateSetting reads them.
     */
    private String all_device,call_button;
    private ProgressBar progressBar;

    public DisplayMessageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_message, container, false);

        // bindView starts the settings fetch itself, so the progress bar shows as soon as the view
        // is created.
        bindView(view);


        removeError();


        return view;
    }

    private void removeError() {
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length is never negative, so every change to the message clears the error.
                if(s.length()>=0){
                    messageLayout.setErrorEnabled(false);
                    messageLayout.setError(null);
                }
            }
        });
    }
    private void getSetting() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences getShared = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = getShared.getString("token", null);
        // When no token is stored, the header becomes "Bearer null".
        token="Bearer "+token;
        RetrofitClint.getInstance()
                .getApi().get_setting(token, DeviceDetailActivity.DeviceId)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                        // A missing body counts as status 0. Only status 1 fills in the controls
                        // and hides the progress bar, through setDeviceSetting.
                        int status = response.body() != null ? response.body().getStatus() : 0;
                        if (status == 1) {
                            DeviceSetting deviceSetting = response.body().getDeviceSetting();
                            setDeviceSetting(deviceSetting);

                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                        // Callbacks that arrive after the fragment is detached are ignored, since
                        // getContext() would then be null.
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    private void bindView(View view) {
        MaterialCheckBox defaultMessage=view.findViewById(R.id.defaultMessage);
        callButton=view.findViewById(R.id.callButton);
        progressBar=view.findViewById(R.id.progressBar18);
        messageLayout=view.findViewById(R.id.message_layout);
        message=view.findViewById(R.id.message);
        allDevice=view.findViewById(R.id.allDevice);




        // Checking the box fills in R.string.defaultMessage and drops focus. Unchecking empties
        // the field and focuses it so a custom message can be typed.
        defaultMessage.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(isChecked){
                message.setText(R.string.defaultMessage);
                message.clearFocus();
            }else {
                message.setText(null);
                message.requestFocus();
            }
        });

        Button update=view.findViewById(R.id.update);
        update.setOnClickListener(v -> {

            // Both flags are read when the button is pressed, before the message is checked, so
            // they are updated even when the empty-message error stops the request.
            if(callButton.isChecked()){
                call_button="on";
            }else {
                call_button=null;
            }

            if (allDevice.isChecked()){
                all_device="on";
            }else {
                all_device=null;
            }
            // Only emptiness is checked, so a message of spaces is accepted.
            if (Objects.requireNonNull(message.getText()).toString().isEmpty()){
                messageLayout.setErrorEnabled(true);
                messageLayout.setError(getString(R.string.typeDisplayMessage));
            }else {
                updateSetting();
            }
        });

        getSetting();
    }

    private void updateSetting() {
        String displayMessage=Objects.requireNonNull(message.getText()).toString();
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences getShared = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = getShared.getString("token", null);
        token="Bearer "+token;
        RetrofitClint.getInstance()
                .getApi().update_ui(token,all_device,LockSettingFragment.deviceId,call_button,displayMessage,DeviceDetailActivity.DEVICE_TOKEN)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                        // A reply for a screen already left is dropped; customToast inflates against getView().
                        if (!isAdded()) return;
                        int status = response.body() != null ? response.body().getStatus() : 0;
                        if (status == 1) {
                            progressBar.setVisibility(View.GONE);
                            // getView() is non-null here because of the isAdded() check above.
                            // customToast needs it to find its root.
                            customToast(getString(R.string.settingUpdate), Objects.requireNonNull(getView()));
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * Builds a short toast, centred vertically, whose view is the customtoast layout with its
     * message text set to toastText. It calls getLayoutInflater and getContext, so the fragment
     * must be attached.
     */
    public void customToast(String toastText,View view){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.customtoast, view.findViewById(R.id.custom_toast_layout));

        TextView text = layout.findViewById(R.id.custom_toast_message);

        Toast toast = new Toast(getContext());

        text.setText(toastText);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }


    /**
     * The switch is checked only for the value 1. The message field is replaced with the server
     * text. The all-device checkbox is not restored from the server and keeps its layout default.
     */
    private void setDeviceSetting(DeviceSetting deviceSetting) {
        progressBar.setVisibility(View.GONE);
        callButton.setChecked(deviceSetting.getCallButton() == 1);

        message.setText(deviceSetting.getDiplayMsg());

    }
}
