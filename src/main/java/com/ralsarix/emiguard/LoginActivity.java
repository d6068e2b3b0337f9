package com.ralsarix.emiguard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the login graph: login, then the sign-up steps (personal, business, address details).
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login graph lives in the layout's nav host; there is no logic here.
        setContentView(R.layout.activity_login);
    }
}
