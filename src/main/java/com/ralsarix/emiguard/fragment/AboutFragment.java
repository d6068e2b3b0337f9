/*
 * Shows the about screen: the layout is inflated and its floating action button is wired to show a
 * long snackbar with placeholder text.
 */
package com.ralsarix.emiguard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.ralsarix.emiguard.R;

public class AboutFragment extends Fragment {


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View v= inflater.inflate(R.layout.fragment_about, container, false);

        bindView(v);
        return v;
    }

    /**
     * Looks up the button inside the view that was just inflated, so this must run after inflation
     * and before the view is returned.
     */
    private void bindView(View v) {
        FloatingActionButton fab=v.findViewById(R.id.fab);
        fab.setOnClickListener(view -> Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show());

    }


}
