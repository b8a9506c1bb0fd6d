package com.nd.photomeet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.photomeet.service.UploadPhotoService;
import com.nd.photomeet.ui.activity.EncounterActivity;
import com.nd.photomeet.ui.activity.MyMeetActivity;
import com.nd.photomeet.ui.base.BaseActivity;
import com.nd.photomeet.ui.util.ImageUtil;
import com.nd.photomeet.ui.util.PreferenceUtil;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The photo meet pages opened through the app factory, against a local photo meet server. */
@RunWith(RobolectricTestRunner.class)
public class PhotoMeetTest {
    /**
     * Replaced in each run of pointAtServer, so routes one test serves never reach another.
     */
    private LocalServer server;

    @Before
    public void pointAtServer() {
        // the component reads the host in afterInit; re-read it as the component does, with the
        // override set
        server = new LocalServer();
        // The catch-all '*' answer of an empty JSON object is registered before the routes the
        // tests look at, so other calls the pages make get a 200.
        server.serve("*", 200, "{}");
        server.serve("GET /photos", 200, "{\"items\":[],\"data_status\":1}");
        // Must be set before setEnvironment, since that call is where the host is read.
        System.setProperty("com.nd.sdp.photomeet.photomeet_service_host", server.url());
        PhotoMeet.instance.setEnvironment("com.nd.sdp.photomeet");
    }

    private static Intent go(String page) {
        // pages are opened from a screen of the program, as the main page does
        return TestPages.go(Robolectric.buildActivity(Activity.class).setup().get(), page);
    }

    @Test
    public void meetPageLoadsPeerPhotosAndRecordsTheAccess() throws Exception {
        Intent intent = go("cmp://com.nd.sdp.photomeet/meet");
        assertNotNull(intent);
        assertEquals(EncounterActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, which begins the loading that the wait below
        // watches.
        Robolectric.buildActivity(EncounterActivity.class, intent).setup();
        long uid = PhotoMeetComponent.getUserId();
        // Both requests must arrive: the photo list queried by this user's id, and the POST
        // recording the visit. Either one alone keeps the wait going.
        waitFor("the photos and the access", () -> server.count("GET /photos?user_id=" + uid) > 0
                && server.count("POST /users/" + uid + "/actions/access") > 0);
    }

    @Test
    public void myMeetPageFitsItsMutualLoversInOneRow() throws Exception {
        // Points cs.host at the local server before the page opens.
        System.setProperty("cs.host", server.url() + "/cs/");
        Intent intent = go("cmp://com.nd.sdp.photomeet/myMeet");
        assertEquals(MyMeetActivity.class.getName(), intent.getComponent().getClassName());
        // Served after go but before the activity is built, because setup starts the request for
        // these two lovers.
        server.serve("GET /users/" + PhotoMeetComponent.getUserId() + "/mutual_lovers", 200,
                "{\"count\":2,\"items\":[{\"user_id\":11},{\"user_id\":22}]}");
        MyMeetActivity page = Robolectric.buildActivity(MyMeetActivity.class, intent).setup().get();
        ViewGroup row = (ViewGroup) page.findViewById(R.id.mlv_my_meet_love);
        waitFor("the mutual lovers", () -> row.getChildCount() > 0);
        // five items share one row of the screen
        int screen = page.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < row.getChildCount(); i++) {
            int width = row.getChildAt(i).getLayoutParams().width;
            assertTrue("item width " + width + " of " + screen, width > 0 && width * 5 <= screen);
        }
    }

    @Test
    public void exitOfTheInformDialogClosesTheMeetPageAfterRotation() throws Exception {
        Intent intent = go("cmp://com.nd.sdp.photomeet/meet");
        ActivityController<EncounterActivity> page = Robolectric.buildActivity(EncounterActivity.class, intent).setup();
        page.get().showInformExitDialog();
        // Lets the dialog fragment's pending transaction run, so the dialog is added before the
        // page is recreated.
        shadowOf(getMainLooper()).idle();
        // recreate acts as a rotation: the activity is destroyed and a new one is built, and its
        // fragment manager restores the dialog under its tag.
        page.recreate();
        shadowOf(getMainLooper()).idle();
        DialogFragment inform = (DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag(BaseActivity.TAG_INFORM);
        // performClick returns true only when the button has a click listener, so this also checks
        // that the restored dialog kept its handler. The finish must then reach the new activity.
        assertTrue(inform.getDialog().findViewById(R.id.photomeet_inform_exit_btn).performClick());
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aSessionFailedUploadRefreshesTheSessionAfterTheServiceStops() throws Exception {
        long uid = PhotoMeetComponent.getUserId();
        // A random session, so a value stored earlier cannot satisfy the wait.
        String fresh = UUID.randomUUID().toString();
        server.serve("GET /cs/pphoto/sessions", 200, "{\"session\":\"" + fresh + "\",\"path\":\"/meet\",\"uid\":" + uid + "}");
        ServiceController<UploadPhotoService> service = Robolectric.buildService(UploadPhotoService.class).create();
        // A 403 carrying the CS/SESSION_EXPIRED code is the failure that should lead to the
        // session being fetched again.
        DaoException expired = new DaoException(403, "session expired");
        expired.setExtraErrorInfo(new ExtraErrorInfo("CS/SESSION_EXPIRED", "session expired", null, null, null, null));
        // the upload fails while the intent is handled; the intent service stops once it is handled
        service.get().onNotifyPostFail("upload", "/sdcard/meet.jpg", false, expired);
        // Destroying the service right after the failure checks that the refresh still completes
        // once the service is gone.
        service.destroy();
        Context app = RuntimeEnvironment.getApplication();
        // The session is stored under the user id followed by _photo_meet_session. The wait ends
        // when that value equals the one served.
        waitFor("the refreshed session", () -> fresh.equals(PreferenceUtil.read(app, uid + "_photo_meet_session", "")));
    }

    @Test
    public void aLocalPictureLoadsByItsPath() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // a picture on the device has no web address to add the webp query to
        ImageUtil.getInstance().loadImageByUrl(page, new ImageView(page), "file:///sdcard/DCIM/meet.jpg", null);
    }

    @Test
    public void unknownPageOpensNothingAndAServerErrorIsShown() throws Exception {
        // An unknown page path yields no Intent.
        assertEquals(null, go("cmp://com.nd.sdp.photomeet/nothing"));
        // Replaces the photo list answer with a 500 whose message the toast must carry.
        server.serve("GET /photos", 500, "{\"code\":\"PHOTOMEET/SERVER_DOWN\",\"message\":\"server down\"}");
        Intent intent = go("cmp://com.nd.sdp.photomeet/meet");
        Robolectric.buildActivity(EncounterActivity.class, intent).setup();
        waitFor("the error shown", () -> ShadowToast.getTextOfLatestToast() != null);
        // Confirms the photo request was actually made and failed, so the toast is the one that
        // failure produced.
        assertTrue(server.count("GET /photos") > 0);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("server down"));
    }
}
