/*
 * Drives the dealer's screens end to end against the shared backend set up by AppTest. Each test
 * seeds data through backend, logs in, taps and types, then uses waitFor until the asynchronous
 * reply is handled before checking the screen or the backend's stored records. device() seeds one
 * connected device with a customer and returns its id, which the anti-theft, notification and push
 * tests reuse. Tests that make the backend fail with failWith put it back to answering before
 * their last save.
 */
package com.ralsarix.emiguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.ralsarix.emiguard.bottomLayout.ReadNotificationFragment;
import com.ralsarix.emiguard.fragment.AboutFragment;
import com.ralsarix.emiguard.fragment.VideoFragment;
import com.ralsarix.emiguard.fragment.antiThief.LockWatcherFragment;
import com.ralsarix.emiguard.fragment.antiThief.SimAlertFragment;
import com.ralsarix.emiguard.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Store;

/** Anti-theft (lock watcher, SIM alert), the app PIN, notifications and push, bank details, help video and about. */
public class AntiTheftAndSettingsTest extends AppTest {
    /**
     * Must equal the IMEI enrolled in device(), since lookUp expects this one to find the seeded
     * customer; the second number passed there differs.
     */
    private static final String IMEI = "356000000000011";

    /** An unboxed Android device of the dealer with its customer (raising three notifications). */
    private static int device() {
        backend.creditKeys(DEALER, "key", 1);
        // The enrolment returns the device id that the unboxing and customer calls, and the
        // caller, all need, so these steps run in this order.
        int id = backend.enrolDevice(DEALER, "key", IMEI, "356000000000012");
        backend.unboxDevice(id, "Galaxy A14", "Samsung", "SN1", "13", "9800000001", null);
        backend.setCustomer(id, "Asha Rao", "9811111111", "Pune");
        return id;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Looks the IMEI up in an anti-theft sheet: an unknown one first, then the device's. */
    private static void lookUp(View sheet) {
        // An unknown IMEI goes first, so the refusal is seen in the field's error before the real
        // lookup.
        type(sheet, R.id.imei, "111111111111111");
        waitFor("the refusal", () -> "Imei not found!".equals(String.valueOf(error(sheet, R.id.imei_layout))));
        type(sheet, R.id.imei, IMEI);
        waitFor("the settings", () -> sheet.findViewById(R.id.progressBar18).getVisibility() == View.GONE);
        assertEquals("Asha Rao", text(sheet, R.id.name));
    }

    @Test
    public void antiTheftFindsTheCustomerByImeiAndSavesLockWatcherAndSimAlert() {
        // Taken before any save and polled later, so it must be the backend's live settings
        // object, changed in place by the app's calls.
        Store.Settings settings = backend.device(device()).settings;
        HomeActivity home = loginDealer();
        click(home, R.id.antiThief);
        Fragment antiTheft = current(home, R.id.nav_host_fragment_content_home);

        click(antiTheft.requireView(), R.id.lockWatcher);
        // shown returns null when no such dialog is up, so a missing sheet fails here on
        // requireView.
        View watcher = shown(antiTheft.getChildFragmentManager(), LockWatcherFragment.class).requireView();
        lookUp(watcher);
        type(watcher, R.id.email, "asha@mail.test");
        click(watcher, R.id.radioButton4);
        click(watcher, R.id.lockWatcher);
        // One refused and one failed save come first; refusedThenFailed leaves the backend
        // answering again, so the next tap saves.
        refusedThenFailed(watcher, R.id.update3, R.id.progressBar18);
        click(watcher, R.id.update3);
        waitFor("the lock watcher", () -> settings.lockWatcher == 1);
        assertEquals("asha@mail.test", settings.cxMail);
        assertEquals(2, settings.attempt);

        click(antiTheft.requireView(), R.id.simAlert);
        View alert = shown(antiTheft.getChildFragmentManager(), SimAlertFragment.class).requireView();
        lookUp(alert);
        assertEquals("9811111111", text(alert, R.id.number));
        type(alert, R.id.number, "9822222222");
        click(alert, R.id.simAlertSwitch);
        click(alert, R.id.update3);
        waitFor("the SIM alert", () -> settings.simAlert == 1);
        assertEquals("9822222222", settings.registerNumber);
    }

    @Test
    public void appPinIsCheckedAndSavedAndTheNextLoginMeetsTheGate() {
        View lock = drawer(loginDealer(), R.id.lockFragment).requireView();
        click(lock, R.id.pinLock);
        // An empty PIN is refused before the confirm field is checked, then a missing confirmation
        // is refused, then a mismatch.
        click(lock, R.id.button3);
        assertEquals(string(R.string.enterpin), error(lock, R.id.enterPinLayout));
        type(lock, R.id.enterPin, "2468");
        click(lock, R.id.button3);
        assertEquals(string(R.string.confirmPin), error(lock, R.id.confirmPinLayout));
        type(lock, R.id.confirmPin, "2469");
        click(lock, R.id.button3);
        assertEquals(string(R.string.pinNot), error(lock, R.id.confirmPinLayout));
        type(lock, R.id.confirmPin, "2468");
        // A failed connection first, then a 500; the 500 comes last, so the latest toast is its
        // "Something Wrong".
        for (int status : new int[] {-1, 500}) {
            backend.failWith(status);
            click(lock, R.id.button3);
            waitFor("the failure told", () -> lock.findViewById(R.id.progressBar27).getVisibility() == View.GONE);
        }
        assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());
        // Calls are answered again, so this tap stores the PIN.
        backend.failWith(0);
        click(lock, R.id.button3);
        waitFor("the PIN", () -> "2468".equals(backend.user(DEALER).pin));

        // With a PIN on the account, login opens LockActivity instead of the dashboard.
        assertTrue(login(DEALER, DEALER_PASSWORD) instanceof LockActivity);
    }

    @Test
    public void notificationsListTheDealersAndReadingOneLowersTheCounter() {
        device();
        HomeActivity home = loginDealer();
        TextView counter = (TextView) ((NavigationView) home.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.notificationFragment).getActionView();
        assertEquals("3", counter.getText().toString());

        RecyclerView list = drawer(home, R.id.notificationFragment).requireView().findViewById(R.id.recyclerView);
        waitFor("the list", () -> list.getChildCount() == 3);
        // Newest first: the device connection tops the list, and the key credit, the first seeded
        // event, is last.
        assertEquals("Galaxy A14 connected", text(list.getChildAt(0), R.id.title));
        assertEquals("Licence credited", text(list.getChildAt(2), R.id.title));
        // Opening a row shows it in ReadNotificationFragment and marks it read: the counter drops
        // from 3 to 2 and the backend holds one notification with status 1.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View read = shown(home.getSupportFragmentManager(), ReadNotificationFragment.class).requireView();
        assertEquals("Galaxy A14 connected", text(read, R.id.title));
        waitFor("the counter", () -> counter.getText().toString().equals("2"));
        assertEquals(1, backend.notifications(DEALER).stream().filter(n -> n.status == 1).count());
    }

    @Test
    public void unreadNotificationsKeepTheirStyleOnRowsReusedFromReadOnes() {
        // Adds all twenty under the store's monitor, as the backend serves the app's calls on
        // other threads.
        synchronized (backend.store()) {
            for (int i = 0; i < 20; i++) // newest first: ten read ones above ten unread ones
                backend.store().notify(backend.user(DEALER).id, "Notice " + i, "text", "alert").status = i < 10 ? 0 : 1;
        }
        // Status 0 marks unread and 1 read, as the reading test shows; higher numbers are newer,
        // so Notice 19 to Notice 10, all read, come first.
        RecyclerView list = drawer(loginDealer(), R.id.notificationFragment).requireView().findViewById(R.id.recyclerView);
        waitFor("the list", () -> list.getChildCount() > 0);
        while (list.canScrollVertically(1)) list.scrollBy(0, 50); // rows that scroll off are reused below
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            // substring(7) drops "Notice " and keeps the number: "Notice 3" gives 3, an unread
            // one.
            boolean unread = Integer.parseInt(title.getText().toString().substring(7)) < 10;
            // Dividing pixels by scaledDensity gives sp: 16 for unread titles and 14 for read
            // ones, within 0.01.
            assertEquals(title.getText().toString(), unread ? 16 : 14, title.getTextSize() / title.getResources().getDisplayMetrics().scaledDensity, 0.01);
        }
    }

    /** Hands the push service a message and returns the intent its notification's tap sends. */
    private static Intent push(String action, int id) {
        // The service is created afresh for each message; the data keys carry the action, the
        // device id, and the notification's title and body.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder()
                .addData("action", action).addData("id", String.valueOf(id))
                .addData("title", "EMI Guard").addData("body", "about device " + id).build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is expected to post under id 102; any other id leaves null here and the next
        // line fails.
        Notification notification = shadowOf(manager).getNotification(102);
        assertEquals("about device " + id, shadowOf(notification).getContentText().toString());
        // The intent saved in the notification's PendingIntent is what tapping it would send.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushesOpenTheDeviceListsOrTheDevice() {
        int device = device();
        backend.creditKeys(DEALER, "key", 1);
        // A second device is added, so the sim pushes must open the device named by their id, not
        // just the first one.
        int other = backend.enrolDevice(DEALER, "key", "356000000000021", "356000000000022");
        backend.unboxDevice(other, "Redmi 12", "Xiaomi", "SN2", "13", "9800000002", null);
        loginDealer();

        assertEquals(DeviceDetailActivity.class.getName(), push(null, device).getComponent().getClassName());
        HomeActivity home = start(HomeActivity.class, push("add", device));
        assertEquals(R.id.allDeviceFragment, ((NavHostFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_home)).getNavController().getCurrentDestination().getId());

        for (String[] phone : new String[][]{{"" + device, "Galaxy A14"}, {"" + other, "Redmi 12"}}) {
            DeviceDetailActivity detail = start(DeviceDetailActivity.class, push("sim", Integer.parseInt(phone[0])));
            // The view with id date is expected to show the model name of the pushed device.
            waitFor("the device " + phone[1], () -> text(detail, R.id.date).equals(phone[1]));
            assertNotNull(shown(detail.getSupportFragmentManager(), SimAlertFragment.class));
        }
    }

    @Test
    public void bankDetailsAreCheckedThenSaved() {
        View bank = drawer(loginDealer(), R.id.bankInfoFragment).requireView();
        // add opens the form; saving it empty shows errors on the payee and IFSC fields.
        click(bank, R.id.add);
        click(bank, R.id.update);
        assertEquals("Please enter payee name", error(bank, R.id.deviceNameLayout));
        assertEquals("Please enter IFSC code", error(bank, R.id.ifscLayout));

        // Fields and values pair by index, and the saved record is compared in the same order.
        int[] fields = {R.id.deviceName, R.id.accountType, R.id.bankName, R.id.accountNumber, R.id.ifsc};
        String[] values = {"Demo Mobiles", "Current", "State Bank", "001234567890", "SBIN0001234"};
        for (int i = 0; i < fields.length; i++) type(bank, fields[i], values[i]);
        click(bank, R.id.update);
        waitFor("the bank details", () -> backend.bank(DEALER) != null);
        Store.Bank saved = backend.bank(DEALER);
        assertEquals(Arrays.asList(values), Arrays.asList(saved.payeeName, saved.accountType, saved.bankName,
                saved.accountNumber, saved.ifscCode));
        waitFor("the saved view", () -> bank.findViewById(R.id.edit3).getVisibility() == View.VISIBLE);
    }

    @Test
    public void helpVideoAndAboutOpen() {
        HomeActivity home = loginDealer();
        assertNotNull(drawer(home, R.id.videoFragment).requireView().findViewById(R.id.videoView));
        assertTrue(current(home, R.id.nav_host_fragment_content_home) instanceof VideoFragment);
        drawer(home, R.id.aboutFragment).requireView();
        assertTrue(current(home, R.id.nav_host_fragment_content_home) instanceof AboutFragment);
    }
}
