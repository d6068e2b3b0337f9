/*
 * Sets up the dealer's main shell. The toolbar gets a drawer toggle, drawer items are routed
 * through the NavController, and the toolbar title follows each destination's label. The two menu
 * counters are held in statics so other screens can update them through the static methods, which
 * do nothing until onCreate has found the views.
 */
package com.ralsarix.emiguard;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;

/**
 * The dealer's home: a toolbar, the drawer menu and the home graph, which starts at the dashboard.
 * A push about a new device (extra "addFragment") opens the device lists.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Action views of the devices and notifications menu items. onCreate sets them, and the static
     * setters reuse them.
     */
    private static TextView deviceCounter, notificationCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_home);
        NavController navController = host.getNavController();

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(item -> {
            // Each drawer pick pops back to the dashboard, which stays on the stack, and single
            // top stops a second copy of the screen already shown. Back from any drawer screen
            // therefore returns to the dashboard.
            NavOptions options = new NavOptions.Builder().setLaunchSingleTop(true)
                    .setPopUpTo(R.id.nav_dashboard, false).build();
            navController.navigate(item.getItemId(), null, options);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        });
        navController.addOnDestinationChangedListener((controller, destination, arguments) ->
                setTitle(destination.getLabel()));

        deviceCounter = (TextView) navigationView.getMenu().findItem(R.id.allDeviceFragment).getActionView();
        notificationCounter = (TextView) navigationView.getMenu().findItem(R.id.notificationFragment).getActionView();
        // The stored unread count under notification; 0 leaves the counter blank.
        setNotificationCounter(this, getSharedPreferences("userDetail", Context.MODE_PRIVATE).getInt("notification", 0));

        // Only on a fresh start, so a recreated activity doesn't navigate a second time.
        if (savedInstanceState == null && getIntent().getStringExtra("addFragment") != null)
            navController.navigate(R.id.allDeviceFragment);
    }

    /** Shows the number of enrolled devices beside the devices menu item. */
    public static void initializeCountDrawer(String count) {
        if (deviceCounter != null) deviceCounter.setText(count);
    }

    /** Shows the number of unread notifications beside the notifications menu item. */
    public static void setNotificationCounter(Context context, int count) {
        // Example: 3 shows 3, while 0 or a negative count shows nothing.
        if (notificationCounter != null) notificationCounter.setText(count > 0 ? String.valueOf(count) : "");
    }
}
