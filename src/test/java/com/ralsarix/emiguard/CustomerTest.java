/*
 * Drives the dealer's customer screens under Robolectric against the in-process backend, then
 * checks what the screens show and what the backend store holds. Each test seeds devices and
 * customers through backend, either by hand or through sold, logs in and reaches a screen. The
 * path runs from a list page to the customer sheet to the customer flow's steps (personal details,
 * bill, documents, agreement), so the steps must be driven in the order the flow navigates.
 * Helpers such as customers, page, shown and step find the fragment on show at each point. Tests
 * switch backend.failWith between 500, -1 and 0 around clicks, then wait on spinners, toasts or
 * the store.
 */
package com.ralsarix.emiguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.navigation.NavigationView;
import com.ralsarix.emiguard.bottomLayout.CustomerInfoSheet;
import com.ralsarix.emiguard.bottomLayout.SignSheet;
import com.ralsarix.emiguard.customer.AgreementFragment;
import com.ralsarix.emiguard.customer.AllCutomerFragment;
import com.ralsarix.emiguard.customer.ApexCutomerFragment;
import com.ralsarix.emiguard.customer.ZteCutomerFragment;
import com.ralsarix.emiguard.fragment.DevicesFragment;
import com.ralsarix.emiguard.fragment.TabsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

/**
 * The customer lists (all, ZTE, Apex) with search, the customer sheet with its photo,
 * document, edit and EMI schedule, and adding a customer to a device through the customer flow.
 */
public class CustomerTest extends AppTest {

    /**
     * The home activity's main nav host; current(home, HOST) gives the fragment on show there, and
     * the customer flow's own nav host is nested inside that fragment (see step).
     */
    private static final int HOST = R.id.nav_host_fragment_content_home;

    /** An unboxed device of that kind, with a customer and a bill of 6 monthly EMIs. */
    private static int sold(String kind, String imei, String customer) {
        // Each seeded device gets one key credit of its own kind just before it is enrolled, so a
        // test can call sold several times without crediting first.
        backend.creditKeys(DEALER, kind, 1);
        int device = backend.enrolDevice(DEALER, kind, imei, null);
        // The model is "Phone " plus the IMEI from index 13 on, so 356000000000011 gives "Phone
        // 11"; the serial is "SN" plus the whole IMEI.
        backend.unboxDevice(device, "Phone " + imei.substring(13), "Samsung", "SN" + imei, "14", "9000000001", null);
        // The mobile is "98765" plus the IMEI from index 10 on, so 356000000000011 gives
        // 9876500011; seeded customers get distinct numbers as long as their IMEIs differ in those
        // last five digits.
        backend.setCustomer(device, customer, "98765" + imei.substring(10), "MG Road");
        // The sheet test reads these values back: price 15000 shows as ₹15,000, the 6 shows as due
        // EMIs and as 6 schedule rows, and 05-01-2024 shows as 05 Jan 2024.
        backend.setEmiPlan(device, 15000, 3000, 2000, 6, 1, 1, "05-01-2024");
        return device;
    }

    /** The dashboard's customers card: the tab host, with its three lists loaded. */
    private static Fragment customers(HomeActivity home) {
        // The customers card replaces the home content with the tab host, whose pages (all, and
        // one per kind) page() looks up.
        click(home, R.id.customerS);
        return current(home, HOST);
    }

    /** A small PNG picture of one colour. */
    private static byte[] png(int color) {
        // A 40x30 bitmap filled with a single colour, so any one pixel read back, such as (0,0),
        // tells whether this picture is the one that was loaded.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so the colour survives the round trip
        // exactly, as the pixel check relies on.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The names come in on-screen row order, so list assertions check the order as well as the
     * content.
     */
    private static List<String> names(Fragment page) {
        List<String> names = new ArrayList<>();
        for (View row : rows(page)) names.add(text(row, R.id.cxName));
        return names;
    }

    @Test
    public void listsShowEachKindOfCustomerWithSearch() {
        // Two customers of the "key" kind and one each of the two other kinds, so every page has
        // something to show and something to leave out.
        sold("key", "356000000000011", "Asha Verma");
        sold("key", "356000000000022", "Ravi Kumar");
        sold("zte", "356000000000033", "Zoya Khan");
        sold("apex", "356000000000044", "Arun Das");

        Fragment tabs = customers(loginDealer());
        Fragment all = page(tabs, AllCutomerFragment.class);
        // The all page holds only the two "key" customers, with the one seeded second listed
        // first; the other two kinds appear only on their own pages.
        assertEquals(List.of("Ravi Kumar", "Asha Verma"), names(all));
        assertEquals(List.of("Zoya Khan"), names(page(tabs, ZteCutomerFragment.class)));
        assertEquals(List.of("Arun Das"), names(page(tabs, ApexCutomerFragment.class)));

        ((SearchView) all.requireView().findViewById(R.id.search)).setQuery("asha", false);
        // The filter is applied after setQuery returns, so the test polls until only the matching
        // row is left.
        waitFor("the search", () -> names(all).equals(List.of("Asha Verma")));
    }

    @Test
    public void rowOpensTheSheetWithTheBillPhotoDocumentAndSchedule() {
        int device = sold("key", "356000000000011", "Asha Verma");
        // Only the photo's bytes are put in the store. The document is checked by the extra its
        // viewer is started with, not by loading an image.
        backend.customer(device).photo = "cx_photo.png";
        backend.customer(device).adhaarPhoto = "cx_doc.png";
        backend.store().files.put("cx_photo.png", png(Color.GREEN));
        backend.creditKeys(DEALER, "key", 1);
        // This second device gets a customer but no EMI plan, so its sheet at the end shows the
        // texts for a missing bill.
        int unbilled = backend.enrolDevice(DEALER, "key", "356000000000022", null);
        backend.unboxDevice(unbilled, "Redmi 12", "Xiaomi", "SN2", "14", "9000000002", null);
        backend.setCustomer(unbilled, "Nikhil Sen", "9876500002", "Lake Road");
        HomeActivity home = loginDealer();
        Fragment all = page(customers(home), AllCutomerFragment.class);
        tap(all, R.id.cxName, "Asha Verma");

        // The sheet is shown by the list page's child fragment manager, not the activity's, so it
        // is looked up there.
        CustomerInfoSheet sheet = shown(all.getChildFragmentManager(), CustomerInfoSheet.class);
        View v = sheet.requireView();
        assertEquals("Asha Verma", text(v, R.id.name));
        // The price 15000 gets a rupee sign and grouping, and the bill date 05-01-2024, read as
        // day-month-year, shows as 05 Jan 2024 at midnight.
        assertEquals("₹15,000", text(v, R.id.price));
        assertEquals("6", text(v, R.id.dueEmi));
        assertEquals("05 Jan 2024, 12:00 AM", text(v, R.id.date));

        click(v, R.id.profile);
        // next() takes the activity the click started; the photo loads into its fullImage view
        // afterwards.
        ImageView photo = next(home, FullscreenActivity.class).findViewById(R.id.fullImage);
        // Green at (0,0) shows that the bytes stored under cx_photo.png were loaded, and not some
        // other drawable.
        waitFor("the photo from the backend", () -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0) == Color.GREEN);
        click(v, R.id.viewDoc);
        // The document button opens the same full-screen activity, told apart by its "key" extra
        // of 1.
        assertEquals(1, next(home, FullscreenActivity.class).getIntent().getIntExtra("key", 0));

        click(v, R.id.viewEmi);
        // The schedule dialog belongs to the child manager of HOST's current fragment, not to the
        // list page or the sheet.
        EmiDetailFragment schedule = shown(home.getSupportFragmentManager().findFragmentById(HOST)
                .getChildFragmentManager(), EmiDetailFragment.class);
        RecyclerView rows = schedule.requireView().findViewById(R.id.recyclerView);
        waitFor("the schedule", () -> rows.getAdapter() != null);
        // One schedule row per EMI, 6 from sold's plan; the adapter is set only once the schedule
        // has loaded, hence the wait above.
        assertEquals(6, rows.getAdapter().getItemCount());

        // Both dialogs are dismissed so that the next sheet is the one shown() finds and the row
        // tap is not covered.
        schedule.dismiss();
        sheet.dismiss();
        tap(all, R.id.cxName, "Nikhil Sen");
        v = shown(all.getChildFragmentManager(), CustomerInfoSheet.class).requireView();
        assertEquals("Nikhil Sen", text(v, R.id.name));
        String none = home.getString(R.string.noAdded);
        // With no bill, the price and due EMI both show the noAdded string, and the document
        // number is empty, not noAdded.
        assertEquals(List.of(none, none, ""), List.of(text(v, R.id.price), text(v, R.id.dueEmi), text(v, R.id.docNumber)));
    }

    /** Taps the ZTE list's first customer and the sheet's Edit, which opens the customer flow. */
    private static void editFirstZteCustomer(HomeActivity home) {
        Fragment zte = page(customers(home), ZteCutomerFragment.class);
        rows(zte).get(0).performClick();
        // Lets the row click's sheet transaction run before shown() looks for the sheet.
        shadowOf(Looper.getMainLooper()).idle();
        click(shown(zte.getChildFragmentManager(), CustomerInfoSheet.class).requireView(), R.id.edit);
    }

    /** The screen on show in the customer flow (CustomerFragment's own nav host). */
    private static Fragment step(HomeActivity home) {
        // The flow fragment in HOST holds its own nav host, and that host's primary navigation
        // fragment is the step on show, so every call reflects the latest navigation.
        return current(home, HOST).getChildFragmentManager().findFragmentById(R.id.customer_nav_host)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Answers the image pick the ImagePicker replacement started with a picture file. */
    private static void pick(HomeActivity home, View documents, int upload) throws Exception {
        // The click starts the picker intent first; the picture file is written next, before the
        // result is delivered.
        click(documents, upload);
        // The file name includes the button id, so the two uploads of one flow write separate
        // files.
        File png = new File(home.getCacheDir(), "doc" + upload + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The started intent must be a GET_CONTENT pick; it is answered with RESULT_OK and the
        // file URI, as a chosen file would be.
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The result is handled through the main looper, so it is idled before the next step reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a signature sheet, draws a stroke on its pad and adds the signature. */
    private static void sign(Fragment agreement, int box) {
        // The box's click opens the sign sheet that the other overload then finds and fills.
        click(agreement.requireView(), box);
        sign(agreement);
    }

    /** Draws a stroke on the pad of the signature sheet on show and adds the signature. */
    private static void sign(Fragment agreement) {
        // The sign sheet is a child of the agreement fragment, so it is looked up in that
        // fragment's child manager.
        View sheet = shown(agreement.getChildFragmentManager(), SignSheet.class).requireView();
        SignaturePad pad = sheet.findViewById(R.id.signature_pad2);
        // All events share one down time t and are 20 ms apart: DOWN at the first point, MOVE at
        // the middle two and UP at the last, which forms a single stroke.
        long t = SystemClock.uptimeMillis();
        float[][] stroke = {{10, 10}, {40, 30}, {80, 15}, {120, 40}};
        for (int i = 0; i < stroke.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, stroke[i][0], stroke[i][1], 0));
        }
        // The pad must hold the stroke before Add is pressed, or the sheet would have no signature
        // to add.
        assertFalse(pad.isEmpty());
        click(sheet, R.id.addSign);
    }

    @Test
    public void customerIsAddedToADeviceThroughDetailsBillDocumentsAndAgreement() throws Exception {
        // Two credits for two enrolments; the second device is used at the end to check that a new
        // flow starts empty.
        backend.creditKeys(DEALER, "key", 2);
        int device = backend.enrolDevice(DEALER, "key", "356000000000011", null);
        backend.unboxDevice(device, "Galaxy A14", "Samsung", "SN1", "14", "9000000001", null);
        int second = backend.enrolDevice(DEALER, "key", "356000000000022", null);
        backend.unboxDevice(second, "Redmi 12", "Xiaomi", "SN2", "14", "9000000002", null);
        HomeActivity home = loginDealer();
        click(home, R.id.deviceS);
        // A device with no customer opens the customer flow at the personal details step.
        tap(page(current(home, HOST), DevicesFragment.class), R.id.deviceName, "Galaxy A14");

        View personal = step(home).requireView();
        // Both fields are cleared first. With no name the name error is shown, and the mobile
        // error is checked only once a name is given.
        type(personal, R.id.name, "");
        type(personal, R.id.mobile, "");
        click(personal, R.id.next2);
        assertEquals(home.getString(R.string.cxNameValidation), error(personal, R.id.nameLayout));
        type(personal, R.id.name, "Meena Iyer");
        click(personal, R.id.next2);
        assertEquals(home.getString(R.string.cxMobileValidation), error(personal, R.id.country_layout));
        type(personal, R.id.mobile, "9812345678");
        type(personal, R.id.address, "Park Street");
        ((CheckBox) personal.findViewById(R.id.checkBox4)).setChecked(true);
        click(personal, R.id.next2);

        View bill = step(home).requireView();
        type(bill, R.id.devicePrice, "");
        click(bill, R.id.send);
        // The device price is checked before the other bill fields.
        assertEquals("Enter device price!", error(bill, R.id.devicePriceLayout));
        type(bill, R.id.devicePrice, "12000");
        type(bill, R.id.downPayment, "2000");
        // The licenceQuantity field holds the EMI amount: 2500 is read back later as billing.emi.
        type(bill, R.id.licenceQuantity, "2500");
        // A count of 30 is refused with the "under 24" error; the 4 entered next is later seen as
        // 4 instalments.
        type(bill, R.id.price, "30");
        click(bill, R.id.send);
        assertEquals("Enter total EMI under 24!", error(bill, R.id.priceLayout));
        type(bill, R.id.price, "4");
        ((CheckBox) bill.findViewById(R.id.checkBox3)).setChecked(true);
        // The month option with period 1 is stored as emiType 1 and terms 1. The second flow's
        // week option with period 2 gives emiType 0 and terms 2.
        click(bill, R.id.month);
        type(bill, R.id.emiPeriod, "1");
        click(bill, R.id.date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so (2024, 0, 10) is 10 January 2024 and fills the date
        // field as 10-01-2024.
        picker.updateDate(2024, 0, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10-01-2024", text(bill, R.id.date));
        click(bill, R.id.send);

        View documents = step(home).requireView();
        // This step's name field takes the document number, stored as customer.adhaar.
        type(documents, R.id.name, "AADHAAR-1234");
        // upload1 and upload2 fill customer.photo and customer.adhaarPhoto, both checked as
        // non-null at the end.
        pick(home, documents, R.id.upload1);
        pick(home, documents, R.id.upload2);
        ((CheckBox) documents.findViewById(R.id.agreement)).setChecked(true);
        click(documents, R.id.next3);
        waitFor("the agreement", () -> step(home) instanceof AgreementFragment);

        Fragment agreement = step(home);
        // The agreement shows the bill date as dd/MM/yyyy, not the bill step's dashed form.
        assertEquals("10/01/2024", text(agreement.requireView(), R.id.date));
        // The agreement text's bold runs are, in order, the date, the dealer, the customer's name
        // and address, and the dealer again.
        assertEquals(List.of("10/01/2024", "Demo Dealer", "Meena Iyer", "Park Street", "Demo Dealer"),
                bold(agreement.requireView().findViewById(R.id.textView1)));
        sign(agreement, R.id.customerSign);
        sign(agreement, R.id.retailerSign);
        click(agreement.requireView(), R.id.done);
        // The "Updated" toast comes only after both signatures and Done, so the backend is read
        // after it.
        waitFor("both signatures", () -> "Updated".equals(ShadowToast.getTextOfLatestToast()));

        Store.Customer customer = backend.customer(device);
        assertEquals("Meena Iyer", customer.name);
        assertEquals("9812345678", customer.mobile);
        assertEquals("AADHAAR-1234", customer.adhaar);
        assertNotNull(customer.photo);
        assertNotNull(customer.adhaarPhoto);
        assertNotNull(customer.sign);
        Store.Billing billing = backend.billing(device);
        // Bill fields read back as price, down payment, EMI, type and terms, matching what was
        // entered in the bill step.
        assertEquals(List.of(12000, 2000, 2500, 1, 1), List.of(billing.price, billing.downPayment, billing.emi, billing.emiType, billing.terms));
        assertEquals(LocalDate.of(2024, 1, 10), billing.billDate);
        assertEquals(4, backend.instalments(device).size());

        drawer(home, R.id.allDeviceFragment);
        Fragment devices = page(current(home, HOST), DevicesFragment.class);
        // The device list row now shows the customerName label followed by the new customer's
        // name.
        assertEquals(home.getString(R.string.customerName) + "Meena Iyer", text(row(devices, R.id.deviceName, "Galaxy A14"), R.id.cxAddress));

        // The second new customer of the session starts from nothing of the first one.
        tap(devices, R.id.deviceName, "Redmi 12");
        personal = step(home).requireView();
        // Name, mobile and address must be empty, so nothing typed for the first customer carries
        // into the next flow.
        assertEquals(List.of("", "", ""), List.of(text(personal, R.id.name), text(personal, R.id.mobile), text(personal, R.id.address)));
        type(personal, R.id.name, "Kavita Joshi");
        type(personal, R.id.mobile, "9823456789");
        type(personal, R.id.address, "Hill Road");
        ((CheckBox) personal.findViewById(R.id.checkBox4)).setChecked(true);
        click(personal, R.id.next2);
        bill = step(home).requireView();
        type(bill, R.id.devicePrice, "9000");
        type(bill, R.id.downPayment, "1000");
        type(bill, R.id.licenceQuantity, "1400");
        type(bill, R.id.price, "6");
        ((CheckBox) bill.findViewById(R.id.checkBox3)).setChecked(true);
        click(bill, R.id.week);
        type(bill, R.id.emiPeriod, "2");
        click(bill, R.id.date);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 1, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(bill, R.id.send);
        documents = step(home).requireView();
        ((CheckBox) documents.findViewById(R.id.checkBox2)).setChecked(true);
        click(documents, R.id.next3);
        waitFor("the second bill", () -> backend.billing(second) != null);
        billing = backend.billing(second);
        assertEquals("Kavita Joshi", backend.customer(second).name);
        // Week gives emiType 0, and the period 2 becomes terms 2; 6 instalments follow from the
        // count of 6.
        assertEquals(List.of(9000, 1000, 1400, 0, 2), List.of(billing.price, billing.downPayment, billing.emi, billing.emiType, billing.terms));
        assertEquals(6, backend.instalments(second).size());
    }

    @Test
    public void customerDetailsAreEditedFromTheSheet() {
        int device = sold("zte", "356000000000033", "Zoya Khan");
        HomeActivity home = loginDealer();
        editFirstZteCustomer(home);

        View personal = step(home).requireView();
        // The edit flow opens with the stored name filled in.
        assertEquals("Zoya Khan", text(personal, R.id.name));
        type(personal, R.id.name, "Zoya Mirza");
        ((CheckBox) personal.findViewById(R.id.checkBox4)).setChecked(false);
        click(personal, R.id.next2);
        waitFor("the save", () -> "Zoya Mirza".equals(backend.customer(device).name));
        waitFor("the list again", () -> current(home, HOST) instanceof TabsFragment
                && names(page(current(home, HOST), ZteCutomerFragment.class)).equals(List.of("Zoya Mirza")));
    }

    @Test
    public void customerAndSignatureSheetsComeBackAfterRecreation() {
        sold("key", "356000000000011", "Asha Verma");
        login(DEALER, DEALER_PASSWORD);
        // A controller is used in place of loginDealer so the same activity can be recreated
        // below.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        tap(page(customers(controller.get()), AllCutomerFragment.class), R.id.cxName, "Asha Verma");
        // Recreation rebuilds the activity and its fragments, so the sheet is looked up again in
        // the new activity's list page.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = controller.get();
        View info = shown(page(current(home, HOST), AllCutomerFragment.class).getChildFragmentManager(), CustomerInfoSheet.class).requireView();
        click(info, R.id.deviceView);
        // The device button starts the device detail activity.
        assertEquals(DeviceDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        click(info, R.id.edit);
        ((CheckBox) step(home).requireView().findViewById(R.id.checkBox4)).setChecked(true);
        click(step(home).requireView(), R.id.next2);
        // The bill step is passed with the values already stored for this device.
        click(step(home).requireView(), R.id.send);
        View documents = step(home).requireView();
        ((CheckBox) documents.findViewById(R.id.checkBox2)).setChecked(true);
        ((CheckBox) documents.findViewById(R.id.agreement)).setChecked(true);
        click(documents, R.id.next3);
        waitFor("the agreement", () -> step(home) instanceof AgreementFragment);
        // The signatures are static fields that outlive a flow, so they are cleared here; the
        // asserts below then see only what this test drew.
        AgreementFragment.cxSign = AgreementFragment.dealerSign = null;
        click(step(home).requireView(), R.id.customerSign);
        // The activity is recreated while the customer's sign sheet is open. The restored sheet
        // must still fill cxSign and leave dealerSign null.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        sign(step(controller.get()));
        assertNotNull(AgreementFragment.cxSign);
        assertNull(AgreementFragment.dealerSign);
    }

    private static void waitGone(View root, int id) {
        waitFor("the progress bar to go", () -> root.findViewById(id).getVisibility() == View.GONE);
    }

    /** Opens a drawer item at once, leaving the screen on show before any reply is handled. */
    private static View leaveFor(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Runs the navigation now, without idling the main looper, so replies still queued reach
        // the screen that was left and not before the test moves on.
        FragmentManager host = home.getSupportFragmentManager().findFragmentById(HOST).getChildFragmentManager();
        host.executePendingTransactions();
        return host.getPrimaryNavigationFragment().requireView();
    }

    @Test
    public void listsTellOfFailedLoadsAndShowCustomersAddedAfterAnEmptyOne() {
        HomeActivity home = loginDealer();
        // Every list page loads under the 500 failure. Each one's spinner must go, and the shared
        // toast reads "Something Wrong".
        backend.failWith(500);
        Fragment tabs = customers(home);
        for (Class<? extends Fragment> type : List.of(AllCutomerFragment.class, ZteCutomerFragment.class, ApexCutomerFragment.class))
            waitGone(page(tabs, type).requireView(), R.id.progressBar11);
        assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());

        Fragment all = page(tabs, AllCutomerFragment.class);
        View v = all.requireView();
        // With -1 only the spinner's end is checked; no message is asserted.
        backend.failWith(-1);
        click(v, R.id.refresh);
        waitGone(v, R.id.progressBar11);
        backend.failWith(0);
        click(v, R.id.refresh);
        // An answered but empty load shows the npData view.
        waitFor("the empty list", () -> v.findViewById(R.id.npData).getVisibility() == View.VISIBLE);
        sold("key", "356000000000011", "Asha Verma");
        click(v, R.id.refresh);
        waitFor("the new customer", () -> names(all).equals(List.of("Asha Verma")));
        // Once rows are shown, npData is hidden again.
        assertEquals(View.GONE, v.findViewById(R.id.npData).getVisibility());
    }

    @Test
    public void failedSavesAlongTheEditFlowAreTold() {
        sold("zte", "356000000000033", "Zoya Khan");
        HomeActivity home = loginDealer();
        editFirstZteCustomer(home);

        View personal = step(home).requireView();
        ((CheckBox) personal.findViewById(R.id.checkBox4)).setChecked(false);
        // Unchecked, Next saves at once. This is tried first with -1 (spinner ends) and then with
        // 500 (toast).
        backend.failWith(-1);
        click(personal, R.id.next2);
        waitGone(personal, R.id.progressBar26);
        backend.failWith(500);
        click(personal, R.id.next2);
        waitFor("the refusal", () -> "Something Wrong".equals(ShadowToast.getTextOfLatestToast()));

        backend.failWith(-1);
        ((CheckBox) personal.findViewById(R.id.checkBox4)).setChecked(true);
        click(personal, R.id.next2);
        View bill = step(home).requireView();
        waitGone(bill, R.id.progressBar10);
        backend.failWith(0);
        click(bill, R.id.send);

        View documents = step(home).requireView();
        type(documents, R.id.name, "AADHAAR-9");
        ((CheckBox) documents.findViewById(R.id.agreement)).setChecked(true);
        backend.failWith(500);
        // The toast is reset so the assert below sees only this step's message.
        ShadowToast.reset();
        click(documents, R.id.next3);
        waitGone(documents, R.id.progressBar9);
        assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());
        backend.failWith(0);
        click(documents, R.id.next3);
        // After the refused save, the same Next succeeds once failures are off.
        waitFor("the agreement", () -> step(home) instanceof AgreementFragment);

        Fragment agreement = step(home);
        sign(agreement, R.id.customerSign);
        sign(agreement, R.id.retailerSign);
        backend.failWith(500);
        ShadowToast.reset();
        click(agreement.requireView(), R.id.done);
        // The agreement's save spinner ends even though the server refuses the save.
        waitGone(agreement.requireView(), R.id.progressBar34);
        assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensLeftBeforeTheirRepliesTakeThemQuietly() {
        sold("zte", "356000000000033", "Zoya Khan");
        backend.creditKeys(DEALER, "zte", 1);
        HomeActivity home = loginDealer();
        editFirstZteCustomer(home);
        View personal = step(home).requireView();
        ((CheckBox) personal.findViewById(R.id.checkBox4)).setChecked(false);
        // performClick and no wait, so the save's reply arrives after leaveFor below.
        personal.findViewById(R.id.next2).performClick();

        View form = leaveFor(home, R.id.addImeiFragment);
        type(form, R.id.name, "Farah");
        type(form, R.id.mobile, "9833300000");
        type(form, R.id.imei1, "356000000000055");
        type(form, R.id.imei2, "356000000000066");
        backend.failWith(500);
        click(form, R.id.next2);
        waitFor("the refusal", () -> "Something Wrong".equals(ShadowToast.getTextOfLatestToast()));
        backend.failWith(-1);
        click(form, R.id.next2);
        waitGone(form, R.id.progressBar26);
        backend.failWith(0);
        // The successful add is fired and the screen left at once; the store still gains the
        // second device.
        form.findViewById(R.id.next2).performClick();

        leaveFor(home, R.id.cxFragment);
        waitFor("the device added", () -> backend.devices(DEALER).size() == 2);
        Fragment list = page(current(home, HOST), ZteCutomerFragment.class);
        // Reading the rows makes sure the list page has loaded before the refresh that is left at
        // once.
        rows(list);
        backend.failWith(-1);
        list.requireView().findViewById(R.id.refresh).performClick();
        leaveFor(home, R.id.addImeiFragment);
    }
}
