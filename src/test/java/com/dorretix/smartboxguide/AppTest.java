package com.dorretix.smartboxguide;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorretix.smartboxguide.server.SmartboxServer;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.google.android.material.snackbar.Snackbar;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against a fresh server stand-in for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server is made in startServer before every test, so no test sees another test's data.
     */
    protected SmartboxServer server;

    @Before
    public void startServer() throws Exception {
        server = new SmartboxServer().start();
        // This is set before launch() builds the activity, so anything in this JVM that reads
        // smartbox.server.url gets this test's server.
        System.setProperty("smartbox.server.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app as it opens for a user who signed in before. */
    protected MainActivity launchSignedIn() {
        // The server records this login with the requests, so the tests look for "installer" in
        // its lists.
        PrefsUtil.savePreferences(RuntimeEnvironment.getApplication(), "username_preference", "installer");
        PrefsUtil.savePreferences(RuntimeEnvironment.getApplication(), "password_preference", "secret1");
        return launch();
    }

    protected MainActivity launch() {
        // setup() runs the activity through create, start, resume and visible. idle() then runs
        // the work those steps posted to the main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds, as Retrofit's callbacks arrive there. */
    protected static void waitFor(BooleanSupplier condition) {
        // A condition that never holds fails after 10 s with "timed out waiting" instead of
        // hanging the build.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The condition is checked first, so one that already holds returns without idling at
            // all.
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            try {
                // The sleep gives the HTTP threads time to post their results, and idle() then
                // runs them on the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Keeps the main looper running for the given time, so that a reply the server has sent arrives. */
    protected static void settle(long millis) {
        // Keep millis well under the 10 s limit of waitFor, or settle fails with a timeout.
        long until = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** The screen shown in content_frame. */
    protected static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected static <T extends Fragment> T waitForScreen(MainActivity activity, Class<T> type) {
        // The fragment can already be in content_frame before its view is created, so both must
        // hold.
        waitFor(() -> type.isInstance(screen(activity)) && screen(activity).getView() != null);
        return type.cast(screen(activity));
    }

    protected static void click(View root, int id) {
        // findViewById returns null for an id that is not in this tree, and the click then throws.
        root.findViewById(id).performClick();
        idle();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar shown in the given view's tree, or null. */
    protected static String snackbarText(View root) {
        // The search starts at the root view because the snackbar is added above the given view,
        // not inside it.
        View bar = root.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        return bar == null ? null : ((TextView) bar).getText().toString();
    }
}
