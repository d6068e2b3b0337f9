/*
 * Routes the app's start from the session stored in the userDetail preferences. onCreate takes one
 * of three paths: the pending or blocked notice, a jump to the matching home for a logged-in user,
 * or the intro pager. Both notices have try again and log out buttons, and each calls openLogin.
 * openLogin clears the task, so neither the splash nor a notice can be reached with Back, and a
 * log out only resets isLogin.
 */
package com.ralsarix.emiguard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.ralsarix.emiguard.adapter.IntroViewPagerAdapter;
import com.ralsarix.emiguard.databinding.FragmentBlockBinding;
import com.ralsarix.emiguard.databinding.FragmentPendingBinding;
import com.ralsarix.emiguard.model.ScreenItem;

import java.util.Arrays;
import java.util.List;

/**
 * The launcher. Login sends a pending or blocked account here with the extra "action" to show its
 * notice; a stored blocked session shows that notice too. Otherwise a logged-in distributor goes on
 * to its home, a dealer to the PIN gate (App PIN on and set) or the dashboard, and anybody else
 * sees the intro pages, then the login screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences user = getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String action = getIntent().getStringExtra("action");
        String email = user.getString("email", null);
        boolean isLogin = user.getBoolean("isLogin", false);
        // An action passed by the caller wins. On a stored login, isActive 3 means blocked, and a
        // missing value reads as 1, which is not blocked.
        if (action == null && isLogin && user.getInt("isActive", 1) == 3) action = "block";

        if ("pending".equals(action)) {
            FragmentPendingBinding binding = FragmentPendingBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            binding.email.setText(email);
            binding.tryAgain.setOnClickListener(v -> openLogin(false));
            binding.logout.setOnClickListener(v -> openLogin(true));
        } else if ("block".equals(action)) {
            FragmentBlockBinding binding = FragmentBlockBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            binding.email2.setText(email);
            binding.tryAgain2.setOnClickListener(v -> openLogin(false));
            binding.logout2.setOnClickListener(v -> openLogin(true));
        } else if (isLogin) {
            // as the login routes a fresh session; "null" (String.valueOf of no PIN) means none is set
            boolean hasPin = user.getBoolean("lock", false) && !"null".equals(user.getString("pin", "null"));
            // userRole 3 or lower goes to DistributorActivity, and a missing role reads as 4, the
            // dealer path. Example: role 4 with lock true and pin 1234 goes to LockActivity, while
            // lock false goes straight to HomeActivity.
            startActivity(new Intent(this, user.getInt("userRole", 4) <= 3 ? DistributorActivity.class
                    : hasPin ? LockActivity.class : HomeActivity.class));
            // Finished so Back from the next screen leaves the app instead of returning here.
            finish();
        } else {
            showIntro();
        }
    }

    private void showIntro() {
        setContentView(R.layout.activity_splash);
        List<ScreenItem> screens = Arrays.asList(
                new ScreenItem("Sell on EMI", "Enroll the phones you sell on EMI and keep each customer's bill and schedule.", R.drawable.enrollment),
                new ScreenItem("Lock when EMI is late", "Lock a phone whose instalments are late, and unlock it once they are paid.", R.drawable.ic_round_lock_24),
                new ScreenItem("Licence keys", "Each phone you enroll uses a licence key bought from your distributor.", R.drawable.ic_round_vpn_key_24));
        ViewPager pager = findViewById(R.id.introPager);
        pager.setAdapter(new IntroViewPagerAdapter(this, screens));
        MaterialButton next = findViewById(R.id.introNext);
        next.setOnClickListener(v -> {
            // Next advances until the last page, where it opens login; by then onPageSelected has
            // renamed the button Get Started.
            if (pager.getCurrentItem() < screens.size() - 1)
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            else
                openLogin(false);
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                next.setText(position == screens.size() - 1 ? "Get Started" : "Next");
            }
        });
    }

    private void openLogin(boolean logout) {
        if (logout)
            getSharedPreferences("userDetail", Context.MODE_PRIVATE).edit().putBoolean("isLogin", false).apply();
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task, so Back from login leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
