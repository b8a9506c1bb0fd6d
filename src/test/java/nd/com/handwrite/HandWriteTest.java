package nd.com.handwrite;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The writing pad's rules: what sending, leaving and switching do with or without a drawing, a
 * drawing kept across a re-creation, and the background picture. The chat starting it and sending
 * its picture is CustomerServiceTest.handwritingIsSentInTheChatAsAPicture.
 */
@RunWith(RobolectricTestRunner.class)
public class HandWriteTest {

    /**
     * This tracks the pads built through it, so tearDown can destroy them all.
     */
    final TestPages.Opened opened = new TestPages.Opened();
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Sending needs mounted storage. Tests that remove it must set it back, as
        // sendingNeedsADrawingAndAStorage does.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        opened.destroyAll();
    }

    /** A stroke through the points (x, y pairs) on the area. */
    public static void draw(View area, float... xy) {
        // Every event carries the same down and event time, so the stroke takes no time. xy needs
        // an even count of at least 2. draw(area, 20, 20, 80, 60) gives down at (20,20), move to
        // (80,60) and up at (80,60). A single pair gives a down and an up with no move.
        long t = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    Intent padIntent(int type) {
        // The "type" extra picks the pad that is shown first.
        return new Intent(app, ChatActivityWriting.class).putExtra("type", type);
    }

    static String dialogText() {
        // This reads the texts of the latest dialog's whole window, its buttons included.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The toolbar names the pad shown, and its switch item the other one. */
    static void assertTitles(Activity pad, String title, String other) {
        Toolbar toolbar = pad.findViewById(R.id.toolbar);
        assertEquals(title, toolbar.getTitle());
        assertEquals(other, toolbar.getMenu().findItem(R.id.chat_menu_write_switch).getTitle());
    }

    @Test
    public void sendingNeedsADrawingAndAStorage() {
        ChatActivityWriting pad = opened.build(ChatActivityWriting.class, padIntent(ChatActivityWriting.DISPLAY_TYPE_SCRAWL));
        pad.findViewById(R.id.btn_write_send).performClick();
        // With nothing drawn, the first check fails before storage is looked at.
        assertEquals("Nothing is drawn yet", ShadowToast.getTextOfLatestToast());

        draw(pad.findViewById(R.id.scrawlView), 20, 20, 80, 60);
        // Storage is removed only after drawing, so the storage message is reached, not the
        // empty-drawing one.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        pad.findViewById(R.id.btn_write_send).performClick();
        assertEquals("No SD card: the picture can't be sent", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the pad open, and with it the drawing.
        assertFalse(pad.isFinishing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pad.findViewById(R.id.btn_write_send).performClick();
        assertTrue(pad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        // The result's Uri points to the saved picture, which must not be empty.
        assertTrue(new File(shadowOf(pad).getResultIntent().getData().getPath()).length() > 0);
    }

    @Test
    public void handWritingSendsItsLineOfCharactersAndClearDropsThem() {
        ChatActivityWriting pad = opened.build(ChatActivityWriting.class, padIntent(ChatActivityWriting.DISPLAY_TYPE_WRITE));
        View pane = pad.findViewById(R.id.writeView);
        draw(pane, 20, 20, 80, 60);
        ChatViewWriteContainer write = (ChatViewWriteContainer) pane;
        assertTrue(write.hasSketch());
        // The handwriting bitmap is one line, 48 dp high. At density 1.5 that is 72 px.
        assertEquals("a line of written characters", Math.round(48 * pane.getResources().getDisplayMetrics().density),
                write.getBitmapOnSend().getHeight());
        pad.findViewById(R.id.btn_write_clear).performClick();
        assertFalse(write.hasSketch());
    }

    @Test
    public void leavingOrSwitchingAsksOnlyWhenSomethingIsDrawn() {
        ChatActivityWriting pad = opened.build(ChatActivityWriting.class, padIntent(ChatActivityWriting.DISPLAY_TYPE_SCRAWL));
        assertTitles(pad, "Scrawl", "Handwriting");
        draw(pad.findViewById(R.id.scrawlView), 20, 20, 80, 60);
        // A drawing exists, so the switch asks first.
        shadowOf(pad).clickMenuItem(R.id.chat_menu_write_switch);
        assertTrue(dialogText(), dialogText().contains("Switch and drop the drawing?"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTitles(pad, "Handwriting", "Scrawl");
        // The scrawl view stays in the layout but is hidden, and its drawing is dropped.
        assertEquals(View.GONE, pad.findViewById(R.id.scrawlView).getVisibility());
        assertFalse(((ChatViewOperation) pad.findViewById(R.id.scrawlView)).hasSketch());

        // The handwriting pad has nothing drawn, so back finishes at once.
        pad.onBackPressed();
        assertTrue(pad.isFinishing());
    }

    @Test
    public void theShownPadAndItsDrawingOutliveARecreationAndBackAsksFirst() {
        // This is built outside opened so it can be recreated. It is destroyed at the end of this
        // test.
        ActivityController<ChatActivityWriting> controller =
                Robolectric.buildActivity(ChatActivityWriting.class, padIntent(ChatActivityWriting.DISPLAY_TYPE_SCRAWL)).setup();
        // Nothing is drawn yet, so the switch happens without a question.
        shadowOf(controller.get()).clickMenuItem(R.id.chat_menu_write_switch);
        draw(controller.get().findViewById(R.id.writeView), 20, 20, 80, 60);
        // The handwriting pad and its stroke must survive this. The back press below asks only
        // because the drawing was kept.
        controller.recreate();
        ChatActivityWriting pad = controller.get();
        assertTitles(pad, "Handwriting", "Scrawl");
        assertEquals(View.GONE, pad.findViewById(R.id.scrawlView).getVisibility());
        pad.onBackPressed();
        assertFalse(pad.isFinishing());
        assertTrue(dialogText(), dialogText().contains("Leave and drop the drawing?"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(pad.isFinishing());
        // opened does not track this controller, so it is torn down here.
        controller.pause().stop().destroy();
    }

    @Test
    public void aPickedPictureBecomesTheBackgroundAndAnEmptyPickSaysSo() throws Exception {
        ChatActivityWriting pad = opened.build(ChatActivityWriting.class, padIntent(ChatActivityWriting.DISPLAY_TYPE_SCRAWL));
        pad.findViewById(R.id.img_chat_write_photo).performClick();
        Intent picker = shadowOf(pad).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // An OK result that carries no path leads to the toast, and no background is set.
        shadowOf(pad).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PhotoPickerActivity.EXTRA_RESULT, new PhotoPickerResult(new ArrayList<String>(), false)));
        assertEquals("The picture can't be loaded", ShadowToast.getTextOfLatestToast());

        // The file stays empty. Picking its path is still enough for the scrawl view to report a
        // sketch.
        File picture = File.createTempFile("background", ".png");
        pad.findViewById(R.id.img_chat_write_photo).performClick();
        shadowOf(pad).receiveResult(shadowOf(pad).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(
                PhotoPickerActivity.EXTRA_RESULT, new PhotoPickerResult(new ArrayList<>(Collections.singletonList(picture.getPath())), false)));
        assertTrue(((ChatViewOperation) pad.findViewById(R.id.scrawlView)).hasSketch());
    }
}
