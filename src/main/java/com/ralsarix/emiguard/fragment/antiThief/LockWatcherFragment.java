/*
 * Bottom sheet for viewing and changing a customer device's lock watcher setting, found by IMEI.
 * With an "imei" argument, the field is filled and locked and the lookup runs at once. Otherwise,
 * typing 15 or more characters starts the lookup. getDevice fetches the customer, and setCustomer
 * shows name and mobile, stores the enrolled device id and calls getSetting. getSetting's reply
 * fills the email, switch and attempt buttons and enables Update. updateSetting sends deviceId as
 * held, which stays 0 until a lookup has succeeded.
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
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Cx;
import com.ralsarix.emiguard.model.DeviceSetting;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LockWatcherFragment extends BottomSheetDialogFragment {


    private MaterialSwitch lockWatcher;
    private MaterialRadioButton attempt_1, attempt_2, attempt_3;
    private MaterialButton update;
    private MaterialTextView name, mobile;
    private TextInputEditText email, imei;
    private ProgressBar progressBar;
    private TextInputLayout emailLayout, imeiLayout;
    /**
     * Taken from the optional "imei" argument. It is null when the sheet is opened without
     * arguments.
     */
    private String str_imei;
    /**
     * Set by setCustomer from the looked-up customer; 0 until then.
     */
    private int deviceId;

    public LockWatcherFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A DialogFragment creates its dialog before onCreateView, so getDialog() is non-null
        // here. SOFT_INPUT_ADJUST_RESIZE lets the sheet shrink so the keyboard does not cover the
        // inputs.
        Objects.requireNonNull(getDialog()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.fragment_lock_watcher, container, false);
        if (getArguments() != null) {
            str_imei = getArguments().getString("imei");
        }

        bindView(view);
        return view;
    }

    private void bindView(View view) {

        progressBar = view.findViewById(R.id.progressBar18);

        emailLayout = view.findViewById(R.id.email_layout);
        email = view.findViewById(R.id.email);

        imeiLayout = view.findViewById(R.id.imei_layout);
        imei = view.findViewById(R.id.imei);

        attempt_1 = view.findViewById(R.id.radioButton5);
        attempt_2 = view.findViewById(R.id.radioButton4);
        attempt_3 = view.findViewById(R.id.radioButton3);

        lockWatcher = view.findViewById(R.id.lockWatcher);

        name = view.findViewById(R.id.name);
        mobile = view.findViewById(R.id.mobile);

        update = view.findViewById(R.id.update3);

        // This setText runs before validation() attaches the IMEI watcher, so the watcher does not
        // fire. That is why getDevice is called explicitly here.
        if (str_imei != null) {
            imei.setText(str_imei);
            imei.setEnabled(false);
            getDevice(str_imei);
        }

        // Must run after every view above is bound, because it attaches watchers to the email and
        // IMEI fields.
        validation();

        update.setOnClickListener(v -> {

            updateSetting();
        });

    }

    private void validation() {

        Pattern pat = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\." +
                "[a-zA-Z0-9_+&*-]+)*@" +
                "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                "A-Z]{2,7}$");

        imei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears any earlier error, such as "Imei not found!", before each edit.
                imeiLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // From 15 characters on, every further change repeats the lookup. For example,
                // typing a 16th character sends a second request with all 16.
                if (s.toString().length() >= 15) {

                    getDevice(s.toString());
                }
            }
        });
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                emailLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked on every edit: Update is disabled while the text fails the pattern
                // and enabled once it matches. An empty field also fails.
                if (!pat.matcher(s).matches()) {

                    emailLayout.setError("please enter valid email!");
                    enableUpdate(false);
                } else {
                    enableUpdate(true);
                }

            }
        });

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
                        // A null body counts as status 0 and shows the not-found error on the IMEI
                        // field.
                        if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                            setCustomer(response.body().getCx());

                        } else {
                            imeiLayout.setError("Imei not found!");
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

    private void setCustomer(Cx cx) {
        name.setText(cx.getCxName());
        mobile.setText(cx.getCxMobile());
        // The id is passed straight to getSetting. Because the request is asynchronous, deviceId
        // on the next line is assigned before that callback runs.
        getSetting(cx.getEnrolledDeviceId());
        deviceId = cx.getEnrolledDeviceId();
    }

    private void getSetting(Integer enrolledDeviceId) {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences getShared = requireActivity().getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = "Bearer " + getShared.getString("token", null);
        RetrofitClint.getInstance().getApi()
                .get_lockwatcher(token, enrolledDeviceId)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(Call<Status> call, Response<Status> response) {
                        if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                            setDeviceSetting(response.body().getDeviceSetting());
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

    private void setDeviceSetting(DeviceSetting deviceSetting) {
        progressBar.setVisibility(View.GONE);
        if (deviceSetting.getCx_mail() != null) {
            // Setting the text fires the email watcher, which may disable Update. The
            // enableUpdate(true) below runs afterwards and re-enables it.
            email.setText(deviceSetting.getCx_mail());
        }

        lockWatcher.setChecked(deviceSetting.getLock_watcher() == 1);

        // 1 and 2 select their own buttons. Any other value, for example 0 or 5, selects the
        // third.
        if (deviceSetting.getAttempt() == 1) {
            attempt_1.setChecked(true);
        } else if (deviceSetting.getAttempt() == 2) {
            attempt_2.setChecked(true);
        } else {
            attempt_3.setChecked(true);
        }

        // Runs after the email setText above, so Update ends up enabled after a load even if the
        // stored email fails the pattern.
        enableUpdate(true);

    }

    private void enableUpdate(Boolean enabled) {
        update.setEnabled(enabled);
    }

    private void updateSetting() {
        // TextInputEditText returns a non-null Editable, so an empty field sends an empty string.
        String cx_email = Objects.requireNonNull(email.getText()).toString();
        // Off is sent as an empty string, unlike AppLockFragment, which sends null.
        String lock_watcher = lockWatcher.isChecked() ? "on" : "";

        // The reverse of the mapping in setDeviceSetting. If neither of the first two buttons is
        // checked, including when none is, the value falls through to 3.
        int attempt;
        if (attempt_1.isChecked()) {
            attempt = 1;
        } else if (attempt_2.isChecked()) {
            attempt = 2;
        } else {
            attempt = 3;
        }
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences getShared = requireActivity().getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = "Bearer " + getShared.getString("token", null);
        RetrofitClint.getInstance().getApi()
                .update_lockwatcher(token, deviceId, cx_email, attempt, lock_watcher)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(Call<Status> call, Response<Status> response) {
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
}
