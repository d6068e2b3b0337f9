/*
 * Drives the device detail activity and the sheets and screens it opens, against the in-process
 * backend. The open methods seed a phone with a customer and an EMI plan, start the activity with
 * the device id as a string extra, and wait until the device has loaded. The id and screen fields
 * are set by the latest open and read by top, back, commands and the status check, so a second
 * open in one test moves them to the new device. Results are read from the screen, snackbars,
 * toasts, notifications and the backend's store and outbox. Status checks fire the scheduled alarm
 * and run the job by hand.
 */
package com.ralsarix.emiguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ralsarix.emiguard.service.StatusUploadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.Store;

/**
 * The Android device detail screen (DeviceDetailActivity) and what it opens: lock and unlock with the
 * status check behind them, offline lock, auto lock, app lock, messages, the device settings, location, lock
 * watcher, SIM alert, EMI payment and removal.
 */
public class DeviceDetailTest extends AppTest {
    /**
     * CX_MOBILE serves both as the customer's mobile and as SIM 1's number.
     */
    private static final String IMEI = "351111111111111", CX_MOBILE = "9876543210";
    private int id;
    private DeviceDetailActivity screen;

    /**
     * Logs the dealer in, enrols a phone whose SIM is {@code sim} with a customer and three EMIs of 3000 (auto
     * lock on), and opens its detail screen as the device list does.
     */
    private DeviceDetailActivity open(String sim) {
        loginDealer();
        return open(IMEI, "Galaxy A14", sim);
    }

    /** Enrols another phone of the logged-in dealer in the same way, and opens its detail screen. */
    private DeviceDetailActivity open(String imei, String name, String sim) {
        backend.creditKeys(DEALER, "key", 1);
        // IMEI 2 is the first 14 digits plus "2": 351111111111111 gives 351111111111112, as
        // detailsAreShown asserts.
        id = backend.enrolDevice(DEALER, "key", imei, imei.substring(0, 14) + "2");
        backend.unboxDevice(id, name, "Samsung", "SN-1", "13", sim, null);
        backend.setCustomer(id, "Asha Rao", CX_MOBILE, "5 Hill Road");
        // The tests read back three EMIs, shown as "3 EMI left" and as 3 remaining in the pay
        // sheet.
        backend.setEmiPlan(id, 12000, 3000, 3000, 3, 1, 1, "01-01-2025");
        // The id is passed as a string extra, not an int.
        screen = start(DeviceDetailActivity.class, new Intent().putExtra("id", "" + id));
        // The device name appears in the date view once the device has loaded, so this wait marks
        // a finished load.
        waitFor("the device", () -> text(screen, R.id.date).equals(name));
        return screen;
    }

    /** Taps a button of the detail screen and returns the view of the sheet or screen it put on top. */
    private View open(int button) {
        click(screen, button);
        return top();
    }

    private View top() {
        // Sheets and screens opened from the activity are added last to its fragment manager, so
        // the last fragment is the one just opened.
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).requireView();
    }

    /** Opens one of the four device settings from the chooser. */
    private View setting(int item) {
        click(screen, R.id.deviceSettings);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
        return top();
    }

    private void back() {
        // Pops the setting screen so the next chooser pick starts from the detail screen.
        screen.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen has handled the server's reply (its spinner is gone). */
    private static boolean saved(View screen, int progressBar) {
        return screen.findViewById(progressBar).getVisibility() == View.GONE;
    }

    private CompoundButton lockSwitch() {
        // Each call opens a new lock sheet, so every toggle starts from freshly loaded state.
        return open(R.id.lockDevice).findViewById(R.id.switch1);
    }

    /**
     * Returns the button so a caller can chain on it after setting its state.
     */
    private static CompoundButton check(View root, int id, boolean checked) {
        CompoundButton b = root.findViewById(id);
        b.setChecked(checked);
        return b;
    }

    /** The text of the latest snackbar (earlier ones may still be sliding out). */
    private static String snack(View v) {
        // Searches depth-first; a text found later in child order replaces one found earlier.
        String found = v.getId() == com.google.android.material.R.id.snackbar_text ? ((TextView) v).getText().toString() : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = snack(((ViewGroup) v).getChildAt(i));
            if (s != null) found = s;
        }
        return found;
    }

    private void waitForSnack(String text) {
        waitFor("the snackbar " + text, () -> text.equals(snack(screen.getWindow().getDecorView())));
    }

    private List<String> commands() {
        // Command names in the order the outbox holds them.
        return backend.outbox(id).stream().map(o -> o.command).collect(Collectors.toList());
    }

    private NotificationManager notifications() {
        return (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The status check, as the system would run it: fires the next alarm (AlarmReciever schedules the job),
     * runs StatusUploadService with the job's extras, and returns the notification it posts.
     */
    private Notification statusCheck() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        // The alarm is set once the app has stored the command, which may happen after the switch
        // returns.
        waitFor("the status check alarm", () -> alarms.peekNextScheduledAlarm() != null);
        // Firing the alarm's PendingIntent runs the receiver, which schedules job 1001.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler jobs = (JobScheduler) screen.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job is run with the extras the receiver scheduled it with.
        job(jobs.getPendingJob(1001).getExtras());
        // The job posts notification 102, which must exist before it is returned.
        assertTrue(shadowOf(notifications()).getNotification(102) != null);
        return shadowOf(notifications()).getNotification(102);
    }

    /** Runs StatusUploadService's job with these extras until it says it is finished. */
    private static void job(PersistableBundle extras) {
        StatusUploadService job = Robolectric.buildService(StatusUploadService.class).create().get();
        // JobParameters carries job id 1001 and the extras. A true return means the job goes on
        // working after onStartJob returns.
        assertTrue("the job runs on after its start", job.onStartJob(new JobParameters(null, null,
                1001, extras, null, null, 0, false, false, false, null, null, null)));
        // The job ends by calling jobFinished, which the shadow records.
        waitFor("the job finished", () -> shadowOf(job).getIsJobFinished());
    }

    @Test
    public void detailsAreShown() {
        // Pins the backend clock so the last-connected date is 15 Jun 2025.
        backend.setNow(Instant.parse("2025-06-15T12:00:00Z"));
        DeviceDetailActivity a = open(CX_MOBILE);
        assertEquals("By Samsung", text(a, R.id.brand));
        assertEquals("IMEI 1 - " + IMEI, text(a, R.id.imei1));
        assertEquals("IMEI 2 - 351111111111112", text(a, R.id.imei2));
        assertEquals("Sim 1 - " + CX_MOBILE, text(a, R.id.sim1));
        // The device was unboxed with only one SIM number, so SIM 2 shows "not Inserted".
        assertEquals("Sim 2 - not Inserted", text(a, R.id.sim2));
        assertTrue(text(a, R.id.lastConnected), text(a, R.id.lastConnected).matches("Last connected - 15 Jun 2025.*"));
        // The button is labelled with the device's current state: "Unlock" while unlocked, "Lock"
        // once deviceStatus is 1.
        assertEquals("Unlock", text(a, R.id.lockDevice));
        assertTrue(text(a, R.id.emiPeriod).startsWith("3 EMI left"));
    }

    @Test
    public void lockAndUnlockFollowTheDevice() {
        DeviceDetailActivity a = open(CX_MOBILE);
        lockSwitch().setChecked(true);
        waitFor("the lock", () -> text(a, R.id.lockDevice).equals("Lock"));
        assertEquals(1, backend.device(id).deviceStatus);
        lockSwitch().setChecked(false);
        waitFor("the unlock", () -> text(a, R.id.lockDevice).equals("Unlock"));
        assertEquals(0, backend.device(id).deviceStatus);
        // Each toggle queues one command, in order.
        assertEquals(List.of("lock", "unlock"), commands());
    }

    @Test
    public void lockAndUnlockFailuresAreReported() {
        DeviceDetailActivity a = open(CX_MOBILE);
        View progress = a.findViewById(R.id.progressBar13);
        // With -1 only the spinner's end is awaited; the 500 case below must also show a snackbar.
        backend.failWith(-1);
        lockSwitch().setChecked(true);
        waitFor("the lock failure", () -> progress.getVisibility() == View.GONE);
        backend.failWith(500);
        lockSwitch().setChecked(true);
        waitForSnack("Something Wrong");
        assertEquals(View.GONE, progress.getVisibility());
        backend.failWith(0);
        // The status is changed under the store's monitor, as the backend's own updates run on
        // another thread.
        synchronized (backend.store()) {
            backend.device(id).deviceStatus = 1;
        }
        // fab2 reloads the device, so the screen picks up the locked state without a lock command.
        click(a, R.id.fab2);
        waitFor("the locked device", () -> text(a, R.id.lockDevice).equals("Lock"));
        backend.failWith(-1);
        lockSwitch().setChecked(false);
        waitFor("the unlock failure", () -> progress.getVisibility() == View.GONE);
        // No command was queued: every send failed and the lock was set directly in the store.
        assertEquals(List.of(), commands());
    }

    @Test
    public void unacknowledgedCommandRaisesTheNotificationWhoseActionsResendOrCancel() throws Exception {
        DeviceDetailActivity a = open(CX_MOBILE);
        // The next command is left unacknowledged, so the device stays at status 2.
        backend.leaveUnacknowledged(id);
        lockSwitch().setChecked(true);
        waitFor("the pending lock", () -> backend.device(id).deviceStatus == 2);
        Notification n = statusCheck();
        assertEquals("Galaxy A14", shadowOf(n).getContentTitle());
        assertEquals(a.getString(R.string.cantfind), shadowOf(n).getContentText());
        // Action 1 resends the pending command and is labelled for it; action 0 cancels it.
        assertEquals("Lock Again", n.actions[1].title.toString());
        n.actions[1].actionIntent.send();
        // The resend is acknowledged (status 1) and the notification is cleared.
        waitFor("the lock sent again", () -> backend.device(id).deviceStatus == 1);
        assertNull(shadowOf(notifications()).getNotification(102));

        click(a, R.id.fab2);
        waitFor("the locked device", () -> text(a, R.id.lockDevice).equals("Lock"));
        backend.leaveUnacknowledged(id);
        lockSwitch().setChecked(false);
        waitForSnack(a.getString(R.string.sendUnlockCommand)); // the app has stored the unlock and set its alarm
        n = statusCheck();
        assertEquals("Unlock Again", n.actions[1].title.toString());
        StatusUploadService.imei = null; // as when the app's process was restarted since
        // Cancelling the pending unlock restores the previous locked status 1 and clears the
        // notification.
        n.actions[0].actionIntent.send();
        waitFor("the cancel", () -> "Command cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.device(id).deviceStatus);
        assertNull(shadowOf(notifications()).getNotification(102));

        // A second phone whose lock is left unacknowledged: the alarm, the action and the tap are its own.
        open("352222222222221", "Redmi 12", CX_MOBILE);
        backend.leaveUnacknowledged(id);
        lockSwitch().setChecked(true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        waitFor("the second phone's status-check alarm", () -> alarms.peekNextScheduledAlarm() != null);
        // The alarm's intent carries the device's IMEI as its "place" extra, so each phone's check
        // is its own.
        assertEquals("352222222222221", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent()
                .getStringExtra("place"));
        n = statusCheck();
        assertEquals("Redmi 12", shadowOf(n).getContentTitle());
        // The resend action carries this device's token, and tapping the notification opens this
        // device by its id.
        assertEquals(backend.device(id).deviceToken,
                shadowOf(n.actions[1].actionIntent).getSavedIntent().getStringExtra("deviceToken"));
        assertEquals("" + id, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("id"));

        // A check of an IMEI the server does not know (the device was deleted) ends with no notification.
        notifications().cancelAll();
        PersistableBundle unknown = new PersistableBundle();
        unknown.putString("imei", "359999999999999");
        job(unknown);
        assertNull(shadowOf(notifications()).getNotification(102));
    }

    @Test
    public void offlineLockTextsThePhoneOnlyWhenItHasASim() {
        // No SIM number, so offline lock must not start an SMS.
        DeviceDetailActivity a = open(null);
        click(a, R.id.offlineLock);
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.SEND_SMS, ask.requestedPermissions[0]);
        // Clears started activities first, so the null check below sees only what the permission
        // result started.
        shadowOf(a).clearNextStartedActivities();
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitForSnack("Device does not have a SIM number.");
        assertNull(shadowOf(a).getNextStartedActivity());

        // Unboxed again with a SIM; fab2's reload then sets the static DEVICE_NUM.
        backend.unboxDevice(id, "Galaxy A14", "Samsung", "SN-1", "13", CX_MOBILE, null);
        click(a, R.id.fab2);
        waitFor("the SIM number", () -> CX_MOBILE.equals(DeviceDetailActivity.DEVICE_NUM));
        // The permission is granted before the click, so the SMS starts without asking.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        click(a, R.id.offlineLock);
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.parse("sms:" + CX_MOBILE), sms.getData());
        // The message body is the fixed encoded text the app sends, compared as it stands.
        assertEquals("aG93dG9sb2NrZGV2aWNl", sms.getStringExtra("sms_body"));
    }

    @Test
    public void autoLockTurnsOffAndOn() {
        DeviceDetailActivity a = open(CX_MOBILE);
        assertEquals("Auto Lock: On", text(a, R.id.autoLock));
        View sheet = open(R.id.autoLock);
        assertTrue(((CompoundButton) sheet.findViewById(R.id.autoLock)).isChecked());
        check(sheet, R.id.autoLock, false);
        click(sheet, R.id.update2);
        waitFor("auto lock off", () -> text(a, R.id.autoLock).equals("Auto Lock: Off"));
        // The switch is saved as autoLockRemin 0 when off and 1 when on.
        assertEquals(0, backend.device(id).autoLockRemin);
        sheet = open(R.id.autoLock);
        check(sheet, R.id.autoLock, true);
        click(sheet, R.id.update2);
        waitFor("auto lock on", () -> text(a, R.id.autoLock).equals("Auto Lock: On"));
        assertEquals(1, backend.device(id).autoLockRemin);
    }

    @Test
    public void autoLockFailuresAreReportedAndAllDevicesIsSentOnlyWhileChecked() {
        open(CX_MOBILE);
        int first = id;
        DeviceDetailActivity a = open("352222222222221", "Redmi 12", CX_MOBILE);
        View progress = a.findViewById(R.id.progressBar13);
        View sheet = open(R.id.autoLock);
        check(sheet, R.id.autoLock, false);
        // With checkBox checked, the failed saves would cover all devices. It is unchecked before
        // the save that succeeds, so only this device changes and the first keeps 1.
        check(sheet, R.id.checkBox, true);
        backend.failWith(-1);
        click(sheet, R.id.update2);
        waitFor("the failure", () -> progress.getVisibility() == View.GONE);
        backend.failWith(500);
        click(sheet, R.id.update2);
        waitFor("the refusal", () -> "Something Wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, progress.getVisibility());
        backend.failWith(0);
        check(sheet, R.id.checkBox, false);
        click(sheet, R.id.update2);
        waitFor("auto lock off", () -> text(a, R.id.autoLock).equals("Auto Lock: Off"));
        assertEquals(List.of(0, 1), List.of(backend.device(id).autoLockRemin, backend.device(first).autoLockRemin));
    }

    @Test
    public void appLockSwitchesLoadAndSave() {
        open(CX_MOBILE);
        Store.Settings s = backend.device(id).settings;
        // Set before the sheet opens, so the loaded switch reflects the store.
        s.whatsapp = 1;
        View sheet = open(R.id.appLock);
        CompoundButton whatsapp = sheet.findViewById(R.id.whatsapp);
        waitFor("the app locks", whatsapp::isChecked);
        assertFalse(((CompoundButton) sheet.findViewById(R.id.youtube)).isChecked());
        whatsapp.setChecked(false);
        check(sheet, R.id.youtube, true);
        click(sheet, R.id.update);
        waitFor("the save", () -> "Setting updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Saving writes every switch: whatsapp off, youtube on, facebook left off.
        assertEquals(List.of(0, 1, 0), List.of(s.whatsapp, s.youtube, s.facebook));
    }

    @Test
    public void defaultReminderAndCustomMessage() {
        open(CX_MOBILE);
        // Without the checkbox, update sends the default reminder with no title or body.
        click(open(R.id.sendReminder), R.id.update);
        waitForSnack("Reminder sent successfully");

        View sheet = open(R.id.sendReminder);
        // Checked, the title is validated first and then the body.
        check(sheet, R.id.checkbox, true);
        click(sheet, R.id.update);
        assertEquals("Please enter title", error(sheet, R.id.titleLayout));
        type(sheet, R.id.title, "EMI due");
        click(sheet, R.id.update);
        assertEquals("Please enter message", error(sheet, R.id.bodyLayout));
        type(sheet, R.id.body, "Please pay by Friday");
        click(sheet, R.id.update);
        waitForSnack("Notification sent");
        assertEquals(List.of("reminder", "message"), commands());
        // The custom message is the second outbox entry and keeps its body.
        assertEquals("Please pay by Friday", backend.outbox(id).get(1).body);
    }

    @Test
    public void customMessageFailuresAreShown() {
        DeviceDetailActivity a = open(CX_MOBILE);
        for (int failure : new int[] {500, -1}) {
            View sheet = open(R.id.sendReminder);
            check(sheet, R.id.checkbox, true);
            type(sheet, R.id.title, "EMI due");
            type(sheet, R.id.body, "Please pay by Friday");
            ShadowToast.reset();
            backend.failWith(failure);
            click(sheet, R.id.update);
            waitFor("the failure", () -> saved(a.getWindow().getDecorView(), R.id.progressBar13));
            // A refusal (500) shows a snackbar; -1 shows exactly one toast.
            if (failure > 0) waitForSnack("Something Wrong");
            else assertEquals(1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void settingScreensLoadAndSaveTheDeviceSettings() {
        open(CX_MOBILE);
        Store.Settings s = backend.device(id).settings;
        // Seeds every field the four screens load, so each one's fields can be checked against the
        // store.
        s.callOption = 1; s.bootMode = 1; s.diplayMsg = "Pay your EMI";
        s.simLock = 1; s.simOption = 1; s.registerNumber = "9000000001"; s.resetOption = 1;

        View lock = setting(0);
        waitFor("the lock settings", () -> ((CompoundButton) lock.findViewById(R.id.callButton)).isChecked());
        assertFalse(((CompoundButton) lock.findViewById(R.id.safeMode)).isChecked());
        check(lock, R.id.powerMenu, true);
        click(lock, R.id.update);
        // Waits on the store and on the save spinner, so back() is not pressed mid-save.
        waitFor("the lock settings saved", () -> s.powerOption == 1 && saved(lock, R.id.progressBar15));
        assertEquals(List.of(1, 1), List.of(s.callOption, s.bootMode));
        back();

        View message = setting(1);
        waitFor("the message", () -> text(message, R.id.message).equals("Pay your EMI"));
        assertFalse(((CompoundButton) message.findViewById(R.id.callButton)).isChecked());
        type(message, R.id.message, "Visit the shop");
        check(message, R.id.callButton, true);
        click(message, R.id.update);
        waitFor("the message saved", () -> "Visit the shop".equals(s.diplayMsg) && saved(message, R.id.progressBar18));
        assertEquals(1, s.callButton);
        back();

        View sim = setting(2);
        waitFor("the SIM lock", () -> text(sim, R.id.number).equals("9000000001"));
        // simOption 1 loads as radioButton checked; choosing radioButton2 saves simOption 0.
        assertTrue(((CompoundButton) sim.findViewById(R.id.radioButton)).isChecked());
        type(sim, R.id.number, "");
        click(sim, R.id.update3);
        assertEquals("Please enter SIM number", error(sim, R.id.number_layout));
        type(sim, R.id.number, "9000000002");
        check(sim, R.id.radioButton2, true);
        click(sim, R.id.update3);
        waitFor("the SIM lock saved", () -> "9000000002".equals(s.registerNumber) && saved(sim, R.id.progressBar18));
        assertEquals(List.of(1, 0), List.of(s.simLock, s.simOption));
        back();

        View frp = setting(3);
        // The FRP screen shows the dealer's login as the email.
        assertEquals(DEALER, text(frp, R.id.email));
        waitFor("the FRP setting", () -> ((CompoundButton) frp.findViewById(R.id.resetOption)).isChecked());
        check(frp, R.id.resetOption, false);
        click(frp, R.id.update);
        waitFor("the FRP setting saved", () -> s.resetOption == 0 && saved(frp, R.id.progressBar16));
    }

    /**
     * A save that the server refuses (an error status) or never answers ends its spinner with a message, and a
     * reply that comes once the screen is left is dropped.
     */
    private static void failedSaves(View screen, int update, int progressBar, Runnable leave) {
        refusedThenFailed(screen, update, progressBar);
        // The click and the leave run under the store's monitor, so a backend that synchronizes on
        // it answers only after the screen is gone.
        synchronized (backend.store()) {
            click(screen, update);
            leave.run();
        }
    }

    @Test
    public void settingScreensReportFailedLoadsAndSavesAndDropRepliesOnceLeft() {
        open(CX_MOBILE);
        backend.device(id).settings.diplayMsg = "Pay your EMI";
        // chooser item, save button, load spinner, save spinner
        int[][] screens = {{0, R.id.update, R.id.progressBar17, R.id.progressBar15}, {1, R.id.update, R.id.progressBar18, R.id.progressBar18},
                {2, R.id.update3, R.id.progressBar18, R.id.progressBar18}, {3, R.id.update, R.id.progressBar16, R.id.progressBar16}};
        // For each screen: a load that fails with -1 must still end its spinner, then a good load,
        // then the failed and dropped saves.
        for (int[] s : screens) {
            backend.failWith(-1);
            View unloaded = setting(s[0]);
            waitFor("the failed load", () -> saved(unloaded, s[2]));
            back();
            backend.failWith(0);
            View loaded = setting(s[0]);
            waitFor("the load", () -> saved(loaded, s[2]));
            failedSaves(loaded, s[1], s[3], this::back);
        }
        View appLock = open(R.id.appLock);
        waitFor("the app locks", () -> saved(appLock, R.id.progressBar30));
        // The app lock sheet is a dialog fragment, so leaving it means dismissing it at once.
        failedSaves(appLock, R.id.update, R.id.progressBar30, () -> {
            List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
            ((DialogFragment) fragments.get(fragments.size() - 1)).dismissNow();
        });
    }

    @Test
    public void locationIsShownOnceThePhoneWroteOne() {
        DeviceDetailActivity a = open(CX_MOBILE);
        // The location is read from the phone's node, keyed by its IMEI, in the realtime database.
        DatabaseReference phone = FirebaseDatabase.getInstance("https://emi-app-rtdb.example/").getReference(IMEI);
        phone.setValue(null);
        click(a, R.id.deviceLocation);
        // With no node value, a toast is shown and no screen opens.
        assertEquals("Location not available", ShadowToast.getTextOfLatestToast());
        phone.setValue(Map.of("latitude", 12.9716, "longitude", 77.5946));
        View location = open(R.id.deviceLocation);
        // Coordinates are shown with six decimals.
        assertEquals("Latitude: 12.971600", text(location, R.id.latitude));
        assertEquals("Longitude: 77.594600", text(location, R.id.longitude));
    }

    @Test
    public void lockWatcherAndSimAlertForThisDevice() {
        open(CX_MOBILE);
        Store.Settings s = backend.device(id).settings;
        View watcher = open(R.id.antiThief);
        // The save button is enabled only once the device's data has loaded.
        waitFor("the lock watcher", () -> watcher.findViewById(R.id.update3).isEnabled());
        assertEquals(IMEI, text(watcher, R.id.imei));
        assertEquals("Asha Rao", text(watcher, R.id.name));
        type(watcher, R.id.email, "asha@mail.test");
        check(watcher, R.id.lockWatcher, true);
        // radioButton4 is stored as attempt 2.
        check(watcher, R.id.radioButton4, true);
        click(watcher, R.id.update3);
        waitFor("the lock watcher saved", () -> s.lockWatcher == 1);
        assertEquals("asha@mail.test", s.cxMail);
        assertEquals(2, s.attempt);

        View alert = open(R.id.simAlert);
        waitFor("the SIM alert", () -> alert.findViewById(R.id.update3).isEnabled());
        assertEquals(IMEI, text(alert, R.id.imei));
        // The number starts out as the device's SIM number and is saved as registerNumber.
        assertEquals(CX_MOBILE, text(alert, R.id.number));
        check(alert, R.id.simAlertSwitch, true);
        type(alert, R.id.number, "9000000003");
        click(alert, R.id.update3);
        waitFor("the SIM alert saved", () -> s.simAlert == 1);
        assertEquals("9000000003", s.registerNumber);
    }

    @Test
    public void removalWaitsUntilEveryEmiIsPaid() {
        DeviceDetailActivity a = open(CX_MOBILE);
        click(a, R.id.removedDevice);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal is refused while any EMI is unpaid.
        waitForSnack("You can not remove this device because customer EMI not final.");

        View pay = open(R.id.emiPeriod);
        assertEquals("3", text(pay, R.id.rEmi));
        type(pay, R.id.payEmi, "4");
        click(pay, R.id.payEmiButton);
        // 4 is more than the 3 remaining, so it is refused with an error on the field.
        assertEquals("please enter valid EMi!", error(pay, R.id.payEmiLayout));
        type(pay, R.id.payEmi, "3");
        click(pay, R.id.payEmiButton);
        waitFor("the payment", () -> text(a, R.id.emiPeriod).startsWith("0 EMI left"));
        // Paying all 3 marks every instalment with status 1.
        assertTrue(backend.instalments(id).stream().allMatch(i -> i.status == 1));

        click(a, R.id.removedDevice);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the removal", () -> !a.findViewById(R.id.lockDevice).isEnabled());
        // Removal sets deviceStatus 3 and disables the lock button.
        assertEquals(3, backend.device(id).deviceStatus);
    }
}
