/*
 * Follows the app's entry paths: the splash intro leading to login, dealer and distributor logins
 * whose counts come from the backend fake, the PIN gate, the pending and blocked notices, and
 * logging out. Relaunching SplashActivity checks where a saved session sends the user. Failure
 * cases set backend.failWith to -1 or 500 and expect a toast and a hidden spinner, and 0 restores
 * normal replies. The last test holds the store lock so that replies arrive after their dashboards
 * are destroyed; it passes only if nothing throws.
 */
package com.ralsarix.emiguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The start, logging in, the PIN gate, the pending and blocked notices, logging out. */
public class StartAndLoginTest extends AppTest {

    @Test
    public void launcherShowsTheIntroThenTheLoginScreen() {
        SplashActivity splash = start(SplashActivity.class);
        ViewPager pager = splash.findViewById(R.id.introPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Three presses of next pass the three intro pages and lead to the login screen.
        for (int page = 0; page < 3; page++) click(splash, R.id.introNext);
        LoginActivity login = next(splash, LoginActivity.class);
        assertNotNull(login.findViewById(R.id.login));
    }

    @Test
    public void dealerLogsInToTheCountsTheServerComputed() {
        // Three keys credited and one spent on the enrolment leave 2; zte keeps its 2, and apex,
        // never credited, shows 0.
        backend.creditKeys(DEALER, "key", 3);
        int device = backend.enrolDevice(DEALER, "key", "356000000000011", "356000000000012");
        backend.creditKeys(DEALER, "zte", 2);

        HomeActivity home = loginDealer();
        assertEquals("2", text(home, R.id.key));
        assertEquals("2", text(home, R.id.zteKey));
        assertEquals("0", text(home, R.id.apexKey));
        assertEquals("1", text(home, R.id.enrollDevice));
        assertEquals("0", text(home, R.id.lockedDevice));
        assertTrue(device > 0);
    }

    @Test
    public void aLoginTheServerFailsEndsTheSpinnerWithAMessage() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.email, DEALER);
        type(login, R.id.address, DEALER_PASSWORD);
        refusedThenFailed(login.getWindow().getDecorView(), R.id.login, R.id.progressBar2);
        // Whatever the server replies, no activity may start.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsKeepTheLoginScreen() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.email, DEALER);
        type(login, R.id.address, "wrong-password");
        click(login, R.id.login);
        waitFor("the refusal", () -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.email, "");
        // Clearing the email flags it straight away, with the error on addressLayout and no click
        // needed.
        assertEquals("please enter valid email!", String.valueOf(error(login.getWindow().getDecorView(), R.id.addressLayout)));
        type(login, R.id.email, DEALER);
        type(login, R.id.address, "");
        // An empty password keeps the login button disabled.
        assertFalse(login.findViewById(R.id.login).isEnabled());
    }

    @Test
    public void distributorReachesItsHomeWithItsCounts() {
        backend.addUser("new.dealer@emiguard.test", "secret1", "New Dealer", 4, 2, DISTRIBUTOR);
        backend.creditKeys(DISTRIBUTOR, "key", 10);

        Activity home = login(DISTRIBUTOR, DISTRIBUTOR_PASSWORD);
        assertTrue(home instanceof DistributorActivity);
        waitFor("the distributor's counts", () -> home.findViewById(R.id.prograss).getVisibility() == View.GONE);
        assertEquals("10", text(home, R.id.key));
        // One active user, the seeded dealer, and one pending account, the dealer added with
        // isActive 2.
        assertEquals("1", text(home, R.id.activeUser));
        assertEquals("1", text(home, R.id.pendingAccount));
        // With the session saved, a relaunch goes straight to the distributor home.
        next(start(SplashActivity.class), DistributorActivity.class);
    }

    @Test
    public void aDealerWithAPinMeetsThePinGate() {
        // A PIN on the account sends this login to LockActivity instead of the dashboard.
        backend.user(DEALER).pin = "4321";
        LockActivity gate = (LockActivity) login(DEALER, DEALER_PASSWORD);
        type(gate, R.id.pin, "1111");
        click(gate, R.id.unlock);
        // A wrong PIN shows the pinNot string and stays on the gate.
        assertEquals(gate.getString(R.string.pinNot), String.valueOf(error(gate.getWindow().getDecorView(), R.id.pinLayout)));
        assertNull(shadowOf(gate).getNextStartedActivity());
        type(gate, R.id.pin, "4321");
        click(gate, R.id.unlock);
        next(gate, HomeActivity.class);
    }

    @Test
    public void reopeningMeetsThePinGateOnlyWhileTheAppPinIsOn() {
        // The pinLock toggle turns the app PIN on here, and the same toggle turns it off further
        // down.
        View lock = drawer(loginDealer(), R.id.lockFragment).requireView();
        click(lock, R.id.pinLock);
        type(lock, R.id.enterPin, "2580");
        type(lock, R.id.confirmPin, "2580");
        click(lock, R.id.button3);
        waitFor("the PIN", () -> lock.getContext().getString(R.string.updateSuccessfully).equals(ShadowToast.getTextOfLatestToast()));
        // While the PIN is on, a relaunch stops at the gate.
        LockActivity gate = next(start(SplashActivity.class), LockActivity.class);
        type(gate, R.id.pin, "2580");
        click(gate, R.id.unlock);
        next(gate, HomeActivity.class);

        click(lock, R.id.pinLock);
        // Once the PIN is off, a relaunch goes straight to the dashboard.
        next(start(SplashActivity.class), HomeActivity.class);
    }

    @Test
    public void pendingAndBlockedAccountsSeeTheirNotices() {
        backend.addUser("pending@emiguard.test", "secret1", "Pending", 4, 2, DISTRIBUTOR);
        backend.addUser("blocked@emiguard.test", "secret1", "Blocked", 4, 3, DISTRIBUTOR);

        loginDealer();
        Activity pending = login("pending@emiguard.test", "secret1");
        // Status 2 leads to the pending notice and 3 to the blocked one; the action extra tells
        // them apart.
        assertEquals("pending", pending.getIntent().getStringExtra("action"));
        assertEquals("pending@emiguard.test", text(pending, R.id.email));
        assertNotNull(pending.findViewById(R.id.tryAgain));

        Activity blocked = login("blocked@emiguard.test", "secret1");
        assertEquals("block", blocked.getIntent().getStringExtra("action"));
        assertEquals("blocked@emiguard.test", text(blocked, R.id.email2));
        // The blocked notice comes back on a relaunch too.
        assertEquals("blocked@emiguard.test", text(start(SplashActivity.class), R.id.email2));
        click(blocked, R.id.logout2);
        next(blocked, LoginActivity.class);
    }

    @Test
    public void logoutFromTheDashboardAndTheDistributorHome() {
        HomeActivity home = loginDealer();
        click(home, R.id.logout);
        confirm();
        assertEquals(LoginActivity.class.getName(), waitForStart(home).getComponent().getClassName());

        Activity distributor = login(DISTRIBUTOR, DISTRIBUTOR_PASSWORD);
        waitFor("the distributor's counts", () -> distributor.findViewById(R.id.prograss).getVisibility() == View.GONE);
        backend.failWith(500);
        // A second distributor home started under a 500 must toast and hide its spinner.
        Activity refused = start(distributor.getClass());
        waitFor("the refused counts", () -> "Something Wrong".equals(ShadowToast.getTextOfLatestToast())
                && refused.findViewById(R.id.prograss).getVisibility() == View.GONE);
        // Neither a server error nor a failed call may log the distributor out; each one must
        // toast and hide the spinner.
        for (int status : new int[] {500, -1}) {
            int toasts = ShadowToast.shownToastCount();
            backend.failWith(status);
            click(distributor, R.id.logout);
            confirm();
            waitFor("the logout's failure", () -> ShadowToast.shownToastCount() > toasts
                    && distributor.findViewById(R.id.prograss).getVisibility() == View.GONE);
        }
        backend.failWith(0);
        click(distributor, R.id.logout);
        confirm();
        assertEquals(LoginActivity.class.getName(), waitForStart(distributor).getComponent().getClassName());
        // Only a logout that succeeds clears isLogin; the default of true means a missing key
        // would count as still logged in.
        assertFalse(distributor.getSharedPreferences("userDetail", 0).getBoolean("isLogin", true));
    }

    @Test
    public void dashboardAndLogoutTellAFailureAndRepliesMayOutliveTheDashboard() {
        loginDealer();
        backend.failWith(500);
        HomeActivity home = start(HomeActivity.class);
        waitFor("the error", () -> "Something Wrong".equals(ShadowToast.getTextOfLatestToast()));
        // The dashboard started under a 500 must toast and hide its spinner.
        assertEquals(View.GONE, home.findViewById(R.id.prograss).getVisibility());
        for (int status : new int[] {500, -1}) {
            int toasts = ShadowToast.shownToastCount();
            backend.failWith(status);
            click(home, R.id.logout);
            confirm();
            waitFor("the logout's failure", () -> ShadowToast.shownToastCount() > toasts);
        }
        // After both failed logouts, no activity has started.
        assertNull(shadowOf(home).getNextStartedActivity());

        backend.failWith(0);
        synchronized (backend.store()) { // no reply until both dashboards are closed
            List<ActivityController<HomeActivity>> shown = List.of(
                    Robolectric.buildActivity(HomeActivity.class).setup(), Robolectric.buildActivity(HomeActivity.class).setup());
            // Both dashboards are destroyed while their count calls wait on the lock.
            for (ActivityController<HomeActivity> c : shown) c.pause().stop().destroy();
            backend.failWith(-1); // the first call is answered, the one queued behind it dropped
        }
    }

    /**
     * Presses the latest dialog's positive button and idles the main looper, so the confirmed
     * action runs before the caller goes on.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
