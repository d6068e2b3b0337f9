/*
 * Anti-theft menu with two cards, each opening a bottom sheet over this fragment: one for lock
 * watcher and one for SIM alert.
 */
package com.ralsarix.emiguard.fragment.antiThief;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.ralsarix.emiguard.R;

public class AntiThiefFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anti_thief, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {

        MaterialCardView lockWatcher = view.findViewById(R.id.lockWatcher);
        MaterialCardView simAlert = view.findViewById(R.id.simAlert);

        lockWatcher.setOnClickListener(v -> {
            LockWatcherFragment lockWatcherFragment = new LockWatcherFragment();
            // The sheet is created without arguments, so LockWatcherFragment opens with an
            // editable, empty IMEI field and waits for the user to type one.
            lockWatcherFragment.show(getChildFragmentManager(), null);
        });

        simAlert.setOnClickListener(v -> {
            SimAlertFragment simAlertFragment = new SimAlertFragment();
            simAlertFragment.show(getChildFragmentManager(), null);
        });

    }
}
