/*
 * Loads every account under the signed-in distributor with get_all_user_dis and keeps only those
 * matching the "type" argument in users. It hands that list to a UserListAdapter whose filter is
 * driven by the search box. A tap runs onItemClick, which opens a confirm dialog for a pending
 * account. Approving calls approved_acc and, on status 1, calls getData again so the list is
 * rebuilt from the server's reply. users is the shared state: getData fills it, and onItemClick
 * indexes it by adapter position.
 */
package com.ralsarix.emiguard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.RecyclerViewOnClick;
import com.ralsarix.emiguard.adapter.UserListAdapter;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.model.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The accounts under the distributor, with search by name: its retailers, its distributors or its
 * pending accounts, as the argument "type" says. Tapping a pending account approves it.
 */
public class UserListFragment extends Fragment implements RecyclerViewOnClick {
    /**
     * Values of the "type" argument. RETAILER keeps role 4, DISTRIBUTOR keeps any role below 4,
     * and PENDING keeps isActive 2 whatever the role.
     */
    public static final int RETAILER = 0, DISTRIBUTOR = 1, PENDING = 2;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout noData;
    private SearchView searchView;
    /**
     * The same list instance is passed to each new adapter, and onItemClick reads positions from
     * it. It is cleared and refilled on every load, never replaced.
     */
    private final List<User> users = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar12);
        noData = view.findViewById(R.id.npData);
        searchView = view.findViewById(R.id.search);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs on each view creation, so coming back to the screen always refetches.
        getData();
        return view;
    }

    private String token() {
        // With no stored token the header reads "Bearer null".
        return "Bearer " + requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE).getString("token", null);
    }

    private boolean shown(User user) {
        // requireArguments throws if the fragment was created without arguments, so "type" must
        // always be supplied.
        int type = requireArguments().getInt("type");
        if (type == PENDING) return user.getIsActive() == 2;
        // Example: with type 1, a role 3 account is kept and a role 4 account is dropped; with
        // type 0 only role 4 is kept.
        return type == RETAILER ? user.getUserRole() == 4 : user.getUserRole() < 4;
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        RetrofitClint.getInstance().getApi().get_all_user_dis(token()).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // A detached fragment, an empty body or any status other than 1 leaves the screen
                // as it is.
                if (getActivity() == null || response.body() == null || response.body().getStatus() != 1) return;
                progressBar.setVisibility(View.GONE);
                // Clearing first keeps a reload after approval from appending duplicates.
                users.clear();
                for (User user : response.body().getUsers())
                    if (shown(user)) users.add(user);
                noData.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                // A fresh adapter is built on every load, and the query listener below is set
                // again so it filters this adapter and replaces the one tied to the previous load.
                UserListAdapter adapter = new UserListAdapter(getActivity(), users, UserListFragment.this);
                recyclerView.setAdapter(adapter);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Filtering happens on each keystroke; returning false leaves the
                        // SearchView's default handling in place.
                        adapter.getFilter().filter(newText);
                        return false;
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A pending account is approved, with the role it registered with. */
    @Override
    public void onItemClick(int position) {
        // position indexes users directly.
        User user = users.get(position);
        // Accounts that are not pending (isActive other than 2) ignore the tap.
        if (user.getIsActive() != 2) return;
        new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.ic_baseline_verified_24)
                .setTitle("Approve account")
                .setMessage("Approve " + user.getName() + " (" + user.getEmail() + ")?")
                .setNeutralButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.yes, (dialog, which) -> approve(user))
                .show();
    }

    private void approve(User user) {
        // The role sent is the one already on the account, so approval does not change it.
        RetrofitClint.getInstance().getApi().approved_acc(token(), user.getId(), user.getUserRole()).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                if (getActivity() == null) return;
                if (response.body() != null && response.body().getStatus() == 1) {
                    Toast.makeText(getContext(), user.getName() + " approved", Toast.LENGTH_SHORT).show();
                    // Refetching rebuilds users and the adapter, so the list shows whatever the
                    // server now reports for this account.
                    getData();
                } else
                    Toast.makeText(getContext(), "Account not approved", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Long press has no action here.
     */
    @Override
    public void onItemLongClick(int position) {
    }
}
