/*
 * Collects the billing terms for a device sale: price, down payment, EMI amount, number of EMIs,
 * cycle length and unit, start date, and an auto-lock choice. The form is prefilled from static
 * fields on AppConstant, and those fields are the state shared with the other screens of the flow.
 * Radio, checkbox and period listeners write TYPE, AUTO_LOCK and TERMS back to AppConstant as the
 * user edits. Submitting copies the text fields back and moves on to the document screen. When
 * DETAIL_ID is set, a server status call can disable the auto-lock checkbox and the EMI amount and
 * total fields.
 */
package com.ralsarix.emiguard.customer;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.utils.AppConstant;

import java.util.Calendar;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillingFragment extends Fragment {

    private TextView deviceName, imei, note;
    public static int DEVICE_ID, ID;
    public static String DEVICE_NAME, IMEI;
    private MaterialRadioButton month, day, week;
    private MaterialCheckBox checkBox;
    private LinearLayout layout;
    private TextInputEditText devicePrice, downPayment, emiAmount, totalEmi, emiPeriod, date;
    private TextInputLayout devicePriceLayout, downPaymentLayout, emiAmountLayout, totalEmiLayout, emiPeriodLayout, dateLayout;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private RadioGroup emiType;
    private ProgressBar progressBar;
    /**
     * Label of the checked cycle radio button; stays null until the group's listener fires, and
     * the period hint then falls back to "Months".
     */
    String selectedText;
    /**
     * Raw text of the period field, starting at "1" so the hint shows a number before any typing;
     * it becomes "" when the field is cleared.
     */
    String period = "1";
    LinearLayout datePicker;

    public BillingFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        final View view = inflater.inflate(R.layout.fragment_billing, container, false);
        // bindView must run first, since the watchers added by removeError reference the fields it
        // assigns.
        bindView(view);
        removeError();
        return view;
    }

    /**
     * Adds a watcher to five inputs so that an error set by validate disappears on the next edit
     * of that field.
     */
    private void removeError() {

        devicePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes for any length, including an emptied field, so every edit clears the
                // error.
                if (s.length() >= 0) {
                    devicePriceLayout.setErrorEnabled(false);
                    devicePrice.setError(null);
                }
            }
        });
        downPayment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    downPaymentLayout.setErrorEnabled(false);
                    downPaymentLayout.setError(null);
                }
            }
        });
        emiAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    emiAmountLayout.setErrorEnabled(false);
                    emiAmount.setError(null);
                }
            }
        });
        totalEmi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    totalEmiLayout.setErrorEnabled(false);
                    totalEmiLayout.setError(null);
                }
            }
        });
        date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    dateLayout.setErrorEnabled(false);
                    dateLayout.setError(null);
                }
            }
        });
    }

    /**
     * setData attaches the listeners before showData sets text and checks a radio button, so the
     * prefilled values pass through those listeners and rewrite TERMS, period, the hint and TYPE.
     */
    private void bindView(View view) {
        deviceName = view.findViewById(R.id.deviceName);
        month = view.findViewById(R.id.month);
        day = view.findViewById(R.id.day);
        week = view.findViewById(R.id.week);
        imei = view.findViewById(R.id.imei);
        note = view.findViewById(R.id.textView18);
        devicePrice = view.findViewById(R.id.devicePrice);
        devicePriceLayout = view.findViewById(R.id.devicePriceLayout);
        downPaymentLayout = view.findViewById(R.id.downPaymentLayout);
        downPayment = view.findViewById(R.id.downPayment);
        emiAmountLayout = view.findViewById(R.id.quantityLayout);
        emiAmount = view.findViewById(R.id.licenceQuantity);
        totalEmiLayout = view.findViewById(R.id.priceLayout);
        datePicker = view.findViewById(R.id.datePicker);
        totalEmi = view.findViewById(R.id.price);
        emiPeriodLayout = view.findViewById(R.id.emiPeriodLayout);
        dateLayout = view.findViewById(R.id.dateLayout);
        date = view.findViewById(R.id.date);
        emiPeriod = view.findViewById(R.id.emiPeriod);
        emiType = view.findViewById(R.id.emiType);
        progressBar = view.findViewById(R.id.progressBar10);
        checkBox = view.findViewById(R.id.checkBox3);
        layout = view.findViewById(R.id.layout);
        final Button btnSubmit = view.findViewById(R.id.send);
        Button back = view.findViewById(R.id.back2);
        // Leaving by this button writes nothing from the form to AppConstant; only saveData copies
        // the text fields.
        back.setOnClickListener(v -> Navigation.findNavController(requireView())
                .navigate(R.id.action_billingFragment_to_customerPersonalFragment));

        btnSubmit.setOnClickListener(v -> validate());
        setData();
        showData();
        // The status query runs only when DETAIL_ID is set; otherwise the checkbox and EMI fields
        // keep their layout state.
        if (AppConstant.DETAIL_ID != null) {
            emiStatus();
        }


    }

    private void showData() {
        devicePrice.setText(AppConstant.PRICE);
        downPayment.setText(AppConstant.DOWN_PAYMENT);
        emiAmount.setText(AppConstant.EMI_AMOUNT);
        totalEmi.setText(AppConstant.EMI_NUMBERS);
        // Concatenating with "" turns the int into text; TextView.setText(int) would treat the
        // number as a string resource id.
        emiPeriod.setText("" + AppConstant.TERMS);
        // A non-null BILLING_DATE takes precedence over the DATE kept from an earlier pass through
        // this form.
        if (AppConstant.BILLING_DATE != null) {
            date.setText(AppConstant.BILLING_DATE);
        } else {
            date.setText(AppConstant.DATE);
        }
        // Mirrors the mapping in the emiType listener: 1 is months, 2 is days, and any other
        // value, 0 included, selects weeks.
        if (AppConstant.TYPE == 1) {
            month.setChecked(true);
        } else if (AppConstant.TYPE == 2) {
            day.setChecked(true);
        } else {
            week.setChecked(true);
        }
    }

    private void setData() {
        // Set before the change listener is attached, so this initial state does not write
        // AUTO_LOCK back; with auto-lock off, the period and date block is hidden.
        if (AppConstant.AUTO_LOCK == 1) {
            checkBox.setChecked(true);
        } else {
            layout.setVisibility(View.GONE);
            checkBox.setChecked(false);
        }

        deviceName.setText(AppConstant.DEVICE_NAME);
        imei.setText(AppConstant.IMEI);
        // Each toggle shows or hides the period and date block and stores the choice in AUTO_LOCK
        // right away.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            AppConstant.AUTO_LOCK = isChecked ? 1 : 0;

        });
        // Resolves the checked button to its label by finding the button, taking its index in the
        // group and reading that child's text.
        emiType.setOnCheckedChangeListener((group, checkedId) -> {
            int selectedId = emiType.getCheckedRadioButtonId();
            RadioButton selectedRadioButton = emiType.findViewById(selectedId);
            int radioIndex = emiType.indexOfChild(selectedRadioButton);
            MaterialRadioButton radioButton = (MaterialRadioButton) emiType.getChildAt(radioIndex);
            selectedText = radioButton.getText().toString();
            // Update the layout hint when the radio button selection changes

            emiPeriodLayout.setHint("EMI Cycle Every " + period + " " + selectedText);
            // Matches the exact labels; "Week" sets 0, "Day" sets 2 and "Months" sets 1, while any
            // other label leaves TYPE unchanged.
            if ("Week".equals(selectedText)) {
                AppConstant.TYPE = 0;
            } else if ("Day".equals(selectedText)) {
                AppConstant.TYPE = 2;
            } else if ("Months".equals(selectedText)) {
                AppConstant.TYPE = 1;
            }
            // Re-stores the current period into TERMS; the empty check avoids the
            // NumberFormatException that parseInt throws on "".
            if (!period.isEmpty()) {
                AppConstant.TERMS = Integer.parseInt(period);
            }

        });
        emiPeriod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For text "3", TERMS becomes 3; clearing the field leaves TERMS at its last
                // parsed value.
                if (!s.toString().isEmpty()) {
                    AppConstant.TERMS = Integer.parseInt(s.toString());
                }
                // Updated even when empty, so with no selection a cleared field gives the hint
                // "EMI Cycle Every  Months".
                period = s.toString();
                if (selectedText != null) {
                    emiPeriodLayout.setHint("EMI Cycle Every " + period + " " + selectedText);
                } else {
                    emiPeriodLayout.setHint("EMI Cycle Every " + period + " " + "Months");

                }
            }
        });
        // With no cursor and no key listener the field cannot be typed into, so its text comes
        // only from the date picker.
        date.setCursorVisible(false);
        date.setKeyListener(null);
        date.setOnClickListener(view -> {
            // The picker always opens on today's date, not on the date already in the field.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);

            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // dateSetListener is read when the click happens; it is assigned later in this method,
            // which finishes before any click can occur.
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    getContext(), android.R.style.Theme_Material_Dialog,
                    dateSetListener,
                    year, month, day);

            datePickerDialog.show();
        });
        dateSetListener = (view, year, month, dayOfMonth) -> {

            // DatePicker months are zero-based, so month 0 with day 7 is written as "07-01-"
            // followed by the year.
            String monthStr = String.format("%02d", month + 1);
            String dayStr = String.format("%02d", dayOfMonth);

            date.setText(dayStr + '-' + monthStr + '-' + year);
        };
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one error shows
     * at a time.
     */
    private void validate() {
        String totalEmiText = Objects.requireNonNull(totalEmi.getText()).toString();
        // Parsed before the checks; empty text becomes 0, which passes the limit check below, and
        // the emptiness check catches it instead.
        int emi = totalEmiText.isEmpty() ? 0 : Integer.parseInt(totalEmiText);

        if (Objects.requireNonNull(devicePrice.getText()).toString().isEmpty()) {
            devicePriceLayout.setErrorEnabled(true);
            devicePriceLayout.setError("Enter device price!");
        } else if (Objects.requireNonNull(downPayment.getText()).toString().isEmpty()) {
            downPaymentLayout.setErrorEnabled(true);
            downPaymentLayout.setError("Enter down payment!");
        } else if (Objects.requireNonNull(emiAmount.getText()).toString().isEmpty()) {
            emiAmountLayout.setErrorEnabled(true);
            emiAmountLayout.setError("Enter EMI amount!");
        } else if (Objects.requireNonNull(totalEmi.getText()).toString().isEmpty()) {
            totalEmiLayout.setErrorEnabled(true);
            totalEmiLayout.setError("Enter total EMI!");
        } else if (emi > 24) {
            totalEmiLayout.setErrorEnabled(true);
            totalEmiLayout.setError("Enter total EMI under 24!");
        } else {
            // A disabled checkbox means the server reported status 1; the period and date checks
            // are then skipped.
            if (checkBox.isChecked()) {
                if (!checkBox.isEnabled()) {
                    saveData();
                } else if (Objects.requireNonNull(emiPeriod.getText()).toString().isEmpty()) {
                    emiPeriodLayout.setErrorEnabled(true);
                    emiPeriodLayout.setError("Enter EMI Period!");
                } else if (Objects.requireNonNull(date.getText()).toString().isEmpty()) {
                    dateLayout.setErrorEnabled(true);
                    dateLayout.setError("Enter Date!");
                } else {
                    saveData();
                }
            } else {
                // With auto-lock off, the period and date are not required.
                saveData();
            }
        }
    }

    /**
     * Copies the five text fields into AppConstant and opens the document screen; TERMS, TYPE and
     * AUTO_LOCK were already written by the listeners.
     */
    private void saveData() {

        progressBar.setVisibility(View.VISIBLE);

        AppConstant.PRICE = Objects.requireNonNull(devicePrice.getText()).toString();
        AppConstant.DOWN_PAYMENT = Objects.requireNonNull(downPayment.getText()).toString();
        AppConstant.EMI_AMOUNT = Objects.requireNonNull(emiAmount.getText()).toString();
        AppConstant.EMI_NUMBERS = Objects.requireNonNull(totalEmi.getText()).toString();
        // Saved to DATE, which showData uses only when BILLING_DATE is null.
        AppConstant.DATE = Objects.requireNonNull(date.getText()).toString();
        Navigation.findNavController(requireView())
                .navigate(R.id.action_billingFragment_to_customerDocumentFragment);
    }

    /**
     * Shows an informational dialog; both buttons only close it, and Enable runs no further
     * action.
     */
    void autoLockDialog() {
        new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.ic_round_auto_mode_24)
                .setTitle("Auto Lock")
                .setMessage("If you want to auto lock and auto remind\u00a0the system, please select auto system. If you do not want an auto system, select a manual system.")
                .setNeutralButton("cancel", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("Enable", (dialog, which) -> {

                })
                .show();
    }

    private void emiStatus() {

        progressBar.setVisibility(View.VISIBLE);
        // The bearer token is read from the "userDetail" preferences.
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token", null);
        String authorizationHeader = "Bearer " + token;
        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers the
        // callbacks on the main thread, so the views can be touched there.
        RetrofitClint.getInstance().getApi().emiStatus(authorizationHeader, AppConstant.DETAIL_ID).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {

                progressBar.setVisibility(View.GONE);
                // A missing body, as on a non-2xx response, counts as status 0 and takes the
                // enabling branch.
                int status = 0;
                if (response.body() != null) {
                    status = response.body().getStatus();
                }
                // Status 1 forces AUTO_LOCK to 1, hides the period and date block, shows the note
                // and disables the checkbox and the EMI amount and total inputs.
                if (status == 1) {
                    AppConstant.AUTO_LOCK = 1;
                    layout.setVisibility(View.GONE);
                    note.setVisibility(View.VISIBLE);
                    checkBox.setEnabled(false);
                    totalEmiLayout.setEnabled(false);
                    emiAmountLayout.setEnabled(false);
                } else {
                    // Enables the checkbox and EMI inputs and hides the note; the second call
                    // leaves the period and date block hidden.
                    layout.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    note.setVisibility(View.GONE);
                    checkBox.setEnabled(true);
                    totalEmiLayout.setEnabled(true);
                    emiAmountLayout.setEnabled(true);

                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                // Returns when the fragment is no longer attached, since getContext would then be
                // null for the toast.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

}
