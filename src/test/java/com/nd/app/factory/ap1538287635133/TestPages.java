package com.nd.app.factory.ap1538287635133;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share about pages: opening one through the core, the texts that a page shows, and
 * waiting for worker-thread loads.
 */
public final class TestPages {

    private TestPages() {
    }

    /** Opens the page from the context through the core; the activity it starts (null when none). */
    public static Intent go(Context from, String page) {
        AppFactory.instance().goPage(from, page);
        // Runs what the call posted to the main looper, so a start made from there is recorded as
        // well.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity takes the intent off the list: a second call gives the next start
        // or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** As go, and fails when the page starts no activity. */
    public static Intent open(Context from, String page) {
        Intent next = go(from, page);
        assertNotNull("no page for " + page, next);
        return next;
    }

    /** The pages that a test builds; destroyAll() (after the test) destroys those still alive. */
    public static final class Opened {
        private final List<ActivityController<?>> controllers = new ArrayList<>();

        /** Builds and shows the activity that the intent starts, which must be cls. */
        public <T extends Activity> T build(Class<T> cls, Intent intent) {
            assertNotNull("no activity started", intent);
            assertEquals(cls.getName(), intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(controller);
            return controller.get();
        }

        public void destroyAll() {
            for (ActivityController<?> c : controllers) {
                // Pages that a test already destroyed are skipped; the rest go through pause, stop
                // and destroy in the lifecycle's order.
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            }
            // Runs what the destroy callbacks posted, so it doesn't spill into the next test.
            ShadowLooper.idleMainLooper();
        }
    }

    /** The texts of the page's shown views, one a line. */
    public static String texts(Activity page) {
        return texts(page.getWindow().getDecorView());
    }

    /** The texts of the view's shown views, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        ShowScreen.texts(view, out);
        return out.toString();
    }

    /** Runs the main looper until the condition holds (five seconds at most). */
    public static void until(Callable<Boolean> condition) throws Exception {
        // 250 rounds of 20 ms make the five seconds; the sleep gives worker threads time between
        // idles of the main looper.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One more idle after the condition holds runs what the finishing work posted, such as
        // view updates.
        ShadowLooper.idleMainLooper();
    }

    /** As until, and fails when the condition still doesn't hold. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        until(condition);
        // Checked again because until ends without a failure on timeout.
        if (!condition.call()) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }
}
