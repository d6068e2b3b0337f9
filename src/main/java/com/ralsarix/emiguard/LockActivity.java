/*
 * Checks the typed PIN against the one saved in preferences. On a match it opens HomeActivity and
 * finishes, so Back cannot return to the gate. An empty entry and a wrong PIN each set an error on
 * the field and leave the screen as it is.
 */
package com.ralsarix.emiguard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The app PIN gate: the PIN saved at login or on the App PIN screen (prefs "pin") opens the dashboard.
 */
public class LockActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        TextInputLayout pinLayout = findViewById(R.id.pinLayout);
        TextInputEditText pin = findViewById(R.id.pin);
        // Read once at creation. A null saved PIN matches nothing, because the typed text is never
        // null.
        String savedPin = getSharedPreferences("userDetail", Context.MODE_PRIVATE).getString("pin", null);

        findViewById(R.id.unlock).setOnClickListener(v -> {
            String typed = pin.getText() == null ? "" : pin.getText().toString();
            if (typed.isEmpty()) {
                pinLayout.setError(getString(R.string.enterpin));
            } else if (!typed.equals(savedPin)) {
                pinLayout.setError(getString(R.string.pinNot));
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                // CLEAR_TOP removes the activities above an existing HomeActivity instead of
                // stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
