package com.nd.app.factory.ap1538287635133;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program in Robolectric: runs the launcher (with -Dpage=<address>, the page that
 * address names), follows the activity it opens and prints the texts that the screen shows.
 * The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {

    @Test
    public void show() throws InterruptedException, PackageManager.NameNotFoundException {
        String page = System.getProperty("page");
        // as a user who has allowed what the app asks for (camera, microphone, …)
        Application app = RuntimeEnvironment.getApplication();
        // Every permission the manifest requests is granted, so no permission prompt stands in for
        // the page.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity shown = open(page);
        assertNotNull("no page opened for " + page, shown);
        // pages load their data on worker threads: let it land (two seconds) before printing
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("=== " + shown.getClass().getName());
        StringBuilder out = new StringBuilder();
        texts(shown.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    /** Runs the launcher and builds the activity it starts; null when it starts none. */
    public static Activity open(String page) {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        if (page != null && !page.isEmpty()) {
            // The address goes in as the launcher intent's data. An empty address opens the
            // default page.
            launch.setData(Uri.parse(page));
        }
        // setup() takes the launcher through create, start and resume. Its page start is then
        // queued on the application.
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        // some parts look something up on a worker thread before they open the page: two seconds
        for (int i = 0; next == null && i < 100; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        try {
            // The started class is built by its name. A class that is not an Activity fails with
            // ClassCastException.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            ShadowLooper.idleMainLooper();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown views, one a line. */
    public static void texts(View view, StringBuilder out) {
        // Views that are not VISIBLE are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so no blank lines appear. The output lists views in layout
        // order, depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
