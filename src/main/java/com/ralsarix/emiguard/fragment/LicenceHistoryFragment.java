/*
 * Shows the user's key transfer history. Once the views are bound it fetches the history with the
 * saved bearer token, fills three balance tiles and a list with dividers, and lets those tiles
 * filter the list. The tile listeners are attached only after a non-empty history has been set,
 * because filter() is called from setData. With an empty history the no-data view appears and the
 * tiles keep their layout text.
 */
package com.ralsarix.emiguard.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.adapter.LicenceHistoryAdapter;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.model.Transaction;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LicenceHistoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView creditKey, usedKey, availableKey;
    private LinearLayout keyLayout, creditLayout, usedLayout;
    private ProgressBar progressBar;
    private LinearLayout noData;
    LicenceHistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_licence_history, container, false);
        bindView(view);
        return view;
    }

    /**
     * Every view is found before getData() runs, because its callback writes to these fields.
     */
    private void bindView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        availableKey = view.findViewById(R.id.key);
        creditKey = view.findViewById(R.id.creditKey);
        usedKey = view.findViewById(R.id.usedKey);
        keyLayout = view.findViewById(R.id.keyLayout);
        creditLayout = view.findViewById(R.id.creditLayout);
        usedLayout = view.findViewById(R.id.usedLayout);
        progressBar = view.findViewById(R.id.progressBar12);
        noData = view.findViewById(R.id.npData);
        getData();
    }

    private void getData() {
        // Shown for the request. Every response path and the failure path hide it again.
        progressBar.setVisibility(View.VISIBLE);
        var user = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        var authkey = user.getString("token", null);
        var authorization = "Bearer " + authkey;
        RetrofitClint.getInstance().getApi().transfer_key_history(authorization).enqueue(new Callback<Status>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                if (!isAdded()) return;
                // A null body is treated as status 0. On status 0 or a failure the progress bar
                // is hidden and the user told.
                int status = response.body() != null ? response.body().getStatus() : 0;
                if (status == 1) {
                    progressBar.setVisibility(View.GONE);
                    // Balances are written only when at least one transaction exists. An empty
                    // list shows the no-data view instead, and no filter listeners are attached.
                    if (response.body().getTransactions().size() > 0) {

                        // Amounts of 1 or less take the singular label: a balance of 1 gives "1
                        // Key\nAvailable", 0 gives "0 Key\nAvailable" and 5 gives "5
                        // Keys\nAvailable". The credited and used lines follow the same rule.
                        availableKey.setText(response.body().getBal() <= 1 ? response.body().getBal() + " Key\nAvailable" : response.body().getBal() + " Keys\nAvailable");
                        creditKey.setText(response.body().getCreditedBalance() <= 1 ? response.body().getCreditedBalance() + " Key \nCredit" : response.body().getCreditedBalance() + " Keys\nCredit");
                        usedKey.setText(response.body().getDebitedBalance() <= 1 ? response.body().getDebitedBalance() + " Key\nUsed" : response.body().getDebitedBalance() + " Keys\nUsed");
                        setData(response.body().getTransactions());
                    } else
                        noData.setVisibility(View.VISIBLE);

                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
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
     * The list is built only while the fragment has a context. Otherwise adapter stays null, which
     * every tile listener checks before filtering.
     */
    private void setData(List<Transaction> transactions) {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);

        if (getContext() != null) {
            adapter = new LicenceHistoryAdapter(getContext(), transactions);
            DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(itemDecor);

            recyclerView.setAdapter(adapter);

        }
        filter();

    }

    /**
     * The credit tile passes "0", the used tile "1" and the key tile an empty string to the
     * adapter's filter. What each string matches is decided inside the adapter.
     */
    private void filter() {

        creditLayout.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.getFilter().filter(String.valueOf(0));
            }
        });

        usedLayout.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.getFilter().filter(String.valueOf(1));
            }
        });

        keyLayout.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.getFilter().filter("");
            }
        });
    }
}
