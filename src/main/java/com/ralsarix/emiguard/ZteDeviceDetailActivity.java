/*
 * Shows one financed device's record and lets the user act on it through bottom sheets and server
 * calls. onCreate reads a numeric "id" extra, and getData fetches the record using a bearer token
 * from the "userDetail" preferences. setData then copies the result into static fields (IMEI,
 * DEVICE_TOKEN, ID, status and others) and into the views. The click handlers wired in bindView
 * read those fields only when pressed, so before getData succeeds they see nulls or the previous
 * device's values. The static helpers snakeBar, sendReminder and switchControl work on static view
 * references kept from the latest onCreate, so code outside this class can drive this screen.
 */
package com.ralsarix.emiguard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.bottomLayout.ActionFragment;
import com.ralsarix.emiguard.bottomLayout.ConnectFragment;
import com.ralsarix.emiguard.bottomLayout.CustomerSheet;
import com.ralsarix.emiguard.bottomLayout.ZteDeviceLocationSheet;
import com.ralsarix.emiguard.bottomLayout.ZteLockSheet;
import com.ralsarix.emiguard.bottomLayout.ZteSendMessageSheet;
import com.ralsarix.emiguard.customer.AgreementActivity;
import com.ralsarix.emiguard.fragment.setting.ZteDisplayMessageFragment;
import com.ralsarix.emiguard.model.DeviceDetail;
import com.ralsarix.emiguard.model.Location;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.utils.AppConstant;
import com.ralsarix.emiguard.utils.CustomMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZteDeviceDetailActivity extends AppCompatActivity {
    Button removeDevice;
    /**
     * Kept static so the static switchControl can retint it; assigned in bindView.
     */
    private static ImageView statusIcon;
    private Button sim1, serialNo, imei1;
    /**
     * Anchor view for the static snakeBar and customSnakeBar; it is null until bindView has run,
     * so those helpers need this screen to have been created first.
     */
    static ConstraintLayout contextView;
    /**
     * Saved in onCreate so the static customSnakeBar can build its custom view without an activity
     * instance.
     */
    private static LayoutInflater mLayoutInflater;
    private TextView deviceName, brand;
    private ImageView logo;
    private Button version;
    public static Button lastConnected;
    static MaterialButton lock;
    /**
     * IMEI, the ids, the token, the name, the unlock code and lastUpdated are filled by setData
     * from the latest fetched record and are shared statically; they keep the previous device's
     * values until a new fetch succeeds.
     */
    public static String IMEI;
    public static int cx_id;
    public static int ID;
    public static String DEVICE_TOKEN;
    public static String DEVICE_NAME;
    public static LatLng latLng;
    public static Double LAT, LON;
    public static String unlockCode;
    public static String lastUpdated;
    private ProgressBar progressBar;

    /**
     * Starts at 4, a value switchControl has no branch for, so the lock button keeps its layout
     * look until setData supplies the real status.
     */
    public static int status = 4;
    /**
     * Customer mobile from the EMI detail; it is the fallback number for the connect button and
     * the sim button when the record has no last mobile.
     */
    private String CX_MOBILE;
    /**
     * Hardware device id from the record, passed to the action sheet, the lock sheet and the
     * remove request; it stays null until getData succeeds.
     */
    private String DEVICE_ID;
    private TextView appVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zte_device_detail);
        mLayoutInflater = getLayoutInflater();
        // A position cached by an earlier screen may be another device's, so it is read again.
        LAT = null;
        LON = null;
        // Views must be bound before getData, because its callback writes into them through
        // setData.
        bindView();
        // The id arrives as a String extra; Integer.parseInt throws NumberFormatException if the
        // extra is absent or not numeric, so callers must supply a numeric "id".
        getData(Integer.parseInt(getIntent().getStringExtra("id")));

    }


    private void bindView() {
        removeDevice = findViewById(R.id.removedDevice);
        Button msg = findViewById(R.id.msg);
        logo = findViewById(R.id.logo);
        Button back = findViewById(R.id.back);
        Button action = findViewById(R.id.action);
        Button sendReminder = findViewById(R.id.sendReminder);
        Button emiDetails = findViewById(R.id.emiDetails);
        Button cxDetails = findViewById(R.id.cxDetails);
        Button connect = findViewById(R.id.connect);
        Button deviceLocation = findViewById(R.id.deviceLocation);
        Button locationRequest = findViewById(R.id.locationRequest);
        Button agreement = findViewById(R.id.agreement);
        // DEVICE_ID and IMEI are read when the button is pressed, not when the listener is built,
        // so the sheet gets the values setData stored.
        action.setOnClickListener(v -> new ActionFragment(DEVICE_ID,IMEI).show(getSupportFragmentManager(), null));
        agreement.setOnClickListener(v -> openPdf(cx_id));
        deviceName = findViewById(R.id.date);
        brand = findViewById(R.id.brand);
        imei1 = findViewById(R.id.imei1);

        serialNo = findViewById(R.id.serialNo);
        version = findViewById(R.id.version);
        lastConnected = findViewById(R.id.lastConnected);
        lock = findViewById(R.id.lockDevice);
        statusIcon = findViewById(R.id.statusIcon);
        sim1 = findViewById(R.id.sim1);
        contextView = findViewById(R.id.parent);
        progressBar = findViewById(R.id.progressBar13);
        back.setOnClickListener(v -> onBackPressed());

        locationRequest.setOnClickListener(v -> requestLocation());

        lock.setOnClickListener(v -> {
            // The sheet receives this screen both as a Context and as the activity, together with
            // the spinner, so it can show progress here while its command runs.
            new ZteLockSheet(DEVICE_ID, this, IMEI, progressBar,this).show(getSupportFragmentManager(), null);
        });

        // Uses the record's numeric ID and push token, both set by setData.
        msg.setOnClickListener(v -> new ZteDisplayMessageFragment(ID, DEVICE_TOKEN).show(getSupportFragmentManager(), null));

        connect.setOnClickListener(v -> new ConnectFragment(CX_MOBILE).show(getSupportFragmentManager(), null));

        sendReminder.setOnClickListener(v -> new ZteSendMessageSheet(DEVICE_TOKEN, this, IMEI, progressBar,this).show(getSupportFragmentManager(), null));

        emiDetails.setOnClickListener(v -> new EmiDetailFragment(cx_id).show(getSupportFragmentManager(), null));

        cxDetails.setOnClickListener(v -> new CustomerSheet(1, ID).show(getSupportFragmentManager(), null));
        deviceLocation.setOnClickListener(v -> {
            // The database node is keyed by IMEI, so a tap before setData has run looks up a null
            // key.
            DatabaseReference dataBase = FirebaseDatabase.getInstance("https://device-location-db.example/").getReference(IMEI);
            // LAT is static and cleared when this screen is created, so only a position fetched
            // on this screen is reused here.
            if (LAT != null) {
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", LAT);
                bundle.putDouble("lon", LON);
                ZteDeviceLocationSheet bottomSheet = new ZteDeviceLocationSheet();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                bottomSheet.setArguments(bundle);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Added as a fragment over the whole content view with a back-stack entry, so Back
                // closes the map sheet rather than this screen.
                fragmentTransaction.add(android.R.id.content, bottomSheet).addToBackStack(null).commit();
            } else {
                // No cached position yet: read the last one stored for this IMEI
                dataBase.get().addOnSuccessListener(dataSnapshot -> {
                    Location location = dataSnapshot.getValue(Location.class);
                    if (location == null) {
                        Toast.makeText(this, "Location not available", Toast.LENGTH_SHORT).show();
                    } else {
                        LAT = location.getLatitude();
                        LON = location.getLongitude();
                        Bundle bundle = new Bundle();
                        bundle.putDouble("lat", LAT);
                        bundle.putDouble("lon", LON);
                        ZteDeviceLocationSheet bottomSheet = new ZteDeviceLocationSheet();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        bottomSheet.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction.add(android.R.id.content, bottomSheet).addToBackStack(null).commit();
                    }
                });
            }
        });


        // Default action is the remove flow; setData replaces this listener with the delete flow
        // when the device status is 3.
        removeDevice.setOnClickListener(view -> {
            removeDialog();
        });

    }

    /**
     * Asks the server to switch location reporting on for DEVICE_TOKEN, with the flag set to true;
     * the outcome is only written to the log and nothing is shown on screen.
     */
    private void requestLocation() {
        SharedPreferences sharedPreferences = getSharedPreferences("userDetail", MODE_PRIVATE);
        // With no stored token the header becomes the literal "Bearer null", because string
        // concatenation turns the null into text.
        String token = "Bearer " + sharedPreferences.getString("token", null);
        Call<Status> featureResCall = RetrofitClint.getInstance().getApi().ZtelocationService(token, DEVICE_TOKEN,true);
        featureResCall.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                int status = 0;
                if (response.body() != null)
                    status = response.body().getStatus();
                if (status == 1) {
                        Log.d("LOCATIONSERVICE","true");
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                // getLocalizedMessage may return null, so it is logged as part of a string.
                Log.d("DEVICE", "" + t.getLocalizedMessage());
            }
        });

    }

    /**
     * Confirmation step in front of removeDevice; the neutral button only dismisses, so nothing is
     * sent unless the positive button is pressed.
     */
    void removeDialog() {
        final MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(this);
        alertDialog.setIcon(R.drawable.ic_baseline_delete_forever_24);
        alertDialog.setTitle(R.string.re);
        alertDialog.setMessage(R.string.removeText);
        alertDialog.setNeutralButton(R.string.no, (dialogInterface, i) -> dialogInterface.dismiss());
        alertDialog.setPositiveButton(R.string.remove, (dialogInterface, i) -> {
            removeDevice();

        });
        alertDialog.show();

    }

    /**
     * Reached only through the listener setData installs for status 3; both IMEIs come from the
     * record that was shown.
     */
    void deleteDialog(String imei1, String imei2) {
        final MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(this);
        alertDialog.setIcon(R.drawable.ic_baseline_delete_forever_24);
        alertDialog.setTitle("Delete Device");
        alertDialog.setMessage(R.string.removeText);
        alertDialog.setNeutralButton(R.string.no, (dialogInterface, i) -> dialogInterface.dismiss());
        alertDialog.setPositiveButton("Delete Device", (dialogInterface, i) -> {
            deletedevice(imei1, imei2);

        });
        alertDialog.show();

    }

    /**
     * Static so other classes can report results here; it uses contextView from the most recently
     * created screen, and the empty OK action only dismisses the bar.
     */
    public static void snakeBar(String msg) {
        Snackbar.make(contextView, msg, Snackbar.LENGTH_LONG)
                .setAction(R.string.ok, view -> {

                }).show();
    }

    /**
     * Shows a fixed reboot-success text with a phone icon through CustomMessage, using the static
     * inflater and anchor saved by onCreate and bindView.
     */
    public static void customSnakeBar(String msg) {
        CustomMessage.customToast("Device Reboot Successfully", contextView, contextView.getContext(), mLayoutInflater, R.drawable.smartphone);
    }

    /**
     * Static so a sheet holding the activity can trigger the reminder; it sends DEVICE_TOKEN,
     * shows the activity's spinner first and hides it on every outcome.
     */
    public static void sendReminder(Context ctx, ZteDeviceDetailActivity activity) {
        activity.progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = "Bearer " + sharedPreferences.getString("token", null);
        Call<Status> featureResCall = RetrofitClint.getInstance().getApi().send_reminder_zte(token, DEVICE_TOKEN);
        featureResCall.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                int status = 0;
                if (response.body() != null)
                    status = response.body().getStatus();
                // A null body leaves status at 0 and lands in the failure branch, as any value
                // other than 1 does.
                if (status == 1) {
                    activity.progressBar.setVisibility(View.GONE);
                    snakeBar(ctx.getString(R.string.notificationSendSuccessfully));
                } else {
                    activity.progressBar.setVisibility(View.GONE);
                    snakeBar("Something Wrong");
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(ctx, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends DEVICE_ID and IMEI to removePolicy. On success this callback reloads the screen; with
     * a null body it only hides the spinner and shows no message.
     */
    private void removeDevice() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = "Bearer " + sharedPreferences.getString("token", null);
        Call<Status> featureResCall = RetrofitClint.getInstance().getApi().removePolicy(token, DEVICE_ID, IMEI);
        featureResCall.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    // This response is judged by getCode() equal to 200, while the other callbacks
                    // here test getStatus() equal to 1.
                    if (response.body().getCode() == 200) {
                        snakeBar(getString(R.string.sendCommand));
                        // The intent is taken before finish so the restarted screen gets the same
                        // "id" extra; onCreate then clears LAT and LON and fetches the record
                        // again.
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    } else {
                        snakeBar("Something Wrong");
                    }
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ZteDeviceDetailActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The only loader of the record: it stores cx_id and the customer mobile, then hands the
     * device part to setData, which also hides the spinner.
     */
    private void getData(int id) {
        SharedPreferences sharedPreferences = getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = "Bearer " + sharedPreferences.getString("token", null);
        Call<Status> featureResCall = RetrofitClint.getInstance().getApi().getDeviceDetail(token, id);
        featureResCall.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                int status = 0;
                if (response.body() != null)
                    status = response.body().getStatus();
                // status stays 0 when the body is null, so the success path only runs on a non-null
                // body with status 1.
                if (status == 1) {
                    // cx_id is the EMI detail's id, read later by the EMI detail sheet and the
                    // agreement button.
                    cx_id = response.body().getEmiDetail().getId();
                    // The customer mobile is written to both AppConstant and the instance field,
                    // so other screens and this one's fallbacks see the same number.
                    AppConstant.CX_MOBILE = response.body().getEmiDetail().getCxMobile();
                    CX_MOBILE = response.body().getEmiDetail().getCxMobile();
                    // CX_MOBILE must be set before this call, because setData uses it for the sim
                    // label when the record has no last mobile.
                    setData(response.body().getDeviceDetail(), ZteDeviceDetailActivity.this);
                } else {
                    progressBar.setVisibility(View.GONE);
                    snakeBar("Something Wrong");
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                Log.d("DEVICE", "" + t.getLocalizedMessage());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ZteDeviceDetailActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void simText(String mobile) {
        sim1.setText(String.format("Sim 1 - %s", mobile));
    }


    @SuppressLint("SetTextI18n")
    private void setData(DeviceDetail model, Context context) {
        // The statics are assigned before any view is touched, so the handlers wired in bindView
        // work even if a view update below throws.
        unlockCode = model.getUnlockCode();
        ID = model.getId();
        DEVICE_TOKEN = model.getDeviceToken();
        DEVICE_NAME = model.getDeviceName();
        DEVICE_ID = model.getDeviceId();
        AppConstant.DEVICE_NAME = model.getDeviceName();
        status = model.getDeviceStatus();
        IMEI = model.getImei1();
        lastUpdated = model.getUpdatedAt();
        deviceName.setText(model.getDeviceName());
        brand.setText(context.getString(R.string.by) + model.getBrand());
        imei1.setText(context.getString(R.string.imei1) + model.getImei1());
        serialNo.setText(context.getString(R.string.serialNo) + model.getSerialNo());
        version.setText(context.getString(R.string.osVersion) + model.getOsVersion());
        lastConnected.setText(context.getString(R.string.lastConnected) + model.getLastConnected());
        sim1.setOnClickListener(v -> {
            if (model.getLastMobile() != null) {
                // Every non-digit is stripped before dialling, so "+1 (555) 010-2030" becomes
                // "15550102030".
                String lastMobile = model.getLastMobile().replaceAll("[^0-9]", "");
                new ConnectFragment(lastMobile).show(getSupportFragmentManager(), null);
            } else {
                new ConnectFragment(CX_MOBILE).show(getSupportFragmentManager(), null);
            }
        });
        // Passes the status just stored; for 3 this disables the lock button, in line with the
        // delete option set up below.
        switchControl(context, status);
        String lastMobile = model.getLastMobile();
        // With a last mobile the label uses the localized sim1 prefix; otherwise it falls back to
        // a fixed "Sim 1 - " text followed by the customer mobile.
        sim1.setText(lastMobile != null ? context.getString(R.string.sim1) + model.getLastMobile() : "Sim 1 - " + CX_MOBILE);
        // The spinner is hidden here, once the record is on screen, rather than in getData's
        // success branch.
        progressBar.setVisibility(View.GONE);
        // Status 3 turns the remove button into a delete button and replaces its listener, so the
        // remove dialog can no longer be reached from it.
        if (model.getDeviceStatus() == 3) {
            removeDevice.setText("Delete Device");
            removeDevice.setOnClickListener(v -> {
                deleteDialog(model.getImei1(), model.getImei2());
            });
        }

        // Each brand test is a separate case-insensitive if, so an unmatched brand keeps the
        // layout's logo; a null brand throws NullPointerException at this first call, after the
        // text fields are already filled. Two of the brand names below share one logo.
        if (model.getBrand().equalsIgnoreCase("xiaomi")) {
            logo.setImageResource(R.drawable.ic_xiaomi_logo_2021);
        }
        if (model.getBrand().equalsIgnoreCase("redmi")) {
            logo.setImageResource(R.drawable.ic_xiaomi_logo_2021);
        }
        if (model.getBrand().equalsIgnoreCase("samsung")) {
            logo.setImageResource(R.drawable.ic_samsung_logo);
        }
        if (model.getBrand().equalsIgnoreCase("oneplus")) {
            logo.setImageResource(R.drawable.ic_oneplus_2);
        }
        if (model.getBrand().equalsIgnoreCase("realme")) {
            logo.setImageResource(R.drawable.ic_realme_1);
        }
        if (model.getBrand().equalsIgnoreCase("tecno")) {
            logo.setImageResource(R.drawable.ic_techno);
        }
        if (model.getBrand().equalsIgnoreCase("vivo")) {
            logo.setImageResource(R.drawable.ic_vivo_2);
        }
        if (model.getBrand().equalsIgnoreCase("oppo")) {
            logo.setImageResource(R.drawable.ic_oppo_logo_2019);
        }
        if (model.getBrand().equalsIgnoreCase("infinix")) {
            logo.setImageResource(R.drawable.ic_infinix);
        }
        if (model.getBrand().equalsIgnoreCase("nokia")) {
            logo.setImageResource(R.drawable.ic_cib_nokia);
        }
        if (model.getBrand().equalsIgnoreCase("honor")) {
            logo.setImageResource(R.drawable.ic_huawei_honor_seeklogo_com);
        }

    }

    /**
     * Sends both IMEIs together with AppConstant.CUSTOMERID. On success it shows a toast and
     * finishes, so the user returns to the previous screen instead of reloading this one.
     */
    private void deletedevice(String imei1, String imei2) {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = "Bearer " + sharedPreferences.getString("token", null);
        Call<Status> featureResCall = RetrofitClint.getInstance().getApi().deleteDevice(token, imei1, imei2, AppConstant.CUSTOMERID);
        featureResCall.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                int status = 0;
                if (response.body() != null)
                    status = response.body().getStatus();
                // A non-1 status hides the spinner and keeps the screen open.
                if (status == 1) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ZteDeviceDetailActivity.this, "Device Deleted Successfully", Toast.LENGTH_SHORT).show();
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
                Toast.makeText(ZteDeviceDetailActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Restyles the status icon and lock button from a status code: 0 shows a green open lock with
     * the unlock text, 1 shows a red closed lock with the lock text, 3 only disables the button,
     * and any other value changes nothing. It is static and works on the views from the latest
     * bindView.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void switchControl(Context ctx, int status) {
        if (status == 0) {
            statusIcon.setImageResource(R.drawable.ic_round_lock_open_24);
            statusIcon.setColorFilter(ContextCompat.getColor(ctx, R.color.green));
            lock.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ctx, R.drawable.ic_round_lock_open_24), null);
            // Compound drawable tinting exists from API 23, so older devices get the untinted icon
            // but still the coloured text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                lock.setCompoundDrawableTintList(ContextCompat.getColorStateList(ctx, R.color.green));
            lock.setTextColor(ContextCompat.getColor(ctx, R.color.green));
            lock.setText(R.string.unlock);
        } else if (status == 1) {
            statusIcon.setImageResource(R.drawable.ic_outline_lock_24);
            statusIcon.setColorFilter(ContextCompat.getColor(ctx, R.color.red));
            lock.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ctx, R.drawable.ic_outline_lock_24), null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                lock.setCompoundDrawableTintList(ContextCompat.getColorStateList(ctx, R.color.red));
            lock.setTextColor(ContextCompat.getColor(ctx, R.color.red));
            lock.setText(R.string.lock);

        } else if (status == 3) {
            lock.setEnabled(false);

        }
    }

    /**
     * Opens the agreement screen with no extras, so cxId is not passed on to it.
     */
    private void openPdf(int cxId) {
        Intent intent = new Intent(this, AgreementActivity.class);
        startActivity(intent);
    }

}
