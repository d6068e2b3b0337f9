/*
 * Robolectric tests that seed a fake backend with enrolled devices, log in as a dealer and drive
 * the app's screens, checking what the lists, tiles, QR screens and add-by-IMEI form show or
 * start. The helpers build on one another: enrol creates backend state, rows and waitForImeis read
 * a loaded RecyclerView, tap, sort and fill act on screens, and qr decodes the drawn QR bitmap
 * with ZXing. Backend changes made after a screen is open are followed by a refresh tap or a fresh
 * login before anything is checked. Rows are identified by their IMEI text, so the assertions do
 * not depend on row order.
 */
package com.ralsarix.emiguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.ralsarix.emiguard.customer.CustomerFragment;
import com.ralsarix.emiguard.customer.CustomerPersonalFragment;
import com.ralsarix.emiguard.fragment.ApexDevicesFragment;
import com.ralsarix.emiguard.fragment.DevicesFragment;
import com.ralsarix.emiguard.fragment.HomeFragment;
import com.ralsarix.emiguard.fragment.NewZteEnrollDeviceFragment;
import com.ralsarix.emiguard.fragment.ZteDevicesFragment;
import com.ralsarix.emiguard.utils.AppConstant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/**
 * The device lists (Android, ZTE, Apex) with search and filters, the dashboard tiles that open them,
 * a tapped device's screen, the enrolment QR screens and adding a ZTE device by IMEI. A tall screen, so every
 * row of a list is laid out.
 */
@Config(qualifiers = "h1200dp")
public class DeviceListTest extends AppTest {
    /**
     * Each IMEI is 15 digits of one repeated digit, so the search "2222" matches only A2, and
     * endsWith in tap picks exactly one row.
     */
    private static final String A1 = "111111111111111", A2 = "222222222222222", A3 = "333333333333333",
            A4 = "666666666666666", Z1 = "444444444444444", P1 = "555555555555555";

    /** A device of this kind, enrolled with a key credited for it and unboxed, with its customer and status. */
    private static int enrol(String kind, String imei, String name, String customer, int status) {
        // One key of this kind is credited first, so the dealer has a key for this enrolment.
        backend.creditKeys(DEALER, kind, 1);
        // Every later call uses the returned device id.
        int id = backend.enrolDevice(DEALER, kind, imei, null);
        // The brand is always "Samsung" and the serial is "SN" plus the id; the first test nulls
        // one brand afterwards.
        backend.unboxDevice(id, name, "Samsung", "SN" + id, "13", "9811100000", null);
        // With a null customer the device has no customer record; the tap test relies on this for
        // A4.
        if (customer != null) backend.setCustomer(id, customer, "9822200000", "1 Main Road");
        // The status is written straight onto the stored record, holding the store's monitor so
        // the write is synchronized with other code that locks the same store.
        synchronized (backend.store()) { backend.device(id).deviceStatus = status; }
        return id;
    }

    /** Android devices unlocked, locked and removed, each with a customer; returns the unlocked one's id. */
    private static int enrolAndroid() {
        // Statuses 0, 1 and 3 are what the tests treat as unlocked, locked and removed: the lock
        // tile shows A2, and tapping A3 brings up the removed dialog.
        int id = enrol("key", A1, "Galaxy A12", "Asha", 0);
        enrol("key", A2, "Redmi 9", "Bala", 1);
        enrol("key", A3, "Nokia G20", "Chand", 3);
        return id;
    }

    /** The rows of a list, once it has loaded. */
    private static List<View> rows(View list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A null adapter means the list has not loaded yet, so this waits before reading any
        // children.
        waitFor("the list", () -> rows.getAdapter() != null);
        List<View> out = new ArrayList<>();
        // Only child views are read, not adapter items, so only rows the RecyclerView has laid out
        // are returned.
        for (int i = 0; i < rows.getChildCount(); i++) out.add(rows.getChildAt(i));
        return out;
    }

    /** Waits until the list shows the devices of these IMEIs (in any order). */
    private static void waitForImeis(View list, String... imeis) {
        // The varargs are copied into a mutable list because sorting the list from List.of would
        // throw; a null comparator sorts in natural String order.
        List<String> expected = new ArrayList<>(List.of(imeis));
        expected.sort(null);
        // The rows are re-read on every poll, so the wait carries on through reloads after a
        // search or sort until the sorted lists are equal; an extra, missing or duplicate row
        // keeps it waiting.
        waitFor("the devices " + expected, () -> {
            List<String> shown = new ArrayList<>();
            // The IMEI label loses its prefix, so "IMEI - 222222222222222" becomes A2.
            for (View row : rows(list)) shown.add(text(row, R.id.cxMobile).replace("IMEI - ", ""));
            shown.sort(null);
            return shown.equals(expected);
        });
    }

    /** Taps the row showing this IMEI. */
    private static void tap(View list, String imei) {
        // The row may not have arrived yet, so this waits for it; endsWith skips the "IMEI - "
        // prefix.
        waitFor("the device " + imei, () -> rows(list).stream().anyMatch(r -> text(r, R.id.cxMobile).endsWith(imei)));
        // The rows are read again and the first match is clicked; get() throws if the row has gone
        // since the wait.
        rows(list).stream().filter(r -> text(r, R.id.cxMobile).endsWith(imei)).findFirst().get().performClick();
        // Idling the main looper runs the work the click posted, such as a dialog or an activity
        // start, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an option of the list's sort dialog. */
    private static void sort(View list, int option) {
        // The option is the item's position in the dialog list, passed as both the position and
        // the id.
        click(list, R.id.filter);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the QR code a screen shows. */
    private static String qr(View screen) throws Exception {
        // The cast fails if the screen's imageView3 does not hold a BitmapDrawable.
        Bitmap b = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView3)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // getPixels fills ARGB ints row by row with a stride of the width; ZXing converts them to
        // luminance and thresholds them, and decode throws if no QR code is found, which fails the
        // test.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** The activity a tap started, with the device id it was given. */
    private static void assertOpened(HomeActivity home, Class<?> type, int deviceId) {
        // Each call takes the next started activity from the queue, so consecutive calls check the
        // starts in order.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The id extra is a String, so the int is compared through String.valueOf.
        assertEquals(String.valueOf(deviceId), intent.getStringExtra("id"));
    }

    /** Fills the add-by-IMEI form and presses its button. */
    private static void fill(View form, String name, String mobile, String imei1, String imei2) {
        // All four fields are typed on every call, so each call replaces the previous values; the
        // tests call it repeatedly with one field blank.
        type(form, R.id.name, name);
        type(form, R.id.mobile, mobile);
        type(form, R.id.imei1, imei1);
        type(form, R.id.imei2, imei2);
        click(form, R.id.next2);
    }

    @Test
    public void listsShowEachKindWithSearchAndFilters() {
        enrolAndroid();
        // The Redmi record's brand is cleared so its row has no brand; the search below checks
        // that its logo falls back to the smartphone drawable.
        backend.devices(DEALER).stream().filter(d -> A2.equals(d.imei1)).findFirst().get().brand = null;
        enrol("zte", Z1, "Blade A52", "Devi", 0);
        enrol("apex", P1, "Apex P1", "Esha", 0);
        Fragment tabs = drawer(loginDealer(), R.id.allDeviceFragment);
        View android = page(tabs, DevicesFragment.class).requireView();
        waitForImeis(android, A1, A2, A3);
        waitForImeis(page(tabs, ZteDevicesFragment.class).requireView(), Z1);
        waitForImeis(page(tabs, ApexDevicesFragment.class).requireView(), P1);

        SearchView search = android.findViewById(R.id.search);
        // Passing false does not submit the query, so the list has to filter as the text changes.
        // Here it matches part of an IMEI, and "galaxy" matches "Galaxy A12" regardless of case.
        search.setQuery("2222", false);
        waitForImeis(android, A2);
        ImageView logo = rows(android).get(0).findViewById(R.id.logo); // a row that showed a Samsung logo
        assertEquals(R.drawable.smartphone, shadowOf(logo.getDrawable()).getCreatedFromResId());
        search.setQuery("galaxy", false);
        waitForImeis(android, A1);
        // An empty query brings back all three devices.
        search.setQuery("", false);
        waitForImeis(android, A1, A2, A3);

        // Options 1, 2 and 3 show only A2, A1 and A3, which matches the statuses 1, 0 and 3 that
        // enrolAndroid gave them.
        sort(android, 1);
        waitForImeis(android, A2);
        sort(android, 2);
        waitForImeis(android, A1);
        sort(android, 3);
        waitForImeis(android, A3);
    }

    @Test
    public void emptyDeviceListsTakeASortAndShowDevicesThatCameLater() {
        Fragment tabs = drawer(loginDealer(), R.id.allDeviceFragment);
        List<View> lists = List.of(page(tabs, ZteDevicesFragment.class).requireView(),
                page(tabs, ApexDevicesFragment.class).requireView(), page(tabs, DevicesFragment.class).requireView());
        for (View list : lists) {
            // The empty view must be showing before the sort is picked, so the sort is applied to
            // a list with no devices.
            waitFor("the empty view", () -> list.findViewById(R.id.npData).getVisibility() == View.VISIBLE);
            sort(list, 1);
        }
        // These devices are enrolled after the lists have loaded, so each list is refreshed before
        // it is checked.
        enrol("zte", Z1, "Blade A52", "Devi", 0);
        enrol("apex", P1, "Apex P1", "Esha", 0);
        enrol("key", A1, "Galaxy A12", "Asha", 0);
        for (View list : lists) click(list, R.id.refresh);
        // Every new device has status 0, which option 1 hid in the first test, yet it shows after
        // the refresh.
        waitForImeis(lists.get(0), Z1);
        waitForImeis(lists.get(1), P1);
        waitForImeis(lists.get(2), A1);
        // Once rows arrive, the empty view is hidden again.
        for (View list : lists) assertEquals(View.GONE, list.findViewById(R.id.npData).getVisibility());
    }

    @Test
    public void lockedAndEnrolledTilesOpenTheListTheyName() {
        enrolAndroid();
        HomeActivity home = loginDealer();
        // The lock tile lists only A2, the device with status 1; the enrolled tile below lists all
        // three.
        click(home, R.id.lockLayout);
        waitForImeis(((DevicesFragment) screen(home)).requireView(), A2);
        // Going back returns to the home screen so that the next tile can be clicked.
        home.getOnBackPressedDispatcher().onBackPressed();
        click(home, R.id.enrollLayout);
        waitForImeis(((DevicesFragment) screen(home)).requireView(), A1, A2, A3);
    }

    @Test
    public void aTappedDeviceOpensWhatItsStateCallsFor() {
        // A4 is enrolled with no customer and status 0.
        int galaxy = enrolAndroid(), bare = enrol("key", A4, "Moto G", null, 0);
        int zte = enrol("zte", Z1, "Blade A52", "Devi", 0), apex = enrol("apex", P1, "Apex P1", "Esha", 0);
        HomeActivity home = loginDealer();
        Fragment tabs = drawer(home, R.id.allDeviceFragment);
        View list = page(tabs, DevicesFragment.class).requireView();
        // A device with a customer opens its kind's detail activity, with the id passed as a
        // String extra.
        tap(list, A1);
        assertOpened(home, DeviceDetailActivity.class, galaxy);
        tap(page(tabs, ZteDevicesFragment.class).requireView(), Z1);
        assertOpened(home, ZteDeviceDetailActivity.class, zte);
        tap(page(tabs, ApexDevicesFragment.class).requireView(), P1);
        assertOpened(home, ApexDeviceDetailActivity.class, apex);

        // A removed device, status 3, shows a dialog instead of starting an activity.
        tap(list, A3);
        AlertDialog removed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(removed.isShowing());
        assertEquals(home.getString(R.string.deviceRemovedNoLonger), text(removed.getWindow().getDecorView(), android.R.id.message));
        // The dialog is dismissed so it does not cover the list for the next tap.
        removed.dismiss();

        tap(list, A4);
        // A device with no customer leads into the customer flow at its personal step and sets the
        // shared AppConstant.DEVICE_ID to that device's id.
        waitFor("the customer flow", () -> screen(home) instanceof CustomerFragment);
        // The current step is the primary navigation fragment of the nav host inside
        // CustomerFragment.
        assertTrue(screen(home).getChildFragmentManager().findFragmentById(R.id.customer_nav_host)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof CustomerPersonalFragment);
        assertEquals(bare, AppConstant.DEVICE_ID);
    }

    @Test
    public void enrolmentScreensShowAQrOfTheAccount() throws Exception {
        HomeActivity home = loginDealer();
        // The user id is held as a String because the QR JSON stores it quoted.
        String id = String.valueOf(backend.user(DEALER).id);
        click(home, R.id.enrollDeviceS);
        // The Android QR is JSON text; contains checks the id and the store checksum without
        // depending on field order.
        String android = qr(screen(home).requireView());
        assertTrue(android, android.contains("\"id\":\"" + id + "\"") && android.contains(backend.store().checksum));

        home.getOnBackPressedDispatcher().onBackPressed();
        click(home, R.id.enrollDeviceA);
        // The Apex QR is Base64 of a JSON object, so it is decoded and then parsed.
        JSONObject apex = new JSONObject(new String(Base64.decode(qr(screen(home).requireView()), Base64.DEFAULT)));
        assertEquals(id, apex.getString("id"));
        assertEquals("Demo Mobiles", apex.getString("shopName"));
        assertEquals("9800000002", apex.getString("number"));

        // The ZTE cloud enrolment screen is opened from the drawer, and its QR must mention
        // clouddpc.
        View cloud = drawer(home, R.id.zteEnrollDeviceFragment).requireView();
        assertEquals("Enroll Id - " + id, text(cloud, R.id.textView27));
        assertTrue(qr(cloud).contains("clouddpc"));
    }

    @Test
    public void zteEnrolmentShortcutNeedsAZteKey() throws Exception {
        HomeActivity home = loginDealer();
        // With no ZTE key, the tap shows a toast and the home screen stays.
        click(home, R.id.zteEnroll);
        assertEquals("You Don't have licence", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(home) instanceof HomeFragment);

        backend.creditKeys(DEALER, "zte", 1);
        // After the key is credited a fresh login is used, and the same tap then opens the ZTE
        // enrol screen.
        HomeActivity again = loginDealer();
        click(again, R.id.zteEnroll);
        String qr = qr(((NewZteEnrollDeviceFragment) screen(again)).requireView());
        // This QR carries checksumZte rather than the Android checksum.
        assertTrue(qr, qr.contains(backend.store().checksumZte) && qr.contains("\"id\":\"" + backend.user(DEALER).id + "\""));
    }

    @Test
    public void addImeiChecksTheFormAddsANewImeiOnceAndShowsItInTheZteList() {
        // Two keys are credited so that a balance of 1 afterwards shows exactly one key spent.
        backend.creditKeys(DEALER, "zte", 2);
        HomeActivity home = loginDealer();
        View form = drawer(home, R.id.addImeiFragment).requireView();
        // Each invalid submit leaves one field blank and reads the error text from that field's
        // TextInputLayout.
        fill(form, "", "9833300000", Z1, "777777777777777");
        assertEquals(home.getString(R.string.cxNameValidation), error(form, R.id.nameLayout));
        fill(form, "Farah", "", Z1, "777777777777777");
        assertEquals(home.getString(R.string.cxMobileValidation), error(form, R.id.country_layout));
        fill(form, "Farah", "9833300000", "", "777777777777777");
        assertEquals(home.getString(R.string.cxMobileValidation), error(form, R.id.imei1Layout));

        fill(form, "Farah", "9833300000", Z1, "777777777777777");
        // A valid submit moves to the ZTE list, which shows the new IMEI.
        waitFor("the ZTE list", () -> screen(home) instanceof ZteDevicesFragment);
        waitForImeis(screen(home).requireView(), Z1);
        // The added device is the dealer's only one, stored with type 1 and with the form's name
        // as its customer.
        Store.Device added = backend.devices(DEALER).get(0);
        assertEquals(1, added.type);
        assertEquals("Farah", backend.customer(added.id).name);
        assertEquals(1, backend.balance(DEALER, "zte"));

        // Submitting the same IMEI again from a newly opened form is refused with a toast; the
        // device count and key balance stay the same.
        fill(drawer(home, R.id.addImeiFragment).requireView(), "Farah", "9833300000", Z1, "777777777777777");
        waitFor("the refusal", () -> "This Device Already Added!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.devices(DEALER).size());
        assertEquals(1, backend.balance(DEALER, "zte"));
    }

    @Test
    public void scanButtonStartsTheScannerWhoseImeiFillsTheField() {
        HomeActivity home = loginDealer();
        Fragment add = drawer(home, R.id.addImeiFragment);
        // The end icon of the first IMEI field is the scan button.
        add.requireView().findViewById(R.id.imei1Layout)
                .findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // resolveActivity returning non-null shows the scanner activity can be resolved through
        // the package manager.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(home.getPackageManager().resolveActivity(scan, 0) != null);
        // The scanner's result is simulated with Z1 under Intents.Scan.RESULT, and that IMEI must
        // end up in the field.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, Z1));
        assertEquals(Z1, text(add.requireView(), R.id.imei1));
    }
}
