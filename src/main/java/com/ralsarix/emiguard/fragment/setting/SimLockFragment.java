/*
 * Edits the SIM-lock settings of a managed device: a lock switch, a registered number, and a
 * choice between two SIM options. Building the view loads the current values with get_setting for
 * DeviceDetailActivity.DeviceId. Pressing update requires a non-empty number and then posts
 * sim_lock with the lock flag, LockSettingFragment.deviceId, the number, the option and the device
 * token. Both requests send the stored token as a bearer header. The number field's error is
 * cleared as soon as its text changes.
 */
package com.ralsarix.emiguard.fragment.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.radiobutton.MaterialRadioButton;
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

public class SimLockFragment extends Fragment {
    private TextInputEditText number;
    private TextInputLayout numberLayout;
    private MaterialSwitch simLock;
    private MaterialRadioButton radioButton1;
    private MaterialRadioButton radioButton2;
    private ProgressBar progressBar;
    /**
     * "on" when the lock switch is checked and null otherwise. validate sets it right before
     * updateSetting.
     */
    private String sim_lock;


    public SimLockFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sim_lock, container, false);

        bindView(view);

        removeError();


        return view;
    }

    private void bindView(View view) {
        requireActivity().getSharedPreferences("userDetail",Context.MODE_PRIVATE);
        simLock = view.findViewById(R.id.simLock);
        radioButton1 = view.findViewById(R.id.radioButton);
        radioButton2 = view.findViewById(R.id.radioButton2);
        number = view.findViewById(R.id.number);
        numberLayout = view.findViewById(R.id.number_layout);
        progressBar = view.findViewById(R.id.progressBar18);



        Button update = view.findViewById(R.id.update3);
        update.setOnClickListener(v -> {
            validate();
        });

        getSetting();
    }

    /**
     * Only an empty number is rejected, and its length and characters are not checked. When the
     * number is empty, no request is made.
     */
    private void validate() {
        if (Objects.requireNonNull(number.getText()).toString().isEmpty()) {
            numberLayout.setErrorEnabled(true);
            numberLayout.setError(getString(R.string.enterSimNumber));
        } else {
            if (simLock.isChecked()) {
                sim_lock="on";
            } else {
                sim_lock=null;
            }

            updateSetting();
        }
    }

    private void updateSetting() {
        String simNumber = Objects.requireNonNull(number.getText()).toString();
        int simType;
        // The option is sent as 1 when the first radio button is checked. It is 0 in every other
        // case, including when neither button is checked.
        if (radioButton1.isChecked()){
            simType=1;
        }else {
            simType=0;
        }
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences getShared = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = getShared.getString("token", null);
        token="Bearer "+token;

        RetrofitClint.getInstance()
                .getApi().sim_lock(token,sim_lock, LockSettingFragment.deviceId,simNumber,simType, DeviceDetailActivity.DEVICE_TOKEN)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                        // A reply that arrives after the fragment is detached is ignored, so
                        // getString and getContext are only used while it is attached.
                        if (!isAdded()) return;
                        int status = response.body() != null ? response.body().getStatus() : 0;
                        if (status == 1) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getContext(), getString(R.string.settingUpdate), Toast.LENGTH_SHORT).show();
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


    private void setDeviceSetting(DeviceSetting deviceSetting) {
        progressBar.setVisibility(View.GONE);

        // When the server has no registered number, the field is prefilled with
        // DeviceDetailActivity.CX_MOBILE. Otherwise the server's number is shown.
        if(deviceSetting.getRegisterNumber()==null){
            number.setText(DeviceDetailActivity.CX_MOBILE);
        }else {
            number.setText(deviceSetting.getRegisterNumber());
        }


        simLock.setChecked(deviceSetting.getSimLock() == 1);
        // A value of 1 selects the first button, and any other value selects the second. The
        // buttons are set explicitly as a pair, so exactly one is checked. This matches
        // updateSetting, which sends 1 or 0 back.
        if (deviceSetting.getSimOption() == 1) {
            radioButton1.setChecked(true);
            radioButton2.setChecked(false);
        } else {
            radioButton1.setChecked(false);
            radioButton2.setChecked(true);
        }
    }

    private void getSetting() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences getShared = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = getShared.getString("token", null);
        // Without a stored token the header becomes "Bearer null".
        token = "Bearer " + token;
        RetrofitClint.getInstance()
                .getApi().get_setting(token, DeviceDetailActivity.DeviceId)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                        // A missing body counts as status 0. Only status 1 fills in the controls
                        // and hides the progress bar.
                        int status = response.body() != null ? response.body().getStatus() : 0;
                        if (status == 1) {
                            DeviceSetting deviceSetting = response.body().getDeviceSetting();
                            setDeviceSetting(deviceSetting);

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


    private void removeError() {
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length is never negative, so every edit to the number clears the error.
                if(s.length()>=0){
                    numberLayout.setErrorEnabled(false);
                    numberLayout.setError(null);
                }
            }
        });
    }
}
