/*
 * Fills the header from the "userDetail" preferences and wires the dashboard cards. Three cards
 * open the user list, each with a different type; two open the licence screens; logout asks for
 * confirmation first. Data is fetched on every onResume, so coming back from any child screen
 * refreshes the counts. A success reply goes to setData, which hides the spinners, writes the four
 * counters and builds a new three-row device list. Logout waits for the server to confirm, then
 * signs out of Google, clears isLogin and replaces the task with LoginActivity. Every callback
 * checks binding, because replies can arrive after onDestroyView.
 */
package com.ralsarix.emiguard.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsarix.emiguard.LoginActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.RecyclerViewOnClick;
import com.ralsarix.emiguard.adapter.DashboardListAdapter;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.databinding.FragmentDistributorHomeBinding;
import com.ralsarix.emiguard.model.DashboardList;
import com.ralsarix.emiguard.model.Data;
import com.ralsarix.emiguard.model.Status;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The distributor's dashboard: the users under the distributor, its licence keys and the devices of
 * its network, with the cards that lead to its other screens and the logout.
 */
public class DistributorHomeFragment extends Fragment implements RecyclerViewOnClick {
    private FragmentDistributorHomeBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDistributorHomeBinding.inflate(inflater, container, false);
        SharedPreferences user = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // Missing entries show as empty text rather than failing.
        binding.textView4.setText(user.getString("name", ""));
        binding.textView6.setText(user.getString("email", ""));
        // The neutral button only dismisses; logout runs only on the positive button.
        binding.logout.setOnClickListener(v -> new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.ic_round_logout_24)
                .setTitle(R.string.logout)
                .setMessage(R.string.areYouSureLogout)
                .setNeutralButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.yes, (dialog, which) -> logout())
                .show());
        // All three cards go to the same destination; only the type constant differs.
        binding.retailer.setOnClickListener(v -> users(v, UserListFragment.RETAILER));
        binding.distributor.setOnClickListener(v -> users(v, UserListFragment.DISTRIBUTOR));
        binding.pAccount.setOnClickListener(v -> users(v, UserListFragment.PENDING));
        binding.sendLicence.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.licenceFragment));
        binding.licenceHistory.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.licenceHistoryFragment));
        return binding.getRoot();
    }

    private void users(View v, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        // The type travels under the argument key "type" of the userListFragment destination.
        Navigation.findNavController(v).navigate(R.id.userListFragment, args);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreateView repeats the load each time the screen becomes
        // visible again.
        getData();
    }

    private String token() {
        // Read fresh on every call; with no stored token the header is "Bearer null".
        return "Bearer " + requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE).getString("token", null);
    }

    private void getData() {
        RetrofitClint.getInstance().getApi().get_dashboard_data_dis(token()).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                if (binding == null) return;
                // Both a missing body and a status other than 1 go to the error branch.
                if (response.body() != null && response.body().getStatus() == 1)
                    setData(response.body().getData());
                else {
                    // Only the main spinner is hidden on this path; the four counter spinners are
                    // hidden only by setData.
                    binding.prograss.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                if (binding == null) return;
                // A network failure changes no spinner; only the toast is shown.
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setData(Data data) {
        binding.prograss.setVisibility(View.GONE);
        binding.progressBar5.setVisibility(View.GONE);
        binding.progressBar6.setVisibility(View.GONE);
        binding.progressBar7.setVisibility(View.GONE);
        binding.progressBar8.setVisibility(View.GONE);
        // Appending "" turns the value into a String, so setText shows it as text instead of
        // reading a number as a resource id.
        binding.activeUser.setText(data.getActiveUser() + "");
        binding.pendingAccount.setText(data.getPendingUser() + "");
        binding.key.setText(data.getKey() + "");
        binding.sellKey.setText(data.getSellKey() + "");
        ArrayList<DashboardList> rows = new ArrayList<>();
        rows.add(new DashboardList(data.getEnrollDevices() + "", "Enrolled devices", R.drawable.ic_round_check_24));
        rows.add(new DashboardList(data.getLock() + "", "Locked devices", R.drawable.ic_round_lock_24));
        rows.add(new DashboardList(data.getUnlock() + "", "Unlocked devices", R.drawable.ic_round_lock_open_24));
        // The layout manager and adapter are replaced on every load, so each resume rebuilds the
        // three rows from scratch.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setNestedScrollingEnabled(false);
        // This fragment is the click listener, and its handlers are empty, so tapping a row does
        // nothing.
        binding.recyclerView.setAdapter(new DashboardListAdapter(getActivity(), rows, this));
    }

    private void logout() {
        binding.prograss.setVisibility(View.VISIBLE);
        // Read before the call so the callback can write isLogin without looking it up again.
        SharedPreferences pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        RetrofitClint.getInstance().getApi().logout(token()).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                if (binding == null) return;
                if (response.body() != null && response.body().getStatus() == 1) {
                    // Local sign-out happens only after the server confirms; on any other reply
                    // the user stays logged in.
                    GoogleSignIn.getClient(requireActivity(), GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
                    pref.edit().putBoolean("isLogin", false).apply();
                    Intent intent = new Intent(requireActivity(), LoginActivity.class);
                    // CLEAR_TASK together with NEW_TASK drops the existing back stack, so pressing
                    // back after logout cannot return to the dashboard.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    requireActivity().finish();
                } else {
                    binding.prograss.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                if (binding == null) return;
                binding.prograss.setVisibility(View.GONE);
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Row taps and long presses are ignored.
     */
    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemLongClick(int position) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
