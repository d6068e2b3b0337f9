/*
 * Shows licence key history: counts of available, credited and used keys above a list of
 * transactions. bindView looks up the views and calls getData, which sends the stored bearer token
 * to the history endpoint. When the reply has status 1 and at least one transaction, getData fills
 * the three counters and calls setData. setData builds the adapter and then attaches the filter
 * click handlers. The three summary layouts act as filter buttons, so they do nothing until
 * setData has run.
 */
package com.ralsarix.emiguard.fragment;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class ZteLicenceHistoryFragment extends Fragment{

    private RecyclerView recyclerView;
    private TextView availableKey,creditKey,usedKey;
    private LinearLayout keyLayout,creditLayout,usedLayout,noData;
    private ProgressBar progressBar;
    /**
     * Created in setData only when a context is available, so it can stay null. The click handlers
     * check for that.
     */
    LicenceHistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_zte_licence_history, container, false);
        bindView(view);
        return view;
    }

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
        // The spinner shown here is hidden only in the status-1 branch of the response.
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences getShared = requireActivity().getSharedPreferences("userDetail", MODE_PRIVATE);
        String header = "Bearer " + getShared.getString("token", null);
        RetrofitClint.getInstance().getApi()
                .zte_transfer_key_history(header)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(Call<Status> call, Response<Status> response) {
                        // A null body counts as status 0, which skips the whole branch.
                        if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                            progressBar.setVisibility(View.GONE);
                            if (response.body().getTransactions().size() > 0) {
                                // Only counts above 1 get the plural "Keys". For example, balance
                                // 0 gives "0 Key\nAvailable" and balance 3 gives "3
                                // Keys\nAvailable".
                                availableKey.setText(response.body().getBal() > 1 ? response.body().getBal()+" Keys\nAvailable" : response.body().getBal()+" Key\nAvailable");
                                creditKey.setText(response.body().getCreditedBalance() > 1 ? response.body().getCreditedBalance()+" Keys\nCredit" : response.body().getCreditedBalance()+" Key \nCredit");
                                usedKey.setText(response.body().getDebitedBalance() > 1 ? response.body().getDebitedBalance()+" Keys\nUsed" : response.body().getDebitedBalance()+" Key\nUsed");
                                setData(response.body().getTransactions());
                            }
                            else{
                                // A status-1 reply with an empty list shows the no-data layout and
                                // leaves the counters as laid out.
                                noData.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Status> call, Throwable t) {

                    }
                });
    }

    private void setData(List<Transaction> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // The callback can arrive after the fragment has lost its context. In that case no adapter
        // is set, but filter() still registers the listeners, which are guarded by the null check.
        if (getContext() != null) {
            adapter = new LicenceHistoryAdapter(getContext(), list);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(
                    recyclerView.getContext(),
                    DividerItemDecoration.VERTICAL
            );
            // Each call to setData adds one more divider decoration to the same RecyclerView.
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(adapter);
        }
        filter();
    }

    /**
     * Each summary layout passes a fixed constraint to the adapter's filter: "0" for credit, "1"
     * for used, and an empty string for the key layout. The matching itself happens inside
     * LicenceHistoryAdapter.
     */
    private void filter() {
        creditLayout.setOnClickListener(v->{
            if (adapter != null) {
                adapter.getFilter().filter("0");
            }
        });
        usedLayout.setOnClickListener(v->{
            if (adapter != null) {
                adapter.getFilter().filter("1");
            }
        });
        keyLayout.setOnClickListener(v->{
            if (adapter != null) {
                adapter.getFilter().filter("");
            }
        });

    }
}
