/*
 * Collects a business name and a referral email during sign-up, checks them locally, then asks the
 * server whether the referral is valid before moving on to the address step. Both fields are
 * prefilled from and saved back to the "userDetail" preferences. The same preferences also supply
 * the user's own email for the self-referral check. A failed check puts an error on the matching
 * input layout, and typing in that field clears it again. The server check runs only after every
 * local check passes, and the values are saved only when the server answers status 1.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessDetailFragment extends Fragment {


    private TextInputEditText businessName;

    private TextInputEditText referralEmail;

    private TextInputLayout businessLayout,referralLayout;

    /**
     * Assigned in onCreateView and read by validation and setData, so neither may run before
     * onCreateView has set it.
     */
    private SharedPreferences getShared;
    public BusinessDetailFragment(){}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view=inflater.inflate(R.layout.fragment_business_detail, container, false);

        // Must be assigned before setData below, which reads from it.
        getShared = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);

        businessName=view.findViewById(R.id.business_name);
        referralEmail=view.findViewById(R.id.referral);

        businessLayout=view.findViewById(R.id.businessLayout);
        referralLayout=view.findViewById(R.id.referralLayout);

        Button next=view.findViewById(R.id.next);
        Button back=view.findViewById(R.id.imageView2);



        // Next runs the local checks first; the network call in checkReff is reached only when all
        // of them pass.
        next.setOnClickListener(view1 -> validation());
        back.setOnClickListener(view1 -> Navigation
                .findNavController(view1)
                .navigate(R.id.action_businessDetailFragment_to_personalDetailFragment2));

        // The watchers are attached before setData fills the fields, so the prefill itself goes
        // through afterTextChanged and the form starts with no error shown.
        removeError();
        setData();
        return view;
    }


    /**
     * Clears a layout's error after every edit to its field, so a message set by validation lasts
     * only until the user changes that field.
     */
    private void removeError(){
        businessName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()>=0){
                    businessLayout.setErrorEnabled(false);
                    businessLayout.setError(null);
                }
            }
        });
        referralEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()>=0){
                    referralLayout.setErrorEnabled(false);
                    referralLayout.setError(null);
                }
            }
        });
    }
    private void validation(){

        String emailREGEX = "^[a-zA-Z0-9_+&*-]+(?:\\." +
                "[a-zA-Z0-9_+&*-]+)*@" +
                "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                "A-Z]{2,7}$";
        Pattern pat = Pattern.compile(emailREGEX);
        if(Objects.requireNonNull(businessName.getText()).toString().isEmpty()){

            businessLayout.setErrorEnabled(true);
            businessLayout.setError("enter your business name");
        }
        else if(Objects.requireNonNull(referralEmail.getText()).toString().isEmpty()){

            referralLayout.setErrorEnabled(true);
            referralLayout.setError("enter referral email");
        }
        else if(!pat.matcher(referralEmail.getText().toString()).matches()){
            referralLayout.setErrorEnabled(true);
            referralLayout.setError("enter valid email");
        }
        else if(referralEmail.getText().toString().equals(getShared.getString("email",null))){
            referralLayout.setErrorEnabled(true);
            referralLayout.setError("don't use your email");
        }
        else{
            checkReff();
        }
    }

    /**
     * Sends the referral email to the server. Status 1 saves the form and moves to the address
     * step. Any other status, including an empty body read as 0, marks the referral as invalid.
     */
    private void checkReff(){

        RetrofitClint.getInstance().getApi().check_reff(Objects.requireNonNull(referralEmail.getText()).toString())
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(Call<Status> call, Response<Status> response) {
                        // The reply can arrive after the fragment is detached; requireView would
                        // then throw, so the callback stops here.
                        if (!isAdded()) return;
                        int status=response.body()!=null?response.body().getStatus():0;

                        if(status==1){
                            // Saving before navigating means setData can restore both fields if
                            // the user comes back to this step.
                            saveData();

                            Navigation
                                    .findNavController(requireView())
                                    .navigate(R.id.action_businessDetailFragment_to_addressFragment);

                        }else{
                            referralLayout.setErrorEnabled(true);
                            referralLayout.setError("enter valid referral Id");
                        }
                    }

                    @Override
                    public void onFailure(Call<Status> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getActivity(),t.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
                    }
                });


    }
    /**
     * Restores values written by saveData; a missing key yields null, which leaves the field
     * empty.
     */
    private void setData(){
       businessName.setText(getShared.getString("businessName",null));
       referralEmail.setText(getShared.getString("referralEmail",null));
    }

    /**
     * Writes to the same "userDetail" file that setData reads; apply writes in the background
     * without blocking the callback.
     */
    private void saveData(){
        SharedPreferences.Editor editor=requireContext().getSharedPreferences("userDetail",Context.MODE_PRIVATE).edit();
        editor.putString("businessName",Objects.requireNonNull(businessName.getText()).toString());
        editor.putString("referralEmail",Objects.requireNonNull(referralEmail.getText()).toString());

        editor.apply();
    }
}
