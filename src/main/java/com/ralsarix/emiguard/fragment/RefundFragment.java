/*
 * Returns licence keys to another account identified by email. bindView pre-fills the email from
 * the stored "reffId" and the quantity from HomeFragment.KEY, then runs checkMail. checkMail asks
 * the server whether the address belongs to a known user: a match shows that user's name, shop and
 * mobile and enables the quantity and send controls, and anything else disables them. Edits to the
 * email field run checkMail again whenever the text is a well-formed address. Send runs validate
 * and then transferLicence. On success the refunded count is deducted from HomeFragment.KEY, a
 * confirmation dialog is shown, and its button navigates to licence history.
 */
package com.ralsarix.emiguard.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefundFragment extends Fragment {

    private TextInputLayout emailLayout;
    private TextInputEditText email;
    private ProgressBar progressBar;
    private TextInputLayout quantityLayout;
    private TextInputEditText quantity;
    /**
     * name, shopName and mobile are filled only from a successful checkMail response.
     */
    private TextView name;
    private TextView shopName;
    private TextView mobile;
    /**
     * Holds the recipient details. It is shown only after the server confirms the email.
     */
    private LinearLayout layout;
    /**
     * Enabled or disabled by each checkMail response, so a refund can only be started for a
     * confirmed address.
     */
    private Button send;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.fragment_refund, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        SharedPreferences preferences = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String reffId = preferences.getString("reffId", null);
        progressBar = view.findViewById(R.id.progressBar24);
        emailLayout = view.findViewById(R.id.emailLayout);
        email = view.findViewById(R.id.email);
        progressBar = view.findViewById(R.id.progressBar24);
        quantityLayout = view.findViewById(R.id.quantityLayout);
        quantity = view.findViewById(R.id.licenceQuantity);
        name = view.findViewById(R.id.name);
        shopName = view.findViewById(R.id.shopName);
        mobile = view.findViewById(R.id.mobile);
        layout = view.findViewById(R.id.layout);
        send = view.findViewById(R.id.send);

        // Starts at the full count the user holds, which is also the largest quantity validate
        // accepts.
        quantity.setText(HomeFragment.KEY + "");
        send.setOnClickListener(view1 -> validate());
        email.setText(reffId);
        // Checks the pre-filled address right away. The text listener is added afterwards, so the
        // setText just above does not send a second check.
        checkMail(reffId);

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a well-formed address sends a request, but every keystroke that leaves the
                // text well-formed sends another one.
                if (Patterns.EMAIL_ADDRESS.matcher(editable.toString()).matches()) {
                    checkMail(editable.toString());
                }
            }
        });
    }

    /**
     * An empty email blocks the request. A quantity above HomeFragment.KEY is rejected, while a
     * quantity equal to it is allowed. An empty quantity is flagged on its field.
     */
    private void validate() {
        if (Objects.requireNonNull(email.getText()).toString().isEmpty()) {
            emailLayout.setError("Please enter email");
            emailLayout.setErrorEnabled(true);
        } else if (!Objects.requireNonNull(quantity.getText()).toString().isEmpty()) {
            if (Integer.parseInt(Objects.requireNonNull(quantity.getText()).toString())
                    > HomeFragment.KEY) {
                quantityLayout.setError("Please enter min " + HomeFragment.KEY + " licence!");
                quantityLayout.setErrorEnabled(true);
            } else {
                transferLicence();
            }
        } else {
            quantityLayout.setError("Please enter quantity");
            quantityLayout.setErrorEnabled(true);
        }
    }

    private void transferLicence() {
        // Both values are read when send is pressed. The count is parsed again here after validate
        // has checked it.
        String mail = Objects.requireNonNull(email.getText()).toString();
        int count = Integer.parseInt(Objects.requireNonNull(quantity.getText()).toString());
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences preferences = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        String authorization = "Bearer " + token;
        Call<Status> statusCall = RetrofitClint.getInstance().getApi().refund_licence(authorization,
                mail, count);
        statusCall.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // Skips the UI work when the response arrives after the fragment has been
                // detached.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                    // Deducts the refunded count from the shared licence total, e.g. 10 minus 3
                    // leaves 7. This lowers the limit for the next validate. It runs only on
                    // status 1, so a rejected refund leaves the total unchanged.
                    HomeFragment.KEY = HomeFragment.KEY - count;
                    refundDialog();
                } else if ((response.body() != null ? response.body().getStatus() : 0) == 2) {
                    Toast.makeText(getContext(), "Validation Fail", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Error Fail", Toast.LENGTH_SHORT).show();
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
     * The message is built from the current field text, e.g. "3 Licence keys Refund to" followed
     * by the address.
     */
    void refundDialog() {
        new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.ic_round_vpn_key_24)
                .setTitle("Licence Refund")
                .setMessage(Objects.requireNonNull(quantity.getText()) + " Licence keys Refund to " + Objects.requireNonNull(email.getText()) + " SuccessFully")
                .setPositiveButton("Okay", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // Navigation happens only through this button. A dialog closed any other way
                    // leaves the user on this screen.
                    sendToTransaction();
                })
                .show();
    }

    private void sendToTransaction() {
        // requireView throws if the fragment's view has already been destroyed when the button is
        // tapped.
        Navigation.findNavController(requireView()).navigate(R.id.nav_licence_history);
    }


    private void checkMail(String userId) {
        SharedPreferences preferences = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        String authorization = "Bearer " + token;
        Call<Status> statusCall = RetrofitClint.getInstance().getApi().checkMail(authorization,
                userId);
        statusCall.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                if (!isAdded()) return;
                // Status 1 means the address belongs to a registered user. The verified icon
                // replaces the field's end icon and is tinted green.
                if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                    emailLayout.setErrorEnabled(false);
                    name.setText(response.body().getRes().getName());
                    shopName.setText(response.body().getRes().getShopName());
                    mobile.setText(response.body().getRes().getMobile());
                    layout.setVisibility(View.VISIBLE);
                    emailLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
                    emailLayout.setEndIconDrawable(R.drawable.ic_baseline_verified_24);
                    emailLayout.setEndIconTintList(ContextCompat.getColorStateList(requireContext(), R.color.green));
                    quantityLayout.setEnabled(true);
                    send.setEnabled(true);
                } else {
                    // A null body or any other status hides the recipient details and disables
                    // quantity and send, so transferLicence cannot be reached for this address.
                    layout.setVisibility(View.GONE);
                    emailLayout.setError("Enter Valid Email!");
                    emailLayout.setErrorEnabled(true);
                    quantityLayout.setEnabled(false);
                    send.setEnabled(false);
                }
            }

            // A network failure changes nothing, so the controls keep the state set by the last
            // response.
            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {

            }
        });
    }

}
