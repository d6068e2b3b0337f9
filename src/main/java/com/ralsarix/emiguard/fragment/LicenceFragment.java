/*
 * Loads transfer_key_history when the view is created and again on each refresh tap. The reply
 * fills three key totals and the history list. Sending opens a dialog whose Send button is rewired
 * so that invalid input keeps the dialog open. A confirmed send dismisses the dialog and reloads
 * the totals. The bearer token is read from the "userDetail" preferences for every request.
 */
package com.ralsarix.emiguard.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.adapter.LicenceHistoryAdapter;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.databinding.FragmentLicenceBinding;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The distributor's licence keys: available, credited and used totals, the key history, and sending
 * keys to an account by e-mail (send_licence).
 */
public class LicenceFragment extends Fragment {
    private FragmentLicenceBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLicenceBinding.inflate(inflater, container, false);
        // Set once here; each reload only swaps the adapter.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.refresh.setOnClickListener(v -> getData());
        binding.sendLicence.setOnClickListener(v -> sendDialog());
        getData();
        return binding.getRoot();
    }

    private String token() {
        return "Bearer " + requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE).getString("token", null);
    }

    private void getData() {
        // Shown at the start of every load and hidden only by a reply with status 1.
        binding.progressBar12.setVisibility(View.VISIBLE);
        RetrofitClint.getInstance().getApi().transfer_key_history(token()).enqueue(new Callback<Status>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                Status body = response.body();
                // A null body or a status other than 1 returns before anything changes, so the
                // spinner stays visible and no message appears.
                if (binding == null || body == null || body.getStatus() != 1) return;
                binding.progressBar12.setVisibility(View.GONE);
                // An empty history shows the no-data view in place of the list.
                binding.npData.setVisibility(body.getTransactions().isEmpty() ? View.VISIBLE : View.GONE);
                if (!body.getTransactions().isEmpty()) {
                    // 0 and 1 take the singular: a balance of 1 reads "1 Key\nAvailable" and 5
                    // reads "5 Keys\nAvailable". With an empty history the three totals keep their
                    // previous text.
                    binding.key.setText(body.getBal() + (body.getBal() <= 1 ? " Key" : " Keys") + "\nAvailable");
                    binding.creditKey.setText(body.getCreditedBalance() + (body.getCreditedBalance() <= 1 ? " Key" : " Keys") + "\nCredit");
                    binding.usedKey.setText(body.getDebitedBalance() + (body.getDebitedBalance() <= 1 ? " Key" : " Keys") + "\nUsed");
                }
                // The adapter is set even for an empty list, so rows from an earlier load are
                // replaced.
                binding.recyclerView.setAdapter(new LicenceHistoryAdapter(requireContext(), body.getTransactions()));
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                // A network failure shows a toast and leaves the spinner visible.
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Asks for the e-mail and the quantity; the dialog stays open until the keys are sent. */
    private void sendDialog() {
        // Inflated with no parent because the dialog supplies its own container for the view.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_send_licence, null);
        TextInputLayout emailLayout = view.findViewById(R.id.emailLayout);
        TextInputLayout quantityLayout = view.findViewById(R.id.quantityLayout);
        TextInputEditText email = view.findViewById(R.id.email);
        TextInputEditText quantity = view.findViewById(R.id.licenceQuantity);
        // Send is given no listener and rewired after show(), since getButton returns null before
        // then. The default handler would close the dialog on every tap, even with invalid input.
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.ic_round_vpn_key_24)
                .setTitle("Send Licence")
                .setView(view)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Send", null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String mail = Objects.requireNonNull(email.getText()).toString().trim();
            String qty = Objects.requireNonNull(quantity.getText()).toString().trim();
            // Both fields are checked on each tap, so both errors can show together, and each
            // error clears once its field is filled.
            emailLayout.setError(mail.isEmpty() ? "Please enter email" : null);
            quantityLayout.setError(qty.isEmpty() ? "Please enter quantity" : null);
            if (!mail.isEmpty() && !qty.isEmpty()) send(dialog, mail, Integer.parseInt(qty));
        });
    }

    private void send(AlertDialog dialog, String email, int quantity) {
        // The dialog closes only on status 1. Any other reply keeps it open with the entries,
        // ready for another try.
        RetrofitClint.getInstance().getApi().send_licence(token(), email, quantity, 0).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                if (response.body() != null && response.body().getStatus() == 1) {
                    dialog.dismiss();
                    Toast.makeText(getContext(), quantity + " Licence keys sent to " + email, Toast.LENGTH_SHORT).show();
                    // The dialog can outlive the fragment's view, so the reload runs only while
                    // the binding still exists.
                    if (binding != null) getData();
                } else
                    Toast.makeText(getContext(), "Licence not sent: check the email and your balance", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
