/*
 * Drives the device detail screens ZteDeviceDetailActivity and ApexDeviceDetailActivity under
 * Robolectric against the test backend. It checks what each screen shows and which commands reach
 * the device's outbox. Every test first enrols a device through open, directly or through
 * recreatable. That step logs the dealer in, enrols one device with a customer and a
 * three-instalment plan, keeps its id in the device field, and starts the screen with that id as a
 * string extra. The private helpers click buttons, find the bottom sheets those clicks add, and
 * poll with waitFor until the backend or the views reach the expected state. backend.failWith
 * switches later calls into failure, so tests set it just before an action and set it back to 0
 * before expecting success again.
 */
package com.ralsarix.emiguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ralsarix.emiguard.bottomLayout.ActionFragment;
import com.ralsarix.emiguard.bottomLayout.AddLockSheet;
import com.ralsarix.emiguard.bottomLayout.ApexLockSheet;
import com.ralsarix.emiguard.bottomLayout.ConnectFragment;
import com.ralsarix.emiguard.bottomLayout.CustomerSheet;
import com.ralsarix.emiguard.bottomLayout.ZteDeviceLocationSheet;
import com.ralsarix.emiguard.bottomLayout.ZteLockSheet;
import com.ralsarix.emiguard.bottomLayout.ZteSendMessageSheet;
import com.ralsarix.emiguard.customer.AgreementActivity;
import com.ralsarix.emiguard.fragment.ApexDevicesFragment;
import com.ralsarix.emiguard.fragment.setting.ZteDisplayMessageFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.Store;

/**
 * The ZTE and Apex device screens — details, lock sheets, the ZTE action sheet, on-screen message,
 * reminders, customer sheet, EMI schedule, location, removal and deletion, and the agreement.
 */
public class ZteApexDetailTest extends AppTest {
    /**
     * First IMEI of the enrolled device, and also the key under which the location tests write its
     * position in the realtime database; the second device in otherDeviceLocation uses a different
     * IMEI so the two positions sit under separate keys.
     */
    private static final String IMEI = "351111111111111";
    /**
     * Id returned by enrolDevice in open; commands(), recreatable and the backend assertions all
     * read it, so it only holds a valid id after open has run in the same test.
     */
    private int device;

    @Before
    public void forgetLocations() {
        // LAT and LON are static, so they live as long as the class and would carry a position
        // from one test into the next; nulling both screens' fields before each test starts every
        // location check from no position.
        ZteDeviceDetailActivity.LAT = ZteDeviceDetailActivity.LON = null;
        ApexDeviceDetailActivity.LAT = ApexDeviceDetailActivity.LON = null;
    }

    /** Logs the dealer in, enrols a device of that kind with a customer and three EMIs, and opens its screen. */
    private <T extends Activity> T open(String kind, Class<T> screen) {
        login(DEALER, DEALER_PASSWORD);
        backend.creditKeys(DEALER, kind, 1);
        // enrolDevice returns the new device id, which every later step reaches through the device
        // field rather than a local.
        device = backend.enrolDevice(DEALER, kind, IMEI, "351111111111112");
        backend.unboxDevice(device, "Galaxy A14", "samsung", "SN123", "13", "9876500000", null);
        backend.setCustomer(device, "Asha Rao", "9876543210", "12 Park Street");
        // Price 12000, down payment 3000 and 3000 per instalment over 3 instalments; the customer
        // sheet later shows these as ₹12,000, ₹3,000, ₹3,000 and 3, and the schedule has three
        // rows of ₹3,000.
        backend.setEmiPlan(device, 12000, 3000, 3000, 3, 1, 1, "01-01-2025");
        // The screen reads the device id as a string extra named id, so the int is converted
        // before it is put.
        return reopen(screen, new Intent().putExtra("id", String.valueOf(device)));
    }

    private static <T extends Activity> T reopen(Class<T> screen, Intent intent) {
        T activity = start(screen, intent);
        // The screen counts as loaded once progressBar13 is GONE; callers read texts only after
        // this wait, so a screen whose load never hides that spinner makes the wait fail.
        waitFor("the details", () -> activity.findViewById(R.id.progressBar13).getVisibility() == View.GONE);
        return activity;
    }

    /** As open, with a screen that the test can recreate as a rotation does. */
    private <T extends Activity> ActivityController<T> recreatable(String kind, Class<T> screen) {
        open(kind, screen);
        // Unlike open's intent, this one names its component explicitly and carries the same id
        // extra, so the controller's activity, and the one recreate builds from it, load the same
        // device; the activity started by open is left running alongside.
        Intent intent = new Intent().setClassName("com.ralsarix.emiguard", screen.getName()).putExtra("id", "" + device);
        return loaded(Robolectric.buildActivity(screen, intent).setup());
    }

    private static <T extends Activity> ActivityController<T> loaded(ActivityController<T> c) {
        // Idling the main looper first runs the work posted during setup or recreate, so the
        // spinner poll sees the loaded views of the current activity instance.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the details", () -> c.get().findViewById(R.id.progressBar13).getVisibility() == View.GONE);
        return c;
    }

    /**
     * Returns the first fragment of that type in this one manager's current list; it does not
     * search child managers, which is why the AddLockSheet lookups go through ActionFragment's
     * getChildFragmentManager. Throws AssertionError when none is found.
     */
    private static <T extends Fragment> T added(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View sheet(FragmentActivity activity, int button, Class<? extends Fragment> type) {
        // The click must have added the fragment and created its view by the time it returns,
        // since requireView throws when the fragment has no view yet.
        click(activity, button);
        return added(activity.getSupportFragmentManager(), type).requireView();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void confirm(String title, String message) {
        View dialog = ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView();
        // Title and message are read from the dialog window's views, then the dialog is confirmed
        // the same way as the no-argument form.
        assertEquals(title, text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals(message, text(dialog, android.R.id.message));
        confirm();
    }

    private static void waitForToast(String text) {
        // Only the latest toast counts, so an earlier toast with this text does not end the wait
        // once another toast has been shown after it.
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void waitForSnack(Activity activity, String text) {
        waitFor(text, () -> {
            // The snackbar text view is looked up on each poll because it does not exist until a
            // snackbar is shown; null simply means not yet.
            TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
            return snack != null && snack.getText().toString().equals(text);
        });
    }

    private List<String> commands() {
        // Command names in the order the backend stored them in the device's outbox; tests compare
        // whole lists, so an extra, missing or reordered command fails them.
        return backend.outbox(device).stream().map(o -> o.command).collect(Collectors.toList());
    }

    /** Toggles the lock sheet's switch twice, from the screen's lock button. */
    private void lockAndUnlock(FragmentActivity screen, Class<? extends Fragment> lockSheet) {
        // Target 1 is the locked deviceStatus and 0 the unlocked one. Each pass opens a fresh lock
        // sheet from the button and toggles switch1 once. It then waits until both the backend
        // status and the button's label, compared ignoring case, match, so it does not matter
        // which of the two updates first.
        for (int target : new int[] {1, 0}) {
            ((CompoundButton) sheet(screen, R.id.lockDevice, lockSheet).findViewById(R.id.switch1)).toggle();
            String label = target == 1 ? "Lock" : "Unlock";
            waitFor(label, () -> backend.device(device).deviceStatus == target && text(screen, R.id.lockDevice).equalsIgnoreCase(label));
        }
        // Exactly two commands must have been sent, lock first and unlock second.
        assertEquals(List.of("lock", "unlock"), commands());
    }

    /** A missing position shows a toast; a position the phone wrote opens the location sheet. */
    private static void location(FragmentActivity screen, String database) {
        // Positions are read from the database at the given URL under the device's IMEI, and each
        // kind of screen uses its own database.
        DatabaseReference phone = FirebaseDatabase.getInstance(database).getReference(IMEI);
        // Clearing the node makes the first click find no position, which must show the toast
        // instead of opening the sheet.
        phone.setValue(null);
        click(screen, R.id.deviceLocation);
        waitForToast("Location not available");
        // After 12.5 and 77.25 are written, the sheet formats each with six decimals, giving
        // 12.500000 and 77.250000.
        phone.setValue(Map.of("latitude", 12.5, "longitude", 77.25));
        View view = sheet(screen, R.id.deviceLocation, ZteDeviceLocationSheet.class);
        assertEquals("Latitude: 12.500000", text(view, R.id.latitude));
        assertEquals("Longitude: 77.250000", text(view, R.id.longitude));
    }

    /** Another device of the kind, opened after the first one's location was shown, shows its own location. */
    private static void otherDeviceLocation(String kind, Class<? extends FragmentActivity> screen, String database) {
        backend.creditKeys(DEALER, kind, 1);
        int other = backend.enrolDevice(DEALER, kind, "351111111111121", null);
        backend.unboxDevice(other, "Galaxy A15", "samsung", "SN124", "13", "9876500001", null);
        // The second device's position is stored under its own IMEI before its screen opens. The
        // sheet must then show 1.500000, not the 12.500000 shown for the first device in this
        // test.
        FirebaseDatabase.getInstance(database).getReference("351111111111121").setValue(Map.of("latitude", 1.5, "longitude", 2.25));
        FragmentActivity second = reopen(screen, new Intent().putExtra("id", String.valueOf(other)));
        assertEquals("Latitude: 1.500000", text(sheet(second, R.id.deviceLocation, ZteDeviceLocationSheet.class), R.id.latitude));
    }

    /** Runs a call that fails, and waits until the screen has hidden its spinner and shown a toast. */
    private static void failsVisibly(View spinner, Runnable call) {
        // Counting toasts, instead of reading the latest text, detects a new toast even when its
        // text matches one shown earlier.
        int toasts = ShadowToast.shownToastCount();
        call.run();
        // Both conditions must hold on the same poll: at least one new toast and the spinner
        // hidden.
        waitFor("the failure shown", () -> ShadowToast.shownToastCount() > toasts && spinner.getVisibility() == View.GONE);
    }

    // ---- ZTE ----

    @Test
    public void zteDetailsLockAndUnlock() {
        ZteDeviceDetailActivity zte = open("zte", ZteDeviceDetailActivity.class);
        // The model name is shown in the view with id date, and the brand with a By prefix.
        assertEquals("Galaxy A14", text(zte, R.id.date));
        assertEquals("By samsung", text(zte, R.id.brand));
        assertEquals("IMEI 1 - " + IMEI, text(zte, R.id.imei1));
        assertEquals("Sim 1 - 9876500000", text(zte, R.id.sim1));
        lockAndUnlock(zte, ZteLockSheet.class);
    }

    @Test
    public void zteActionSheetRebootsRemovesTheLockAndSetsAPinOrPassword() {
        ZteDeviceDetailActivity zte = open("zte", ZteDeviceDetailActivity.class);
        View actions = sheet(zte, R.id.action, ActionFragment.class);
        click(actions, R.id.reboot);
        waitForToast("Device Reboot Successfully");
        click(actions, R.id.removeLock);
        waitForToast("Lock Remove Successfully");

        click(actions, R.id.AddLock);
        // AddLockSheet is added to ActionFragment's child manager, not the activity's, so it is
        // found through the action sheet.
        View lock = added(added(zte.getSupportFragmentManager(), ActionFragment.class).getChildFragmentManager(),
                AddLockSheet.class).requireView();
        // radioButton7 selects a PIN, which must be six digits: four digits is refused with the
        // PIN error.
        click(lock, R.id.radioButton7);
        type(lock, R.id.code, "1234");
        click(lock, R.id.update);
        assertEquals("Please enter your 6-digit PIN", error(lock, R.id.codeLayout));
        // radioButton6 selects a password, which must contain a letter: 123456 is refused, while
        // shop42 is accepted below.
        click(lock, R.id.radioButton6);
        type(lock, R.id.code, "123456");
        click(lock, R.id.update);
        assertEquals("Please enter your password  contains at least one letter", error(lock, R.id.codeLayout));
        type(lock, R.id.code, "shop42");
        click(lock, R.id.update);
        waitForToast("Password Change Successfully");
        // The accepted password becomes the device's unlockCode in the backend.
        assertEquals("shop42", backend.device(device).unlockCode);
        // One command per successful action, in click order.
        assertEquals(List.of("reboot", "remove_lock", "change_lock"), commands());
    }

    @Test
    public void zteActionSheetsOutliveARotationAndFailuresLetTheUserTryAgain() {
        ActivityController<ZteDeviceDetailActivity> c = recreatable("zte", ZteDeviceDetailActivity.class);
        // AddLock is opened before the recreation, so after it the nested sheet must come back
        // through the fragment managers, not through a new click.
        click(sheet(c.get(), R.id.action, ActionFragment.class), R.id.AddLock);
        // The restored ActionFragment and its child AddLockSheet are looked up again on the new
        // activity, since the old references belong to the destroyed one.
        ZteDeviceDetailActivity zte = loaded(c.recreate()).get();
        ActionFragment actions = added(zte.getSupportFragmentManager(), ActionFragment.class);
        AddLockSheet addLock = added(actions.getChildFragmentManager(), AddLockSheet.class);
        View lock = addLock.requireView();
        click(lock, R.id.radioButton7);
        click(lock, R.id.radioButton6);
        // Choosing PIN and then password leaves the code field masked with
        // PasswordTransformationMethod.
        assertTrue(((TextView) lock.findViewById(R.id.code)).getTransformationMethod() instanceof PasswordTransformationMethod);
        type(lock, R.id.code, "shop42");
        // With failWith(-1) the update only re-enables its button and keeps the label Add Lock.
        // With 500 a Something Wrong toast appears, and 0 lets the third attempt succeed.
        backend.failWith(-1);
        click(lock, R.id.update);
        waitFor("the button back", () -> lock.findViewById(R.id.update).isEnabled());
        assertEquals("Add Lock", text(lock, R.id.update));
        backend.failWith(500);
        click(lock, R.id.update);
        waitForToast("Something Wrong");
        backend.failWith(0);
        click(lock, R.id.update);
        // The sheet is dismissed right after the click, before any reply; the new code must still
        // reach the backend.
        addLock.dismissNow();
        waitFor("the new code", () -> "shop42".equals(backend.device(device).unlockCode));

        View buttons = actions.requireView();
        backend.failWith(-1);
        click(buttons, R.id.reboot);
        waitFor("the reboot button back", () -> buttons.findViewById(R.id.reboot).isEnabled());
        backend.failWith(500);
        click(buttons, R.id.reboot);
        waitForToast("Something Wrong");
        // After a 500 reply the done view stays hidden.
        assertEquals(View.GONE, buttons.findViewById(R.id.done).getVisibility());
        backend.failWith(0);
        click(buttons, R.id.reboot);
        waitForToast("Device Reboot Successfully");
        click(buttons, R.id.removeLock);
        // As with the lock sheet, the action sheet is dismissed before the reply and the
        // remove_lock command must still be recorded.
        actions.dismissNow();
        waitFor("the lock removed", () -> commands().contains("remove_lock"));
    }

    @Test
    public void zteOnScreenMessageLoadsAndSaves() {
        ZteDeviceDetailActivity zte = open("zte", ZteDeviceDetailActivity.class);
        synchronized (backend.store()) {
            // Seeding the store directly, under its monitor, gives the sheet values to load;
            // callButton 1 must show as a checked switch.
            backend.device(device).settings.diplayMsg = "Pay at the shop";
            backend.device(device).settings.callButton = 1;
        }
        View message = sheet(zte, R.id.msg, ZteDisplayMessageFragment.class);
        waitFor("the message", () -> text(message, R.id.message).equals("Pay at the shop"));
        assertTrue(((CompoundButton) message.findViewById(R.id.callButton)).isChecked());
        type(message, R.id.message, "Call the shop");
        ((CompoundButton) message.findViewById(R.id.callButton)).setChecked(false);
        click(message, R.id.update);
        waitFor("the save", () -> "Call the shop".equals(backend.device(device).settings.diplayMsg));
        // Unchecking the switch saves callButton as 0 alongside the new message.
        assertEquals(0, backend.device(device).settings.callButton);

        refusedThenFailed(message, R.id.update, R.id.progressBar18);

        // The sheet outlives a recreation of its screen (a rotation), still on this device.
        ActivityController<ZteDeviceDetailActivity> rotated = Robolectric.buildActivity(ZteDeviceDetailActivity.class, zte.getIntent()).setup();
        click(rotated.get(), R.id.msg);
        rotated.recreate();
        View again = added(rotated.get().getSupportFragmentManager(), ZteDisplayMessageFragment.class).requireView();
        waitFor("the message again", () -> text(again, R.id.message).equals("Call the shop"));
    }

    @Test
    public void zteDefaultAndCustomReminders() {
        ZteDeviceDetailActivity zte = open("zte", ZteDeviceDetailActivity.class);
        View reminder = sheet(zte, R.id.sendReminder, ZteSendMessageSheet.class);
        // The checkbox switches the sheet between the default reminder and a custom message, and
        // the update button's label follows it.
        CompoundButton own = reminder.findViewById(R.id.checkbox);
        own.setChecked(true);
        assertEquals("Send Message", text(reminder, R.id.update));
        own.setChecked(false);
        assertEquals("Send Default Reminder", text(reminder, R.id.update));
        click(reminder, R.id.update);
        waitForSnack(zte, "Reminder sent successfully");
        // The default reminder is built from the 3000 instalment amount and the first due date,
        // one month after the plan's start in open.
        assertEquals("Your EMI of 3000 is due on 01-02-2025. Please pay on time.", backend.outbox(device).get(0).body);

        View custom = sheet(zte, R.id.sendReminder, ZteSendMessageSheet.class);
        ((CompoundButton) custom.findViewById(R.id.checkbox)).setChecked(true);
        click(custom, R.id.update);
        // A custom message with no title is refused before anything is sent.
        assertEquals("Please enter title", error(custom, R.id.titleLayout));
        type(custom, R.id.title, "EMI due");
        type(custom, R.id.body, "Please pay today");
        click(custom, R.id.update);
        waitForSnack(zte, "Notification sent");
        Store.Outbox sent = backend.outbox(device).get(1);
        // The custom message is the second outbox entry, with command message and the typed title
        // and body.
        assertEquals("message EMI due Please pay today", sent.command + " " + sent.title + " " + sent.body);
    }

    @Test
    public void zteCustomMessageFailuresAreShown() {
        ZteDeviceDetailActivity zte = open("zte", ZteDeviceDetailActivity.class);
        // 500 must show Something Wrong as a snackbar, and -1 exactly one toast, counted after
        // reset clears earlier toasts.
        for (int failure : new int[] {500, -1}) {
            View custom = sheet(zte, R.id.sendReminder, ZteSendMessageSheet.class);
            ((CompoundButton) custom.findViewById(R.id.checkbox)).setChecked(true);
            type(custom, R.id.title, "EMI due");
            type(custom, R.id.body, "Please pay today");
            ShadowToast.reset();
            backend.failWith(failure);
            click(custom, R.id.update);
            // progressBar13 going GONE marks the end of the failed call in both cases, before the
            // message is checked.
            waitFor("the failure", () -> zte.findViewById(R.id.progressBar13).getVisibility() == View.GONE);
            if (failure > 0) waitForSnack(zte, "Something Wrong");
            else assertEquals(1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void zteCustomerSheetShowsAFailedLoadAndDropsALateReply() {
        ZteDeviceDetailActivity zte = open("zte", ZteDeviceDetailActivity.class);
        // The sheet's first load fails, so it must hide progressBar33 and show a Something Wrong
        // toast.
        backend.failWith(500);
        View customer = sheet(zte, R.id.cxDetails, CustomerSheet.class);
        waitFor("the failure", () -> customer.findViewById(R.id.progressBar33).getVisibility() == View.GONE);
        assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());
        added(zte.getSupportFragmentManager(), CustomerSheet.class).dismissNow();
        backend.failWith(0);
        // Closed before its reply arrives (the test's end waits for the reply).
        zte.findViewById(R.id.cxDetails).performClick();
        // executePendingTransactions commits the sheet's add at once, so added finds it and
        // dismisses it before the load's reply is handled.
        zte.getSupportFragmentManager().executePendingTransactions();
        added(zte.getSupportFragmentManager(), CustomerSheet.class).dismissNow();
    }

    @Test
    public void zteSheetsComeBackWithTheirDeviceAfterRecreation() {
        open("zte", ZteDeviceDetailActivity.class);
        ActivityController<ZteDeviceDetailActivity> controller = Robolectric.buildActivity(ZteDeviceDetailActivity.class,
                new Intent().setClassName("com.ralsarix.emiguard", ZteDeviceDetailActivity.class.getName())
                        .putExtra("id", String.valueOf(device))).setup();
        waitFor("the details", () -> controller.get().findViewById(R.id.progressBar13).getVisibility() == View.GONE);
        // Three sheets are opened and left open across the recreation; each must come back bound
        // to the same device.
        for (int button : new int[] {R.id.cxDetails, R.id.connect, R.id.sendReminder}) click(controller.get(), button);
        controller.recreate();
        // Idling runs the restored sheets' startup work before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ZteDeviceDetailActivity zte = controller.get();
        View customer = added(zte.getSupportFragmentManager(), CustomerSheet.class).requireView();
        waitFor("the customer", () -> text(customer, R.id.name).equals("Asha Rao"));
        click(added(zte.getSupportFragmentManager(), ConnectFragment.class).requireView(), R.id.call);
        // The restored connect sheet dials the customer's mobile from open as a tel: URI.
        assertEquals(Uri.parse("tel:9876543210"), shadowOf(zte).getNextStartedActivity().getData());
        // The restored reminder sheet still sends for this device.
        click(added(zte.getSupportFragmentManager(), ZteSendMessageSheet.class).requireView(), R.id.update);
        waitForSnack(zte, "Reminder sent successfully");
    }

    @Test
    public void zteCustomerSheetAndEmiScheduleWithPayAndUnpay() {
        ZteDeviceDetailActivity zte = open("zte", ZteDeviceDetailActivity.class);
        View customer = sheet(zte, R.id.cxDetails, CustomerSheet.class);
        waitFor("the customer", () -> customer.findViewById(R.id.progressBar33).getVisibility() == View.GONE);
        assertEquals("Asha Rao 9876543210 12 Park Street", text(customer, R.id.name) + " "
                + text(customer, R.id.mobile) + " " + text(customer, R.id.address));
        // These are the plan values from open, formatted as rupees with grouping: 12000 becomes
        // ₹12,000.
        assertEquals("₹12,000 ₹3,000 ₹3,000 3", text(customer, R.id.price) + " " + text(customer, R.id.downPayment)
                + " " + text(customer, R.id.emiType) + " " + text(customer, R.id.dueEmi));

        RecyclerView schedule = sheet(zte, R.id.emiDetails, EmiDetailFragment.class).findViewById(R.id.recyclerView);
        // One row per instalment, three in the plan from open.
        waitFor("the schedule", () -> schedule.getChildCount() == 3);
        // The first instalment falls one month after the plan's start, for 3000.
        assertEquals("01/02/2025 ₹3,000", text(schedule.getChildAt(0), R.id.date) + " " + text(schedule.getChildAt(0), R.id.amount));
        // Each pass toggles row 0 and confirms the dialog its status button opens. The first pass
        // pays it (status 1, button UnPay EMI), the second unpays it (status 0, Pay EMI).
        for (int paid : new int[] {1, 0}) {
            click(schedule.getChildAt(0), R.id.status);
            confirm();
            waitFor("the change", () -> text(schedule.getChildAt(0), R.id.status).equals(paid == 1 ? "UnPay EMI" : "Pay EMI"));
            assertEquals(paid, backend.instalments(device).get(0).status);
        }
    }

    @Test
    public void zteLocation() {
        ZteDeviceDetailActivity zte = open("zte", ZteDeviceDetailActivity.class);
        // The location request must set locationService on the device in the backend before the
        // position itself is read.
        click(zte, R.id.locationRequest);
        waitFor("the location request", () -> backend.device(device).locationService);
        location(zte, "https://device-location-db.example/");
        otherDeviceLocation("zte", ZteDeviceDetailActivity.class, "https://device-location-db.example/");
    }

    @Test
    public void zteFailedCallsHideTheSpinnerAndSaySo() {
        ZteDeviceDetailActivity zte = open("zte", ZteDeviceDetailActivity.class);
        View spinner = zte.findViewById(R.id.progressBar13);
        // Row 0 is paid first, so the failing loop below can try an unpay on row 0 and a pay on
        // row 1.
        RecyclerView schedule = sheet(zte, R.id.emiDetails, EmiDetailFragment.class).findViewById(R.id.recyclerView);
        waitFor("the schedule", () -> schedule.getChildCount() == 3);
        click(schedule.getChildAt(0), R.id.status);
        confirm();
        waitFor("the payment", () -> text(schedule.getChildAt(0), R.id.status).equals("UnPay EMI"));
        backend.failWith(-1);
        for (int row : new int[] {0, 1}) // unpay, then pay
            failsVisibly(schedule.getChildAt(row).findViewById(R.id.progressBar25), () -> {
                click(schedule.getChildAt(row), R.id.status);
                confirm();
            });

        // With -1, a failed reminder and a failed removal must each hide the screen's spinner and
        // show a toast.
        failsVisibly(spinner, () -> click(sheet(zte, R.id.sendReminder, ZteSendMessageSheet.class), R.id.update));
        failsVisibly(spinner, () -> {
            click(zte, R.id.removedDevice);
            confirm();
        });
        // With 500 the reminder failure goes to the snackbar instead. Reopening the screen shows
        // the same snackbar, since the screen's own load fails too.
        backend.failWith(500);
        click(sheet(zte, R.id.sendReminder, ZteSendMessageSheet.class), R.id.update);
        waitForSnack(zte, "Something Wrong");
        assertEquals(View.GONE, spinner.getVisibility());
        ZteDeviceDetailActivity again = reopen(ZteDeviceDetailActivity.class, zte.getIntent());
        waitForSnack(again, "Something Wrong");
        // With -1, reopening shows exactly one new toast, the one for the failed load.
        backend.failWith(-1);
        int toasts = ShadowToast.shownToastCount();
        reopen(ZteDeviceDetailActivity.class, zte.getIntent());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void zteDeviceIsRemovedThenDeleted() {
        ZteDeviceDetailActivity zte = open("zte", ZteDeviceDetailActivity.class);
        click(zte, R.id.removedDevice);
        confirm();
        // Confirming the removal starts another screen for the device; its intent is the one
        // waitForStart returns, and reopen starts it here.
        ZteDeviceDetailActivity removed = reopen(ZteDeviceDetailActivity.class, waitForStart(zte));
        // A removed device has deviceStatus 3, and its removal button becomes Delete Device.
        assertEquals(3, backend.device(device).deviceStatus);
        assertEquals("Delete Device", text(removed, R.id.removedDevice));
        click(removed, R.id.removedDevice);
        confirm();
        waitForToast("Device Deleted Successfully");
        assertNull(backend.device(device));
        // Deleting removes the device from the backend and finishes the screen.
        assertTrue(removed.isFinishing());
    }

    /**
     * The native PDF writer behind PdfDocument, which Robolectric lacks: the pages are written as a plain PDF
     * of their sizes (what the app drew on them is not kept).
     */
    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        /**
         * The PdfDocument this shadow belongs to, read for its list of pages when writing.
         */
        @RealObject PdfDocument real;

        /**
         * The native create, page start, finish and close calls do nothing, returning a handle of
         * 1 where one is expected, so the real class's page bookkeeping goes ahead.
         */
        @Implementation protected long nativeCreateDocument() { return 1; }
        @Implementation protected static long nativeStartPage(long doc, int w, int h, int l, int t, int r, int b) { return 1; }
        @Implementation protected void nativeFinishPage(long doc) { }
        @Implementation protected void nativeClose(long doc) { }

        @Implementation
        protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws IOException {
            // Object 1 is the catalog and 2 the page tree, and each page gets its own object from
            // 3 upward. Two pages of 595 by 842 would give objects 3 and 4, Kids[3 0 R 4 0 R ] and
            // Count 2.
            StringBuilder pages = new StringBuilder(), kids = new StringBuilder();
            int n = 3;
            for (PdfDocument.PageInfo p : real.getPages()) {
                kids.append(n).append(" 0 R ");
                pages.append(n++).append(" 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 ").append(p.getPageWidth())
                        .append(' ').append(p.getPageHeight()).append("]>>endobj\n");
            }
            // US_ASCII is enough because everything written is ASCII text.
            out.write(("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Count "
                    + real.getPages().size() + "/Kids[" + kids + "]>>endobj\n" + pages
                    + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        }
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void agreementShowsTheScheduleAndSharesItAsAPdf() throws Exception {
        // A fixed clock makes the date the agreement shows predictable.
        backend.setNow(Instant.parse("2025-01-01T12:00:00Z"));
        ZteDeviceDetailActivity zte = open("zte", ZteDeviceDetailActivity.class);
        click(zte, R.id.agreement);
        AgreementActivity agreement = next(zte, AgreementActivity.class);
        waitFor("the agreement", () -> agreement.findViewById(R.id.progressBar32).getVisibility() == View.GONE);
        assertEquals("Asha Rao", text(agreement, R.id.cxName));
        // bold returns textView1's bold parts in order: date, dealer, customer name, address, and
        // the dealer again.
        assertEquals(List.of("01/01/2025", "Demo Dealer", "Asha Rao", "12 Park Street", "Demo Dealer"),
                bold(agreement.findViewById(R.id.textView1)));
        RecyclerView rows = agreement.findViewById(R.id.recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("₹3,000", text(rows.getChildAt(0), R.id.amount));

        click(agreement, R.id.share);
        Intent chooser = shadowOf(agreement).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " application/pdf", send.getAction() + " " + send.getType());
        // The PDF is named after the customer id plus a.pdf, written to the external files
        // directory and shared through the app's content provider under pdf/.
        String name = backend.customer(device).id + "a.pdf";
        assertEquals("content://com.ralsarix.emiguard.provider/pdf/" + name, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        String pdf = new String(Files.readAllBytes(new File(agreement.getExternalFilesDir(null), name).toPath()), StandardCharsets.US_ASCII);
        // The shadow writes the page count, so /Count 1 means the agreement has one page.
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("/Count 1"));

        // A failed load must hide progressBar32 and show a Something Wrong toast.
        backend.failWith(500);
        click(zte, R.id.agreement);
        AgreementActivity failed = next(zte, AgreementActivity.class);
        waitFor("the failed load", () -> failed.findViewById(R.id.progressBar32).getVisibility() == View.GONE);
        assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());
        backend.failWith(0);
        click(zte, R.id.agreement);
        // This agreement is created and destroyed at once, so its load's reply arrives after the
        // activity is gone.
        Robolectric.buildActivity(AgreementActivity.class, shadowOf(zte).getNextStartedActivity()).create().destroy();
    }

    // ---- Apex ----

    @Test
    public void apexDetailsLockAndUnlock() {
        ApexDeviceDetailActivity apex = open("apex", ApexDeviceDetailActivity.class);
        assertEquals("Galaxy A14", text(apex, R.id.date));
        assertEquals("By samsung", text(apex, R.id.brand));
        // The same lock and unlock flow runs with ApexLockSheet and must send the same two
        // commands.
        lockAndUnlock(apex, ApexLockSheet.class);
    }

    @Test
    public void apexLockSheetOutlivesARotationAndReportsFailures() {
        ActivityController<ApexDeviceDetailActivity> c = recreatable("apex", ApexDeviceDetailActivity.class);
        // The lock sheet is opened before the recreation and found restored afterwards.
        click(c.get(), R.id.lockDevice);
        ApexDeviceDetailActivity apex = loaded(c.recreate()).get();
        View progress = apex.findViewById(R.id.progressBar13);
        // With -1 the toggle fails and only hides progressBar13.
        backend.failWith(-1);
        ((CompoundButton) added(apex.getSupportFragmentManager(), ApexLockSheet.class).requireView().findViewById(R.id.switch1)).toggle();
        waitFor("the lock failure", () -> progress.getVisibility() == View.GONE);
        // With 500 Something Wrong goes to the snackbar, and the spinner must end hidden.
        backend.failWith(500);
        ((CompoundButton) sheet(apex, R.id.lockDevice, ApexLockSheet.class).findViewById(R.id.switch1)).toggle();
        waitForSnack(apex, "Something Wrong");
        assertEquals(View.GONE, progress.getVisibility());
        backend.failWith(0);
        ((CompoundButton) sheet(apex, R.id.lockDevice, ApexLockSheet.class).findViewById(R.id.switch1)).toggle();
        // Success sets deviceStatus to 1.
        waitFor("the lock", () -> backend.device(device).deviceStatus == 1 && progress.getVisibility() == View.GONE);
        backend.failWith(-1);
        ((CompoundButton) sheet(apex, R.id.lockDevice, ApexLockSheet.class).findViewById(R.id.switch1)).toggle();
        waitFor("the unlock failure", () -> progress.getVisibility() == View.GONE);
        // A failed unlock leaves the device locked at status 1.
        assertEquals(1, backend.device(device).deviceStatus);
    }

    @Test
    public void apexReminder() {
        ApexDeviceDetailActivity apex = open("apex", ApexDeviceDetailActivity.class);
        // On ApexDeviceDetailActivity the reminder button sends at once, with no sheet, and puts a
        // single reminder command in the outbox.
        click(apex, R.id.sendReminder);
        waitForSnack(apex, "Reminder sent successfully");
        assertEquals(List.of("reminder"), commands());
    }

    @Test
    public void apexLocation() {
        // This kind reads positions from a different database URL than the other.
        location(open("apex", ApexDeviceDetailActivity.class), "https://emi-app-rtdb.example/");
        otherDeviceLocation("apex", ApexDeviceDetailActivity.class, "https://emi-app-rtdb.example/");
    }

    @Test
    public void apexFailedCallsHideTheSpinnerAndSaySo() {
        ApexDeviceDetailActivity apex = open("apex", ApexDeviceDetailActivity.class);
        View spinner = apex.findViewById(R.id.progressBar13);
        backend.failWith(-1);
        // As on the other screen, -1 on the reminder and on the removal must hide the spinner and
        // show a toast.
        failsVisibly(spinner, () -> click(apex, R.id.sendReminder));
        failsVisibly(spinner, () -> {
            click(apex, R.id.removedDevice);
            confirm();
        });
        backend.failWith(500);
        click(apex, R.id.sendReminder);
        waitForSnack(apex, "Something Wrong");
        assertEquals(View.GONE, spinner.getVisibility());
        // Reopening with 500 still set makes the screen's load fail with the same snackbar.
        waitForSnack(reopen(ApexDeviceDetailActivity.class, apex.getIntent()), "Something Wrong");
    }

    @Test
    public void apexRemovalIsRefusedWhileEmisAreUnpaidAndDoneOncePaid() {
        ApexDeviceDetailActivity apex = open("apex", ApexDeviceDetailActivity.class);
        click(apex, R.id.removedDevice);
        // The removal dialog's title and message are checked before it is confirmed.
        confirm("Remove Device", "Do you want to remove the lock policy from this device?");
        // Removal is refused while instalments are unpaid, and deviceStatus stays 0.
        waitForSnack(apex, "You can not remove this device because customer EMI not final.");
        assertEquals(0, backend.device(device).deviceStatus);

        synchronized (backend.store()) {
            // Every instalment is paid directly in the store, as the dealer, under the store's
            // monitor.
            for (Store.Instalment i : backend.instalments(device)) backend.store().pay(i, backend.user(DEALER));
        }
        click(apex, R.id.removedDevice);
        confirm();
        waitForSnack(apex, "Command sent successfully");
        // Once all are paid, removal sends its command and sets deviceStatus to 3.
        assertEquals(3, backend.device(device).deviceStatus);

        // Reopened from the Apex list, the removed device can only be deleted, and only it goes.
        backend.creditKeys(DEALER, "apex", 1);
        int other = backend.enrolDevice(DEALER, "apex", "351111111111121", null);
        backend.unboxDevice(other, "Apex P2", "samsung", "SN124", "13", "9876500001", null);
        HomeActivity home = loginDealer();
        // The removed device is opened by tapping its model name in the ApexDevicesFragment page
        // of the drawer, so the screen starts from the list's intent rather than from open's.
        tap(page(drawer(home, R.id.allDeviceFragment), ApexDevicesFragment.class), R.id.deviceName, "Galaxy A14");
        ApexDeviceDetailActivity removed = reopen(ApexDeviceDetailActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("Delete Device", text(removed, R.id.removedDevice));
        click(removed, R.id.removedDevice);
        // The delete dialog has the title Delete Device but keeps the removal message.
        confirm("Delete Device", "Do you want to remove the lock policy from this device?");
        waitForToast("Device Deleted Successfully");
        assertNull(backend.device(device));
        // The other device is untouched after the delete.
        assertEquals("Apex P2", backend.device(other).deviceName);
    }
}
