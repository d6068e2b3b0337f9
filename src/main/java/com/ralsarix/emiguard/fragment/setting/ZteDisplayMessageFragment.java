/*
 * Shows a bottom sheet that loads one device's display message and call-switch state from the
 * server and lets the user edit them and send them back. onCreateView restores device_id and
 * DEVICE_TOKEN from the arguments, then bindView wires the views and starts getSetting, whose
 * status-1 reply reaches setDeviceSetting to fill the form. The update button turns the call
 * switch and the all-device box into "on" or null in two fields and checks that the message is not
 * empty. Only then does it call updateSetting, which reads those fields. Both requests send a
 * bearer token read from the "userDetail" preferences.
 */
package com.ralsarix.emiguard.fragment.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.DeviceSetting;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZteDisplayMessageFragment extends BottomSheetDialogFragment {

    private int device_id;
    private SwitchMaterial callButton;
    private ProgressBar progressBar;
    private TextInputLayout messageLayout;
    private TextInputEditText message;
    private MaterialCheckBox allDevice;
    /**
     * Set by the update click just before updateSetting runs: "on" when the matching control is
     * checked, null otherwise.
     */
    private String all_device,call_button;
    private String DEVICE_TOKEN;

    /**
     * device_id is sent as a number when reading and as a string when updating. DEVICE_TOKEN is
     * only ever passed through to the update call. Both are kept in the arguments too, for the
     * sheet that the system recreates with the no-argument constructor.
     */
    public ZteDisplayMessageFragment(int device_id, String DEVICE_TOKEN) {
        this.device_id = device_id;
        this.DEVICE_TOKEN = DEVICE_TOKEN;
        Bundle args = new Bundle();
        args.putInt("device_id", device_id);
        args.putString("DEVICE_TOKEN", DEVICE_TOKEN);
        setArguments(args);
    }

    /**
     * Leaves device_id and DEVICE_TOKEN at their defaults; onCreateView reads both back from the
     * arguments.
     */
    public ZteDisplayMessageFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_message, container, false);
        // requireArguments throws IllegalStateException when no arguments were set, so the sheet
        // needs the two-argument constructor or a bundle holding these keys.
        device_id = requireArguments().getInt("device_id");
        DEVICE_TOKEN = requireArguments().getString("DEVICE_TOKEN");
        // requireNonNull throws if the fragment runs without a dialog. Adjust-resize lets the soft
        // keyboard resize the window instead of covering it.
        Objects.requireNonNull(getDialog()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // bindView must come first, because it assigns message and messageLayout, which
        // removeError uses.
        bindView(view);

        removeError();

        return view;
    }

    /**
     * Each edit, including one that empties the field, removes the error that the update button
     * sets on an empty message.
     */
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
                if (s.length() >= 0) {
                    messageLayout.setErrorEnabled(false);
                    messageLayout.setError(null);
                }
            }
        });
    }

    private void getSetting() {
        progressBar.setVisibility(View.VISIBLE);
        // With no stored token the header becomes "Bearer null".
        String token = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE).getString("token", null);
        token = "Bearer " + token;

        RetrofitClint.getInstance().getApi().get_setting(token, device_id).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                // A missing body counts as status 0. Only status 1 fills the form, and on any
                // other reply the progress bar stays visible.
                if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                    setDeviceSetting(response.body().getDeviceSetting());
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                // Skips failures that arrive after the sheet is detached, when getContext()
                // returns null.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up every view, links the default-message box to the text field and sets the update
     * click. It starts loading last, so every field the reply uses is already assigned.
     */
    private void bindView(View view) {
        MaterialCheckBox defaultMessage = view.findViewById(R.id.defaultMessage);
        callButton = view.findViewById(R.id.callButton);
        progressBar = view.findViewById(R.id.progressBar18);
        messageLayout = view.findViewById(R.id.message_layout);
        message = view.findViewById(R.id.message);
        allDevice = view.findViewById(R.id.allDevice);
        // Checking the box writes the default text and drops focus, and unchecking it empties the
        // field and focuses it. Either setText fires the watcher from removeError and clears any
        // error.
        defaultMessage.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                message.setText(R.string.defaultMessage);
                message.clearFocus();
            } else {
                message.setText(null);
                message.requestFocus();
            }
        });
        Button update = view.findViewById(R.id.update);
        // Example: switch on, box off and message "Hi" give call_button "on", all_device null and
        // one update call. An empty message sets the error and sends nothing.
        update.setOnClickListener(v -> {

            if (callButton.isChecked()) {
                call_button = "on";
            } else {
                call_button = null;
            }

            if (allDevice.isChecked()) {
                all_device = "on";
            } else {
                all_device = null;
            }

            if (Objects.requireNonNull(message.getText()).toString().isEmpty()) {
                messageLayout.setErrorEnabled(true);
                messageLayout.setError(getString(R.string.typeDisplayMessage));
            } else {
                updateSetting();
            }
        });

        getSetting();
    }

    /**
     * Sends the token, all_device, device_id as a string, call_button, the message and
     * DEVICE_TOKEN, in the parameter order of update_ui.
     */
    private void updateSetting() {
        String display_message = Objects.requireNonNull(message.getText()).toString();
        progressBar.setVisibility(View.VISIBLE);
        String token = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE).getString("token", null);
        token = "Bearer " + token;

        RetrofitClint.getInstance().getApi().update_ui(
                token, all_device, String.valueOf(device_id),
                call_button,display_message,DEVICE_TOKEN
        ).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                // A reply for a sheet already closed is dropped; customToast inflates against getView().
                if (!isAdded()) return;
                if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                    progressBar.setVisibility(View.GONE);
                    customToast(getString(R.string.settingUpdate), getView());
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
     * Inflates the customtoast layout, puts the text in it and shows it vertically centred for a
     * short time. view must be non-null, since findViewById is called on it.
     */
    public void customToast(String message, View view) {
        View customLayout = getLayoutInflater().inflate(R.layout.customtoast, view.findViewById(R.id.custom_toast_layout));

        TextView messageText = customLayout.findViewById(R.id.custom_toast_message);
        Toast toast = new Toast(getContext());

        messageText.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(customLayout);
        toast.show();
    }

    /**
     * Runs only from getSetting's status-1 reply, so this is also the one place where the progress
     * bar is hidden after a successful load.
     */
    private void setDeviceSetting(DeviceSetting deviceSetting) {

        progressBar.setVisibility(View.GONE);

        // Only the value 1 turns the call switch on. Any other value, including 0, turns it off,
        // and a null getCallButton() throws on unboxing.
        if (deviceSetting.getCallButton() == 1) {
            callButton.setChecked(true);
        } else {
            callButton.setChecked(false);
        }

        // This setText also fires the watcher, so a loaded message clears any error shown. A null
        // message leaves the field empty.
        message.setText(deviceSetting.getDiplayMsg());
    }

}
