/*
 * Shows the customer layout and nothing else: its only behaviour is inflating fragment_customer,
 * and it holds no state, listeners or logic of its own.
 */
package com.ralsarix.emiguard.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralsarix.emiguard.R;

public class CustomerFragment extends Fragment {

    public CustomerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_customer, container, false);

    }
}
