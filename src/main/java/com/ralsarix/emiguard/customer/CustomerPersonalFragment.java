/*
 * Edits a customer's name, mobile and address, prefilled from AppConstant when the view is
 * created. The next button validates the fields, then takes one of two paths chosen by the
 * checkbox. Checked requires an address, stores all three values in AppConstant and moves to the
 * billing screen without a network call. Unchecked sends the values to the server's customer
 * update and returns to the previous screen on success. Both paths also ask the server to switch
 * the SIM alert on for the entered mobile number.
 */
package com.ralsarix.emiguard.customer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.model.UpdatedDetail;
import com.ralsarix.emiguard.utils.AppConstant;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerPersonalFragment extends Fragment {

    private TextInputEditText name, mobile, address;
    private TextInputLayout nameLayout, mobileLayout, addressLayout;
    /**
     * Chooses in validate between the local hand-off to billing and the direct server update.
     */
    private MaterialCheckBox checkBox;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_customer_personal, container, false);
        // bindView must run before showValue and cancelError, which use the views it finds;
        // showValue fills the fields before the watchers are added, so the prefill does not
        // trigger them.
        bindView(view);
        showValue();
        cancelError();
        return view;
    }

    private void showValue() {
        name.setText(AppConstant.CX_NAME);
        mobile.setText(AppConstant.CX_MOBILE);
        address.setText(AppConstant.CX_ADDRESS);

    }

    /**
     * Each watcher clears its own layout's error on every edit, so an error set by validate goes
     * away once the user types in that field.
     */
    private void cancelError() {
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    nameLayout.setErrorEnabled(false);
                    nameLayout.setError(null);
                }
            }
        });

        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    mobileLayout.setErrorEnabled(false);
                    mobileLayout.setError(null);
                }
            }
        });

        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    addressLayout.setErrorEnabled(false);
                    addressLayout.setError(null);
                }
            }
        });
    }

    private void bindView(View view) {
        Button next = view.findViewById(R.id.next2);
        name = view.findViewById(R.id.name);
        nameLayout = view.findViewById(R.id.nameLayout);
        mobile = view.findViewById(R.id.mobile);
        mobileLayout = view.findViewById(R.id.country_layout);
        address = view.findViewById(R.id.address);
        addressLayout = view.findViewById(R.id.addressLayout);
        checkBox = view.findViewById(R.id.checkBox4);
        progressBar = view.findViewById(R.id.progressBar26);
        next.setOnClickListener(v -> validate());
    }

    /**
     * Checks run in order and stop at the first empty required field; with both name and mobile
     * empty, only the name error shows. The address is required only on the checked path, while
     * the unchecked path sends whatever address text there is, including an empty one.
     */
    private void validate() {
        if (Objects.requireNonNull(name.getText()).toString().isEmpty()) {
            nameLayout.setError(getString(R.string.cxNameValidation));
            nameLayout.setErrorEnabled(true);
        } else if (Objects.requireNonNull(mobile.getText()).toString().isEmpty()) {
            mobileLayout.setError(getString(R.string.cxMobileValidation));
            mobileLayout.setErrorEnabled(true);
        } else {
            if (checkBox.isChecked()) {
                if (Objects.requireNonNull(address.getText()).toString().isEmpty()) {
                    addressLayout.setError("Please enter customer's address!");
                    addressLayout.setErrorEnabled(true);
                } else {
                    // saveDetail has already called navigate when enableSimAlert runs, so the SIM
                    // alert request is sent right after the hand-off to billing.
                    saveDetail();
                    enableSimAlert(mobile.getText().toString());
                }
            } else {
                saveCustomer();
                // enableSimAlert does not wait for saveCustomer's reply, so both requests are in
                // flight together and either can finish first.
                enableSimAlert(mobile.getText().toString());
            }
        }
    }

    /**
     * Sends update_simalert with the device id, the mobile number and the value on. A status 1
     * reply is only logged and a failure is ignored, so the user sees no result of this call.
     */
    private void enableSimAlert(String mobile) {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token", null);
        String bearer_token = "Bearer " + token;
        RetrofitClint.getInstance().getApi().update_simalert(bearer_token, AppConstant.DEVICE_ID, mobile, "on").enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                int status = response.body() != null ? response.body().getStatus() : 0;
                if (status == 1) {
                    Log.d("SIMALERT", "Enable");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {

            }
        });

    }

    /**
     * Sends the three field values, with DEVICE_ID as a String, to updateCxDetail. A status 1
     * reply copies the server's values into AppConstant, shows a confirmation and goes back.
     */
    private void saveCustomer() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token", null);
        String bearer_token = "Bearer " + token;
        String cxName = Objects.requireNonNull(name.getText()).toString();
        String cxMobile = Objects.requireNonNull(mobile.getText()).toString();
        String cxAddress = Objects.requireNonNull(address.getText()).toString();
        RetrofitClint.getInstance().getApi().updateCxDetail(bearer_token, String.valueOf(AppConstant.DEVICE_ID), cxName, cxMobile, cxAddress).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // isAdded guards the view and activity calls below, which would fail once the
                // fragment has been detached before the reply arrived.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                // A null body counts as status 0. Failures and refusals hide the progress bar and
                // tell the user.
                int status = response.body() != null ? response.body().getStatus() : 0;
                if (status == 1) {
                    updateData(response.body().getUpdatedDetail());
                    Toast.makeText(getContext(), R.string.customerUpdated, Toast.LENGTH_SHORT).show();
                    requireActivity().onBackPressed();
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

    /**
     * Copies only the customer's name, mobile and address from the server's record; the other
     * AppConstant values stay as they were.
     */
    private void updateData(UpdatedDetail updatedDetail) {
        AppConstant.CX_NAME = updatedDetail.getCxName();
        AppConstant.CX_MOBILE = updatedDetail.getCxMobile();
        AppConstant.CX_ADDRESS = updatedDetail.getCxAddress();
    }

    /**
     * Keeps the typed values in AppConstant without contacting the server, then moves to billing;
     * CustomerDocumentFragment later reads CX_NAME, CX_MOBILE and CX_ADDRESS from there for its
     * updateDeviceDetail call.
     */
    private void saveDetail() {
        AppConstant.CX_NAME = Objects.requireNonNull(name.getText()).toString();
        AppConstant.CX_MOBILE = Objects.requireNonNull(mobile.getText()).toString();
        AppConstant.CX_ADDRESS = Objects.requireNonNull(address.getText()).toString();

        Navigation.findNavController(requireView()).navigate(R.id.action_customerPersonalFragment_to_billingFragment);

    }
}
