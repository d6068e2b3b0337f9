/*
 * Lists due EMIs from pending_emi, loading them when the view is created and again on each refresh
 * tap. Every load hides the no-data view and shows the spinner. The reply then yields either a new
 * adapter, or a cleared list with the no-data view. The layout manager and divider are set once
 * per view, so reloads never stack dividers. Both callbacks return early once the binding has been
 * released in onDestroyView.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralsarix.emiguard.RecyclerViewOnClick;
import com.ralsarix.emiguard.adapter.PendingEmiAdapter;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.databinding.FragmentPendingEmiBinding;
import com.ralsarix.emiguard.model.DueEmi;
import com.ralsarix.emiguard.model.Status;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the customers' due EMIs (`pending_emi`), with a no-data view whose button loads them again.
 */
public class PendingEmiFragment extends Fragment implements RecyclerViewOnClick {
    private FragmentPendingEmiBinding binding;

    public PendingEmiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPendingEmiBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Added once per view, outside getData, so repeated refreshes add no extra dividers.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        binding.refresh.setOnClickListener(v -> getData());
        getData();
        return binding.getRoot();
    }

    private void getData() {
        // Cleared before each load so a retry does not show the old no-data state under the
        // spinner.
        binding.npData.setVisibility(View.GONE);
        binding.progressBar12.setVisibility(View.VISIBLE);
        SharedPreferences pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // With no stored token the header is "Bearer null".
        String token = "Bearer " + pref.getString("token", null);
        RetrofitClint.getInstance().getApi().pending_emi(token).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                if (binding == null) return;
                binding.progressBar12.setVisibility(View.GONE);
                // A missing body counts as status 0, and any status other than 1 leaves dueEmi
                // null.
                int status = response.body() != null ? response.body().getStatus() : 0;
                List<DueEmi> dueEmi = status == 1 ? response.body().getDueEmi() : null;
                if (dueEmi != null && dueEmi.size() > 0) {
                    // The fragment is passed as the row click listener; its handlers are empty.
                    binding.recyclerView.setAdapter(new PendingEmiAdapter(requireContext(), dueEmi, PendingEmiFragment.this));
                } else {
                    // Removing the adapter keeps rows from an earlier load from staying visible
                    // behind the no-data view.
                    binding.recyclerView.setAdapter(null);
                    binding.npData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                if (binding == null) return;
                binding.progressBar12.setVisibility(View.GONE);
                // A network failure shows the no-data view, whose refresh button retries the load.
                binding.npData.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // A due EMI row opens nothing more.
    }

    /**
     * Long presses on a row are ignored.
     */
    @Override
    public void onItemLongClick(int position) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so callbacks arriving after the view is gone see null and skip their updates.
        binding = null;
    }
}
