/*
 * A bottom sheet that sets a new unlock PIN or password on a device, sent through ChangeLock
 * together with device_id and imei. It shares the static ZteDeviceDetailActivity.unlockCode with
 * its host: it shows that code as the placeholder, preselects Pin when the code is all digits, and
 * overwrites it after a confirmed change. The radio group switches the hint, keyboard type and
 * counter. The enroll button checks for empty input and then hands the text to validatePin or
 * validatePassword, and only a valid code reaches callChangePassword.
 */
package com.ralsarix.emiguard.bottomLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.ZteDeviceDetailActivity;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddLockSheet extends BottomSheetDialogFragment{

    private TextInputEditText code;
    private TextInputLayout codeLayout;
    private LinearLayout msgLayout;
    private MaterialRadioButton pin;

    private ProgressBar progressBar;
    MaterialButton enroll;
    private String imei;
    private String device_id;
    private   View   v;

    public AddLockSheet() {
    }

    /** device_id and imei are kept in the arguments too, so the recreated sheet acts on the same device. */
    public AddLockSheet( String device_id,String imei) {
        this.device_id=device_id;
        this.imei = imei;
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device_id);
        bundle.putString("imei", imei);
        setArguments(bundle);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Adjust-resize lets the keyboard shrink the dialog window instead of covering the input
        // field.
        Objects.requireNonNull(getDialog()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View v= inflater.inflate(R.layout.send_addlock_layout,container,false);
        if (getArguments() != null) {
            device_id = getArguments().getString("device_id");
            imei = getArguments().getString("imei");
        }
        bindView(v);
        cancelError();
        return v;
    }

    private void cancelError() {
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length check passes for any text, so every edit clears the error shown under
                // the field.
                if (editable.length() >= 0) {
                    codeLayout.setErrorEnabled(false);
                    codeLayout.setError(null);
                }
            }
        });

    }

    private void bindView(View v) {
        enroll = v.findViewById(R.id.update);
        pin = v.findViewById(R.id.radioButton7);
        MaterialRadioButton password = v.findViewById(R.id.radioButton6);
        RadioGroup radioGroup = v.findViewById(R.id.radioGroup);

        progressBar = v.findViewById(R.id.progressBar2);
        codeLayout = v.findViewById(R.id.codeLayout);
        code = v.findViewById(R.id.code);
        // The placeholder shows the device's current code, read from the static field the host
        // shares.
        codeLayout.setPlaceholderText(ZteDeviceDetailActivity.unlockCode);
        code.requestFocus();
        code.setFocusable(true);
        enroll.setOnClickListener(view -> validate());
        radioGroup.setOnCheckedChangeListener((group, checkedId)->
        {
            MaterialRadioButton radioButton = v.findViewById(checkedId);
            String radioText = radioButton.getText().toString();
            codeLayout.setHint("Type "+radioText);
            // The choice is made by the button's label text, so the exact label "Pin" selects a
            // number keyboard with a counter. Any other label gives a masked text password.
            if (radioText.equals("Pin") )
            {
                code.setInputType(InputType.TYPE_CLASS_NUMBER );
                codeLayout.setCounterEnabled(true);
            }else
            {
                code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
                codeLayout.setCounterEnabled(false);
            }

        } );

        // a purely numeric existing code means a PIN is in use
        if (isDigitsOnly(ZteDeviceDetailActivity.unlockCode)) {
            // The change listener is attached before these calls, so this preselection also sets
            // the matching hint, input type and counter.
            pin.setChecked(true);
            password.setChecked(false);
        }else{
            pin.setChecked(false);
            password.setChecked(true);
        }
        // This listener is set after the one above, and it is the one the button keeps, since a
        // view holds a single click listener.
        enroll.setOnClickListener(l->{
            if (Objects.requireNonNull(code.getText()).toString().isEmpty()){
                codeLayout.setError("Please enter your Code");
            }else{
                if (pin.isChecked())
                {
                    validatePin();
                }else
                {
                    validatePassword();
                }
            }
        });



    }


    /**
     * The whole string must be one or more digits: "1234" gives true, while "12a4" and "" give
     * false. A null argument throws NullPointerException.
     */
    public boolean isDigitsOnly(String stringCode) {
        return stringCode.matches("\\d+");
    }


    private void validatePassword() {
        String password = Objects.requireNonNull(code.getText()).toString();
        // The limits are inclusive. "abc" (3) and "abcdefghijk" (11) are rejected, "123456" is
        // rejected for lacking a letter, and "abcd12" is sent.
        if (password.length()<4|| password.length()>10)
        {
            codeLayout.setError("Please enter your password between 4 to 10 characters");
        }else
        {
                if (isDigitsOnly(password))
                {
                    codeLayout.setError("Please enter your password  contains at least one letter");
                }else{
                    callChangePassword(password);
                }
        }

    }

    /**
     * PINs and passwords go through this same request. Clearing the text and disabling the button
     * leaves only the spinner visible, so the same code cannot be sent twice while a request is
     * pending.
     */
    private void callChangePassword(String newCode) {
        enroll.setText(null);
        enroll.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        SharedPreferences pref = requireContext().getSharedPreferences("userDetail",Context.MODE_PRIVATE);
        String token="Bearer " + pref.getString("token", null);
        Call<Status> call = RetrofitClint.getInstance().getApi().ChangeLock(token,device_id,imei,newCode);
        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                // Every reply, success included, restores and re-enables the button, so a further
                // change can be sent from the same sheet.
                enroll.setText("Add Lock");
                hideKeyboard();
                enroll.setEnabled(true);
                // A response without a body, for example on a non-2xx status, counts as a failure.
                if (response.body() != null && response.body().getCode()==200)
                {
                    Toast.makeText(getContext(), "Password Change Successfully", Toast.LENGTH_SHORT).show();
                    // Updating the shared field means the next sheet opened shows the new code and
                    // preselects Pin or Password from it.
                    ZteDeviceDetailActivity.unlockCode=newCode;
                } else {
                    Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            // On failure the spinner goes and the button is restored, so the user can try again.
            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                Log.d("DEVICE", "" + t.getLocalizedMessage());
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                enroll.setText("Add Lock");
                enroll.setEnabled(true);
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void validatePin() {
        String newPin=Objects.requireNonNull(code.getText()).toString();
        // Only the length is checked here, so "12345" is rejected and any 6-character text is
        // sent.
        if (newPin.length()!=6)
        {
            codeLayout.setError("Please enter your 6-digit PIN");
        }else
        {
            callChangePassword(newPin);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    /**
     * An empty field only gets an error; a filled one just hides the keyboard. No request is sent
     * from here.
     */
    private void validate() {

        if (Objects.requireNonNull(code.getText()).toString().isEmpty()) {
            codeLayout.setError("Please enter code");
            codeLayout.setErrorEnabled(true);
        }else{
            hideKeyboard();
        }

    }

}
