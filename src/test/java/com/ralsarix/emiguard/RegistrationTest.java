/*
 * Walks the sign-up steps of LoginActivity's graph after a Google sign-in. afterGoogle writes the
 * email and account id into userDetail and jumps to a chosen step. The first test then goes
 * through the personal, business and address steps and checks each field's error text. The address
 * step picks country, state and city from drop-downs filled asynchronously, and registering starts
 * an Intent with action pending, whose notice SplashActivity shows. The backend fake is then
 * checked for the stored account, and one pass holds the store lock to leave the business step
 * before the referrer check answers.
 */
package com.ralsarix.emiguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.navigation.Navigation;

import com.ralsarix.emiguard.fragment.register.AddressFragment;
import com.ralsarix.emiguard.fragment.register.BusinessDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Store;

/** Registration (personal, business and address steps) and the Google sign-in path. */
public class RegistrationTest extends AppTest {
    private static final String EMAIL = "newshop@gmail.test";

    /** Saves what LoginFragment saves for an unknown Google account, then opens the given step of the login graph. */
    private static LoginActivity afterGoogle(String email, int destination) {
        LoginActivity activity = start(LoginActivity.class);
        activity.getSharedPreferences("userDetail", Context.MODE_PRIVATE).edit()
                .putString("email", email).putString("accountId", "g-" + email).apply();
        // destination may be an action id or a destination id, since navigate accepts either.
        Navigation.findNavController(activity, R.id.loginNavHost).navigate(destination);
        // Idling runs the navigation, so the step's views exist when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks the named entry of a picker, as a tap on its drop-down row does. */
    private static void pick(LoginActivity activity, int id, String name) {
        AutoCompleteTextView picker = activity.findViewById(id);
        // Each list is filled after the previous pick, so the adapter is awaited before any row is
        // read.
        waitFor(name + " offered", () -> picker.getAdapter() != null && picker.getAdapter().getCount() > 0);
        picker.showDropDown();
        // The popup is reached through the private mPopup field by reflection, and the row click
        // goes through its ListView as a tap would.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(picker, "mPopup")).getListView();
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            View row = picker.getAdapter().getView(i, null, list);
            // Rows are matched on the text of their country view, for all three pickers.
            if (name.equals(text(row, R.id.country))) {
                list.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // An entry that is never offered fails the test instead of leaving nothing picked.
        throw new AssertionError(name + " not offered");
    }

    private static void address(LoginActivity activity) {
        pick(activity, R.id.countryList, "India");
        pick(activity, R.id.stateList, "Maharashtra");
        pick(activity, R.id.cityList, "Pune");
        type(activity, R.id.street, "12 Market Road");
        click(activity, R.id.register);
    }

    @Test
    public void signUpEndsInThePendingNotice() throws ReflectiveOperationException {
        LoginActivity activity = afterGoogle(EMAIL, R.id.action_loginFragment_to_personalDetailFragment);
        View root = activity.getWindow().getDecorView();
        click(activity, R.id.next);
        assertEquals("enter your name", error(root, R.id.nameLayout));
        type(activity, R.id.name, "New Shop Owner");
        type(activity, R.id.mobile, "98765");
        click(activity, R.id.next);
        // A five-digit number is refused, with the error shown on the country-code layout.
        assertEquals("enter your valid number", error(root, R.id.country_layout));
        type(activity, R.id.mobile, "9876543210");
        type(activity, R.id.address, "abc");
        click(activity, R.id.next);
        // The password is typed into the field with id address; three characters is under the six
        // required.
        assertEquals("enter password at least 6 digit", error(root, R.id.passwordLayout));
        type(activity, R.id.address, "secret1");
        click(activity, R.id.next);

        assertTrue(current(activity, R.id.loginNavHost) instanceof BusinessDetailFragment);
        type(activity, R.id.business_name, "New Shop");
        type(activity, R.id.referral, "nobody@emiguard.test");
        click(activity, R.id.next);
        // A referrer with no account is refused only after the server check answers, hence the
        // wait.
        waitFor("the referrer refused", () -> "enter valid referral Id".equals(String.valueOf(error(root, R.id.referralLayout))));
        type(activity, R.id.referral, EMAIL);
        click(activity, R.id.next);
        // Using your own address as the referrer is refused.
        assertEquals("don't use your email", error(root, R.id.referralLayout));
        type(activity, R.id.referral, DISTRIBUTOR);
        // Holding the lock keeps the referrer check unanswered while the test pops back to the
        // personal step.
        synchronized (backend.store()) {
            click(activity, R.id.next);
            Navigation.findNavController(activity, R.id.loginNavHost).popBackStack();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The late reply arrives after the step has been left; no password may be saved, and the
        // personal step keeps what was typed.
        finishCalls();
        assertFalse(activity.getSharedPreferences("userDetail", Context.MODE_PRIVATE).contains("password"));
        assertEquals("secret1", text(activity, R.id.address));
        click(activity, R.id.next);
        type(activity, R.id.business_name, "New Shop");
        type(activity, R.id.referral, DISTRIBUTOR);
        click(activity, R.id.next);
        waitFor("the address step", () -> current(activity, R.id.loginNavHost) instanceof AddressFragment);

        address(activity);
        // Registration ends by starting an activity whose Intent carries the pending action.
        Intent pending = waitForStart(activity);
        assertEquals("pending", pending.getStringExtra("action"));
        SplashActivity notice = start(SplashActivity.class, pending);
        assertEquals(EMAIL, text(notice, R.id.email));
        Store.User user = backend.user(EMAIL);
        // isActive 2 is the pending state that the distributor tests approve.
        assertEquals(2, user.isActive);
        assertEquals("g-" + EMAIL, user.googleId);
        assertEquals("New Shop", user.shopName);
        assertEquals(DISTRIBUTOR, user.reffId);
        assertEquals(2, user.city);

        // Logging in with the new password reaches the same pending notice.
        Intent login = login(EMAIL, "secret1").getIntent();
        assertEquals("pending", login.getStringExtra("action"));
    }

    @Test
    public void anAccountAlreadyRegisteredIsRefusedWithItsMessage() {
        // DEALER already has an account, so the address step alone is enough to reach the server's
        // refusal.
        LoginActivity activity = afterGoogle(DEALER, R.id.addressFragment);
        address(activity);
        waitFor("the refusal", () -> "this account is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theGoogleButtonStartsTheSignInIntent() {
        LoginActivity activity = start(LoginActivity.class);
        click(activity, R.id.googleSignup);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", intent.getComponent().getClassName());
        assertNotNull(intent.getBundleExtra("config"));
        // The sign-in Intent must resolve through the package manager, so the click has a target
        // to start.
        assertNotNull(activity.getPackageManager().resolveActivity(intent, 0));
    }
}
