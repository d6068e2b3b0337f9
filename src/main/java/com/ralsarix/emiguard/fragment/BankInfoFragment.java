/*
 * Keeps three arrays in step by index: layouts, fields and ERRORS, with saved following the same
 * order once it is set. Any field added or moved must be changed in all of them and in the
 * update_bank call. Add and edit open the form, and cancel restores the last saved values. Update
 * validates the fields, then posts; a success reply stores the posted values as saved and returns
 * to read-only. All visibility comes from showForm, which works only from the editing flag and
 * whether saved is null.
 */
package com.ralsarix.emiguard.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.databinding.FragmentBankInfoBinding;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The dealer's bank details: a form posted with `update_bank`. Nothing reads the account back, so
 * the screen shows, read-only, only what it saved itself, until the fragment is gone.
 */
public class BankInfoFragment extends Fragment {
    /**
     * Message i is shown on layouts[i] when fields[i] is empty, so the order must match the two
     * arrays built in onCreateView.
     */
    private static final String[] ERRORS = {"Please enter payee name", "Please enter account type",
            "Please enter bank name", "Please enter account number", "Please enter IFSC code"};

    private FragmentBankInfoBinding binding;
    // In the order update_bank posts them: payee_name, account_type, bank_name, account_number,
    // ifsc_code.
    private TextInputLayout[] layouts;
    private TextInputEditText[] fields;
    // The values of the last successful update, or null before the first one.
    private String[] saved;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentBankInfoBinding.inflate(inflater, container, false);
        // Slot 0 is the payee name, whatever the view is called, because values[0] is sent as the
        // first update_bank field.
        layouts = new TextInputLayout[]{binding.deviceNameLayout, binding.accountTypeLayout,
                binding.bankNameLayout, binding.accountNumberLayout, binding.ifscLayout};
        fields = new TextInputEditText[]{binding.deviceName, binding.accountType,
                binding.bankName, binding.accountNumber, binding.ifsc};

        binding.add.setOnClickListener(v -> showForm(true));
        binding.edit3.setOnClickListener(v -> showForm(true));
        binding.cancel.setOnClickListener(v -> showSaved());
        binding.update.setOnClickListener(v -> validate());
        return binding.getRoot();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after the framework has restored the fields' typed text, so when saved is set
        // it overwrites that text with the saved values. On a new view with saved null, it only
        // shows the add prompt.
        showSaved();
    }

    /**
     * Leaves editing: the saved details read-only with the edit button, or the add prompt before
     * anything was saved.
     */
    private void showSaved() {
        // With saved null, the fields keep whatever was typed before cancel; only the layout
        // switches back.
        if (saved != null) {
            for (int i = 0; i < fields.length; i++) fields[i].setText(saved[i]);
        }
        showForm(false);
    }

    private void showForm(boolean editing) {
        // There are three states. Editing shows the form with cancel and update. Not editing with
        // nothing saved shows only the add prompt. Not editing with something saved shows the form
        // read-only with edit3.
        binding.addLayout.setVisibility(!editing && saved == null ? View.VISIBLE : View.GONE);
        binding.layout.setVisibility(editing || saved != null ? View.VISIBLE : View.GONE);
        binding.edit3.setVisibility(!editing && saved != null ? View.VISIBLE : View.GONE);
        binding.cancel.setVisibility(editing ? View.VISIBLE : View.GONE);
        binding.update.setVisibility(editing ? View.VISIBLE : View.GONE);
        for (TextInputLayout layout : layouts) {
            layout.setEnabled(editing);
            // Errors are cleared on every switch, so messages from a failed validation do not
            // reappear after cancel or reopen.
            layout.setError(null);
        }
    }

    /**
     * Marks every empty field on its TextInputLayout; posts only when all five are filled.
     */
    private void validate() {
        boolean valid = true;
        for (int i = 0; i < fields.length; i++) {
            // Text is trimmed, so a field holding only spaces counts as empty. The loop does not
            // stop at the first gap, so all empty fields are marked in one pass.
            if (Objects.requireNonNull(fields[i].getText()).toString().trim().isEmpty()) {
                layouts[i].setError(ERRORS[i]);
                valid = false;
            } else layouts[i].setError(null);
        }
        if (valid) updateBank();
    }

    private void updateBank() {
        String[] values = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = Objects.requireNonNull(fields[i].getText()).toString().trim();
        }
        // Disabled while the request is in flight so a second tap cannot post again; both
        // callbacks enable it once more.
        binding.update.setEnabled(false);
        SharedPreferences pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // With no stored token the header becomes "Bearer null".
        String token = "Bearer " + pref.getString("token", null);
        RetrofitClint.getInstance().getApi().update_bank(token, values[0], values[1], values[2],
                values[3], values[4]).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // If the view was destroyed before the reply arrived, the result is dropped, even
                // a success, so saved stays unchanged.
                if (binding == null) return;
                binding.update.setEnabled(true);
                // A reply with no body counts as status 0 and takes the failure branch.
                if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                    // values was captured before posting, so text edited while the request ran
                    // does not enter saved.
                    saved = values;
                    showSaved();
                    Toast.makeText(getContext(), R.string.updateSuccessfully, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Bank details not saved", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                if (binding == null) return;
                binding.update.setEnabled(true);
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
