/*
 * Lets the user pay a number of EMIs for the device whose id, name and remaining count were placed
 * in AppConstant before this screen opened. bindView looks up the views, wires the back and pay
 * buttons, and then fills the form through setData. Pressing pay runs validate, which compares the
 * entered number with the remaining count before payEmi sends it with the stored bearer token. A
 * successful payment or a network failure both return to the previous screen.
 */
package com.ralsarix.emiguard.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.DeviceDetailActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.utils.AppConstant;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayEMIFragment extends Fragment {
    /**
     * Validation errors from validate are shown on this layout, not on the text field itself.
     */
    private TextInputLayout payEmiLayout;
    private TextInputEditText deviceName;
    private TextInputEditText rEmi;
    private TextInputEditText emiAmount;
    private TextInputEditText payEmi;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_e_m_i, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        MaterialButton back = view.findViewById(R.id.back);
        MaterialButton payButton = view.findViewById(R.id.payEmiButton);
        payEmiLayout = view.findViewById(R.id.payEmiLayout);
        deviceName = view.findViewById(R.id.deviceName);
        rEmi = view.findViewById(R.id.rEmi);
        TextInputEditText pEmi = view.findViewById(R.id.pEmi);
        emiAmount = view.findViewById(R.id.emiType);
        payEmi = view.findViewById(R.id.payEmi);
        progressBar = view.findViewById(R.id.progressBar22);

        back.setOnClickListener(view1 -> requireActivity().onBackPressed());
        payButton.setOnClickListener(view1 -> validate());

        // Must run after the lookups above, since it writes into the fields they assign. All
        // values come from statics set by the screen that opened this one.
        setData();
    }

    private void validate() {
        // An empty entry only shows an error; no request is sent.
        if (Objects.requireNonNull(payEmi.getText()).toString().isEmpty()) {
            payEmiLayout.setError("please enter EMI!");
            payEmiLayout.setErrorEnabled(true);
        } else if (!payEmi.getText().toString().isEmpty()) {
            // Both fields are parsed as int. Non-numeric text, or a number beyond the int range,
            // throws NumberFormatException. rEmi holds the remaining EMI count that setData fills
            // in. An amount equal to the remaining EMI is accepted; only a larger one is rejected.
            if (Integer.parseInt(Objects.requireNonNull(payEmi.getText()).toString())
                    > Integer.parseInt(Objects.requireNonNull(rEmi.getText()).toString())) {
                payEmiLayout.setError("please enter valid EMi!");
                payEmiLayout.setErrorEnabled(true);
            } else {
                // Reached only when the amount is at most the remaining count, e.g. 3 against 5 or
                // 5 against 5.
                payEmi();
            }
        }
    }

    private void payEmi() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences preferences = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        // The stored login token becomes the Authorization header value, prefixed with "Bearer ".
        String authorization = "Bearer " + token;
        // The device id comes from the shared AppConstant.DEVICE_ID, and the entered count is
        // parsed again at send time.
        Call<Status> statusCall = RetrofitClint.getInstance().getApi().payEmi(authorization, AppConstant.DEVICE_ID, Integer.parseInt(Objects.requireNonNull(payEmi.getText()).toString()));
        statusCall.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // The response can arrive after the user has left this screen. Returning here
                // keeps requireActivity from throwing on a detached fragment.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                // A null body counts as status 0. Only status 1 is success; any other status hides
                // the spinner and leaves the form as it is, with no message.
                if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                    Toast.makeText(requireActivity(), "EMI Pay Successfully", Toast.LENGTH_SHORT).show();
                    requireActivity().onBackPressed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                // On a network failure the screen is closed first, and the error text is then
                // shown through DeviceDetailActivity's static snakeBar helper.
                requireActivity().onBackPressed();
                DeviceDetailActivity.snakeBar(t.getLocalizedMessage());
            }
        });
    }


    private void setData() {
        deviceName.setText(AppConstant.DEVICE_NAME);
        // The remaining count is stored as text, and validate parses it back to an int when pay is
        // pressed.
        rEmi.setText(AppConstant.EMI_NUMBERS);
        // Concatenating with an empty string turns the amount into its text form, e.g. 1500
        // becomes "1500".
        emiAmount.setText(DeviceDetailActivity.EMI_AMOUNT + "");
    }


}
