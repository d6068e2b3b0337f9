/*
 * Shows the user's EMI history. When the view is created, it sends the stored bearer token to the
 * emi_history endpoint through Retrofit and, on status 1, fills a reversed RecyclerView with the
 * returned entries. bindView looks up the views before getData runs, since the callback and
 * setData write to them, and responses that come back after the fragment is detached are dropped.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.adapter.EmiHistoryAdapter;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Emi;
import com.ralsarix.emiguard.model.Status;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmiHistoryFragment extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout noData;

    public EmiHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emi_history, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar12);
        noData = view.findViewById(R.id.npData);

        getData();
    }

    /**
     * enqueue sends the request off the main thread, and Retrofit on Android delivers the
     * callbacks on the main thread, so they can touch views directly.
     */
    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = "Bearer " + pref.getString("token", null);
        RetrofitClint.getInstance().getApi().emi_history(token).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // Drops the result if the fragment left its activity while the request was in
                // flight, since the context would then be gone and the views belong to a screen no
                // longer shown.
                if (!isAdded()) return;
                // A null body counts as status 0. Only status 1 fills the list; any other status
                // hides the progress bar and tells the user.
                int status = response.body() != null ? response.body().getStatus() : 0;
                if (status == 1) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body().getEmiList().size() > 0) {
                        setData(response.body().getEmiList());
                    } else noData.setVisibility(View.VISIBLE);

                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                // On failure only the exception's message is shown; the spinner is left as it is.
                if (!isAdded()) return;
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reverse layout puts the last entry of the list at the top, and a vertical divider separates
     * rows. getData runs once per view, so only one divider decoration gets attached.
     */
    private void setData(List<Emi> emiList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        if (getActivity() != null) {
            EmiHistoryAdapter emiHistoryAdapter = new EmiHistoryAdapter(getActivity(), emiList);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setAdapter(emiHistoryAdapter);
        }

    }
}
