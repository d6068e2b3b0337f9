/*
 * Finds its three views by id and keeps them in fields rather than using a binding. The
 * notifications are fetched once per view creation, from get_notification with the stored bearer
 * token. The reply produces either the list adapter or the no-data view; the spinner is hidden in
 * both callbacks. The fields are reassigned each time a view is created and are never cleared.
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
import com.ralsarix.emiguard.adapter.NotificationAdapter;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Notification;
import com.ralsarix.emiguard.model.Status;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's notifications (`get_notification`); a tap reads one and marks it read
 * (NotificationAdapter).
 */
public class NotificationFragment extends Fragment {
    /**
     * These point at the current view's widgets and are replaced in onCreateView.
     */
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout noData;

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar12);
        noData = view.findViewById(R.id.npData);
        // No refresh control exists, so this is the only load for a view.
        getData();
        return view;
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = "Bearer " + pref.getString("token", null);
        RetrofitClint.getInstance().getApi().get_notification(token).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // Skips the update when the fragment is no longer attached to an activity.
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                // A missing body counts as status 0. With any status other than 1 the list stays
                // null and the no-data view is shown.
                int status = response.body() != null ? response.body().getStatus() : 0;
                List<Notification> list = status == 1 ? response.body().getNotification() : null;
                // An empty list is treated the same as a failed reply.
                if (list != null && list.size() > 0) {
                    setData(list);
                } else noData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                // A network failure shows the no-data view as well as the toast.
                noData.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setData(List<Notification> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // addItemDecoration adds a new divider on each call. That gives one divider here only
        // because setData runs at most once for each created view.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        // The adapter shows the reading sheet through the activity's fragment manager, so it needs
        // the activity as its context.
        recyclerView.setAdapter(new NotificationAdapter(requireActivity(), list));
    }
}
