/*
 * Form screen that registers a customer device with a name, a mobile number and two IMEI numbers.
 * Each field clears its error once it is edited, and the first IMEI can be filled by a barcode
 * scan whose result arrives in onActivityResult. Pressing next runs the checks in field order and
 * stops at the first failure; only a form that passes every check is posted with the stored bearer
 * token and user id. A success reply navigates to the device list, while duplicates, empty replies
 * and network failures are reported with toasts.
 */
package com.ralsarix.emiguard.customer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddImeiFragment extends Fragment {

    private TextInputEditText name,mobile,imei1,imei2;
    private TextInputLayout nameLayout,mobileLayout,imei1Layout,imei2Layout;
    private ProgressBar progressBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Resizing the window for the keyboard keeps the lower fields and the next button
        // reachable while typing.
        Objects.requireNonNull(requireActivity().getWindow()).setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.fragment_add_imei, container, false);
        bindView(view);
        // The watchers are attached after bindView because they need the fields it looks up.
        cancelError();
        return view;
    }

    /**
     * matches() must cover the whole string, so only exactly fifteen digits pass; "35" or a
     * 16-digit string fails. A null argument would throw, so the scan path checks for null before
     * calling this.
     */
    public static boolean isValidIMEI(String imei) {
        String regex = "^\\d{15}$"; // IMEI numbers have 15 digits
        return imei.matches(regex);
    }

    private void cancelError() {
        // The four watchers follow one pattern: only afterTextChanged acts, removing that field's
        // error.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length is never negative, so every edit, even one that empties the field,
                // removes the error.
                if (s.length()>=0){
                    nameLayout.setErrorEnabled(false);
                    nameLayout.setError(null);
                }
            }
        });

        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>=0){
                    mobileLayout.setErrorEnabled(false);
                    mobileLayout.setError(null);
                }
            }
        });

        imei1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>=0){
                    imei1Layout.setErrorEnabled(false);
                    imei1Layout.setError(null);
                }
            }
        });

        imei2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>=0){
                    imei2Layout.setErrorEnabled(false);
                    imei2Layout.setError(null);
                }
            }
        });

    }

    private void bindView(View view) {

        Button next = view.findViewById(R.id.next2);

        name = view.findViewById(R.id.name);
        nameLayout = view.findViewById(R.id.nameLayout);

        mobile = view.findViewById(R.id.mobile);
        // The mobile field's error is shown on the layout with id country_layout.
        mobileLayout = view.findViewById(R.id.country_layout);

        imei1 = view.findViewById(R.id.imei1);
        imei2 = view.findViewById(R.id.imei2);

        imei1Layout = view.findViewById(R.id.imei1Layout);
        imei2Layout = view.findViewById(R.id.imei2Layout);

        MaterialCheckBox materialCheckBox = view.findViewById(R.id.checkBox4);

        progressBar = view.findViewById(R.id.progressBar26);

        // The scan is started for this fragment, so ZXing's result is delivered to this fragment's
        // onActivityResult.
        imei1Layout.setEndIconOnClickListener(v -> {
            IntentIntegrator integrator = IntentIntegrator.forSupportFragment(AddImeiFragment.this);
            integrator.setPrompt("Scan a barcode for scan imei");
            integrator.setOrientationLocked(true);
            integrator.initiateScan();
        });

        next.setOnClickListener(v -> {
            validate();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A cancelled scan gives null contents and ends in the toast, as does a scanned code that
        // is not exactly 15 digits.
        String code = result.getContents();
        boolean isValid = code != null && isValidIMEI(code);
        if (isValid){
            // Setting the text fires the imei1 watcher, which clears any earlier error on that
            // field.
            imei1.setText(code);
        }else {
            Toast.makeText(getContext(), "Please Scan Valid Imei", Toast.LENGTH_SHORT).show();
        }
    }

    private void validate() {
        // Checks run as name, mobile, IMEI 1 presence and format, then IMEI 2 presence and format;
        // e.g. an empty name together with a bad IMEI shows only the name error.
        if (Objects.requireNonNull(name.getText()).toString().isEmpty()){
            nameLayout.setError(getString(R.string.cxNameValidation));
            nameLayout.setErrorEnabled(true);
        }else if (Objects.requireNonNull(mobile.getText()).toString().isEmpty()){
            mobileLayout.setError(getString(R.string.cxMobileValidation));
            mobileLayout.setErrorEnabled(true);
        }else if (Objects.requireNonNull(imei1.getText()).toString().isEmpty()){
            imei1Layout.setError(getString(R.string.cxMobileValidation));
            imei1Layout.setErrorEnabled(true);
        }else if (!isValidIMEI(String.valueOf(imei1.getText()))) {
            imei1Layout.setError("Please Enter valid imei");
            imei1Layout.setErrorEnabled(true);
        }else if (Objects.requireNonNull(imei2.getText()).toString().isEmpty()){
            imei2Layout.setError(getString(R.string.cxMobileValidation));
            imei2Layout.setErrorEnabled(true);
        }else if (!isValidIMEI(String.valueOf(imei2.getText()))) {
            imei2Layout.setError("Please Enter valid imei");
            imei2Layout.setErrorEnabled(true);
        }else {
            // The values are sent exactly as typed, with no trimming.
            addData(name.getText().toString(), mobile.getText().toString(), imei1.getText().toString(), imei2.getText().toString());
        }
    }

    private void addData(String name, String mobile, String imei1, String imei2) {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences preferences = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // The token and user id come from the "userDetail" preferences; if either is missing, the
        // header reads "Bearer null" or the id is null.
        String auth = "Bearer "+preferences.getString("token", null);
        String userId = preferences.getString("id", null);

        // AddImei takes the authorization header, the user id and the four form values in that
        // order, and enqueue runs it off the main thread with the callbacks delivered later.
        Call<Status> call = RetrofitClint.getInstance().getApi().AddImei(auth, userId, name, mobile, imei1, imei2);
        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // A screen left before the reply arrives has no view to navigate from.
                if (!isAdded()) return;
                // The progress bar is hidden for every response and on a network failure.
                progressBar.setVisibility(View.GONE);
                // A response with no body, such as an HTTP error, is reported. Code 1 navigates to
                // the device list. Code 2 reports a duplicate device. Any other code only hides
                // the progress bar.
                if (response.body() == null) {
                    Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                } else if (response.body().getCode() == 1) {
                    Toast.makeText(getContext(), "Device Added!", Toast.LENGTH_SHORT).show();
                    Navigation.findNavController(requireView()).navigate(R.id.action_addImeiFragment_to_zteDevicesFragment2);

                }else if (response.body().getCode() == 2){
                    Toast.makeText(getContext(), "This Device Already Added!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                // The same detachment check as in onResponse comes before the progress bar or
                // context is touched.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });



    }
}
