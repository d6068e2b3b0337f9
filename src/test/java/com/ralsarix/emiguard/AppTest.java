package com.ralsarix.emiguard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import com.ralsarix.emiguard.api.RetrofitClint;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Base of the app's tests: one backend stand-in on 127.0.0.1 for the test JVM (the app reads its
 * address from "emiguard.api.url" and the pictures' from "emiguard.files.url"), reset to its seed
 * before each test, and the helpers that drive the app as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Seeded accounts, restored by the reset before each test.
     */
    protected static final String DEALER = "dealer@emiguard.test", DEALER_PASSWORD = "dealer123";
    protected static final String DISTRIBUTOR = "distributor@emiguard.test", DISTRIBUTOR_PASSWORD = "distributor123";
    /**
     * Shared by every test: started by the first one and reset by the rest.
     */
    protected static BackendStandIn backend;

    @Before
    public void startBackend() throws IOException {
        if (backend == null) {
            backend = new BackendStandIn().start(0);
            System.setProperty("emiguard.api.url", backend.baseUrl());
            System.setProperty("emiguard.files.url", backend.filesUrl());
        } else {
            backend.reset();
        }
    }

    /** Ends a test only once every call that its screens sent is answered and handled: no reply outlives it. */
    @After
    public void finishCalls() throws ReflectiveOperationException {
        // The OkHttp dispatcher is reached through RetrofitClint's private field "client".
        // Renaming that field breaks every test's teardown.
        Field client = RetrofitClint.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(RetrofitClint.getInstance())).dispatcher();
        // An idle looper is needed as well as empty counts, because a reply may have arrived while
        // its handler has not yet run on the main thread.
        waitFor("the app's calls to end", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Taps the button with the server refusing the call (an HTTP error), then with the network failing: each time
     * the spinner goes and a message shows ("Something Wrong" for the refusal). Calls are answered again after.
     */
    protected static void refusedThenFailed(View screen, int button, int progressBar) {
        // 500 makes the server answer with an HTTP error, -1 makes the connection fail, and 0
        // restores normal answers.
        backend.failWith(500);
        click(screen, button);
        waitFor("the refusal", () -> screen.findViewById(progressBar).getVisibility() == View.GONE
                && "Something Wrong".equals(ShadowToast.getTextOfLatestToast()));
        backend.failWith(-1);
        click(screen, button);
        // The previous toast was "Something Wrong", so a different latest text also proves that a
        // new message was shown.
        waitFor("the failure", () -> screen.findViewById(progressBar).getVisibility() == View.GONE
                && !"Something Wrong".equals(ShadowToast.getTextOfLatestToast()));
        // Answers are restored so the caller's next tap goes through.
        backend.failWith(0);
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), or fails. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Waits ten seconds in all, checking every 20 ms. Idling before each check runs replies
        // already posted to the main thread.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Replaces any component the intent had with the given type, so intents taken from pushes
        // or other screens start that type.
        intent.setClassName("com.ralsarix.emiguard", type.getName());
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the activity the given one started last (failing if it started none). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, so each started activity is
        // returned only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Waits until the activity starts another one, and returns its intent. */
    protected static Intent waitForStart(Activity from) {
        Intent[] started = new Intent[1];
        // The array carries the intent out of the lambda.
        waitFor("an activity to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Logs in through the login screen, and returns the activity the login opened. */
    protected static Activity login(String email, String password) {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.email, email);
        // The password box has the id address.
        type(activity, R.id.address, password);
        click(activity, R.id.login);
        Intent intent = waitForStart(activity);
        try {
            // The class comes from the intent, so a login may land on the dashboard or on
            // LockActivity.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The seeded dealer's dashboard (HomeActivity), with its counts loaded. */
    protected static HomeActivity loginDealer() {
        HomeActivity home = (HomeActivity) login(DEALER, DEALER_PASSWORD);
        // The prograss spinner going away means the dashboard's counts have loaded.
        waitFor("the dashboard", () -> home.findViewById(R.id.prograss).getVisibility() == View.GONE);
        return home;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        // Idling runs work that the text change posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The bold pieces of a text, in order. */
    protected static List<String> bold(TextView view) {
        // The view's text must be Spanned, or the cast throws.
        Spanned text = (Spanned) view.getText();
        List<String> pieces = new ArrayList<>();
        // Every StyleSpan counts, whatever style it sets.
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class))
            pieces.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        return pieces;
    }

    protected static CharSequence error(View root, int layoutId) {
        return ((TextInputLayout) root.findViewById(layoutId)).getError();
    }

    /** The fragment on screen in the activity's nav host (or the activity's last added fragment). */
    protected static Fragment current(FragmentActivity activity, int navHostId) {
        // The primary navigation fragment of the nav host is its current destination. If the id
        // holds no fragment, this throws.
        return activity.getSupportFragmentManager().findFragmentById(navHostId)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The screen on top of the dealer's home. */
    protected static Fragment screen(HomeActivity home) {
        return current(home, R.id.nav_host_fragment_content_home);
    }

    /** Picks a drawer item of the dealer's home, and returns the screen it opened. */
    protected static Fragment drawer(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return screen(home);
    }

    /** The page of this type in a tab host, once it is there. */
    protected static <T extends Fragment> T page(Fragment tabs, Class<T> type) {
        // Pages are added after the tab host, so this waits until one of the type exists.
        waitFor("the page", () -> tabs.getChildFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return tabs.getChildFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /** The rows a list page shows, top first, once loaded. */
    protected static List<View> rows(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        waitFor("the list", () -> list.getAdapter() != null);
        List<View> rows = new ArrayList<>();
        // Positions are read from the last down to 0. findViewHolderForAdapterPosition gives null
        // for a row not laid out, so every row must be laid out here.
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--)
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        return rows;
    }

    /** The row of a list page that shows this text in the view of that id, once it is there. */
    protected static View row(Fragment page, int id, String shown) {
        View[] found = new View[1];
        // The rows are rebuilt on each poll, since the list may still be loading.
        waitFor("the row " + shown, () -> (found[0] = rows(page).stream()
                .filter(row -> text(row, id).equals(shown)).findFirst().orElse(null)) != null);
        return found[0];
    }

    protected static void tap(Fragment page, int id, String shown) {
        row(page, id, shown).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog fragment of this type shown by the manager, or null. */
    protected static <T extends DialogFragment> T shown(FragmentManager manager, Class<T> type) {
        // Only this manager's own fragments are searched, and the first match wins.
        for (Fragment f : manager.getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }
}
