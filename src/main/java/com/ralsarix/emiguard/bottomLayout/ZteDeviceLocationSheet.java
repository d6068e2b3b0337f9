/*
 * Shows a position read from the fragment arguments as two text lines and builds the link the map
 * button opens. onCreateView reads both coordinates, formats one "lat,lon" string that the map
 * listener captures, and wires both buttons; the fragment keeps no fields.
 */
package com.ralsarix.emiguard.bottomLayout;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralsarix.emiguard.R;

import java.util.Locale;

/**
 * A device's last known position (arguments "lat" and "lon"), added over a detail screen's content;
 * "Open in Maps" hands it to a maps app through a geo: link, and Back closes it.
 */
public class ZteDeviceLocationSheet extends Fragment {

    public ZteDeviceLocationSheet() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zte_device_location, container, false);
        // requireArguments() throws IllegalStateException when no arguments bundle was set; a
        // missing key reads as 0.0.
        double lat = requireArguments().getDouble("lat");
        double lon = requireArguments().getDouble("lon");
        // Locale.US keeps a dot as decimal separator, so the link parses under any device locale;
        // for example 12.9716 and 77.5946 become "12.971600,77.594600".
        String position = String.format(Locale.US, "%.6f,%.6f", lat, lon);

        ((TextView) view.findViewById(R.id.latitude)).setText(String.format(Locale.US, "Latitude: %.6f", lat));
        ((TextView) view.findViewById(R.id.longitude)).setText(String.format(Locale.US, "Longitude: %.6f", lon));
        // popBackStack removes this fragment only when its transaction was added to the parent
        // manager's back stack.
        view.findViewById(R.id.back).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        Button openMap = view.findViewById(R.id.openMap);
        openMap.setOnClickListener(v -> {
            try {
                // The same position is passed both as the geo: point and as its q query.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + position + "?q=" + position)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), "No maps app found", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
