/*
 * Covers the dealer's EMI and licence screens, building each scenario in the backend fake.
 * phoneOnEmi enrols one device on a three-instalment plan, payFirst pays its first instalment
 * straight through the app's Retrofit API with the saved login token, and backend.setNow fixes the
 * clock that decides which instalments are due. Screens are reached through dashboard cards, the
 * drawer or DeviceDetailActivity, and rows waits for an exact laid-out row count before anything
 * is read. Two tests hold the backend store's lock so that calls stay unanswered while their
 * screens close. They then release the lock, and pass only if nothing throws and the server-side
 * effect still happened.
 */
package com.ralsarix.emiguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.fragment.LicenceHistoryFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Instant;
import java.util.List;

/**
 * EMIs and licences — pending EMIs, EMI history, the EMI calculator, the licence history of
 * each kind, refunding licences.
 */
public class EmiLicenceTest extends AppTest {

    /** The list once the reply arrived and its rows are laid out. */
    private static RecyclerView rows(View screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The exact count is awaited, not just a loaded adapter, so a filter switch that still
        // shows the old rows keeps the wait going.
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getChildCount() == count);
        return list;
    }

    /** An Android phone of the dealer sold to Asha on 3 monthly EMIs of 2000 from 01-01-2024 (due 1 Feb, Mar, Apr). */
    private static int phoneOnEmi() {
        // The single credited key is spent by the enrolment just below.
        backend.creditKeys(DEALER, "key", 1);
        int device = backend.enrolDevice(DEALER, "key", "356000000000011", "356000000000012");
        backend.setCustomer(device, "Asha Patil", "9811111111", "2 Hill Road");
        backend.setEmiPlan(device, 10000, 4000, 2000, 3, 1, 1, "01-01-2024");
        return device;
    }

    /** Records the payment of the device's first instalment through pay_emi, as the logged-in dealer. */
    private static void payFirst(HomeActivity home, int device) throws IOException {
        // The token comes from the userDetail preferences written at login, so home must belong to
        // a logged-in dealer.
        String token = home.getSharedPreferences("userDetail", Context.MODE_PRIVATE).getString("token", null);
        int instalment = backend.instalments(device).get(0).id;
        // execute runs the call synchronously on the test thread, so the payment is recorded
        // before this returns; status 1 is the success reply.
        assertEquals(1, RetrofitClint.getInstance().getApi()
                .payEmi("Bearer " + token, device, instalment).execute().body().getStatus());
    }

    @Test
    public void pendingEmisListTheDueUnpaidInstalments() throws IOException {
        HomeActivity home = loginDealer();
        click(home, R.id.pendingEmi);
        View pending = screen(home).requireView();
        // Before any device exists, the pending list shows its empty view.
        waitFor("the empty view", () -> pending.findViewById(R.id.npData).getVisibility() == View.VISIBLE);

        int device = phoneOnEmi();
        // The clock now falls between the second and third due dates, so two instalments are due
        // and the last one is not.
        backend.setNow(Instant.parse("2024-03-15T10:00:00Z"));
        payFirst(home, device);
        // Going back returns to the dashboard, whose list is expected to hold four rows.
        home.getOnBackPressedDispatcher().onBackPressed();
        RecyclerView dashboard = rows(screen(home).requireView(), 4);
        dashboard.getChildAt(3).performClick(); // received EMI
        // Idling the main looper runs the navigation the click posted, before the next screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = rows(screen(home).requireView(), 1); // March is due; February paid, April not due yet
        assertEquals("Asha Patil", text(list.getChildAt(0), R.id.name));
        assertEquals("IMEI - 356000000000011", text(list.getChildAt(0), R.id.imei));
        assertEquals(View.GONE, screen(home).requireView().findViewById(R.id.npData).getVisibility());
    }

    @Test
    public void emiHistoryListsThePaymentsMade() throws IOException {
        int device = phoneOnEmi();
        HomeActivity home = loginDealer();
        // This card's screen shows its empty view while nothing has been paid.
        click(home, R.id.buyLicenceS);
        View empty = screen(home).requireView();
        waitFor("the empty view", () -> empty.findViewById(R.id.npData).getVisibility() == View.VISIBLE);

        payFirst(home, device);
        RecyclerView list = rows(drawer(home, R.id.nav_emi_history).requireView(), 1);
        assertEquals("Asha Patil", text(list.getChildAt(0), R.id.name));
        // The amount is shown in rupees with a thousands separator, and the description names the
        // instalment's due date.
        assertEquals("₹2,000", text(list.getChildAt(0), R.id.amount));
        assertEquals("EMI paid (due 01-02-2024)", text(list.getChildAt(0), R.id.des));
    }

    @Test
    public void emiHistoryAndPaymentTellAServerErrorAndOutliveTheirScreens() throws Exception {
        int device = phoneOnEmi();
        HomeActivity home = loginDealer();
        // With a 500 reply, the history screen has to toast the error and hide its spinner.
        backend.failWith(500);
        View failed = drawer(home, R.id.nav_emi_history).requireView();
        waitFor("the error", () -> "Something Wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, failed.findViewById(R.id.progressBar12).getVisibility());

        backend.failWith(0);
        DeviceDetailActivity detail = start(DeviceDetailActivity.class, new Intent().putExtra("id", "" + device));
        // With all three instalments unpaid, the period label starts with 3 EMI left; clicking it
        // opens the pay screen.
        waitFor("the device", () -> text(detail, R.id.emiPeriod).startsWith("3 EMI left"));
        click(detail, R.id.emiPeriod);
        List<Fragment> shown = detail.getSupportFragmentManager().getFragments();
        // The pay screen is taken as the last fragment the manager holds.
        Fragment pay = shown.get(shown.size() - 1);
        type(pay.requireView(), R.id.payEmi, "1");
        synchronized (backend.store()) { // no reply until the screen is closed
            // While the lock is held, this click's call stays unanswered as back closes the pay
            // screen.
            click(pay.requireView(), R.id.payEmiButton);
            detail.getOnBackPressedDispatcher().onBackPressed();
            waitFor("the screen closed", () -> !pay.isAdded());
        }
        // Releasing the lock lets the held call finish after its screen is gone; the first
        // instalment must still end up paid (status 1).
        finishCalls();
        assertEquals(1, backend.instalments(device).get(0).status);

        synchronized (backend.store()) {
            // Each pass opens the history and closes it before its call can be answered, leaving
            // two calls waiting on the lock.
            for (int i = 0; i < 2; i++) {
                Fragment history = drawer(home, R.id.nav_emi_history);
                home.getOnBackPressedDispatcher().onBackPressed();
                waitFor("the screen closed", () -> !history.isAdded());
            }
            backend.failWith(-1); // the first call is answered, the one queued behind it dropped
        }
    }

    @Test
    public void calculatorComputesTheEmiAndInterestAndFlagsAnEmptyField() {
        HomeActivity home = loginDealer();
        click(home, R.id.emiCal);
        View calculator = screen(home).requireView();
        // A principal of 10000 at 12 with the months left empty must flag the months field and
        // leave the result blank.
        type(calculator, R.id.principal, "10000");
        type(calculator, R.id.interest, "12");
        click(calculator, R.id.btn_calculate2);
        assertEquals("Enter Months", ((EditText) calculator.findViewById(R.id.years)).getError().toString());
        assertEquals("", text(calculator, R.id.emi));

        type(calculator, R.id.years, "12");
        click(calculator, R.id.btn_calculate2);
        // The expected figures fit the reducing-balance formula at 1% a month: 10000 × 0.01 ×
        // 1.01^12 / (1.01^12 − 1) ≈ 888.49, shown as 888. Twelve payments make ≈ 10661.85, shown
        // as 10,662 with interest 661.85 as 662, so the totals are rounded, not truncated.
        assertEquals("₹888", text(calculator, R.id.emi));
        assertEquals("₹662", text(calculator, R.id.interest_total));
        assertEquals("₹10,662", text(calculator, R.id.amount_total));

        type(calculator, R.id.interest, "0");
        click(calculator, R.id.btn_calculate2);
        // At zero interest the EMI expected is 10000 / 12 = 833.33, shown as 833, and the total
        // equals the principal.
        assertEquals("₹833", text(calculator, R.id.emi));
        assertEquals("₹0", text(calculator, R.id.interest_total));
        assertEquals("₹10,000", text(calculator, R.id.amount_total));
    }

    @Test
    public void licenceHistoryOfEachKindShowsTheTotalsAndFiltersCreditedAndUsed() {
        String[] kinds = {"key", "zte", "apex"};
        for (int k = 0; k < 3; k++) {
            // Kind k gets 5 − k keys and one enrolment: key, zte and apex are credited 5, 4 and 3,
            // leaving 4, 3 and 2 available.
            backend.creditKeys(DEALER, kinds[k], 5 - k);
            // The IMEI ends in k so that each page's used row names its own device.
            backend.enrolDevice(DEALER, kinds[k], "35600000000010" + k, null);
        }
        HomeActivity home = loginDealer();
        click(home, R.id.licenceS);
        // The licence screen holds one child fragment per kind, in the same order as kinds.
        List<Fragment> pages = current(home, R.id.nav_host_fragment_content_home).getChildFragmentManager().getFragments();
        waitFor("the three pages", () -> pages.size() == 3);
        for (int k = 0; k < 3; k++) {
            View page = pages.get(k).requireView();
            // Unfiltered, each page lists two rows: its purchase and its enrolment.
            RecyclerView list = rows(page, 2);
            assertEquals((4 - k) + " Keys\nAvailable", text(page, R.id.key));
            assertEquals((5 - k) + " Keys\nCredit", text(page, R.id.creditKey));
            assertEquals("1 Key\nUsed", text(page, R.id.usedKey));

            // The credit total filters to the purchase, the used total to the enrolment, and the
            // key total brings both back; list is the same RecyclerView throughout.
            click(page, R.id.creditLayout);
            rows(page, 1);
            assertEquals("Licence purchased", text(list.getChildAt(0), R.id.des));
            click(page, R.id.usedLayout);
            rows(page, 1);
            assertEquals("Device enrolled (IMEI 35600000000010" + k + ")", text(list.getChildAt(0), R.id.des));
            click(page, R.id.keyLayout);
            rows(page, 2);
        }
    }

    @Test
    public void refundChecksTheAccountAndBalanceThenMovesTheKeys() {
        backend.creditKeys(DEALER, "key", 5);
        HomeActivity home = loginDealer();
        View refund = drawer(home, R.id.refundFragment).requireView();
        // The referrer is looked up at once.
        waitFor("the referrer", () -> text(refund, R.id.name).equals("Demo Distributor"));

        // An address with no account must be refused, with the details layout hidden and send
        // disabled.
        type(refund, R.id.email, "nobody@shop.test");
        waitFor("the refusal", () -> "Enter Valid Email!".equals(String.valueOf(error(refund, R.id.emailLayout))));
        assertEquals(View.GONE, refund.findViewById(R.id.layout).getVisibility());
        assertFalse(refund.findViewById(R.id.send).isEnabled());

        type(refund, R.id.email, DISTRIBUTOR);
        waitFor("the owner", () -> refund.findViewById(R.id.send).isEnabled());
        assertEquals("Demo Distribution", text(refund, R.id.shopName));

        type(refund, R.id.licenceQuantity, "");
        click(refund, R.id.send);
        assertEquals("Please enter quantity", error(refund, R.id.quantityLayout));

        // 6 is more than the 5 held, so the request is refused and nothing moves.
        type(refund, R.id.licenceQuantity, "6");
        click(refund, R.id.send);
        assertEquals("Please enter min 5 licence!", error(refund, R.id.quantityLayout));
        assertEquals(5, backend.balance(DEALER, "key"));

        // 2 of 5 moves: the dealer keeps 3, the distributor gets 2, and a confirmation dialog
        // opens.
        type(refund, R.id.licenceQuantity, "2");
        click(refund, R.id.send);
        waitFor("the refund", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, backend.balance(DEALER, "key"));
        assertEquals(2, backend.balance(DISTRIBUTOR, "key"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the licence history", () ->
                current(home, R.id.nav_host_fragment_content_home) instanceof LicenceHistoryFragment);
        View history = screen(home).requireView();
        // The history holds the purchase and the refund, with 3 keys left.
        rows(history, 2);
        assertEquals("3 Keys\nAvailable", text(history, R.id.key));
    }
}
