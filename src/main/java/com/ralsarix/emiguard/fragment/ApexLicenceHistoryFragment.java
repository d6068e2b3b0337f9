/*
 * Shows the user's key transfer history with available, credited and used totals. On view creation
 * it fetches the history with the stored token. A successful reply with transactions fills the
 * three totals and the list, and an empty one shows the no-data view instead. Tapping a total then
 * filters the list through the adapter. A failed or rejected call leaves the progress bar showing,
 * since no error state is set.
 */
package com.ralsarix.emiguard.fragment;

import android.content.Context;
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

public class ApexLicenceHistoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout keyLayout,creditLayout,usedLayout,noData;
    private TextView availableKey,creditKey,usedKey;
    /**
     * Set only once data arrives, so the total taps check it for null before filtering.
     */
    LicenceHistoryAdapter adapter;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view=inflater.inflate(R.layout.fragment_zte_licence_history, container, false);

        bindView(view);
        return view;
    }

    private void bindView(View v) {

        recyclerView=v.findViewById(R.id.recyclerView);
        availableKey=v.findViewById(R.id.key);
        creditKey=v.findViewById(R.id.creditKey);
        usedKey=v.findViewById(R.id.usedKey);
        keyLayout=v.findViewById(R.id.keyLayout);
        creditLayout=v.findViewById(R.id.creditLayout);
        usedLayout=v.findViewById(R.id.usedLayout);
        progressBar=v.findViewById(R.id.progressBar12);
        noData=v.findViewById(R.id.npData);

        getData();

    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);

        SharedPreferences pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // The token is re-read from the userDetail preferences on each call and prefixed with
        // Bearer.
        String token="Bearer "+pref.getString("token",null);
        RetrofitClint.getInstance().getApi().apex_transfer_key_history(token).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {

                // A null body counts as status 0, so only a body with status 1 goes on; any other
                // status keeps the progress bar visible.
                int status = response.body() != null?response.body().getStatus():0;
                if(status==1) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body().getTransactions().size()>0){
                        // Each total uses the plural word only when it is above 1: a balance of 5
                        // gives "5 Keys" then Available on a new line, while 1 gives "1 Key" and 0
                        // gives "0 Key".
                        availableKey.setText(response.body().getBal()>1?(response.body().getBal()+" Keys\nAvailable"):(response.body().getBal()+" Key\nAvailable"));
                        creditKey.setText(response.body().getCreditedBalance()>1?(response.body().getCreditedBalance()+" Keys\nCredit"):(response.body().getCreditedBalance()+" Key \nCredit"));
                        usedKey.setText(response.body().getDebitedBalance()>1?(response.body().getDebitedBalance()+" Keys\nUsed"):(response.body().getDebitedBalance()+" Key\nUsed"));

                        setData(response.body().getTransactions());
                    }else {
                        // With no transactions the totals keep their layout text and only the
                        // no-data view is shown.
                        noData.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {

            }
        });



    }

    private void setData(List<Transaction> transactionList) {

        // setData runs once per load, and each run adds another divider decoration.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        if(getContext()!=null) {
            adapter = new LicenceHistoryAdapter(getContext(),transactionList);
            DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);

            recyclerView.addItemDecoration(itemDecor);
            recyclerView.setAdapter(adapter);
        }
        // The filter listeners are attached only once data has arrived, so taps on the totals
        // before then do nothing.
        filter();
    }

    private void filter() {

        // The credited and used rows send 0 and 1 to the adapter's filter and the available row
        // sends an empty string; how these match transactions is decided by LicenceHistoryAdapter.
        creditLayout.setOnClickListener(v->{
            if(adapter!=null)
            adapter.getFilter().filter("0");
        });

        usedLayout.setOnClickListener(v->{
            if(adapter!=null)
            adapter.getFilter().filter("1");
        });

        keyLayout.setOnClickListener(v->{
            if(adapter!=null)
            adapter.getFilter().filter("");
        });
    }

}
