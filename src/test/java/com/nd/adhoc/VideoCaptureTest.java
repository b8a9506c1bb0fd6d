/*
 * Robolectric tests for three capture paths. A camera capture started through NativeVideoCapture
 * opens RecorderActivity, which feeds the callback frames of the asked size until the native stop
 * call. A RedrawFloatWindow shows some non-blank text once started. Screen frames pushed into
 * ScreenPlayerSource while no player is connected must not pile up in its queue.
 */
package com.nd.adhoc;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.nd.adhoc.videorec.nativesdk.NativeVideoCapture;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.screen.activity.RecorderActivity;
import com.nd.screen.nativesdk.NativeScreenCapture;
import com.nd.screen.ui.RedrawFloatWindow;
import com.nd.screen.videoplayer.ScreenPlayerSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera capture that the ad-hoc SDK asks for: the recording page hands frames of the asked
 * size to the SDK's callback until the capture is stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCaptureTest {

    @Test
    public void recorderSendsFramesUntilStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The callback keeps only each frame's length; a copy-on-write list can be written by the
        // frame producer and read by the test without extra locking.
        List<Integer> frames = new CopyOnWriteArrayList<>();
        NativeVideoCapture.initModule(app);
        // Asks for 320x240 at 10 fps, and 500000 is passed as given. Starting the capture launches
        // an activity, which the test then builds from the started intent.
        NativeVideoCapture.startCameraCapture(320, 240, 10, 500000, (data, length) -> frames.add(length));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RecorderActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<RecorderActivity> page = Robolectric.buildActivity(RecorderActivity.class, started).setup();
        // The page's texts must name the asked size and rate exactly.
        assertEquals("Recording 320x240 at 10 fps\n", TestPages.texts(page.get()));

        // a second at ten frames a second
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Ten frames a second over one second gives 11 callbacks, which the test expects as one at
        // the start plus one every 100 ms up to 1000 ms.
        assertEquals(11, frames.size());
        // Each frame is width*height*3/2 bytes: 320*240 = 76800, times 3/2 = 115200.
        assertEquals(320 * 240 * 3 / 2, (int) frames.get(0));

        // Stopping goes through the native stop entry; once the looper runs, the recording page
        // must be finishing.
        NativeVideoCapture.JNIStopVideoCapture();
        ShadowLooper.idleMainLooper();
        assertTrue(page.get().isFinishing());
        // The page is then torn down and a further second is run.
        page.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The count is still 11, so no frame arrives after the stop.
        assertEquals(11, frames.size());
    }

    @Test
    public void redrawWindowShowsTheTextItUpdates() {
        RedrawFloatWindow window = new RedrawFloatWindow(RuntimeEnvironment.getApplication());
        window.start();
        // start() leaves work on the main looper, which is run here before the text is read; the
        // test checks only that some non-blank text is shown.
        ShadowLooper.idleMainLooper();
        TextView text = window.findViewById(R.id.tv_redraw_text);
        assertNotNull(text);
        assertTrue(text.getText().toString().trim().length() > 0);
        // The window is stopped and the looper idled again so the stop's posted work runs inside
        // this test.
        window.stop();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenFramesWithNoPlayerToTakeThemDoNotPileUp() {
        // ScreenPlayerSource is a shared singleton, so the finally block always calls Stop and
        // leaves it stopped for the tests that follow.
        ScreenPlayerSource source = ScreenPlayerSource.getInstance();
        try {
            // ten seconds of a 30 fps screen for the local player, which has not connected
            for (int i = 0; i < 300; i++) {
                // 300 frames of 1024 bytes arrive, ten seconds' worth at 30 fps.
                NativeScreenCapture.onVideoDataReceived("", new byte[1024]);
            }
            // The queue is private and is read by reflection from mQueue. At most 60 of the 300
            // frames may be held, which is two seconds at 30 fps.
            Collection<?> held = ReflectionHelpers.getField(source, "mQueue");
            assertTrue("held " + held.size() + " frames", held.size() <= 60);
        } finally {
            source.Stop();
        }
    }
}
