/*
 * Bottom sheet that shows one notification: onCreateView reads the "title", "body" and "brand"
 * strings from the fragment arguments, and bindView then copies them into three text views.
 */
package com.ralsarix.emiguard.bottomLayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textview.MaterialTextView;
import com.ralsarix.emiguard.R;

public class ReadNotificationFragment extends BottomSheetDialogFragment {
    private String str_title, str_body, str_brand;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read_norification, container, false);
        // With no arguments the three fields stay null, and the text views are still given those
        // null values.
        if (getArguments() != null) {
            str_title = getArguments().getString("title");
            str_body = getArguments().getString("body");
            str_brand = getArguments().getString("brand");
        }
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        MaterialTextView title, body, brand;
        title = view.findViewById(R.id.title);
        body = view.findViewById(R.id.body);
        brand = view.findViewById(R.id.brand);

        title.setText(str_title);
        body.setText(str_body);
        brand.setText(str_brand);
    }
}
