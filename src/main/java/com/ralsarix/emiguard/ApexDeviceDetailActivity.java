/*
 * Shows one device's details and the actions on it, loading the record from the REST API by the
 * numeric id passed in the launching intent. onCreate calls bindView, which wires the buttons,
 * then getData; its reply fills both instance and static fields through setData. The reminder,
 * remove, delete, lock and location actions read those fields (DEVICE_TOKEN, IMEI, DEVICE_ID,
 * status), so they need a detail load to have succeeded first. Each API call sends the token saved
 * in the "userDetail" preferences with a "Bearer " prefix. The static helpers snakeBar,
 * sendReminder and switchControl use static view references set in bindView, so they only work
 * after this activity has been created.
 */
package com.ralsarix.emiguard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.bottomLayout.ApexLockSheet;
import com.ralsarix.emiguard.bottomLayout.ConnectFragment;
import com.ralsarix.emiguard.bottomLayout.ZteDeviceLocationSheet;
import com.ralsarix.emiguard.model.DeviceDetail;
import com.ralsarix.emiguard.model.Location;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.utils.AppConstant;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApexDeviceDetailActivity extends AppCompatActivity {
    /**
     * Set from the device record's id in setData; it stays at its last value until another load
     * replaces it.
     */
    public static int ID;
    public static String DEVICE_TOKEN;
    public static String DEVICE_NAME;
    /**
     * The server-side device id, handed to the lock sheet and to the delete request.
     */
    private String DEVICE_ID;
    private String CX_MOBILE;
    private ImageView logo;
    private TextView appVersion;
    private Button sim2;
    private Button sim1;
    private Button imei1;
    private Button version;
    /**
     * Static so the static switchControl can restyle it to match the device status.
     */
    static MaterialButton lock;
    private FloatingActionButton fab;
    private AnimatedVectorDrawable animation;
    TextInputEditText unlockCode;
    private TextView deviceName;
    private TextView brand;
    public static LatLng latLng;
    public static String lastUpdated;
    /**
     * The root layout, used as the anchor view for every snackbar that snakeBar shows.
     */
    static ConstraintLayout contextView;
    /**
     * Static because the static sendReminder and the network callbacks show and hide it; setData
     * or an error branch hides it once a load ends.
     */
    public static ProgressBar progressBar;
    private static ImageView statusIcon;
    private static LayoutInflater mLayoutInflater;
    public static int cx_id;
    /**
     * Starts at 4, which is none of the values 0, 1 or 3 that the code checks. Until setData
     * replaces it, the remove button therefore goes to removeDialog.
     */
    public static int status = 4;
    public static String IMEI;
    /**
     * Filled together from one database read and cleared together in onCreate, so both are null or
     * both are set.
     */
    public static Double LAT, LON;
    public static Button lastConnected;
    Button removeDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apex_device_detail);
        mLayoutInflater = getLayoutInflater();
        // A position cached by an earlier screen may be another device's, so it is read again.
        LAT = null;
        LON = null;
        bindView();
        // Integer.parseInt throws NumberFormatException if the "id" extra is missing or not
        // numeric, so the caller must pass the id as a decimal string.
        getData(Integer.parseInt(getIntent().getStringExtra("id")));
    }

    /**
     * Binds the views and wires the buttons whose behaviour does not depend on the loaded record;
     * the sim buttons are wired later in setData because they need the DeviceDetail.
     */
    private void bindView() {
        removeDevice = findViewById(R.id.removedDevice);
        logo = findViewById(R.id.logo);

        Button btnBack = findViewById(R.id.back);
        Button sendReminder = findViewById(R.id.sendReminder);
        Button connect = findViewById(R.id.connect);
        Button location = findViewById(R.id.deviceLocation);

        unlockCode = findViewById(R.id.unlockCode);
        fab = findViewById(R.id.fab2);

        fab.setOnClickListener(view -> {
            // The cast assumes the FAB's drawable is an AnimatedVectorDrawable; any other drawable
            // would throw ClassCastException.
            animation = (AnimatedVectorDrawable) fab.getDrawable();
            animation.start();
            fab.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            // Re-fetches the same intent id. The FAB is enabled again right away because getData
            // only enqueues the request; setData hides the progress bar when the reply arrives.
            getData(Integer.parseInt(getIntent().getStringExtra("id")));
            fab.setEnabled(true);
        });

        deviceName = findViewById(R.id.date);
        brand = findViewById(R.id.brand);
        imei1 = findViewById(R.id.imei1);
        version = findViewById(R.id.version);
        lastConnected = findViewById(R.id.lastConnected);
        lock = findViewById(R.id.lockDevice);
        statusIcon = findViewById(R.id.statusIcon);
        sim1 = findViewById(R.id.sim1);
        sim2 = findViewById(R.id.sim2);
        contextView = findViewById(R.id.parent);
        progressBar = findViewById(R.id.progressBar13);

        btnBack.setOnClickListener(view -> {
            onBackPressed();
        });

        lock.setOnClickListener(view -> {
            // Passes DEVICE_ID and IMEI as loaded by setData; tapping before a load finishes hands
            // the sheet nulls.
            ApexLockSheet lockSheet = new ApexLockSheet(DEVICE_ID, ApexDeviceDetailActivity.this, IMEI, progressBar, ApexDeviceDetailActivity.this);
            lockSheet.show(getSupportFragmentManager(), null);

        });
        connect.setOnClickListener(v -> {
            // CX_MOBILE comes from the getData reply, so it is null before the first successful
            // load.
            new ConnectFragment(CX_MOBILE).show(getSupportFragmentManager(), null);
        });

        sendReminder.setOnClickListener(v -> {
            sendReminder(ApexDeviceDetailActivity.this, ApexDeviceDetailActivity.this);
        });

        location.setOnClickListener(v -> {
            // The database path is the device's IMEI, so the location record is looked up per
            // device.
            DatabaseReference rtdb = FirebaseDatabase
                    .getInstance("https://emi-app-rtdb.example/")
                    .getReference(IMEI);

            // LAT and LON are static and filled together, so a non-null LAT means both came from
            // an earlier lookup on this screen and the database is not queried again.
            if (LAT != null) {
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", LAT);
                bundle.putDouble("lon", LON);
                ZteDeviceLocationSheet locationSheet = new ZteDeviceLocationSheet();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                locationSheet.setArguments(bundle);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Adding over android.R.id.content and onto the back stack puts the sheet above
                // the whole screen, and Back removes it.
                ft.add(android.R.id.content, locationSheet).addToBackStack(null).commit();
            } else {
                // A one-time read; only a success listener is attached, so a failed read shows no
                // message.
                rtdb.get().addOnSuccessListener(dataSnapshot -> {
                    // getValue maps the snapshot to Location and yields null when nothing is
                    // stored at that path, which leads to the toast below.
                    Location deviceLocation = dataSnapshot.getValue(Location.class);
                    if (deviceLocation != null) {
                        // Caching into the static fields lets later taps on this screen skip the
                        // database read; a new instance of this screen clears them.
                        LAT = deviceLocation.getLatitude();
                        LON = deviceLocation.getLongitude();
                        Bundle bundle = new Bundle();
                        bundle.putDouble("lat", LAT);
                        bundle.putDouble("lon", LON);
                        ZteDeviceLocationSheet locationSheet = new ZteDeviceLocationSheet();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        locationSheet.setArguments(bundle);
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.add(android.R.id.content, locationSheet).addToBackStack(null).commit();
                    } else {
                        Toast.makeText(ApexDeviceDetailActivity.this, "Location not available", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // setData replaces this listener when the device status is 3, so this branch covers only
        // the other statuses.
        removeDevice.setOnClickListener(v -> {
            if (status == 1) {
                // With status 1 the device is shown as locked, and only an explanatory dialog
                // appears; no request is sent.
                remeber();
            } else {
                removeDialog();
            }
        });
    }

    /**
     * Purely informational: its one button closes the dialog and nothing else happens.
     */
    private void remeber() {
        new MaterialAlertDialogBuilder(this)
                .setIcon(R.drawable.ic_baseline_delete_forever_24)
                .setTitle("Remove Device")
                .setMessage("If You want to remove device first you need not unlock device!")
                .setPositiveButton("Okay", (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    private void requestLocation() {
        SharedPreferences sp = getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = sp.getString("token", null);
        String t = "Bearer " + token;
        RetrofitClint.getInstance().getApi().ZtelocationService(t, DEVICE_TOKEN, true).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                int status;
                if (response.body() != null) {
                    status = response.body().getStatus();
                } else {
                    status = 0;
                }
                if (status == 1) {
                    Log.d("LOCATIONSERVICE", "true");
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                Log.d("DEVICE", "" + t.getLocalizedMessage());

            }
        });
    }

    /**
     * Confirms before deletion; the ids are those captured by setData when it installed this as
     * the remove button's action.
     */
    void deleteDialog(String deviceId, String deviceToken) {
        new MaterialAlertDialogBuilder(this)
                .setIcon(R.drawable.ic_baseline_delete_forever_24)
                .setTitle("Delete Device")
                .setMessage(R.string.removeText)
                .setNeutralButton("no", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("Delete Device", (dialog, which) -> {
                    // Only the positive button triggers the request; "no" just dismisses.
                    deletedevice(deviceId, deviceToken);
                })
                .show();
    }

    /**
     * Uses the static contextView, so it can be called from static code once bindView has run. The
     * action's empty handler gives an OK button that closes the snackbar, as any Snackbar action
     * click does.
     */
    public static void snakeBar(String msg) {
        Snackbar.make(contextView, msg, Snackbar.LENGTH_LONG)
                .setAction(R.string.ok, view -> {
                }).show();
    }

    /**
     * Static, so it relies on progressBar and DEVICE_TOKEN already set by this activity; the
     * progress bar is hidden on every reply and on a failure.
     */
    public static void sendReminder(Context context, ApexDeviceDetailActivity apexDeviceDetailActivity) {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sp = context.getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = sp.getString("token", null);
        String t = "Bearer " + token;
        RetrofitClint.getInstance().getApi().send_apex_reminder(t, DEVICE_TOKEN).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                // Retrofit returns a null body for non-success HTTP codes, so those count as
                // status 0 and end in the "Something Wrong" branch.
                int status;
                if (response.body() != null) {
                    status = response.body().getStatus();
                } else {
                    status = 0;
                }
                if (status == 1) {
                    progressBar.setVisibility(View.GONE);
                    snakeBar(context.getString(R.string.notificationSendSuccessfully));
                } else {
                    progressBar.setVisibility(View.GONE);
                    snakeBar("Something Wrong");
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Confirmation step for removal; only the positive button calls removeDevice.
     */
    void removeDialog() {
        new MaterialAlertDialogBuilder(ApexDeviceDetailActivity.this)
                .setIcon(R.drawable.ic_baseline_delete_forever_24)
                .setTitle(R.string.re)
                .setMessage(R.string.removeText)
                .setNeutralButton("no", (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.remove, (dialog, which) -> removeDevice())
                .show();
    }

    private void removeDevice() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sp = getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = sp.getString("token", null);
        String t = "Bearer " + token;
        // Identifies the device only by DEVICE_TOKEN, which setData stores, so removal needs a
        // loaded record.
        RetrofitClint.getInstance().getApi().remove_apex_device(t, DEVICE_TOKEN).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                // This local shadows the static status field, so the reply does not change the
                // remove button's later behaviour.
                int status;
                if (response.body() != null) {
                    status = response.body().getStatus();
                } else {
                    status = 0;
                }
                // Hidden before the branch, so the bar goes away on both success and refusal.
                progressBar.setVisibility(View.GONE);
                if (status == 1) {
                    snakeBar(getString(R.string.sendCommand));
                } else {
                    snakeBar("You can not remove this device because customer EMI not final.");
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ApexDeviceDetailActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the device and its EMI details for the given id. On success setData fills the screen
     * and hides the progress bar; on any other result the bar is hidden here.
     */
    private void getData(int id) {
        SharedPreferences sp = getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = sp.getString("token", null);
        String t = "Bearer " + token;
        RetrofitClint.getInstance().getApi().getDeviceDetail(t, id).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                int status;
                if (response.body() != null) {
                    status = response.body().getStatus();
                } else {
                    status = 0;
                }
                if (status == 1) {
                    // body() is read again without a null check; this is reached only when status
                    // is 1, which needs a non-null body.
                    cx_id = response.body().getEmiDetail().getId();
                    CX_MOBILE = response.body().getEmiDetail().getCxMobile();
                    // Also copies the mobile number into the shared AppConstant holder alongside
                    // the instance field.
                    AppConstant.CX_MOBILE = response.body().getEmiDetail().getCxMobile();
                    setData(response.body().getDeviceDetail(), ApexDeviceDetailActivity.this);
                } else {
                    progressBar.setVisibility(View.GONE);
                    snakeBar("Something Wrong");
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                Log.d("DEVICE", "" + t.getLocalizedMessage());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ApexDeviceDetailActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void simText(String msg) {
        sim1.setText(String.format("Sim 1 - %s", msg));
    }

    @SuppressLint("SetTextI18n")
    private void setData(DeviceDetail deviceDetail, Context context) {
        unlockCode.setText(deviceDetail.getUnlockCode());
        ID = deviceDetail.getId();
        DEVICE_TOKEN = deviceDetail.getDeviceToken();
        DEVICE_NAME = deviceDetail.getDeviceName();
        DEVICE_ID = deviceDetail.getDeviceId();
        AppConstant.DEVICE_NAME = deviceDetail.getDeviceName();
        status = deviceDetail.getDeviceStatus();
        IMEI = deviceDetail.getImei1();
        lastUpdated = deviceDetail.getUpdatedAt();
        deviceName.setText(deviceDetail.getDeviceName());

        brand.setText("By " + deviceDetail.getBrand());
        imei1.setText("Device Id" + deviceDetail.getImei1());
        version.setText("OS Version" + deviceDetail.getOsVersion());
        try {
            // java.time needs API 26. On older versions the last-connected text keeps its layout
            // value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lastConnected.setText(context.getString(R.string.lastConnected) + formatDate(deviceDetail.getLastConnected()));
            }
        } catch (Exception ex) {
            // Fall back to the raw timestamp if it cannot be parsed
            lastConnected.setText(context.getString(R.string.lastConnected) + deviceDetail.getLastConnected());
        }
        sim1.setOnClickListener(v -> {
            if (deviceDetail.getLastMobile() != null) {
                // Keeps only digits before dialling, e.g. "+1 (555) 010-2000" becomes
                // "15550102000".
                String mobileNumber = deviceDetail.getLastMobile().replaceAll("[^0-9]", "");
                new ConnectFragment(mobileNumber).show(getSupportFragmentManager(), null);
            } else {
                // With no recorded SIM number, the customer's mobile from the EMI detail is used
                // instead.
                new ConnectFragment(CX_MOBILE).show(getSupportFragmentManager(), null);
            }
        });
        sim2.setOnClickListener(v -> {
            if (deviceDetail.getLastMobile2() != null) {
                String mobileNumber = deviceDetail.getLastMobile2().replaceAll("[^0-9]", "");
                new ConnectFragment(mobileNumber).show(getSupportFragmentManager(), null);
            } else {
                new ConnectFragment(CX_MOBILE).show(getSupportFragmentManager(), null);
            }
        });

        // Runs before the remove button is relabelled below; for status 3 it disables the lock
        // button.
        switchControl(context, status);

        // The raw last number is shown, while the click handler above dials a digits-only copy.
        sim1.setText(deviceDetail.getLastMobile() != null ? context.getString(R.string.sim1) + deviceDetail.getLastMobile() : ("Sim 1 - " + CX_MOBILE));
        sim2.setText(deviceDetail.getLastMobile2() != null ? context.getString(R.string.sim2) + deviceDetail.getLastMobile2() : "Sim 2 - not Inserted");

        progressBar.setVisibility(View.GONE);
        // As on the ZTE screen, a removed device (status 3) can only be deleted.
        if (deviceDetail.getDeviceStatus() == 3) {
            removeDevice.setText("Delete Device");
            // Replaces the listener from bindView, so a status-3 device skips the remove and
            // remember dialogs.
            removeDevice.setOnClickListener(v -> deleteDialog(deviceDetail.getDeviceId(), deviceDetail.getDeviceToken()));
        }
        // Brand checks ignore case and are independent. At most one can match, and an unlisted
        // brand keeps the layout's default logo; "xiaomi" and "redmi" share one logo.
        if (deviceDetail.getBrand().equalsIgnoreCase("xiaomi")) {
            logo.setImageResource(R.drawable.ic_xiaomi_logo_2021);
        }
        if (deviceDetail.getBrand().equalsIgnoreCase("redmi")) {
            logo.setImageResource(R.drawable.ic_xiaomi_logo_2021);
        }
        if (deviceDetail.getBrand().equalsIgnoreCase("samsung")) {
            logo.setImageResource(R.drawable.ic_samsung_logo);
        }
        if (deviceDetail.getBrand().equalsIgnoreCase("oneplus")) {
            logo.setImageResource(R.drawable.ic_oneplus_2);
        }
        if (deviceDetail.getBrand().equalsIgnoreCase("realme")) {
            logo.setImageResource(R.drawable.ic_realme_1);
        }
        if (deviceDetail.getBrand().equalsIgnoreCase("tecno")) {
            logo.setImageResource(R.drawable.ic_techno);
        }
        if (deviceDetail.getBrand().equalsIgnoreCase("vivo")) {
            logo.setImageResource(R.drawable.ic_vivo_2);
        }
        if (deviceDetail.getBrand().equalsIgnoreCase("oppo")) {
            logo.setImageResource(R.drawable.ic_oppo_logo_2019);
        }
        if (deviceDetail.getBrand().equalsIgnoreCase("infinix")) {
            logo.setImageResource(R.drawable.ic_infinix);
        }
        if (deviceDetail.getBrand().equalsIgnoreCase("nokia")) {
            logo.setImageResource(R.drawable.ic_cib_nokia);
        }
        if (deviceDetail.getBrand().equalsIgnoreCase("honor")) {
            logo.setImageResource(R.drawable.ic_huawei_honor_seeklogo_com);
        }
    }

    /**
     * Parses an ISO-8601 instant such as one ending in "Z" and converts it to the device's time
     * zone. It then formats a 12-hour time with an AM/PM marker followed by day-month-year, e.g.
     * "07:05PM" then the date. Instant.parse throws on other formats, which setData catches.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String formatDate(String date) {
        LocalDateTime localDateTime = LocalDateTime.ofInstant(
                Instant.parse(date), ZoneId.systemDefault());

        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("hh:mma dd-MM-yyyy");
        return localDateTime.format(dtf);
    }

    private void deletedevice(String deviceId, String deviceToken) {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sp = getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = sp.getString("token", null);
        String t = "Bearer " + token;
        // Sends the current AppConstant.CUSTOMERID with the device identifiers; the value is
        // whatever that holder has when the dialog is confirmed.
        RetrofitClint.getInstance().getApi().deleteDevice(t, deviceId, deviceToken, AppConstant.CUSTOMERID).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                int status;
                if (response.body() != null) {
                    status = response.body().getStatus();
                } else {
                    status = 0;
                }
                if (status == 1) {
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(ApexDeviceDetailActivity.this, "Device Deleted Successfully", Toast.LENGTH_SHORT).show();
                    // Closes this screen after a successful delete, returning to the previous one.
                    finish();
                } else {
                    progressBar.setVisibility(View.GONE);
                    snakeBar("Something Wrong");
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                Log.d("DEVICE", "" + t.getLocalizedMessage());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ApexDeviceDetailActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Restyles the static status icon and lock button from a status code. 0 shows a green open
     * lock labelled "unlock", and 1 shows a red closed lock. 3 only disables the lock button and
     * leaves the icon as it was. Any other value changes nothing.
     */
    public static void switchControl(Context context, int status) {
        if (status == 0) {
            statusIcon.setImageResource(R.drawable.ic_round_lock_open_24);
            statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.green));

            lock.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_round_lock_open_24), null);
            // Compound drawable tint lists exist only from API 23, so older devices keep the
            // drawable's own colour while the text is still recoloured.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                lock.setCompoundDrawableTintList(ContextCompat.getColorStateList(context, R.color.green));
            }
            lock.setTextColor(ContextCompat.getColor(context, R.color.green));
            lock.setText("unlock");
        } else if (status == 1) {
            statusIcon.setImageResource(R.drawable.ic_outline_lock_24);
            statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.red));

            lock.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_outline_lock_24), null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                lock.setCompoundDrawableTintList(ContextCompat.getColorStateList(context, R.color.red));
            }
            lock.setTextColor(ContextCompat.getColor(context, R.color.red));
            lock.setText(R.string.lock);
        } else if (status == 3) {
            lock.setEnabled(false);
        }
    }
}
