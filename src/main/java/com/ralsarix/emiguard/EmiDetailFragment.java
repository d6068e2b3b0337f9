/*
 * Fetches the EMI schedule of one customer and lists it in the sheet. The id is fixed at
 * construction. onCreateView binds the list and the refresh button, then getData calls the API
 * with the saved bearer token and either fills an EmiDetailAdapter or shows the empty notice. Both
 * callbacks return early when binding is null, which onDestroyView sets, so a reply that arrives
 * after the sheet's view is gone is dropped.
 */
package com.ralsarix.emiguard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralsarix.emiguard.adapter.EmiDetailAdapter;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.databinding.FragmentEmiDetailBinding;
import com.ralsarix.emiguard.model.DeviceEmiDetail;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.utils.AppConstant;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet with a customer's EMI schedule (emi_detail/{id}); each instalment can be marked paid
 * or unpaid from its row. The ZTE screen passes the customer id; the no-arg form, used by the
 * home graph's dialog destination, takes AppConstant.DETAIL_ID.
 */
public class EmiDetailFragment extends BottomSheetDialogFragment implements RecyclerViewOnClick {
    private FragmentEmiDetailBinding binding;
    private final int id;

    public EmiDetailFragment() {
        // A null DETAIL_ID gives 0. The value is read when the fragment is constructed, not when
        // it is shown.
        this(AppConstant.DETAIL_ID != null ? AppConstant.DETAIL_ID : 0);
    }

    public EmiDetailFragment(int id) {
        this.id = id;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEmiDetailBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.refresh.setOnClickListener(v -> getData());
        getData();
        return binding.getRoot();
    }

    private void getData() {
        // Each call, including every refresh, turns the spinner on and the empty notice off.
        binding.progressBar12.setVisibility(View.VISIBLE);
        binding.npData.setVisibility(View.GONE);
        SharedPreferences pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = "Bearer " + pref.getString("token", null);
        RetrofitClint.getInstance().getApi().emiDetail(token, id).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                if (binding == null) return;
                binding.progressBar12.setVisibility(View.GONE);
                // A missing body, a status other than 1 and an empty list all lead to the empty
                // notice, with any old adapter removed.
                List<DeviceEmiDetail> list = response.body() != null && response.body().getStatus() == 1
                        ? response.body().getDeviceEmiDetail() : null;
                if (list == null || list.isEmpty()) {
                    binding.recyclerView.setAdapter(null);
                    binding.npData.setVisibility(View.VISIBLE);
                } else {
                    // This fragment is passed as the RecyclerViewOnClick for row clicks.
                    binding.recyclerView.setAdapter(new EmiDetailAdapter(requireActivity(), list, EmiDetailFragment.this));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                if (binding == null) return;
                binding.progressBar12.setVisibility(View.GONE);
                // On failure the previous list stays and the error text is toasted.
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemLongClick(int position) {
    }
}
