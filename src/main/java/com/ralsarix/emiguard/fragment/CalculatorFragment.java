package com.ralsarix.emiguard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.utils.DateUtils;

import java.util.Objects;

/**
 * EMI calculator; the "years" field holds a number of months.
 */
public class CalculatorFragment extends Fragment {

    EditText  totalPayable;
    Button emiCalcBtn;
    String current = "";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View v= inflater.inflate(R.layout.fragment_calculator, container, false);

        bindView(v);
        return v;
    }

    private void bindView(View v) {

        EditText  principal=v.findViewById(R.id.principal);
        EditText  interest=v.findViewById(R.id.interest);
        EditText  years=v.findViewById(R.id.years);
        EditText  interestTotal=v.findViewById(R.id.interest_total);
        totalPayable=v.findViewById(R.id.amount_total);
        EditText emi=v.findViewById(R.id.emi);
        emiCalcBtn=v.findViewById(R.id.btn_calculate2);

        emiCalcBtn.setOnClickListener(view->{
            String p=principal.getText().toString();
            String r=interest.getText().toString();
            String y=years.getText().toString();
            // All three fields must be non-empty; parsing still throws on text that is not a
            // number.
            if(TextUtils.isEmpty(p)){
                principal.setError("Enter Principal Amount");
                principal.requestFocus();
                return;
            }else if(TextUtils.isEmpty(r)){
                interest.setError("Enter Interest Rate");
                interest.requestFocus();
                return;
            }else if(TextUtils.isEmpty(y)){
                years.setError("Enter Months");
                years.requestFocus();
                return;
            }

                double amount = Double.parseDouble(p);
                double rate = Double.parseDouble(r);
                int months = Integer.parseInt(y);

            hideKeyboard();
            emi.setText(DateUtils.formatAmount(Objects.requireNonNull(getContext()), calculateEmi(amount, rate, months)));
            interestTotal.setText(DateUtils.formatAmount(getContext(),calculateIn(amount, rate, months)));

        });
    }

    private void hideKeyboard(){
        InputMethodManager imm =
                (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT
                ,0);
    }

    /**
     * The rate is annual percent, so it is divided by 1200 per month. For 10000 at 12% over 12
     * months, r = 0.01 and the EMI is about 888.49, returned as 888 because of the int cast. At a
     * zero rate the EMI is the principal spread over the months.
     */
    public double calculateEmi(double principal, double interest, int months){

        double r = (interest / (12 * 100)); // one month interest

        double emi = r == 0 ? principal / months : ((principal * r * Math.pow((1 + r), months)) / (Math.pow((1 + r), months) - 1));
        return (int) emi;
    }

    /**
     * Total interest is the unrounded EMI times the months, minus the principal: 888.49 × 12 −
     * 10000 ≈ 661.85; at a zero rate it is 0. It also writes the total payable, about 10661.85,
     * into totalPayable as a side effect.
     */
    public double calculateIn(double principal, double interest, int months){

        double r = (interest / (12 * 100)); // one month interest

        double i = r == 0 ? 0 : ((principal * r)/(1-Math.pow((1 + r), -months))*(months))-principal;
        totalPayable.setText(DateUtils.formatAmount(Objects.requireNonNull(getContext()), (principal + i)));
        return i;
    }


}
