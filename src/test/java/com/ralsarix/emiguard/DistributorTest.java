/*
 * Drives the distributor's home cards through Robolectric against the backend fake. Accounts and
 * key balances are seeded with backend calls, and each test then checks both what the screens show
 * and what the backend holds afterwards. Each test logs in afresh through open, which returns the
 * root view of whatever fragment the card put into the distributor nav host. The send test fills
 * one AlertDialog several times, so it relies on that dialog staying open after a validation error
 * or a refusal and closing only once a send succeeds.
 */
package com.ralsarix.emiguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The distributor's screens behind its home cards — the user lists with search, approving a
 * pending account, sending licences and the licence history.
 */
public class DistributorTest extends AppTest {

    /** Logs the distributor in and opens the screen behind one of its home cards. */
    private static View open(int card) {
        // The cast throws ClassCastException if this login lands on any activity other than the
        // distributor home.
        DistributorActivity activity = (DistributorActivity) login(DISTRIBUTOR, DISTRIBUTOR_PASSWORD);
        click(activity, card);
        // current gives the fragment now shown in the nav host; requireView throws
        // IllegalStateException if that fragment has no view yet.
        return current(activity, R.id.distributorNavHost).requireView();
    }

    /** The names shown by a list, once its rows are loaded. */
    private static List<String> names(View screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Only the adapter is awaited, so a caller that needs filtered or reloaded contents waits
        // again on names itself, as the search step does.
        waitFor("the list", () -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        // getChildCount counts the rows laid out, not the adapter's items, so a list longer than
        // the screen would come back short.
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.userName));
        return names;
    }

    /** Opens the send dialog of the licence screen. */
    private static AlertDialog sendDialog(View licence) {
        click(licence, R.id.sendLicence);
        // getLatestDialog returns the last dialog Robolectric saw, so this is the send dialog only
        // if the click opened one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Fills the send dialog and presses Send. */
    private static void send(AlertDialog dialog, String email, String quantity) {
        View form = dialog.getWindow().getDecorView();
        type(form, R.id.email, email);
        type(form, R.id.licenceQuantity, quantity);
        click(form, android.R.id.button1);
    }

    @Test
    public void retailerAndDistributorListsShowTheAccountsWithSearch() {
        // Ravi (role 4) joins the seeded Demo Dealer in the retailer list and Sub Distributor
        // (role 3) the distributor list; Other Shop is referred by another address and must appear
        // in neither.
        backend.addUser("ravi@shop.test", "ravi123", "Ravi Mobiles", 4, 1, DISTRIBUTOR);
        backend.addUser("sub@dist.test", "sub123", "Sub Distributor", 3, 1, DISTRIBUTOR);
        backend.addUser("other@shop.test", "other123", "Other Shop", 4, 1, "someone@else.test");

        View retailers = open(R.id.retailer);
        assertEquals(List.of("Demo Dealer", "Ravi Mobiles"), names(retailers));
        ((SearchView) retailers.findViewById(R.id.search)).setQuery("ravi", false);
        // The query is set without submitting, so the list has to filter as the text changes.
        waitFor("the search", () -> names(retailers).equals(List.of("Ravi Mobiles")));

        assertEquals(List.of("Sub Distributor"), names(open(R.id.distributor)));
    }

    @Test
    public void pendingAccountIsApprovedAndReachesTheDashboard() {
        backend.addUser("new@shop.test", "new123", "New Shop", 4, 2, DISTRIBUTOR);

        View pending = open(R.id.pAccount);
        assertEquals(List.of("New Shop"), names(pending));
        ((RecyclerView) pending.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty view showing means the approved row has left the pending list.
        waitFor("the approval", () -> pending.findViewById(R.id.npData).getVisibility() == View.VISIBLE);
        // Approval moves isActive from the pending 2 to 1 and leaves the role at 4.
        assertEquals(1, backend.user("new@shop.test").isActive);
        assertEquals(4, backend.user("new@shop.test").userRole);

        HomeActivity home = (HomeActivity) login("new@shop.test", "new123");
        waitFor("the dashboard", () -> home.findViewById(R.id.prograss).getVisibility() == View.GONE);
    }

    @Test
    public void sendLicenceChecksTheFormAndBalanceThenMovesTheKeysToTheDashboard() {
        backend.creditKeys(DISTRIBUTOR, "key", 10);
        View licence = open(R.id.sendLicence);
        waitFor("the balance", () -> text(licence, R.id.key).equals("10 Keys\nAvailable"));
        AlertDialog dialog = sendDialog(licence);
        View form = dialog.getWindow().getDecorView();
        // Each invalid press must leave the dialog open, because the same dialog is filled again
        // below.
        send(dialog, "", "4");
        assertEquals("Please enter email", error(form, R.id.emailLayout));
        send(dialog, DEALER, "");
        assertEquals("Please enter quantity", error(form, R.id.quantityLayout));

        // 11 exceeds the 10 credited, so the send is refused and the distributor's balance stays
        // at 10.
        send(dialog, DEALER, "11");
        waitFor("the refusal", () -> "Licence not sent: check the email and your balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, backend.balance(DISTRIBUTOR, "key"));

        // 4 of 10 goes through: the distributor drops to 6, the dealer gains 4 and the dialog
        // closes.
        send(dialog, DEALER, "4");
        waitFor("the new balance", () -> text(licence, R.id.key).equals("6 Keys\nAvailable"));
        assertFalse(dialog.isShowing());
        assertEquals(4, backend.balance(DEALER, "key"));
        assertEquals("4", text(loginDealer(), R.id.key));
    }

    @Test
    public void licenceHistoryListsTheTransfers() {
        backend.creditKeys(DISTRIBUTOR, "key", 10);
        send(sendDialog(open(R.id.sendLicence)), DEALER, "3");
        waitFor("the send", () -> backend.balance(DEALER, "key") == 3);

        View history = open(R.id.licenceHistory);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Two entries are expected, the transfer first and then the purchase made by creditKeys;
        // sending 3 of 10 leaves 7.
        waitFor("the history", () -> list.getChildCount() == 2);
        assertEquals("Sent to " + DEALER, text(list.getChildAt(0), R.id.des));
        assertEquals("-3", text(list.getChildAt(0), R.id.amount));
        assertEquals("Licence purchased", text(list.getChildAt(1), R.id.des));
        assertEquals("7 Keys\nAvailable", text(history, R.id.key));
    }

    @Test
    public void licenceHistoryStopsLoadingOnAFailureOrAServerError() throws Exception {
        DistributorActivity activity = (DistributorActivity) login(DISTRIBUTOR, DISTRIBUTOR_PASSWORD);
        for (int status : new int[] {-1, 500}) {
            // Counting toasts before each pass lets the wait see a new toast even when its text
            // matches the one from the previous pass.
            int toasts = ShadowToast.shownToastCount();
            backend.failWith(status);
            click(activity, R.id.licenceHistory);
            View history = current(activity, R.id.distributorNavHost).requireView();
            waitFor("the failure told", () -> ShadowToast.shownToastCount() > toasts);
            assertEquals(View.GONE, history.findViewById(R.id.progressBar12).getVisibility());
            // Failures are switched off before going back, so that the home reloading its counts
            // succeeds before the next pass begins.
            backend.failWith(0);
            activity.getOnBackPressedDispatcher().onBackPressed();
            finishCalls(); // the home's counts, loaded again
        }
        // The 500 pass runs last, so its message is the latest toast.
        assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());
    }
}
