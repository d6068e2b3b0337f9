/*
 * Drives a lookup chain in which each step needs the one before it. An IMEI, either passed in or
 * typed to 15 or more characters, goes to get_cx. setCustomer then stores cxMobile and deviceId
 * and calls get_sim_alert, and setDeviceSetting fills the number and switch and enables the update
 * button. updateSetting posts update_simalert using the stored deviceId. The progress bar stays
 * visible from the IMEI lookup until the settings call returns.
 */
package com.ralsarix.emiguard.fragment.antiThief;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Cx;
import com.ralsarix.emiguard.model.DeviceSetting;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet that finds a customer's device by IMEI (or the "imei" argument) and switches its
 * SIM-change alert on or off, with the number the alert goes to.
 */
public class SimAlertFragment extends BottomSheetDialogFragment {

    private MaterialSwitch simAlert;
    private MaterialButton update;
    private MaterialTextView name, mobile;
    private TextInputEditText imei, number;
    private TextInputLayout imeiLayout, numberLayout;
    private ProgressBar progressBar;
    /**
     * Set only from the "imei" argument; when non-null the IMEI field is filled and disabled.
     */
    private String str_imei;
    /**
     * Kept from the customer lookup as the fallback alert number when the device has none
     * registered.
     */
    private String cxMobile;
    /**
     * Stays 0 until a customer is found, and feeds both get_sim_alert and update_simalert.
     */
    private int deviceId;

    public SimAlertFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resizing keeps the text fields above the keyboard. requireNonNull throws if the fragment
        // is not shown as a dialog.
        Objects.requireNonNull(getDialog()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.fragment_sim_alert, container, false);
        if (getArguments() != null) {
            str_imei = getArguments().getString("imei");
        }
        // Must run after str_imei is read, because bindView decides from it whether to prefill and
        // look up.
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        progressBar = view.findViewById(R.id.progressBar18);
        imeiLayout = view.findViewById(R.id.imei_layout);
        imei = view.findViewById(R.id.imei);
        numberLayout = view.findViewById(R.id.number_layout);
        number = view.findViewById(R.id.number);
        simAlert = view.findViewById(R.id.simAlertSwitch);
        name = view.findViewById(R.id.name);
        mobile = view.findViewById(R.id.mobile);
        update = view.findViewById(R.id.update3);

        // A given IMEI is fixed, and its device is looked up at once.
        if (str_imei != null) {
            imei.setText(str_imei);
            imei.setEnabled(false);
            getDevice(str_imei);
        }

        // The watcher is attached after the prefill above, so a passed IMEI triggers only the one
        // lookup from getDevice.
        imei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears any "Imei not found" error as soon as the user starts editing.
                imeiLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change at 15 characters or more fires a lookup. Example: typing the 15th
                // digit queries once, and a 16th digit queries again with the longer text.
                if (s.toString().length() >= 15) {
                    getDevice(s.toString());
                }
            }
        });

        update.setOnClickListener(v -> updateSetting());
    }

    private void getDevice(String imei_no) {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences getShared = requireActivity().getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = "Bearer " + getShared.getString("token", null);
        RetrofitClint.getInstance().getApi()
                .get_cx(token, imei_no)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(Call<Status> call, Response<Status> response) {
                        // A missing body is treated as status 0. On success the progress bar stays
                        // up until getSetting hides it.
                        if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                            setCustomer(response.body().getCx());
                        } else {
                            progressBar.setVisibility(View.GONE);
                            imeiLayout.setError("Imei not found!");
                        }
                    }

                    @Override
                    public void onFailure(Call<Status> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        // The sheet may already be dismissed when the call fails, so the toast
                        // needs a live context.
                        if (getContext() != null)
                            Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setCustomer(Cx cx) {
        name.setText(cx.getCxName());
        mobile.setText(cx.getCxMobile());
        // Stored here because setDeviceSetting falls back to it later.
        cxMobile = cx.getCxMobile();
        // setCustomer must run before getSetting and updateSetting, since both use this id.
        deviceId = cx.getEnrolledDeviceId();
        getSetting(deviceId);
    }

    private void getSetting(int enrolledDeviceId) {
        SharedPreferences getShared = requireActivity().getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = "Bearer " + getShared.getString("token", null);
        RetrofitClint.getInstance().getApi()
                .get_sim_alert(token, enrolledDeviceId)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(Call<Status> call, Response<Status> response) {
                        // Hidden whatever the result, ending the spinner started in getDevice.
                        progressBar.setVisibility(View.GONE);
                        if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                            setDeviceSetting(response.body().getDeviceSetting());
                        }
                    }

                    @Override
                    public void onFailure(Call<Status> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    private void setDeviceSetting(DeviceSetting deviceSetting) {
        // Without a registered number the alert goes to the customer's mobile.
        number.setText(deviceSetting.getRegisterNumber() != null ? deviceSetting.getRegisterNumber() : cxMobile);
        // Only a value of exactly 1 turns the switch on; a null or any other value leaves it off.
        simAlert.setChecked(deviceSetting.getSim_alert() != null && deviceSetting.getSim_alert() == 1);
        // The update button is enabled here, once a device's settings have loaded.
        update.setEnabled(true);
    }

    private void updateSetting() {
        // requireNonNull throws if the field returns no Editable.
        String registerNumber = Objects.requireNonNull(number.getText()).toString();
        // An empty number is rejected with a field error and no request is sent.
        if (registerNumber.isEmpty()) {
            numberLayout.setError(getString(R.string.enterSimNumber));
            return;
        }
        // Clears an error left from an earlier empty attempt.
        numberLayout.setErrorEnabled(false);
        // Off is sent as an empty string, as the lock watcher does.
        String sim_alert = simAlert.isChecked() ? "on" : "";
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences getShared = requireActivity().getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = "Bearer " + getShared.getString("token", null);
        RetrofitClint.getInstance().getApi()
                .update_simalert(token, deviceId, registerNumber, sim_alert)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(Call<Status> call, Response<Status> response) {
                        progressBar.setVisibility(View.GONE);
                        // Success is toasted only while the sheet is still attached; a non-1
                        // status just hides the spinner.
                        if ((response.body() != null ? response.body().getStatus() : 0) == 1 && getContext() != null) {
                            Toast.makeText(getContext(), getString(R.string.settingUpdate), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Status> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }
}
