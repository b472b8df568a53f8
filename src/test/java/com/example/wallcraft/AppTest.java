/*
 * Base for the app's Robolectric tests. Before each test it starts the local Pexels HTTP server,
 * once and then reused, on the port given by the pexels.port system property, and it grants
 * READ_MEDIA_IMAGES. Screens started through start or launch are recorded and torn down after the
 * test. Volley and the ad SDK reply from other threads, so helpers drive the main looper until
 * that work lands. Reflection reads private library fields to see Volley's pending requests and to
 * trigger SwipeRefreshLayout's listener.
 */
package com.example.wallcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.example.wallcraft.api.PexelsApiHelper;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pexels.PexelsStandIn;

/**
 * Runs the app under Robolectric against the Pexels stand-in, at the port that the build's
 * settings point the app at, with the storage permission granted unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Integer.getInteger returns null when the property is unset, and unboxing that null throws
     * while the class initializes, so the tests need pexels.port to be set.
     */
    private static final int PORT = Integer.getInteger("pexels.port");
    /**
     * Static, so a single server serves every test; withPexelsDown replaces it.
     */
    private static HttpServer server;

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startPexelsAndGrantPermission() throws IOException {
        if (server == null) {
            server = PexelsStandIn.start(PORT);
        }
        // READ_MEDIA_IMAGES is the permission PermissionUtils asks for from TIRAMISU onward.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Starts a screen as the system would. Each is destroyed after its test: AppCompat would
     * otherwise recreate it when a later test changes the night mode.
     */
    <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the screen is fully shown
        // when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    <T extends Activity> T launch(Class<T> type) {
        // With a null intent, Robolectric builds a default intent for the class.
        return start(type, null).get();
    }

    @After
    public void destroyScreens() {
        // Replies still on their way are handled first: the main looper is cleared after each
        // test, and a request whose reply goes with it would stay in the queue for good.
        if (field(PexelsApiHelper.class, "requestQueue", null) != null) {
            // Guarded because waitForReplies reads the queue's private request set, which needs a
            // queue to exist, and that happens only after some test has sent a request.
            waitForReplies();
        }
        for (ActivityController<?> controller : started) {
            // Tears each screen down in the order the system uses: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
    }

    /** Runs the check with the stand-in stopped, so that every request fails. */
    static void withPexelsDown(Runnable check) throws IOException {
        // stop(0) closes the server immediately, with no grace period, so requests made inside
        // check get connection errors.
        server.stop(0);
        try {
            check.run();
        } finally {
            // finally restarts the server on the same port even when check throws, so later tests
            // still have a server.
            server = PexelsStandIn.start(PORT);
        }
    }

    static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes ConnectivityManager report that the device is offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static String photoUrl(String id) {
        return "http://127.0.0.1:" + PORT + "/photos/" + id + "/original.png";
    }

    /** Runs the main looper until the condition holds: replies reach it from other threads. */
    static void waitFor(BooleanSupplier condition) {
        // Allows at most 500 rounds, each idling the main looper 20 ms and then sleeping 20 ms of
        // real time, so about 20 s in all before the final assert fails. The idle runs main-thread
        // tasks due within 20 ms, and the sleep gives other threads real time to post their
        // results.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Runs the main looper until every request sent to Pexels has had its reply handled. */
    static void waitForReplies() {
        // mCurrentRequests is Volley's private set of requests that are not yet finished; it is
        // read from the shared queue, which has no owner object, hence the null for that field.
        Set<?> requests = (Set<?>) field(RequestQueue.class, "mCurrentRequests", field(PexelsApiHelper.class, "requestQueue", null));
        waitFor(() -> {
            synchronized (requests) {
                // Read under the set's own lock, as Volley's code that changes it does. A request
                // leaves the set only when it finishes, which comes after its reply has been
                // delivered on the main looper, so an empty set means every reply has been
                // handled.
                return requests.isEmpty();
            }
        });
    }

    /** Pulls the page down as a user does: the indicator shows and the page's listener runs. */
    static void pull(View page) {
        SwipeRefreshLayout swipeRefreshLayout = page.findViewById(R.id.swipeRefreshLayout);
        // setRefreshing(true) shows the indicator but does not call the listener, so the private
        // mListener is fetched and invoked directly.
        swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener", swipeRefreshLayout)).onRefresh();
    }

    private static Object field(Class<?> type, String name, Object owner) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // An owner of null reads a static field.
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures, such as a field name that does not exist, become test failures.
            throw new AssertionError(e);
        }
    }

    /** Waits for the grid to hold that many cells, then taps the first. */
    static void tapFirstCell(RecyclerView grid, int count) {
        // Waits for all three conditions: the exact item count, a visible grid, and a bound holder
        // at position 0, since findViewHolderForAdapterPosition returns null until layout has run.
        waitFor(() -> grid.getAdapter().getItemCount() == count && grid.getVisibility() == View.VISIBLE
                && grid.findViewHolderForAdapterPosition(0) != null);
        // performClick runs the cell's OnClickListener synchronously, so the adapter's listener
        // has fired before this returns.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    static Intent nextStarted(Activity activity, Class<?> expected) {
        // Takes the oldest started intent not yet read, so successive calls check the starts in
        // order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void assertBanner(ViewGroup adContainerView) {
        // loadBannerAd clears the container before adding its AdView, so the banner is the first
        // child.
        assertTrue(adContainerView.getChildAt(0) instanceof AdView);
    }
}
