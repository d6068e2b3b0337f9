package com.ralsarix.emiguard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The distributor's home: hosts the distributor graph, which starts at the distributor dashboard.
 */
public class DistributorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All navigation lives in the layout's nav host; this activity adds no logic.
        setContentView(R.layout.activity_distributor);
    }
}
