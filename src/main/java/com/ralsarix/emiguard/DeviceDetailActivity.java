/*
 * Shows one enrolled device and runs the commands on it. onCreate binds the buttons, then getData
 * fetches the device detail with the saved bearer token. Its reply fills the public statics and
 * passes the DeviceDetail to setData, which writes every label, the auto-lock button and the lock
 * state through switchControl. The statics, binding and context are shared with the sheets and
 * setting screens, so no static method may run before onCreate has set context and binding.
 * Reloads come from the refresh fab, from the back stack emptying and from a successful removal.
 */
package com.ralsarix.emiguard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.FirebaseDatabase;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.bottomLayout.AutoLockFragment;
import com.ralsarix.emiguard.bottomLayout.ConnectFragment;
import com.ralsarix.emiguard.bottomLayout.LockSheet;
import com.ralsarix.emiguard.bottomLayout.OfflineLockFragment;
import com.ralsarix.emiguard.bottomLayout.SendMessageSheet;
import com.ralsarix.emiguard.bottomLayout.ZteDeviceLocationSheet;
import com.ralsarix.emiguard.databinding.ActivityDeviceDetailBinding;
import com.ralsarix.emiguard.fragment.PayEMIFragment;
import com.ralsarix.emiguard.fragment.antiThief.AppLockFragment;
import com.ralsarix.emiguard.fragment.antiThief.LockWatcherFragment;
import com.ralsarix.emiguard.fragment.antiThief.SimAlertFragment;
import com.ralsarix.emiguard.fragment.setting.DisplayMessageFragment;
import com.ralsarix.emiguard.fragment.setting.FrpSettingFragment;
import com.ralsarix.emiguard.fragment.setting.LockSettingFragment;
import com.ralsarix.emiguard.fragment.setting.SimLockFragment;
import com.ralsarix.emiguard.model.DeviceDetail;
import com.ralsarix.emiguard.model.EmiDetail;
import com.ralsarix.emiguard.model.Location;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.utils.AppConstant;
import com.ralsarix.emiguard.utils.DateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail screen of an Android device (the app's own agent), the sibling of ZteDeviceDetailActivity
 * and ApexDeviceDetailActivity. The device on screen is kept in statics, which the sheets and the
 * setting screens it opens read; getData is static so that LockSheet can refresh it.
 */
public class DeviceDetailActivity extends AppCompatActivity {
    /**
     * Id of the device as the server last returned it. setData sets it, and it is reused to reload
     * after a removal or when the back stack empties.
     */
    public static int DeviceId;
    /**
     * Names the device in the remove and reminder calls; setData fills it on each load.
     */
    public static String DEVICE_TOKEN;
    /**
     * Key of the device's node in the realtime database, and the imei argument of the anti-theft
     * sheets. It is null until the first load.
     */
    public static String IMEI;
    /**
     * Customer mobile from the EMI detail. getData writes it before calling setData, so C_PHONE
     * and the SIM 1 label compare against the fresh value.
     */
    public static String CX_MOBILE;
    /** The SIM number the device last reported, when it is not the customer mobile; else null. */
    public static String C_PHONE;
    /** The SIM number the device last reported; null when it reported none. */
    public static String DEVICE_NUM;
    /** The EMIs left on the device's plan; 0 means no plan, and auto lock is then unavailable. */
    public static int EMI_LEFT;
    /**
     * 1 means auto lock is on and any other value means off. getData sets it from the reply, and
     * autoEnable rewrites it.
     */
    public static int AUTO_LOCK;
    /**
     * Amount of one EMI, 0 when the reply has none; setData then labels the EMI button No EMI
     * plan.
     */
    public static int EMI_AMOUNT;
    /** Starts at 4, a value switchControl does not handle, until real data arrives. */
    public static int status = 4;
    /**
     * The activity itself, set in onCreate. The static methods use it for preferences, strings,
     * colours and the fragment manager.
     */
    public static Context context;
    public static ProgressBar progressBar;
    /**
     * Static so the static getData, setData and the sheet callbacks can reach the views; each
     * onCreate replaces it.
     */
    private static ActivityDeviceDetailBinding binding;
    /** Set by a SIM-change push: the SIM alert of the device opens once it has loaded. */
    private static boolean openSimAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeviceDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // context and progressBar must be set before the getData call below, which reads both
        // statics.
        context = this;
        progressBar = binding.progressBar13;
        bindView();
        // Only the extra's presence counts, not its value.
        openSimAlert = getIntent().getStringExtra("simFragment") != null;
        // The id arrives as a string extra; Integer.parseInt throws on a missing or non-numeric
        // one.
        getData(Integer.parseInt(getIntent().getStringExtra("id")));
    }

    private void bindView() {
        binding.back.setOnClickListener(v -> onBackPressed());
        binding.fab2.setOnClickListener(v -> {
            ((AnimatedVectorDrawable) binding.fab2.getDrawable()).start();
            // Spinner shown here; getData's callbacks hide it through setData, the non-1 branch or
            // onFailure.
            progressBar.setVisibility(View.VISIBLE);
            getData(Integer.parseInt(getIntent().getStringExtra("id")));
        });
        binding.lockDevice.setOnClickListener(v -> new LockSheet().show(getSupportFragmentManager(), null));
        binding.offlineLock.setOnClickListener(v -> new OfflineLockFragment().show(getSupportFragmentManager(), null));
        binding.autoLock.setOnClickListener(v -> new AutoLockFragment().show(getSupportFragmentManager(), null));
        binding.appLock.setOnClickListener(v -> new AppLockFragment().show(getSupportFragmentManager(), null));
        binding.sendReminder.setOnClickListener(v -> new SendMessageSheet().show(getSupportFragmentManager(), null));
        // CX_MOBILE is read at click time, so the sheet gets the value from the latest load, or
        // null before the first one.
        binding.connect.setOnClickListener(v -> new ConnectFragment(CX_MOBILE).show(getSupportFragmentManager(), null));
        binding.antiThief.setOnClickListener(v -> showForDevice(new LockWatcherFragment()));
        binding.simAlert.setOnClickListener(v -> showForDevice(new SimAlertFragment()));
        binding.deviceSettings.setOnClickListener(v -> settingsDialog());
        binding.emiPeriod.setOnClickListener(v -> addOverContent(new PayEMIFragment()));
        binding.deviceLocation.setOnClickListener(v -> location());
        binding.removedDevice.setOnClickListener(v -> removeDialog());
        // A setting or payment screen closing may have changed the device, so it is loaded again.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) getData(DeviceId);
        });
    }

    /** OfflineLockFragment asks for SEND_SMS through this activity; the answer goes on to the sheets. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every attached fragment gets the result whatever the request code, so each one has to
        // check the code itself.
        for (Fragment f : getSupportFragmentManager().getFragments())
            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Shows an anti-theft sheet with this device's IMEI filled in. */
    private void showForDevice(DialogFragment sheet) {
        Bundle bundle = new Bundle();
        bundle.putString("imei", IMEI);
        sheet.setArguments(bundle);
        sheet.show(getSupportFragmentManager(), null);
    }

    private void settingsDialog() {
        // The order must match the indexes below: 0 lock settings, 1 display message, 2 SIM lock,
        // and any other index falls to FRP.
        String[] settings = {"Lock Settings", "Display Message", "SIM Lock", "FRP Setting"};
        new MaterialAlertDialogBuilder(this)
                .setTitle("Device Settings")
                .setItems(settings, (dialog, which) -> {
                    if (which == 0) addOverContent(new LockSettingFragment());
                    else if (which == 1) addOverContent(new DisplayMessageFragment());
                    else if (which == 2) addOverContent(new SimLockFragment());
                    else addOverContent(new FrpSettingFragment());
                })
                .show();
    }

    /** Puts a full-screen fragment over this screen; Back takes it away again. */
    private void addOverContent(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Added rather than replaced, so this screen stays underneath. Popping it brings the back
        // stack count to 0, which triggers the reload set up in bindView.
        ft.add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    /** The last position the device wrote into the database under its IMEI. */
    private void location() {
        // A single read of the node named by IMEI; only a success listener is attached, so a
        // failed read shows nothing.
        FirebaseDatabase.getInstance("https://emi-app-rtdb.example/").getReference(IMEI).get()
                .addOnSuccessListener(dataSnapshot -> {
                    // getValue returns null when the node is absent, which leads to the toast.
                    Location location = dataSnapshot.getValue(Location.class);
                    if (location == null) {
                        Toast.makeText(this, "Location not available", Toast.LENGTH_SHORT).show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putDouble("lat", location.getLatitude());
                        bundle.putDouble("lon", location.getLongitude());
                        ZteDeviceLocationSheet locationSheet = new ZteDeviceLocationSheet();
                        locationSheet.setArguments(bundle);
                        addOverContent(locationSheet);
                    }
                });
    }

    /**
     * Asks before removing; only the positive button calls removeDevice, and the neutral one just
     * closes the dialog.
     */
    void removeDialog() {
        new MaterialAlertDialogBuilder(this)
                .setIcon(R.drawable.ic_baseline_delete_forever_24)
                .setTitle(R.string.re)
                .setMessage(R.string.removeText)
                .setNeutralButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.remove, (dialog, which) -> removeDevice())
                .show();
    }

    private void removeDevice() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sp = getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = "Bearer " + sp.getString("token", null);
        RetrofitClint.getInstance().getApi().remove_device(token, DEVICE_TOKEN).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                // A missing body counts as 0, so an HTTP error ends in the refusal message below.
                int ok = response.body() != null ? response.body().getStatus() : 0;
                progressBar.setVisibility(View.GONE);
                if (ok == 1) {
                    snakeBar(getString(R.string.sendCommand));
                    // A successful removal reloads the device, so the screen shows the server's
                    // new state.
                    getData(DeviceId);
                } else {
                    // Every status other than 1 shows this text, whatever the server's reason.
                    snakeBar("You can not remove this device because customer EMI not final.");
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // A network failure is only logged; the user sees just the spinner stop.
                Log.d("DEVICE", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Loads device id and fills the screen. Callable from any thread (LockSheet polls it from a
     * Timer): the reply, and so every view update, arrives on the main thread.
     */
    public static void getData(int id) {
        // Reads the token through the static context, so onCreate must have run first.
        SharedPreferences sp = context.getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = "Bearer " + sp.getString("token", null);
        RetrofitClint.getInstance().getApi().getDeviceDetail(token, id).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                int ok = response.body() != null ? response.body().getStatus() : 0;
                if (ok == 1) {
                    EmiDetail emiDetail = response.body().getEmiDetail();
                    // The statics are written before setData, which reads CX_MOBILE, EMI_AMOUNT,
                    // EMI_LEFT and AUTO_LOCK.
                    CX_MOBILE = emiDetail.getCxMobile();
                    AppConstant.CX_MOBILE = CX_MOBILE;
                    // A null amount or count from the server becomes 0.
                    EMI_AMOUNT = emiDetail.getEmi() != null ? emiDetail.getEmi() : 0;
                    EMI_LEFT = emiDetail.getTotelEmi() != null ? emiDetail.getTotelEmi() : 0;
                    AppConstant.EMI_NUMBERS = String.valueOf(EMI_LEFT);
                    AUTO_LOCK = response.body().getAutoLock() != null ? response.body().getAutoLock() : 0;
                    setData(response.body().getDeviceDetail());
                } else {
                    // On any other status the previous values stay on screen; only the spinner
                    // goes.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.d("DEVICE", "" + t.getLocalizedMessage());
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private static void setData(DeviceDetail deviceDetail) {
        // Overwritten with the id the server returns, and copied into LockSettingFragment and
        // AppConstant for the screens that read those.
        DeviceId = deviceDetail.getId();
        LockSettingFragment.deviceId = String.valueOf(DeviceId);
        AppConstant.DEVICE_ID = DeviceId;
        AppConstant.DEVICE_NAME = deviceDetail.getDeviceName();
        DEVICE_TOKEN = deviceDetail.getDeviceToken();
        IMEI = deviceDetail.getImei1();
        status = deviceDetail.getDeviceStatus();
        DEVICE_NUM = deviceDetail.getLastMobile();
        // Example: a last mobile of +1 555-0100 that differs from CX_MOBILE gives C_PHONE
        // 15550100. A number equal to CX_MOBILE, or none at all, gives null.
        C_PHONE = DEVICE_NUM != null && !DEVICE_NUM.equals(CX_MOBILE) ? DEVICE_NUM.replaceAll("[^0-9]", "") : null;

        binding.date.setText(deviceDetail.getDeviceName());
        binding.brand.setText(context.getString(R.string.by) + deviceDetail.getBrand());
        binding.imei1.setText(context.getString(R.string.imei1) + deviceDetail.getImei1());
        binding.imei2.setText("IMEI 2 - " + deviceDetail.getImei2());
        binding.serialNo.setText(context.getString(R.string.serialNo) + deviceDetail.getSerialNo());
        binding.version.setText(context.getString(R.string.osVersion) + deviceDetail.getOsVersion());
        binding.lastConnected.setText(context.getString(R.string.lastConnected) + lastConnected(deviceDetail.getLastConnected()));
        // With no reported SIM, slot 1 falls back to the customer mobile, and to not Inserted when
        // that is null too.
        binding.sim1.setText(deviceDetail.getLastMobile() != null ? context.getString(R.string.sim1) + deviceDetail.getLastMobile() : "Sim 1 - " + (CX_MOBILE != null ? CX_MOBILE : "not Inserted"));
        binding.sim2.setText(deviceDetail.getLastMobile2() != null ? context.getString(R.string.sim2) + deviceDetail.getLastMobile2() : "Sim 2 - not Inserted");
        // The listeners capture this deviceDetail, so each load replaces them with the latest
        // numbers.
        binding.sim1.setOnClickListener(v -> connect(deviceDetail.getLastMobile()));
        binding.sim2.setOnClickListener(v -> connect(deviceDetail.getLastMobile2()));
        // Example: EMI_LEFT 6 and EMI_AMOUNT 1500 read 6 EMI left, then 1500 as formatted by
        // DateUtils.formatAmount, then each.
        binding.emiPeriod.setText(EMI_AMOUNT == 0 ? "No EMI plan" : EMI_LEFT + " EMI left, " + DateUtils.formatAmount(context, (double) EMI_AMOUNT) + " each");
        // autoEnable also writes AUTO_LOCK back with the same value.
        autoEnable(AUTO_LOCK == 1, context);
        switchControl(status);
        progressBar.setVisibility(View.GONE);
        if (openSimAlert) {
            // Cleared before the click, so later reloads from the fab or the back stack don't open
            // the alert again. The click goes through showForDevice, which uses the IMEI set just
            // above.
            openSimAlert = false;
            binding.simAlert.performClick();
        }

        // Lower-cased so the match ignores case. A null brand and any name not listed get the
        // generic phone icon.
        String brand = deviceDetail.getBrand() == null ? "" : deviceDetail.getBrand().toLowerCase();
        switch (brand) {
            case "xiaomi":
            case "redmi":
                binding.logo.setImageResource(R.drawable.ic_xiaomi_logo_2021);
                break;
            case "samsung":
                binding.logo.setImageResource(R.drawable.ic_samsung_logo);
                break;
            case "oneplus":
                binding.logo.setImageResource(R.drawable.ic_oneplus_2);
                break;
            case "realme":
                binding.logo.setImageResource(R.drawable.ic_realme_1);
                break;
            case "tecno":
                binding.logo.setImageResource(R.drawable.ic_techno);
                break;
            case "vivo":
                binding.logo.setImageResource(R.drawable.ic_vivo_2);
                break;
            case "oppo":
                binding.logo.setImageResource(R.drawable.ic_oppo_logo_2019);
                break;
            case "infinix":
                binding.logo.setImageResource(R.drawable.ic_infinix);
                break;
            case "nokia":
                binding.logo.setImageResource(R.drawable.ic_cib_nokia);
                break;
            case "honor":
                binding.logo.setImageResource(R.drawable.ic_huawei_honor_seeklogo_com);
                break;
            default:
                binding.logo.setImageResource(R.drawable.smartphone);
        }
    }

    /** The time of the last contact in the phone's zone; an unreadable value is shown as sent. */
    private static String lastConnected(String date) {
        try {
            return DateUtils.dayTime(date);
        } catch (RuntimeException e) {
            // Any RuntimeException from dayTime falls back to the raw text, and a null date shows
            // as the word null.
            return "" + date;
        }
    }

    /** Contact sheet for a SIM number (digits only), or for the customer mobile without one. */
    private static void connect(String mobile) {
        // Example: 0 555 0100 becomes 05550100.
        String number = mobile != null ? mobile.replaceAll("[^0-9]", "") : CX_MOBILE;
        // The cast holds because onCreate stores this activity in context.
        new ConnectFragment(number).show(((AppCompatActivity) context).getSupportFragmentManager(), null);
    }

    public static void snakeBar(String msg) {
        // The empty action only gives the bar an OK button, which dismisses it.
        Snackbar.make(binding.parent, msg, Snackbar.LENGTH_LONG)
                .setAction(R.string.ok, view -> {
                }).show();
    }

    /** Shows on the auto-lock button whether auto lock is on, after AutoLockFragment changed it. */
    public static void autoEnable(boolean enable, Context ctx) {
        // A null ctx falls back to the activity stored in onCreate.
        Context c = ctx != null ? ctx : context;
        // Kept in step with the button until the next getData overwrites it with the server's
        // value.
        AUTO_LOCK = enable ? 1 : 0;
        binding.autoLock.setText(enable ? "Auto Lock: On" : "Auto Lock: Off");
        binding.autoLock.setIcon(ContextCompat.getDrawable(c, enable ? R.drawable.ic_round_check_24 : R.drawable.ic_outline_do_disturb_alt_24));
    }

    /** The default reminder, send_reminder/{device_token}. */
    public static void sendReminder() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sp = context.getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = "Bearer " + sp.getString("token", null);
        RetrofitClint.getInstance().getApi().sendReminder(token, DEVICE_TOKEN).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                progressBar.setVisibility(View.GONE);
                // Only status 1 gives feedback; any other reply, and a failure, just hide the
                // spinner.
                if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                    snakeBar(context.getString(R.string.notificationSendSuccessfully));
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Status 0 shows an open green lock, 1 a closed red lock, 3 (removed) disables the button; any
     * other value (2, a command still pending) leaves the views as they are.
     */
    private static void switchControl(int status) {
        // No branch calls setEnabled(true), so once status 3 disables the button it stays disabled
        // for this binding.
        if (status == 0) {
            binding.statusIcon.setImageResource(R.drawable.ic_round_lock_open_24);
            binding.statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.green));
            // The icon sits at the end of the button (third slot) and takes the same tint as the
            // text.
            binding.lockDevice.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_round_lock_open_24), null);
            binding.lockDevice.setCompoundDrawableTintList(ContextCompat.getColorStateList(context, R.color.green));
            binding.lockDevice.setTextColor(ContextCompat.getColor(context, R.color.green));
            binding.lockDevice.setText(R.string.unlock);
        } else if (status == 1) {
            binding.statusIcon.setImageResource(R.drawable.ic_outline_lock_24);
            binding.statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.red));
            binding.lockDevice.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_outline_lock_24), null);
            binding.lockDevice.setCompoundDrawableTintList(ContextCompat.getColorStateList(context, R.color.red));
            binding.lockDevice.setTextColor(ContextCompat.getColor(context, R.color.red));
            binding.lockDevice.setText(R.string.lock);
        } else if (status == 3) {
            binding.lockDevice.setEnabled(false);
        }
    }
}
