package com.nd.hy.android.lesson;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.hy.android.lesson.activity.ChoiceSignPointActiviy;
import com.nd.hy.android.lesson.activity.CourseListActivity;
import com.nd.hy.android.lesson.activity.ELessonTestActivity;
import com.nd.hy.android.lesson.activity.ScreeningsEnrollActivity;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The lesson component's pages, opened through its start, against a local e-learning server. */
@RunWith(RobolectricTestRunner.class)
public class ELessonPagesTest {
    static final String CMP = "cmp://com.nd.sdp.component.elearning-businesscourse/";
    /**
     * One server serves the whole class. Tests use different course ids (c1, c2) so their answers
     * don't meet.
     */
    static final LocalServer server = new LocalServer();

    @BeforeClass
    public static void pointTheComponentAtTheServer() {
        // Every host the component asks points at the same local server.
        for (String key : new String[]{"gateway_host", "service_host", "exam_new_host", "progress_host",
                "attendence_gateway_host"}) {
            System.setProperty("com.nd.sdp.component.elearning-businesscourse." + key, server.url());
        }
        // The session page's enrol bar comes from the enrol component, so its api must point here
        // too.
        System.setProperty("com.nd.sdp.component.elearn-enroll.eenroll.api", server.url());
        System.setProperty("uc.uid", "7");
    }

    final TestPages.Opened opened = new TestPages.Opened();

    @After
    public void tearDown() {
        opened.destroyAll();
    }

    static Intent go(String page) {
        return TestPages.open(RuntimeEnvironment.getApplication(), page);
    }

    @Test
    public void testAndCourseListPagesOpenThroughTheStart() {
        Activity test = opened.build(ELessonTestActivity.class, go(CMP + "test"));
        assertTrue(texts(test), texts(test).contains("Open course\nOpen offline course"));
        Activity list = opened.build(CourseListActivity.class, go(CMP + "courselist"));
        assertTrue(texts(list), texts(list).contains("Open course"));
    }

    static Intent signPage(String courseId) {
        // The sign-in page is opened by class, with the course id as its extra, not through the
        // start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceSignPointActiviy.class);
        intent.putExtra("course_id", courseId);
        return intent;
    }

    @Test
    public void signInPageShowsEachSessionsSignPoints() throws Exception {
        // Each room has its own sign config. cfg2 answers with an empty list.
        server.serve("GET /v1/offline_courses/c1/rooms", 200, "{\"total\":2,\"items\":["
                + "{\"id\":\"r1\",\"name\":\"Morning session\",\"room_config\":{\"room_sign_config_id\":\"cfg1\"}},"
                + "{\"id\":\"r2\",\"name\":\"Evening session\",\"room_config\":{\"room_sign_config_id\":\"cfg2\"}}]}");
        server.serve("GET /v1/room_sign_configs/cfg1/sign_points", 200, "[{\"type\":1,\"name\":\"Gate A\","
                + "\"sign_start_time\":\"2026-12-14T08:00:00.000+0800\",\"sign_end_time\":\"2026-12-14T09:00:00.000+0800\","
                + "\"location\":\"Building 1\",\"detail_location\":\"Hall\"}]");
        server.serve("GET /v1/room_sign_configs/cfg2/sign_points", 200, "[]");
        Activity page = opened.build(ChoiceSignPointActiviy.class, signPage("c1"));
        // the pager lays out its session pages on the next frames
        until(() -> {
            // Running the main looper for 20 ms on each poll lets the pager lay out its pages.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return texts(page).contains("Gate A");
        });
        String shown = texts(page);
        assertTrue(shown, shown.contains("Sign-in points"));
        assertTrue(shown, shown.contains("Morning session") && shown.contains("Evening session"));
        assertTrue(shown, shown.contains("Sign in\nGate A") && shown.contains("Building 1 Hall"));
        // The pager has one page per room, including the room with no sign points.
        assertEquals(2, ((ViewPager) page.findViewById(R.id.srl_choice_sign_vp)).getAdapter().getCount());
    }

    @Test
    public void signInPageShowsTheFailureWhenTheServerFails() throws Exception {
        server.serve("GET /v1/offline_courses/c2/rooms", 500, "{\"code\":\"ERR\",\"message\":\"down\"}");
        Activity page = opened.build(ChoiceSignPointActiviy.class, signPage("c2"));
        until(() -> texts(page).contains("Loading failed"));
        // If the wait ends without the text, this fails and shows the page's text.
        assertTrue(texts(page), texts(page).contains("Loading failed"));
        // A failed load leaves the pager with no pages.
        assertEquals(0, ((ViewPager) page.findViewById(R.id.srl_choice_sign_vp)).getAdapter().getCount());
    }

    /**
     * The two flag strings are JSON fragments added inside the session and course objects. Each is
     * either empty or starts with a comma.
     */
    Activity openSession(String sessionFlags, String courseFlags) {
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreeningsEnrollActivity.class);
        intent.putExtra("offline_course_screen_item", gson.fromJson("{\"id\":\"r1\",\"name\":\"Morning session\","
                + "\"startTime\":\"2026-12-14T08:00:00.000+0800\",\"endTime\":\"2026-12-14T12:00:00.000+0800\","
                + "\"location\":\"Building 1\",\"detailLocation\":\"Hall\"" + sessionFlags + "}", OfflineCourseScreenItem.class));
        intent.putExtra("offline_course_info", gson.fromJson("{\"id\":\"c1\"" + courseFlags + "}", OfflineCourseInfo.class));
        intent.putExtra("course_info", gson.fromJson("{\"businessCourseId\":\"c1\",\"title\":\"Safety\"}", CourseVo.class));
        return opened.build(ScreeningsEnrollActivity.class, intent);
    }

    static boolean shown(Activity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void screeningsEnrolPageShowsTheSessionAndTheActionTheUserMayTake() throws Exception {
        // A user who may scan vouchers sees the scan action, not their own voucher, even when
        // holding one.
        Activity scanner = openSession(",\"canScanUserEnrollVoucher\":true,\"isRoomUser\":true,\"hasEnrollVoucher\":true", "");
        String text = texts(scanner);
        assertTrue(text, text.contains("Morning session") && text.contains("Building 1 Hall"));
        assertTrue(shown(scanner, R.id.e_lesson_scanning));
        assertFalse(shown(scanner, R.id.e_lesson_voucher));

        // A room user holding a voucher sees the voucher only, with no scan action and no hint.
        Activity enrolled = openSession(",\"isRoomUser\":true,\"hasEnrollVoucher\":true", "");
        assertTrue(shown(enrolled, R.id.e_lesson_voucher));
        assertFalse(shown(enrolled, R.id.e_lesson_scanning) || shown(enrolled, R.id.tv_hint));

        // not in the session, one session a user, already in another: nothing to take
        Activity taken = openSession("", ",\"isAnyRoomUser\":true");
        assertFalse(shown(taken, R.id.e_lesson_voucher) || shown(taken, R.id.e_lesson_scanning) || shown(taken, R.id.tv_hint));
        // several sessions allowed: the enrol component's bar offers the session's enrolment
        server.serve("GET /v1/units/r1/enroll_entrance", 200, "{\"enrolled_count\":3,\"status\":2}");
        // The bar asks for the session's id, r1, as its unit.
        Activity free = openSession("", ",\"allowRoomMultipleChoose\":true,\"isAnyRoomUser\":true");
        until(() -> texts(free).contains("Enrol now"));
        assertTrue(texts(free), texts(free).contains("Enrol now"));
    }
}
