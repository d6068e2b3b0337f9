/*
 * Lets the user turn an app-lock PIN on or off and set a new PIN. The switch state is kept under
 * "lock" in the "userDetail" preferences and enables or disables the PIN fields and the save
 * button. Saving runs validate(), which needs both fields filled and equal. updatePin() then sends
 * both values to the server with the saved token and stores the PIN locally under "pin" only when
 * the server returns status 1.
 */
package com.ralsarix.emiguard.fragment;

import android.content.Context;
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LockFragment extends Fragment {

    Button button;
    private TextInputEditText pin, confirmPin;
    private TextInputLayout pinLayout, confirmPinLayout;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lock, container, false);
        bindView(view);
        return view;
    }

    /**
     * All views are found before setPinEnabled and removeError run, since both use these fields.
     */
    private void bindView(View view) {
        button = view.findViewById(R.id.button3);
        progressBar = view.findViewById(R.id.progressBar27);
        pin = view.findViewById(R.id.enterPin);
        confirmPin = view.findViewById(R.id.confirmPin);
        confirmPinLayout = view.findViewById(R.id.confirmPinLayout);
        pinLayout = view.findViewById(R.id.enterPinLayout);
        SwitchMaterial lockApp = view.findViewById(R.id.pinLock);

        var user = requireContext().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // Restores the saved lock flag. setPinEnabled() is called explicitly because setChecked runs
        // before the listener is attached, so the listener won't fire for this initial value.
        lockApp.setChecked(user.getBoolean("lock", false));
        setPinEnabled(user.getBoolean("lock", false));
        // Each toggle updates the fields at once and persists the new state. Turning it off leaves
        // any stored PIN in place.
        lockApp.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            setPinEnabled(isChecked);
            savedLock(isChecked);

        });

        button.setOnClickListener(v -> {
            validate();
        });
        removeError();
    }

    /**
     * Disabling both layouts and the button blocks entry and saving while the lock is off.
     */
    private void setPinEnabled(boolean enabled) {
        pinLayout.setEnabled(enabled);
        confirmPinLayout.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    /**
     * apply() writes asynchronously, so the new value is in memory at once and reaches disk later.
     */
    private void savedLock(boolean b) {
        var editor = requireContext().getSharedPreferences("userDetail", Context.MODE_PRIVATE).edit();
        editor.putBoolean("lock", b);
        editor.apply();
    }

    /**
     * Checks run in order and stop at the first failure, so only one error shows. An empty PIN
     * flags the first field and an empty confirmation flags the second. A PIN of "1234" against a
     * confirmation of "1243" flags the confirmation as not matching.
     */
    private void validate() {
        if (Objects.requireNonNull(pin.getText()).toString().isEmpty())
            pinLayout.setError(getString(R.string.enterpin));
        else if (Objects.requireNonNull(confirmPin.getText()).toString().isEmpty())
            confirmPinLayout.setError(getString(R.string.confirmPin));
        else if (!pin.getText().toString().equals(confirmPin.getText().toString()))
            confirmPinLayout.setError(getString(R.string.pinNot));
        else
            updatePin();
    }

    /**
     * Each watcher clears its own field's error after every edit, deletions included, so an error
     * set by validate() or by the server disappears once the user types.
     */
    private void removeError() {

        pin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    pinLayout.setErrorEnabled(false);
                    pinLayout.setError(null);
                }
            }
        });

        confirmPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    confirmPinLayout.setErrorEnabled(false);
                    confirmPinLayout.setError(null);
                }
            }
        });
    }

    /**
     * Both fields are read again here and sent as entered. The server's status then decides
     * whether the PIN is kept, a mismatch is shown or a toast appears.
     */
    private void updatePin() {
        var user = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        progressBar.setVisibility(View.VISIBLE);
        var enter = Objects.requireNonNull(pin.getText()).toString();
        var confirm = Objects.requireNonNull(confirmPin.getText()).toString();
        var authkey = user.getString("token", null);
        var authorization = "Bearer " + authkey;
        RetrofitClint.getInstance().getApi().save_pin(authorization, enter, confirm).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                if (!isAdded()) return;
                int status = response.body() != null ? response.body().getStatus() : 0;
                progressBar.setVisibility(View.GONE);
                // Status 2 marks the confirmation; any other failure, a null body included, is
                // told in a toast.
                if (status == 1) {
                    // The PIN is stored locally only after the server accepts it, under the "pin"
                    // key of the same preferences.
                    user.edit().putString("pin", enter).apply();
                    Toast.makeText(getContext(), R.string.updateSuccessfully, Toast.LENGTH_SHORT).show();
                } else if (response.body() != null && response.body().getStatus() == 2) {
                    // Re-enables the confirmation layout, then marks it with the mismatch error.
                    confirmPinLayout.setEnabled(true);
                    confirmPinLayout.setError(getString(R.string.pinNot));
                } else {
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
}
