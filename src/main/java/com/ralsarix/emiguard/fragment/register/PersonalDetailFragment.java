/*
 * Collects a name, mobile number and password as one step of sign-up, checks them in a fixed
 * order, and then moves on to the business-detail screen. Name and mobile are saved to the
 * "userDetail" preferences and read back into the fields each time the view is built, so coming
 * back to this step shows the earlier input. The password is kept only in the static PASSWORD
 * field, and saving removes any "password" key from preferences. Text watchers on the mobile and
 * password fields clear their error as soon as the text changes.
 */
package com.ralsarix.emiguard.fragment.register;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;

import java.util.Objects;

public class PersonalDetailFragment extends Fragment {
    private TextInputLayout nameLayout,mobileLayout,passwordLayout;
    private TextInputEditText name,mobile,password;
    /**
     * Obtained in onCreateView before setData runs, because setData reads the saved name and
     * mobile from it.
     */
    private SharedPreferences getShared;
    /** The password typed for sign-up, kept in memory only until the address step sends it. */
    public static String PASSWORD;

    public PersonalDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_detail, container, false);
        getShared = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        Button next = view.findViewById(R.id.next);
        Button back = view.findViewById(R.id.back_arrow);
        name = view.findViewById(R.id.name);
        mobile = view.findViewById(R.id.mobile);
        password = view.findViewById(R.id.address);
        nameLayout = view.findViewById(R.id.nameLayout);
        mobileLayout = view.findViewById(R.id.country_layout);
        passwordLayout = view.findViewById(R.id.passwordLayout);

        next.setOnClickListener(v -> validation());

        back.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_personalDetailFragment_to_loginFragment));

        // The watchers are attached before the fields are prefilled, so the setText calls in
        // setData fire them once and leave both layouts without an error.
        removeError();
        setData();

        return view;
    }

    private void removeError() {
        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length is never negative, so any edit to the field clears the error, including
                // deleting every character.
                if(s.length()>=0){
                    mobileLayout.setErrorEnabled(false);
                    mobileLayout.setError(null);
                }
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>=0){
                    passwordLayout.setErrorEnabled(false);
                    passwordLayout.setError(null);
                }
            }
        });
    }



    /**
     * The checks stop at the first failure, so only one error shows per press. For example, name
     * "Asha", mobile "12345" and password "abc" shows only "enter your valid number", and the
     * password is not checked until the mobile has at least 10 characters. Only lengths are
     * tested, so letters in the mobile field pass.
     */
    private void validation() {
        if(Objects.requireNonNull(name.getText()).toString().isEmpty()){
            nameLayout.setErrorEnabled(true);
            nameLayout.setError("enter your name");
        }else if(Objects.requireNonNull(mobile.getText()).toString().isEmpty()){
            mobileLayout.setErrorEnabled(true);
            mobileLayout.setError("enter your phone number");
        }else if(Objects.requireNonNull(mobile.getText()).toString().length() < 10){
            mobileLayout.setErrorEnabled(true);
            mobileLayout.setError("enter your valid number");
        }else if(Objects.requireNonNull(password.getText()).toString().isEmpty()){
            passwordLayout.setErrorEnabled(true);
            passwordLayout.setError("enter your password");
        }else if (Objects.requireNonNull(password.getText()).toString().length() < 6){
            passwordLayout.setErrorEnabled(true);
            passwordLayout.setError("enter password at least 6 digit");
        }else {
            // Saving comes before navigating, so later sign-up steps can read the name, mobile and
            // PASSWORD.
            saveData();
            Navigation.findNavController(requireView()).navigate(R.id.action_personalDetailFragment_to_businessDetailFragment);
        }
    }
    private void setData() {
        // A missing key returns null, and setText(null) leaves the field empty.
        name.setText(getShared.getString("name",null));
        mobile.setText(getShared.getString("mobile",null));
        // PASSWORD is static, so it survives this fragment being rebuilt when the user goes back
        // while the process is alive.
        password.setText(PASSWORD);
    }
    private void saveData() {
        SharedPreferences preferences = requireContext().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("name", Objects.requireNonNull(name.getText()).toString());
        editor.putString("mobile", Objects.requireNonNull(mobile.getText()).toString());
        PASSWORD = Objects.requireNonNull(password.getText()).toString();
        // Dropping the key means the password is never left in preferences from this step. apply()
        // writes in the background, while the static field is available at once.
        editor.remove("password");
        editor.apply();
    }
}
